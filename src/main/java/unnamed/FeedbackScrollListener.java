/*
 * Adapts a NestedScrollView to the platform ScrollFeedbackProvider. The provider is created once
 * for that view, and scroll-limit and scroll-progress events are passed to it with their arguments
 * unchanged.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class FeedbackScrollListener implements ScrollFeedback {
    public final ScrollFeedbackProvider provider;

    public FeedbackScrollListener(NestedScrollView nestedScrollView) {
        // The provider stays bound to this view for the listener's whole lifetime.
        this.provider = ScrollFeedbackProvider.createProvider(nestedScrollView);
    }

    @Override
    public final void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
        this.provider.onScrollLimit(inputDeviceId, source, axis, isStart);
    }

    @Override
    public final void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
        this.provider.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
    }
}
