/*
 * A CheckBox styled as a chip with a tinted shape background and no check mark. Checking is gated
 * by checkable. Real check changes are forwarded to groupListener. Text font loading goes through
 * chipDrawable's tracker, which reports back through ChipViewDrawable to set the typeface and
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.btcmap.beta.R;

/**
 * A chip: a CheckBox drawn as a pill whose fill follows the checked state. It checks only while
 * checkable and tells its ChipGroup of check changes.
 */
public class ChipView extends CheckBox {
    public final ChipViewDrawable chipDrawable = new ChipViewDrawable(this);
    public boolean checkable;
    public CompoundButton.OnCheckedChangeListener groupListener;

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // PercentSize 0.5 sizes the corners relative to the shape, which gives the pill outline.
        MaterialShapeLayer background = new MaterialShapeLayer(new ShapeAppearanceManager(new ShapeModel(new PercentSize(0.5f))));
        // The first matching state wins, so checked must come before the catch-all empty set.
        // Masking with 0x55FFFFFF keeps the primary colour's RGB and cuts an opaque alpha to 0x55.
        background.setTintList(new ColorStateList(new int[][] {{android.R.attr.state_checked}, {}},
                new int[] {ColorAttributes.resolveColor(this, R.attr.colorPrimary) & 0x55FFFFFF, 0xFFE8DEF8}));
        setBackground(background);
        // Removes the check box mark, leaving only the tinted background to show the state.
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        // 12dp horizontally and 6dp vertically; at density 2 that is 24px and 12px.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void setChecked(boolean checked) {
        // Checking is refused unless checkable, while unchecking is always allowed. An unchanged
        // state is skipped, so the group hears of each real change once.
        if ((checkable || !checked) && checked != isChecked()) {
            super.setChecked(checked);
            if (groupListener != null) {
                groupListener.onCheckedChanged(this, checked);
            }
        }
    }

    public void setCloseIconVisible(boolean visible) {
        // Puts the platform close icon at the end; resource 0 clears that drawable.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, visible ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
    }

    public void setChipFont(int fontRes) {
        // The font loads through the tracker; the callback is given this chip.
        chipDrawable.textTracker.loadFont(getContext(), fontRes, new FontLoadCallback(this, (byte) 0));
    }
}
