/*
 * A mutable shape description whose public fields can all be replaced after construction.
 */
package unnamed;

/** A shape: a treatment and a size for each corner and a treatment for each edge. */
public final class ShapeModel {
    /**
     * Each corner starts with its own default MapUtils treatment, and each edge with its own
     * EdgeShape.
     */
    public MapUtils topLeftCorner = new MapUtils();
    public MapUtils topRightCorner = new MapUtils();
    public MapUtils bottomRightCorner = new MapUtils();
    public MapUtils bottomLeftCorner = new MapUtils();
    public CornerDimension topLeftSize;
    public CornerDimension topRightSize;
    public CornerDimension bottomRightSize;
    public CornerDimension bottomLeftSize;
    public EdgeShape topEdge = new EdgeShape();
    public EdgeShape rightEdge = new EdgeShape();
    public EdgeShape bottomEdge = new EdgeShape();
    public EdgeShape leftEdge = new EdgeShape();

    public ShapeModel(CornerDimension cornerSize) {
        // All four corners share one CornerDimension instance until one of them is replaced.
        topLeftSize = topRightSize = bottomRightSize = bottomLeftSize = cornerSize;
    }
}
