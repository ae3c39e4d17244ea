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

    public final View statusBarSpacer;
    public final ClippableRoundedCornerLayout rootView;
    public final View scrim;
    public final FrameLayout headerContainer;
    public final FrameLayout toolbarContainer;
    public final MaterialToolbar toolbar;
    public final Toolbar dummyToolbar;
    public final TextView searchPrefix;
    public final TextView hintText;
    public final EditText editText;
    public final ImageButton clearButton;
    public final View divider;
    public final TouchObserverFrameLayout contentContainer;
    public boolean animatedNavigationIcon = true;
    public boolean animatedMenuItems = true;

    private final SearchTransitionHelper helper;
    private final ArrayList<TransitionListener> listeners = new ArrayList<>();
    private SearchTransitionState state = SearchTransitionState.HIDDEN;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        // Builds its views in code and reads no attributes, where Material inflates its layout and
        // reads hint, text and other style attributes.
        super(context, attrs);
        scrim = new View(context);
        scrim.setBackground(new ColorDrawable(0x66000000));
        rootView = new ClippableRoundedCornerLayout(context);
        rootView.setBackground(new ColorDrawable(0xFFFFFFFF));
        rootView.setVisibility(GONE);
        rootView.setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        statusBarSpacer = new View(context);
        toolbar = new MaterialToolbar(context);
        toolbar.setNavigationIcon(new ArrowDrawable());
        toolbar.setNavigationOnClickListener(v -> hide());
        headerContainer = new FrameLayout(context);
        toolbarContainer = new FrameLayout(context);
        dummyToolbar = new Toolbar(context);
        searchPrefix = new TextView(context);
        hintText = new TextView(context);
        editText = new EditText(context);
        editText.setSingleLine(true);
        headerContainer.addView(editText);
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setBackground(null);
        // Only empties the text, where Material's clear button also refocuses the field and shows
        // the keyboard.
        clearButton.setOnClickListener(v -> editText.setText(""));
        toolbar.addView(headerContainer, new LinearLayout.LayoutParams(0, -2, 1));
        toolbar.addView(clearButton);
        divider = new View(context);
        divider.setBackground(new ColorDrawable(0x1F000000));
        contentContainer = new TouchObserverFrameLayout(context);
        // The spacer stays 0 tall, where Material sizes it to the status bar.
        column.addView(statusBarSpacer, -1, 0);
        column.addView(toolbar, -1, -2);
        column.addView(divider, -1, 1);
        column.addView(contentContainer, new LinearLayout.LayoutParams(-1, 0, 1));
        rootView.addView(column, -1, -1);
        super.addView(scrim, -1, new LayoutParams(-1, -1));
        super.addView(rootView, -1, new LayoutParams(-1, -1));
        scrim.setVisibility(GONE);
        helper = new SearchTransitionHelper(context, this, true);
    }

    /** Children added after construction (the screen's content) go into the content area. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (contentContainer == null) {
            super.addView(child, index, params);
        } else {
            // The index is dropped, so added children always go last, where Material passes it on.
            contentContainer.addView(child, params);
        }
    }

    public void setupWithSearchBar(SearchBar searchBar) {
        helper.searchBar = searchBar;
        searchBar.setOnClickListener(v -> show());
    }

    public EditText getEditText() {
        return editText;
    }

    public CharSequence getText() {
        return editText.getText();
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
        rootView.setVisibility(INVISIBLE);
        scrim.setVisibility(VISIBLE);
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
        scrim.setVisibility(newState == SearchTransitionState.HIDDEN ? GONE : VISIBLE);
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(this, previous, newState);
        }
    }

    /** The window does not resize or pan for the keyboard. */
    public boolean isAdjustNothingSoftInputMode() {
        Context context = getContext();
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    /** Focuses the text field. */
    public void requestFocusAndShowKeyboard() {
        // Only focuses; Material also shows the soft keyboard.
        editText.requestFocus();
    }
}
