// Stand-in for Material's SearchBar: a clickable toolbar that shows the hint or the last query and opens its SearchView.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {
    private final TextView textView;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setClickable(true);
        // A fixed flat gray background, where Material draws a rounded, themed shape.
        setBackgroundColor(0xFFEEEEEE);
    }

    public void setHint(CharSequence hint) {
        textView.setHint(hint);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** The bar inflates no menu, so there is no menu resource. */
    public int getMenuResId() {
        return -1;
    }
}
