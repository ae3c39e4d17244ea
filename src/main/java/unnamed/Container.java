/*
 * An untyped holder of one content object.
 */
package unnamed;

/** Holds one content object: an SvgRoot for an SVG document, or a behaviour for a bottom sheet. */
public final class Container {
    public Object content;

    public Container(Object content) {
        this.content = content;
    }

    /** The SVG document's own width and height (-1 where it has none). */
    public ViewBox contentBox() {
        // The cast means this works only when content is an SvgRoot; any other content throws
        // ClassCastException.
        SvgRoot root = (SvgRoot) content;
        return new ViewBox(0.0F, 0.0F, root.svg.getDocumentWidth(), root.svg.getDocumentHeight());
    }
}
