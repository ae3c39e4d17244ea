package unnamed;

/** How a shape is filled or stroked. */
public abstract class PaintSpec {
}
