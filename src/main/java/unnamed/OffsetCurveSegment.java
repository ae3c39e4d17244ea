package unnamed;

public final class OffsetCurveSegment extends CurveSegment {
    public final ShapeSegment delegate;
    public final float offsetY;

    public OffsetCurveSegment(ShapeSegment delegate, float f) {
        this.delegate = delegate;
        this.offsetY = f;
    }

    @Override
    public final boolean isRelative() {
        return true;
    }

    @Override
    public final void addOffsetCurve(float f, float f2, float f3, SegmentPath path) {
        // The second argument is shifted by offsetY before delegating: 10 with offsetY 4 passes 6.
        this.delegate.addOffsetCurve(f, f2 - this.offsetY, f3, path);
    }
}
