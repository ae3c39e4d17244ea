package unnamed;

/** Base of the SVG element types. */
public abstract class ElementBase {
}
