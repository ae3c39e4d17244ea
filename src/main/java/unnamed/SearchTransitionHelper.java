/*
 * Runs a SearchView's show and hide animations, with or without a linked SearchBar. The
 * constructor caches the SearchView's child views and puts a clip helper on its root. It resolves
 * interpolators and durations from theme attributes, and picks a TransitionFactory variant from
 * useDocked. startHideAnimation always calls cancelAnimations first. With a search bar it runs a
 * PendingTransition built from the factory; without one it slides the container with
 * createHeaderAnimator. pendingTransition and showAnimator hold whatever is in progress, and
 * cancelAnimations ends or cancels both. The coordinate helpers measure positions relative to the
 * SearchView's parent. The alpha helpers fade the scrim and trailing views.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.TouchObserverFrameLayout;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.btcmap.beta.R;

public final class SearchTransitionHelper {
    /**
     * The shared linear interpolator is the fallback when a theme interpolator attribute cannot be
     * resolved.
     */
    public static final LinearInterpolator linearInterpolator = Interpolators.LINEAR;
    public final View headerView;
    public final View scrimView;
    public final ClippableRoundedCornerLayout containerView;
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;
    public final MaterialToolbar toolbar;
    public final Toolbar navigationToolbar;
    public final TextView titleText;
    public final TextView hintText;
    public final EditText editText;
    public final ImageButton clearButton;
    public final View iconView;
    public final TouchObserverFrameLayout contentLayout;

    /**
     * The in-progress transition group created by startHideAnimation when a search bar is set;
     * null when none is running.
     */
    public PendingTransition pendingTransition;
    /**
     * Holds the header animator started by the no-search-bar branch of startHideAnimation;
     * cancelAnimations cancels it and sets it to null.
     */
    public AnimatorSet showAnimator;
    /**
     * While this is null, startHideAnimation builds a new icon animator set on every call.
     */
    public AnimatorSet hideAnimator;

    public final TimeInterpolator enterInterpolator;
    public final TimeInterpolator exitInterpolator;
    public final int enterDuration;
    public final int exitDuration;

    public final ClipBounds clipper;
    public final Context context;
    public final SearchView searchView;
    /**
     * A null search bar sends startHideAnimation down the header-slide branch. hasVisibleMenuItems
     * and the null-source branch of calculateLeftOffset need it set.
     */
    public SearchBar searchBar;
    public final TransitionFactory transitionFactory;

    public SearchTransitionHelper(Context context, SearchView searchView, boolean useDocked) {
        this.context = context;
        this.searchView = searchView;
        this.headerView = searchView.statusBarSpacer;
        this.scrimView = searchView.scrim;
        this.containerView = searchView.rootView;
        this.leftContainer = searchView.headerContainer;
        this.rightContainer = searchView.toolbarContainer;
        this.toolbar = searchView.toolbar;
        this.navigationToolbar = searchView.dummyToolbar;
        this.titleText = searchView.searchPrefix;
        this.hintText = searchView.hintText;
        this.editText = searchView.editText;
        this.clearButton = searchView.clearButton;
        this.iconView = searchView.divider;
        this.contentLayout = searchView.contentContainer;

        // The clip helper wraps the rounded root container.
        this.clipper = new ClipBounds(this.containerView);

        LinearInterpolator linearInterpolator = SearchTransitionHelper.linearInterpolator;

        // Enter and exit use the standard accelerate and decelerate easing from the theme. Both
        // durations fall back to 100 ms when the attribute is missing.
        this.enterInterpolator = ColorAttributes.resolveInterpolator(context,
                R.attr.motionEasingStandardAccelerateInterpolator,
                linearInterpolator);

        this.exitInterpolator = ColorAttributes.resolveInterpolator(context,
                R.attr.motionEasingStandardDecelerateInterpolator,
                linearInterpolator);

        this.enterDuration = AreaRowMapper.resolveInteger(context,
                R.attr.motionDurationShort1,
                100);

        this.exitDuration = AreaRowMapper.resolveInteger(context,
                R.attr.motionDurationShort2,
                100);

        // useDocked picks factory variant 0, otherwise 1. The factory supplies the animator set
        // and transitions that startHideAnimation runs.
        if (useDocked) {
            this.transitionFactory = new TransitionFactory(this, (byte) 0);
        } else {
            this.transitionFactory = new TransitionFactory(this, (byte) 1);
        }
    }

    /**
     * Makes every action menu child non-clickable and non-focusable; a toolbar without an action
     * menu view is left alone.
     */
    public static void disableToolbarChildren(Toolbar toolbar) {
        ViewGroup innerWrapper = MapUtils.getActionMenuView(toolbar);
        if (innerWrapper != null) {
            int count = innerWrapper.getChildCount();
            int i = 0;
            while (i < count) {
                View child = innerWrapper.getChildAt(i);
                child.setClickable(false);
                child.setFocusable(false);
                child.setFocusableInTouchMode(false);
                i++;
            }
        }
    }

    /**
     * When searchView.animatedNavigationIcon is set, adds 0-to-1 icon morph animators to the set.
     * Otherwise it snaps arrow and close drawables straight to progress 1 without animating.
     */
    public final void addIconAnimations(AnimatorSet animatorSet) {
        // Nothing happens when the toolbar has no navigation button.
        ImageView backButton = MapUtils.getNavigationIconButton(this.toolbar);
        if (backButton != null) {
            Drawable drawable = backButton.getDrawable();
            boolean animateNavigationIcon = this.searchView.animatedNavigationIcon;
            if (animateNavigationIcon) {
                if (drawable instanceof ArrowDrawable) {
                    ArrowDrawable arrowDrawable = (ArrowDrawable) drawable;
                    float startValue = 0.0F;
                    float endValue = 1.0F;
                    ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
                    AnimatorUpdateListener listener = new DrawableUpdateListener(arrowDrawable, (byte) 5);

                    animator.addUpdateListener(listener);
                    // Each playTogether call adds its animator to the set so it runs alongside
                    // those added earlier.
                    animatorSet.playTogether(new Animator[]{animator});
                }
                if (drawable instanceof CloseDrawable) {
                    CloseDrawable closeDrawable = (CloseDrawable) drawable;
                    float startValue = 0.0F;
                    float endValue = 1.0F;
                    ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
                    AnimatorUpdateListener updateListener = new DrawableUpdateListener(closeDrawable,
                            (byte) 6);
                    animator.addUpdateListener(updateListener);
                    animatorSet.playTogether(new Animator[]{animator});
                }
                // The back-button animator is added only when the search bar is set and has no
                // navigation icon of its own.
                Toolbar searchBarRef = this.searchBar;
                if (searchBarRef != null) {
                    Drawable navIcon = searchBarRef.getNavigationIcon();
                    if (navIcon == null) {
                        float startValue = 0.0F;
                        float endValue = 1.0F;
                        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
                        AnimatorUpdateListener updateListener = new DrawableUpdateListener(backButton,
                                (byte) 7);
                        animator.addUpdateListener(updateListener);
                        animatorSet.playTogether(new Animator[]{animator});
                    }
                }
            } else {
                if (drawable instanceof ArrowDrawable) {
                    ArrowDrawable arrowDrawable = (ArrowDrawable) drawable;
                    float currentProgress = arrowDrawable.progress;
                    // An arrow already at progress 1 is not invalidated again.
                    boolean isClosed = currentProgress == 1.0F;
                    if (!isClosed) {
                        float target = 1.0F;
                        arrowDrawable.progress = target;
                        arrowDrawable.invalidateSelf();
                    }
                }
                if (drawable instanceof CloseDrawable) {
                    CloseDrawable closeDrawable = (CloseDrawable) drawable;
                    float progress = 1.0F;
                    closeDrawable.setProgress(progress);
                }
            }
        }
    }

    public final void cancelAnimations() {
        // Animators are copied and the live list cleared before each is ended, so ending runs over
        // a snapshot that callbacks cannot disturb.
        PendingTransition pendingTransition = this.pendingTransition;
        if (pendingTransition != null) {
            ArrayList<TransitionState> transitions = pendingTransition.transitions;
            ArrayList<AnimatorSet> list = pendingTransition.animators;
            ArrayList<Animator> safeCopy = new ArrayList<>(list);
            list.clear();

            for (Iterator iterator = safeCopy.iterator(); iterator.hasNext(); ) {
                Animator animator = (Animator) iterator.next();
                animator.end();
            }

            ArrayList<TransitionState> safeTransitions = new ArrayList<>(transitions);
            transitions.clear();

            int count = safeTransitions.size();
            int j = 0;

            while (j < count) {
                TransitionState value = safeTransitions.get(j);
                if (value != null) {
                    // Null entries are skipped. A transition whose spring has moved past 0 is
                    // finished; one still at 0 is cancelled.
                    boolean springMoved = value.spring.position > 0.0D;
                    if (springMoved) {
                        value.finish();
                    } else {
                        value.cancel();
                    }
                }
                j++;
            }

            // Listeners, count and started flag are reset and the reference dropped, so the next
            // hide starts from a fresh PendingTransition.
            pendingTransition.listeners.clear();
            pendingTransition.count = 0;
            pendingTransition.started = false;
            this.pendingTransition = null;
        }

        // The header animator is cancelled, which stops it where it is, rather than ended.
        AnimatorSet animatorSet = this.showAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
            this.showAnimator = null;
        }
    }

    public final ValueAnimator createTextAlphaAnimator(boolean enter) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Entering fades in over 50 ms after a 250 ms delay; exiting takes 42 ms with no delay.
        // Only the clear button's alpha follows it.
        long duration = enter ? 50 : 42;
        animator.setDuration(duration);

        long delay = enter ? 250 : 0;
        animator.setStartDelay(delay);

        LinearInterpolator linear = Interpolators.LINEAR;
        TimeInterpolator inter = InterpolatorPicker.pick(enter, linear);
        animator.setInterpolator(inter);

        View targetView = this.clearButton;
        AnimatorUpdateListener listener = AnimatorListeners.alpha(targetView);
        animator.addUpdateListener(listener);

        return animator;
    }

    public final AnimatorSet createHeaderAnimator(boolean enter) {
        AnimatorSet animatorSet = new AnimatorSet();
        View targetView = this.containerView;
        // The container slides from its full height to 0. Height is read when the animator is
        // created, so a container that has not been laid out yet (height 0) does not move.
        float startValue = targetView.getHeight();
        float endValue = 0.0F;
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        AnimatorUpdateListener listener = AnimatorListeners.translation(targetView);
        animator.addUpdateListener(listener);
        animatorSet.playTogether(new Animator[]{animator});
        // Icon animators join the same set, so the set's interpolator and its 350 ms enter or 300
        // ms exit duration apply to them too.
        addIconAnimations(animatorSet);

        TimeInterpolator emphasize = Interpolators.EMPHASIZE;
        TimeInterpolator inter = InterpolatorPicker.pick(enter, emphasize);
        animatorSet.setInterpolator(inter);

        long duration = enter ? 350 : 300;
        animatorSet.setDuration(duration);

        return animatorSet;
    }

    /**
     * With a source view, the result is the difference of the two lefts in the SearchView parent's
     * coordinates: 40 minus 16 gives 24. Without one, the search bar is used instead. In
     * left-to-right layout the result is bar left minus margin start plus padding start: 16 - 8 +
     * 4 = 12. In right-to-left layout it is width + left + margin - padding - SearchView right:
     * 300 + 16 + 8 - 4 - 360 = -40.
     */
    public final int calculateLeftOffset(View sourceView, View targetView) {
        boolean isRtl;
        int leftMargin;
        int leftPadding;
        int leftCoord;
        int targetCoord;
        int result;

        if (sourceView != null) {
            leftCoord = this.getLeftInSearchView(sourceView);
            targetCoord = this.getLeftInSearchView(targetView);
            result = leftCoord - targetCoord;
        } else {
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            // The target's layout params must be MarginLayoutParams, or the cast throws; the
            // search bar must also be set here.
            leftMargin = ((ViewGroup.MarginLayoutParams) params).getMarginStart();
            leftPadding = this.searchBar.getPaddingStart();
            leftCoord = this.getLeftInSearchView(this.searchBar);
            isRtl = ColorStateUtils.isLayoutRtl(searchBar);
            if (isRtl) {
                int barWidth = this.searchBar.getWidth();
                int searchViewRight = this.searchView.getRight();
                int effectiveLeft = barWidth + leftCoord + leftMargin;
                result = effectiveLeft - leftPadding - searchViewRight;
            } else {
                result = leftCoord - leftMargin + leftPadding;
            }
        }

        return result;
    }

    /**
     * Adds each ancestor's left until it reaches the SearchView's parent or a non-View parent. A
     * view at left 10 inside a parent at left 20, whose own parent is the SearchView's parent,
     * gives 30.
     */
    public final int getLeftInSearchView(View view) {
        int left = view.getLeft();
        ViewParent currentParent = view.getParent();

        while (currentParent instanceof View) {
            ViewParent searchViewParent = this.searchView.getParent();
            if (currentParent == searchViewParent) {
                break;
            }
            left += ((View) currentParent).getLeft();
            currentParent = currentParent.getParent();
        }

        return left;
    }

    /**
     * Same walk as getLeftInSearchView, summing tops instead of lefts.
     */
    public final int getTopInSearchView(View view) {
        int top = view.getTop();
        ViewParent currentParent = view.getParent();

        while (currentParent instanceof View) {
            ViewParent searchViewParent = this.searchView.getParent();
            if (currentParent == searchViewParent) {
                break;
            }
            top += ((View) currentParent).getTop();
            currentParent = currentParent.getParent();
        }

        return top;
    }

    public final AnimatorSet startHideAnimation() {
        // Anything still running is stopped first so two hide animations never overlap.
        cancelAnimations();

        SearchBar localSearchBar = this.searchBar;
        EditText focusedView;

        if (localSearchBar != null) {
            // In adjust-nothing soft input mode the edit text loses focus as soon as hiding
            // starts; both branches do this.
            boolean adjustNothing = this.searchView.isAdjustNothingSoftInputMode();
            focusedView = this.editText;
            if (adjustNothing) {
                focusedView.clearFocus();
            }

            PendingTransition pendingTransition = new PendingTransition();

            TransitionFactory factory = this.transitionFactory;
            // false asks the factory for the hide direction.
            AnimatorSet animatorSet = factory.createAnimator(false);

            AnimatorSet currentHideAnimator = this.hideAnimator;
            // The nested icon set lasts 250 ms with the emphasized interpolator chosen for hiding.
            if (currentHideAnimator == null) {
                currentHideAnimator = new AnimatorSet();
                addIconAnimations(currentHideAnimator);

                int duration = 250;
                currentHideAnimator.setDuration(duration);

                TimeInterpolator emphasize = Interpolators.EMPHASIZE;
                TimeInterpolator inter = InterpolatorPicker.pick(false, emphasize);
                currentHideAnimator.setInterpolator(inter);

                animatorSet.playTogether(new Animator[]{currentHideAnimator});
            }

            // The animator set and the factory's transitions are collected, and a kind-1 listener
            // added, before the pending transition starts.
            pendingTransition.animators.add(animatorSet);

            List<TransitionState> transitions = factory.createTransitions(false);
            for (Object transitionObj : transitions) {
                TransitionState state = (TransitionState) transitionObj;
                pendingTransition.transitions.add(state);
            }

            PendingTransitionListener listener = new PendingTransitionListener(this, pendingTransition,
                    (byte) 1);
            pendingTransition.listeners.add(listener);

            pendingTransition.start();
            // Kept after starting so cancelAnimations can stop this transition later.
            this.pendingTransition = pendingTransition;

            return animatorSet;
        } else {
            boolean adjustNothing = this.searchView.isAdjustNothingSoftInputMode();
            focusedView = this.editText;
            if (adjustNothing) {
                focusedView.clearFocus();
            }

            // Without a search bar the container slides out. The listener is attached before
            // start, and the set is stored so cancelAnimations can cancel it.
            AnimatorSet animatorSet = createHeaderAnimator(false);
            SearchViewAnimatorListener animatorListener = new SearchViewAnimatorListener(this, animatorSet,
                    (byte) 1);
            animatorSet.addListener(animatorListener);
            animatorSet.start();
            this.showAnimator = animatorSet;

            return animatorSet;
        }
    }

    public final void setBackgroundAlpha(float alpha) {
        Drawable background = this.scrimView.getBackground();
        // Alpha 0 to 1 is scaled to 0 to 255 and truncated, so 0.5 becomes 127. mutate() keeps the
        // change from reaching other users of the drawable's shared state.
        int alphaInt = (int) (alpha * 255.0F);
        background.mutate().setAlpha(alphaInt);
    }

    public final void setTrailingAlpha(float alpha) {
        // The clear button, iconView and content layout always take the same alpha.
        this.clearButton.setAlpha(alpha);
        this.iconView.setAlpha(alpha);
        this.contentLayout.setAlpha(alpha);

        // The action menu fades only when searchView.animatedMenuItems is set.
        boolean animateMenuItems = this.searchView.animatedMenuItems;
        if (animateMenuItems) {
            ViewGroup innerWrapper = MapUtils.getActionMenuView(this.toolbar);
            if (innerWrapper != null) {
                innerWrapper.setAlpha(alpha);
            }
        }
    }

    /**
     * True only when searchBar has a menu resource, searchView.animatedMenuItems is set, and at
     * least one item is visible. searchBar must be non-null.
     */
    public final boolean hasVisibleMenuItems() {
        boolean hasMenuRes = this.searchBar.getMenuResId() != -1;
        if (hasMenuRes) {
            boolean animateMenuItems = this.searchView.animatedMenuItems;
            if (animateMenuItems) {
                Menu menu = this.searchBar.getMenu();
                // A null menu counts as having no visible items.
                if (menu != null) {
                    int count = menu.size();
                    int i = 0;
                    while (i < count) {
                        MenuItem item = menu.getItem(i);
                        boolean visible = item.isVisible();
                        if (visible) {
                            return true;
                        }
                        i++;
                    }
                }
            }
        }
        return false;
    }
}
