/*
 * Mutable holder mixing two groups of fields: text drawing state and the views of a search result
 * row. Only the visible flag drives behaviour here.
 */
package unnamed;

/**
 * Drawing state for text: the canvas, the text paints, and whether drawing is on. Also the search
 * result row's views (SEARCH's block).
 */
public class CanvasState {
    public Object canvas;
    public Object paintState;
    public Object paintConfig;
    public boolean visible = true;

    /**
     * isActive and shouldDraw both just read visible, which starts true.
     */
    public boolean isActive() {
        return visible;
    }

    public boolean shouldDraw() {
        return visible;
    }

    /**
     * The row view fields are independent of the drawing fields and start null.
     */
    public android.view.View root;
    public android.view.View icon;
    public android.view.View iconImage;
    public android.view.View loading;
    public android.view.View name;
    public android.view.View distance;
}
