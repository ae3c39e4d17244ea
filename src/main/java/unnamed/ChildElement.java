package unnamed;

/** An SVG element that can be placed in a container element. */
public interface ChildElement {
}
