/*
 * Copies the parsed document's viewBox, when present, into the inherited viewBox as min-x, min-y,
 * width and height. width and height start null.
 */
package unnamed;

import android.graphics.RectF;

import com.caverock.androidsvg.SVG;

/** The root svg element: viewBox, width and height (length text, null to keep the document's). */
public final class SvgRoot extends ViewBoxElement {
    public final SVG svg;
    public String width;
    public String height;

    public SvgRoot(SVG svg) {
        this.svg = svg;
        RectF box = svg.getDocumentViewBox();
        if (box != null) {
            viewBox = new ViewBox(box.left, box.top, box.width(), box.height());
        }
    }
}
