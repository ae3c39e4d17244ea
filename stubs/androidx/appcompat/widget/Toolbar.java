// Stand-in for AppCompat's Toolbar: a horizontal bar with an optional navigation button.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class Toolbar extends LinearLayout {
    private ImageButton navButton;
    private OnClickListener navListener;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A null icon still creates or keeps the button here, whereas AppCompat's Toolbar removes the
     * navigation button when its icon is null.
     */
    public void setNavigationIcon(Drawable icon) {
        if (navButton == null) {
            navButton = new ImageButton(getContext());
            navButton.setBackground(null);
            navButton.setOnClickListener(navListener);
            addView(navButton, 0);
        }
        navButton.setImageDrawable(icon);
    }

    public Drawable getNavigationIcon() {
        return navButton != null ? navButton.getDrawable() : null;
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navListener = listener;
        if (navButton != null) {
            navButton.setOnClickListener(listener);
        }
    }

    /** The bar carries no options menu; the real one creates it on first use. */
    public Menu getMenu() {
        return null;
    }
}
