/*
 * Shows a spinner's items in a modal, focusable drop-down list anchored to a PopupSpinner. show
 * sizes and positions the window through updateDropDownBounds, opens it in single-choice mode,
 * then selects and checks the spinner's current position. The first time it opens, it registers a
 * global layout listener on the spinner and hands that listener to the dismiss listener. The
 * prompt and content offset are stored here for the spinner, and contentOffset feeds into the
 * horizontal position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.btcmap.beta.R;

public final class SpinnerPopup extends ListPopupBase implements SpinnerPopupController {
    /**
     * Set only through setAdapter, and read to measure the content when the popup width is
     * computed from its items.
     */
    public SpinnerListAdapter spinnerAdapter;
    public final PopupSpinner spinner;
    public CharSequence prompt;
    /**
     * Horizontal shift added to the start position in left-to-right layouts and subtracted from it
     * in right-to-left ones.
     */
    public int contentOffset;

    public final Rect tempRect = new Rect();

    public SpinnerPopup(PopupSpinner spinner,
                        Context context,
                        AttributeSet attrs) {
        super(context, attrs, R.attr.spinnerStyle, 0);

        this.spinner = spinner;
        anchorView = spinner;
        modal = true;

        popup.setFocusable(true);
        itemClickListener = new SpinnerPopupListener(this, (byte) 0);
    }

    @Override
    public final void setPromptText(CharSequence prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void setContentOffset(int offset) {
        contentOffset = offset;
    }

    @Override
    public final void show(int textDirection, int textAlignment) {
        // Read before showPopup, so the listeners below are attached only when the popup was
        // hidden, not on every call to show.
        boolean wasShowing = popup.isShowing();

        updateDropDownBounds();
        // The popup takes no text input, so it does not need to interact with the input method.
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        showPopup();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);

        PopupSpinner spinner = this.spinner;
        int position = spinner.getSelectedItemPosition();

        PopupListView adapterView = listView;
        // listView can be null, and selecting only makes sense once the window is actually
        // visible.
        if (popup.isShowing() && adapterView != null) {
            adapterView.setListSelectionHidden(false);
            adapterView.setSelection(position);

            // With single choice set just above, the current position is also marked as checked,
            // not merely selected.
            if (adapterView.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                adapterView.setItemChecked(position, true);
            }
        }

        if (!wasShowing) {
            ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();

            if (viewTreeObserver != null) {
                SpinnerLayoutListener layoutListener = new SpinnerLayoutListener(this, (byte) 1);

                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                popup.setOnDismissListener(new PopupDismissListener(this, layoutListener));
            }
        }
    }

    @Override
    public final CharSequence getPromptText() {
        return prompt;
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be a SpinnerListAdapter, or this cast throws ClassCastException.
        spinnerAdapter = (SpinnerListAdapter) adapter;
    }

    public final void updateDropDownBounds() {
        PopupWindow window = popup;
        int leftPadding;
        Drawable background = window.getBackground();
        PopupSpinner spinner = this.spinner;

        // The background padding is written into the spinner's shared paddingRect, which also
        // shrinks the usable display width below. In right-to-left layouts leftPadding is the
        // right inset; otherwise it is the negated left inset, which pulls the popup outward by
        // that amount.
        if (background != null) {
            Rect spinnerPadding = spinner.paddingRect;

            background.getPadding(spinnerPadding);
            leftPadding = spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? spinnerPadding.right
                                                                                    : -spinnerPadding.left;

        } else {
            Rect spinnerPadding = spinner.paddingRect;

            // With no background, the left and right padding are zeroed, so the display-width
            // calculation below never uses stale insets.
            spinnerPadding.right = spinnerPadding.left = 0;
            leftPadding = 0;
        }

        int spinnerPaddingLeft = spinner.getPaddingLeft();
        int spinnerPaddingRight = spinner.getPaddingRight();
        int spinnerWidth = spinner.getWidth();
        int spinnerDropDownWidth = spinner.dropDownWidth;
        int dropDownWidth;

        // Sizes the popup to its content, capped at the display width minus the insets and never
        // narrower than the spinner's inner width. Example: content 500 on a 400 px display with
        // 10 px insets gives 380; a 300 px spinner with 16 px padding on each side gives 268; the
        // result is max(380, 268) = 380.
        if (spinnerDropDownWidth == -2) {
            int adaptedContentWidth = spinner.measureContentWidth(spinnerAdapter, window.getBackground());
            int displayWidth = spinner.getContext()
                                      .getResources()
                                      .getDisplayMetrics().widthPixels - spinner.paddingRect.left - spinner.paddingRect.right;

            if (adaptedContentWidth > displayWidth) {
                adaptedContentWidth = displayWidth;
            }

            dropDownWidth = Math.max(adaptedContentWidth, spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight);

        } else if (spinnerDropDownWidth == -1) {
            // Matches the spinner's inner width, e.g. 300 - 16 - 16 = 268.
            dropDownWidth = spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight;
        } else {
            // Any other value is used directly as the width.
            dropDownWidth = spinnerDropDownWidth;
        }

        setContentWidth(dropDownWidth);

        int spinnerLeft;

        // In right-to-left layouts the popup's right edge is aligned to the spinner's inner right
        // edge, e.g. 300 - 16 - 268 - 0 + 8 = 24; in left-to-right layouts it starts at 16 + 0 +
        // (-8) = 8.
        if (spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            spinnerLeft = spinnerWidth - spinnerPaddingRight - popupWidth - contentOffset + leftPadding;
        } else {
            spinnerLeft = spinnerPaddingLeft + contentOffset + leftPadding;
        }

        horizontalOffset = spinnerLeft;
    }
}
