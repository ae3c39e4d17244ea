// Stand-in for Material's SearchView: scrim, clipped container, toolbar with the text field and a content area; shows and hides through the app's SearchTransitionHelper.
package com.google.android.material.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.TouchObserverFrameLayout;

import java.util.ArrayList;

import unnamed.AnimationTask;
import unnamed.ArrowDrawable;
import unnamed.SearchTransitionHelper;
import unnamed.SearchTransitionState;

public class SearchView extends FrameLayout {
    /** Told of every transition state change. */
    public interface TransitionListener {
        void onStateChanged(SearchView searchView, SearchTransitionState previousState, SearchTransitionState newState);
    }

    public final View d;
    public final ClippableRoundedCornerLayout e;
    public final View f;
    public final FrameLayout h;
    public final FrameLayout i;
    public final MaterialToolbar j;
    public final Toolbar k;
    public final TextView l;
    public final TextView m;
    public final EditText n;
    public final ImageButton o;
    public final View p;
    public final TouchObserverFrameLayout q;
    public boolean z = true;
    public boolean A = true;

    private final SearchTransitionHelper helper;
    private final ArrayList<TransitionListener> listeners = new ArrayList<>();
    private SearchTransitionState state = SearchTransitionState.HIDDEN;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        f = new View(context);
        f.setBackground(new ColorDrawable(0x66000000));
        e = new ClippableRoundedCornerLayout(context);
        e.setBackground(new ColorDrawable(0xFFFFFFFF));
        e.setVisibility(GONE);
        e.setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        d = new View(context);
        j = new MaterialToolbar(context);
        j.setNavigationIcon(new ArrowDrawable());
        j.setNavigationOnClickListener(v -> hide());
        h = new FrameLayout(context);
        i = new FrameLayout(context);
        k = new Toolbar(context);
        l = new TextView(context);
        m = new TextView(context);
        n = new EditText(context);
        n.setSingleLine(true);
        h.addView(n);
        o = new ImageButton(context);
        o.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        o.setBackground(null);
        o.setOnClickListener(v -> n.setText(""));
        j.addView(h, new LinearLayout.LayoutParams(0, -2, 1));
        j.addView(o);
        p = new View(context);
        p.setBackground(new ColorDrawable(0x1F000000));
        q = new TouchObserverFrameLayout(context);
        column.addView(d, -1, 0);
        column.addView(j, -1, -2);
        column.addView(p, -1, 1);
        column.addView(q, new LinearLayout.LayoutParams(-1, 0, 1));
        e.addView(column, -1, -1);
        super.addView(f, -1, new LayoutParams(-1, -1));
        super.addView(e, -1, new LayoutParams(-1, -1));
        f.setVisibility(GONE);
        helper = new SearchTransitionHelper(context, this, true);
    }

    /** Children added after construction (the screen's content) go into the content area. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (q == null) {
            super.addView(child, index, params);
        } else {
            q.addView(child, params);
        }
    }

    public void setupWithSearchBar(SearchBar searchBar) {
        helper.searchBar = searchBar;
        searchBar.setOnClickListener(v -> show());
    }

    public EditText getEditText() {
        return n;
    }

    public CharSequence getText() {
        return n.getText();
    }

    public void addTransitionListener(TransitionListener listener) {
        listeners.add(listener);
    }

    public SearchTransitionState getCurrentTransitionState() {
        return state;
    }

    public boolean isShowing() {
        return state == SearchTransitionState.SHOWN || state == SearchTransitionState.SHOWING;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        e.setVisibility(INVISIBLE);
        f.setVisibility(VISIBLE);
        post(new AnimationTask(helper, helper.searchBar != null ? (byte) 1 : (byte) 2));
    }

    public void hide() {
        if (state == SearchTransitionState.HIDDEN || state == SearchTransitionState.HIDING) {
            return;
        }
        new AnimationTask(helper, (byte) 0).run();
    }

    public void setTransitionState(SearchTransitionState newState) {
        SearchTransitionState previous = state;
        if (previous == newState) {
            return;
        }
        state = newState;
        f.setVisibility(newState == SearchTransitionState.HIDDEN ? GONE : VISIBLE);
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(this, previous, newState);
        }
    }

    /** isAdjustNothingSoftInputMode: the window does not resize or pan for the keyboard. */
    public boolean f() {
        Context context = getContext();
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    /** requestFocusAndShowKeyboard: focuses the text field. */
    public void i() {
        n.requestFocus();
    }
}
