/*
 * The base segment is never relative, so it never forces intersection; subclasses override
 * isRelative to change both answers.
 */
package unnamed;

/** Edge segment whose position can be relative to another; relative segments force intersection. */
public class CurveSegment extends ShapeSegment {
    public boolean isRelative() {
        return false;
    }

    @Override
    public boolean forcesIntersection() {
        return isRelative();
    }
}
