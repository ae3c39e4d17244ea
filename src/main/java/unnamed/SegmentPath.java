/*
 * The sink that edge treatments draw into; ShapeCurve implements lineTo by recording a segment.
 */
package unnamed;

/** The path an edge treatment draws into, in the edge's own coordinates. */
public abstract class SegmentPath {
    public abstract void lineTo(float x, float y);
}
