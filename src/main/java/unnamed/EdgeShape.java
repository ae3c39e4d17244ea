/*
 * The default edge draws a straight line to (length, 0) and never forces intersection; subclasses
 * override one or both.
 */
package unnamed;

/** Edge treatment: draws one edge of a shape; the plain edge is a straight line. */
public class EdgeShape {
    public void buildEdgePath(float length, float center, float interpolation, ShapeCurve path) {
        path.lineTo(length, 0.0f);
    }

    public boolean forcesIntersection() {
        return false;
    }
}
