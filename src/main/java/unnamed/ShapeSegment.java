/*
 * The default edge is a straight line from the edge's origin to its full length along x.
 */
package unnamed;

/** Edge treatment that draws through addOffsetCurve, so it can be wrapped with an offset. */
public class ShapeSegment extends EdgeShape {
    public void addOffsetCurve(float length, float center, float interpolation, SegmentPath path) {
        path.lineTo(length, 0.0f);
    }

    @Override
    public void buildEdgePath(float length, float center, float interpolation, ShapeCurve path) {
        // buildEdgePath only delegates, so overriding addOffsetCurve changes both methods.
        addOffsetCurve(length, center, interpolation, path);
    }
}
