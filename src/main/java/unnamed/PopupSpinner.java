/*
 * A Spinner that opens its own SpinnerPopup instead of the platform dropdown. It forwards each
 * adapter to the popup, wrapped in a SpinnerListAdapter, and opens the popup itself on click.
 * measureContentWidth finds the widest dropdown row and adds the background's padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/** A spinner whose dropdown is a SpinnerPopup. */
public class PopupSpinner extends Spinner {
    public final Rect paddingRect = new Rect();
    public int dropDownWidth = -2;
    public SpinnerPopup popup;

    public PopupSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DIALOG);
        popup = new SpinnerPopup(this, context, attrs);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // setAdapter can run from the base constructor before popup is assigned, so popup may
        // still be null here.
        if (popup != null) {
            popup.setAdapter(new SpinnerListAdapter(adapter));
        }
    }

    @Override
    public boolean performClick() {
        // The popup opens only if it is not already showing. The click always counts as handled,
        // so the base Spinner's own dialog never opens.
        if (!popup.isShowing()) {
            popup.show(getTextDirection(), getTextAlignment());
        }
        return true;
    }

    public int measureContentWidth(SpinnerAdapter adapter, Drawable background) {
        int width = 0;
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row is passed back as the convertView, so an adapter can reuse one view
            // for every measurement.
            row = adapter.getDropDownView(i, row, this);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural width. For
            // example, rows of 120, 180 and 150 px with 8 px of padding on each side give 196.
            row.measure(0, 0);
            width = Math.max(width, row.getMeasuredWidth());
        }
        if (background != null) {
            background.getPadding(paddingRect);
            width += paddingRect.left + paddingRect.right;
        }
        return width;
    }
}
