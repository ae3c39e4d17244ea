/*
 * Before each draw, pushes the SvgRoot's non-null viewBox, width and height into the androidsvg
 * document. It then renders into a viewport from the origin to width x height.
 */
package unnamed;

import android.graphics.Canvas;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVGParseException;

/** Draws an SVG document (with androidsvg) into a width x height canvas, with the root's size, viewBox and CSS. */
public final class SvgRenderer {
    public final Container document;
    public final RenderSettings settings;
    public final int width;
    public final int height;

    public SvgRenderer(Container document, RenderSettings settings, int width, int height) {
        this.document = document;
        this.settings = settings;
        this.width = width;
        this.height = height;
    }

    public void render(Canvas canvas) throws SVGParseException {
        // The cast fails unless the container holds an SvgRoot, as SvgParser builds it.
        SvgRoot root = (SvgRoot) document.content;
        if (root.viewBox != null) {
            // These setters change the SVG object itself, so the values stay set for later renders
            // of the same document.
            root.svg.setDocumentViewBox(root.viewBox.minX, root.viewBox.minY, root.viewBox.width, root.viewBox.height);
        }
        if (root.width != null) {
            root.svg.setDocumentWidth(root.width);
        }
        if (root.height != null) {
            root.svg.setDocumentHeight(root.height);
        }
        RenderOptions options = RenderOptions.create().viewPort(0, 0, width, height);
        // A null settings or null styles renders with no extra CSS.
        if (settings != null && settings.styles != null) {
            options.css(settings.styles);
        }
        root.svg.renderToCanvas(canvas, options);
    }
}
