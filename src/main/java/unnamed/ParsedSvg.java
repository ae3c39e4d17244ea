/*
 * document is fixed at construction; renderSettings starts null and can be set after parsing.
 */
package unnamed;

/** A parsed SVG: its document and the render settings (CSS) to draw it with, or null. */
public final class ParsedSvg {
    public final Container document;
    public RenderSettings renderSettings;

    public ParsedSvg(Container document) {
        this.document = document;
    }
}
