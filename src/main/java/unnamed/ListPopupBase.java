/*
 * Holds a platform PopupWindow plus the settings for its list. showPopup builds the PopupListView
 * on the first show, sizes the window, and then either moves a popup that is already showing or
 * drops it below anchorView. dismiss discards the list view, so the next show builds a new one.
 * anchorView must be set before showPopup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/** A popup window holding a list, shown as a dropdown under an anchor view. */
public class ListPopupBase {
    public final Context context;
    public final PopupWindow popup;
    public View anchorView;
    public boolean modal;
    public AdapterView.OnItemClickListener itemClickListener;
    public PopupListView listView;
    public ListAdapter adapter;
    /**
     * Stays WRAP_CONTENT until setContentWidth turns a content width into a window width.
     */
    public int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int horizontalOffset;

    public ListPopupBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        popup = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setContentWidth(int width) {
        Rect padding = new Rect();
        if (popup.getBackground() != null) {
            popup.getBackground().getPadding(padding);
        }
        // The background padding is added so the content keeps the requested width; for example,
        // 200 with 8 px of padding on each side gives 216.
        popupWidth = padding.left + padding.right + width;
    }

    public void showPopup() {
        if (listView == null) {
            listView = new PopupListView(context);
            // Adapter and listener are read only here, so set them before showPopup or after
            // dismiss.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            popup.setContentView(listView);
        }
        popup.setWidth(popupWidth);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popup.isShowing()) {
            // The height argument -1 leaves the height unchanged, while the offset and width are
            // applied again.
            popup.update(anchorView, horizontalOffset, 0, popupWidth, -1);
        } else {
            popup.showAsDropDown(anchorView, horizontalOffset, 0);
        }
    }

    public void dismiss() {
        popup.dismiss();
        listView = null;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}
