/*
 * Builds screens in code. screen makes the titled root and scrolling wraps it. row, input and
 * button each create one widget, append it to the given column and return it for the caller to
 * fill.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

/** View lookups and the plain screen pieces the feed, filter and settings screens are made of. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The descendant of root with the id, or null. */
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    /** A screen root: an opaque column whose first child is a toolbar with the title. */
    public static LinearLayout screen(Context context, int title) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The background comes from the theme's colorBackground, so the opaque root hides the
        // screen beneath it; white is used when the theme sets none.
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        root.setBackgroundColor(attrs.getColor(0, Color.WHITE));
        // The TypedArray is recycled once its one value has been read.
        attrs.recycle();
        // Touches stay on this screen instead of reaching the one below it.
        root.setClickable(true);
        Toolbar toolbar = new Toolbar(context);
        toolbar.setTitle(title);
        // Added first, the toolbar stays the top child, and rows added later go below it.
        root.addView(toolbar);
        return root;
    }

    /** The screen in a ScrollView it fills, so rows below the window can be reached. */
    public static ScrollView scrolling(LinearLayout screen) {
        ScrollView scroll = new ScrollView(screen.getContext());
        // fillViewport stretches a short screen to the window's height, so its background covers
        // the whole window.
        scroll.setFillViewport(true);
        scroll.addView(screen);
        return scroll;
    }

    /** Adds a clickable text row to parent. */
    public static TextView row(LinearLayout parent, View.OnClickListener listener) {
        TextView row = new TextView(parent.getContext());
        // 16 dp converted to pixels and truncated: density 2.75 gives 44 px on each side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // A plain setTextSize uses scaled pixels, so the text follows the user's font size.
        row.setTextSize(16);
        row.setOnClickListener(listener);
        parent.addView(row);
        return row;
    }

    /** Adds a text input with the hint to parent. */
    public static TextInputEditText input(LinearLayout parent, int hint) {
        TextInputEditText input = new TextInputEditText(parent.getContext());
        // hint, like button's text, is a string resource id.
        input.setHint(hint);
        parent.addView(input);
        return input;
    }

    /** Adds a button with the text to parent. */
    public static Button button(LinearLayout parent, int text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }
}
