/*
 * Wraps a segment, reports itself as relative, and forwards each curve request to it with the
 * center moved by offsetY.
 */
package unnamed;

public final class OffsetCurveSegment extends CurveSegment {
    public final ShapeSegment delegate;
    public final float offsetY;

    public OffsetCurveSegment(ShapeSegment delegate, float offsetY) {
        this.delegate = delegate;
        this.offsetY = offsetY;
    }

    /**
     * Reports relative whatever the wrapped segment reports.
     */
    @Override
    public final boolean isRelative() {
        return true;
    }

    @Override
    public final void addOffsetCurve(float length, float center, float interpolation, SegmentPath path) {
        // The center is shifted by offsetY before delegating: 10 with offsetY 4 passes 6.
        this.delegate.addOffsetCurve(length, center - this.offsetY, interpolation, path);
    }
}
