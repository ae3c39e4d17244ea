/*
 * Feeds activity callbacks into a process-wide tracker. Started and resumed counts move with each
 * activity, and the tracker's registry receives ON_START, ON_RESUME and ON_STOP when those counts
 * cross between 0 and 1. The counts rise in per-activity callbacks registered in
 * onActivityPreCreated, so they run after each activity's own start and resume; they fall in this
 * class's paused and stopped handlers. Pausing the last resumed activity only schedules the
 * tracker's delayed runnable, so a quick switch between activities can cancel it before it runs.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public final class ProcessLifecycleCallbacks extends LifecycleCallbacksBase {

    final AppLifecycleTracker tracker;

    public ProcessLifecycleCallbacks(AppLifecycleTracker appLifecycleTracker) {
        this.tracker = appLifecycleTracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        AppLifecycleTracker appLifecycleTracker = this.tracker;
        int resumed = appLifecycleTracker.resumedCount - 1;
        appLifecycleTracker.resumedCount = resumed;
        if (resumed == 0) {
            Handler handler = appLifecycleTracker.handler;
            handler.getClass();
            // If another activity resumes within 700 ms, the resume path removes this runnable
            // before it runs.
            handler.postDelayed(appLifecycleTracker.delayedStopRunnable, 700L);
        }
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        // Registering on the activity itself limits these post-callbacks to that one activity;
        // Activity.registerActivityLifecycleCallbacks exists only from API 29.
        activity.registerActivityLifecycleCallbacks(new LifecycleCallbacksBase() {
            @Override
            public final void onActivityPostResumed(Activity activity) {
                activity.getClass();
                AppLifecycleTracker appLifecycleTracker = ProcessLifecycleCallbacks.this.tracker;
                int resumed = appLifecycleTracker.resumedCount + 1;
                appLifecycleTracker.resumedCount = resumed;
                if (resumed == 1) {
                    // If a pause was already reported, ON_RESUME is sent and the flag cleared;
                    // otherwise the pending delayed runnable is removed so it does not fire.
                    if (appLifecycleTracker.pauseSent) {
                        appLifecycleTracker.registry.handleEvent(LifecycleEvent.ON_RESUME);
                        appLifecycleTracker.pauseSent = false;
                    } else {
                        Handler handler = appLifecycleTracker.handler;
                        handler.getClass();
                        handler.removeCallbacks(appLifecycleTracker.delayedStopRunnable);
                    }
                }
            }

            @Override
            public final void onActivityPostStarted(Activity activity) {
                activity.getClass();
                AppLifecycleTracker appLifecycleTracker = ProcessLifecycleCallbacks.this.tracker;
                int started = appLifecycleTracker.startedCount + 1;
                appLifecycleTracker.startedCount = started;
                // ON_START is sent only when a stop was reported earlier, and the flag is then
                // cleared.
                if (started == 1 && appLifecycleTracker.stopSent) {
                    appLifecycleTracker.registry.handleEvent(LifecycleEvent.ON_START);
                    appLifecycleTracker.stopSent = false;
                }
            }
        });
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        AppLifecycleTracker appLifecycleTracker = this.tracker;
        int started = appLifecycleTracker.startedCount - 1;
        appLifecycleTracker.startedCount = started;
        // ON_STOP also requires a reported pause, so a stop that comes during the 700 ms delay
        // sends nothing here.
        if (started == 0 && appLifecycleTracker.pauseSent) {
            appLifecycleTracker.registry.handleEvent(LifecycleEvent.ON_STOP);
            appLifecycleTracker.stopSent = true;
        }
    }
}
