/*
 * Reacts to app bar offset changes by moving the children of a collapsing toolbar and updating its
 * title and subtitle helpers. It stores the offset, repositions each child by its collapse mode
 * and refreshes the scrim. It then takes the offset over the scrollable range as an expansion
 * fraction and gives both helpers the same threshold, fade start, y offset and fraction.
 */
package unnamed;

import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarOffsetListener
implements OnOffsetChangedListener {

    public final CollapsingToolbarLayout toolbar;

    public ToolbarOffsetListener(CollapsingToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onOffsetChanged(int verticalOffset) {
        CollapsingToolbarLayout toolbar = this.toolbar;
        TitleCollapseHelper fadeHelper = toolbar.collapsingSubtitleHelper;
        TitleCollapseHelper zoomHelper = toolbar.collapsingTitleHelper;

        // Stored before the child loop because offsetDistance below reads currentOffset back from
        // the toolbar.
        toolbar.currentOffset = verticalOffset;
        StateParcel insets = toolbar.lastInsets;
        int insetTop = 0;

        if (insets != null) {
            // Without insets the top is 0 and takes nothing off the scroll range.
            insetTop = insets.getTop();
        }

        // Mode 1 pins the child, mode 2 moves it with a parallax factor
        for (int index = 0, count = toolbar.getChildCount(); index < count; index++) {
            View view = toolbar.getChildAt(index);
            CollapseLayoutParams params = (CollapseLayoutParams) view.getLayoutParams();
            OffsetHelper offset = CollapsingToolbarLayout.getViewOffsetHelper(view);
            int mode = params.collapseMode;

            if (mode != 1) {
                if (mode == 2) {
                    // Example: an offset of -100 with a multiplier of 0.5 moves the child down by
                    // 50.
                    offset.setOffset(Math.round((float)(-verticalOffset) * params.parallaxMultiplier));
                }

            } else {
                OffsetHelper pinned = CollapsingToolbarLayout.getViewOffsetHelper(view);

                // Pinned children move down by the scrolled amount so they stay in place on
                // screen. The amount is clamped between 0 and the room left below the child after
                // its bottom margin, and pinned is that same view's helper.
                offset.setOffset(ColorStateUtils.clamp(-verticalOffset, 0, toolbar.getHeight() - pinned.offset - view.getHeight() - params.bottomMargin));
            }
        }

        toolbar.updateScrimVisibility();
        // Redraws only when a status bar scrim exists and there is a positive top inset for it to
        // cover.
        if (toolbar.statusBarScrim != null && insetTop > 0) {
            toolbar.postInvalidateOnAnimation();
        }

        int height = toolbar.getHeight();
        // Example: height 300, minimum height 100, inset top 0 gives top 200; a verticalOffset of -50
        // then gives a percentage of 0.25.
        int top = height - toolbar.getMinimumHeight() - insetTop;
        int distanceCap = height - toolbar.getScrimVisibleHeightTrigger();
        int offsetDistance = toolbar.currentOffset + top;
        float scrolled = Math.abs(verticalOffset);
        float percentage = scrolled / (float) top;
        float maxPosition = distanceCap / (float) top;
        // Capping at 1 keeps the threshold inside the zero-to-one fraction range even when the
        // scrim trigger height is small.
        float maxScaleFactor = Math.min(1.0f, maxPosition);
        zoomHelper.threshold = maxScaleFactor;
        zoomHelper.fadeStart = Strings.lerp(1.0f, maxScaleFactor, 0.5f, maxScaleFactor);
        zoomHelper.offsetY = offsetDistance;
        zoomHelper.setExpansionFraction(percentage);
        float subtitleThreshold = Math.min(1.0f, maxPosition);
        fadeHelper.threshold = subtitleThreshold;
        fadeHelper.fadeStart = Strings.lerp(1.0f, subtitleThreshold, 0.5f, subtitleThreshold);
        fadeHelper.offsetY = offsetDistance;
        fadeHelper.setExpansionFraction(percentage);
    }
}
