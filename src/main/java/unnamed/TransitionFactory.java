/*
 * createAnimator plays one 0 to 1 animator together with the helper's text alpha animator. The
 * reveal runs 300 ms on enter and 250 ms on exit. createTransitions uses the helper's enter or
 * exit duration and curve for the scrim.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.search.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the parts of the search bar to search view transition. Variant 0 reveals the container
 * from the search bar's bounds; any other variant fades the container in place.
 */
public final class TransitionFactory {
    public final SearchTransitionHelper helper;
    public final byte variant;

    public TransitionFactory(SearchTransitionHelper helper, byte variant) {
        this.helper = helper;
        this.variant = variant;
    }

    public AnimatorSet createAnimator(boolean enter) {
        SearchTransitionHelper h = helper;
        View container = h.containerView;
        // Clears any vertical offset left on the container before the start rectangle is measured.
        container.setTranslationY(0.0F);
        SearchBar bar = h.searchBar;
        int left = h.calculateLeftOffset(bar, container);
        int top = h.getTopInSearchView(bar) - h.getTopInSearchView(container);
        // The start rectangle is the bar's size placed at its offset inside the container; for
        // example, a 300x48 bar at left 16, top 40 gives (16, 40, 316, 88).
        Rect start = new Rect(left, top, left + bar.getWidth(), top + bar.getHeight());
        ValueAnimator reveal = ValueAnimator.ofFloat(0.0F, 1.0F);
        reveal.setDuration(enter ? 300 : 250);
        reveal.setInterpolator(InterpolatorPicker.pick(enter, Interpolators.EMPHASIZE));
        reveal.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            h.setTrailingAlpha(value);
            if (variant == 0) {
                // The start rectangle is captured once, so the clip does not follow layout changes
                // made during the animation.
                h.clipper.apply(start, value);
            } else {
                container.setAlpha(value);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(reveal, h.createTextAlphaAnimator(enter));
        return set;
    }

    /** The scrim fade, timed by the theme's short motion duration and easing. */
    public List<TransitionState> createTransitions(boolean enter) {
        SearchTransitionHelper h = helper;
        // Maps the linear animated fraction through the theme curve, so the background alpha eases
        // while TransitionState keeps spring.position linear.
        TimeInterpolator curve = InterpolatorPicker.pick(enter, enter ? h.enterInterpolator : h.exitInterpolator);
        ArrayList<TransitionState> list = new ArrayList<>();
        list.add(new TransitionState(enter ? h.enterDuration : h.exitDuration,
                a -> h.setBackgroundAlpha(curve.getInterpolation(a.getAnimatedFraction()))));
        return list;
    }
}
