/*
 * Drag callback that keeps the dragged view in place: both clamp methods return 0 for any proposed
 * position, and edgeOrigin returns null for every edge flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public final class DragCallback
extends ViewDragCallbackBase {
    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        return 0;
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        return 0;
    }

    @Override
    public final PointF edgeOrigin(int edgeFlag) {
        return null;
    }

    public DragCallback(Context context) {
        super(context);
    }
}
