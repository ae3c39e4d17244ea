/*
 * Turns activity callbacks into one app-wide lifecycle. attach must run first, because it creates
 * the main-thread handler, sends ON_CREATE and registers ProcessLifecycleCallbacks with this
 * tracker. The counters and flags are shared with those callbacks, and delayedStopRunnable reads
 * them to decide whether the app has paused or stopped.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

/** The whole app's lifecycle: started while an activity is started, resumed while one is resumed. */
public final class AppLifecycleTracker implements LifecycleSource {
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public Handler handler;
    public final LifecycleTracker registry = new LifecycleTracker(this);
    /**
     * Pause goes out only when no activity is resumed. Stop also needs a pause already sent, so
     * stop is never sent ahead of pause.
     */
    public final Runnable delayedStopRunnable = () -> {
        if (resumedCount == 0) {
            pauseSent = true;
            registry.handleEvent(LifecycleEvent.ON_PAUSE);
        }
        if (startedCount == 0 && pauseSent) {
            registry.handleEvent(LifecycleEvent.ON_STOP);
            stopSent = true;
        }
    };

    /** Creates the app lifecycle and starts counting the app's activities. */
    public void attach(Application application) {
        handler = new Handler(Looper.getMainLooper());
        registry.handleEvent(LifecycleEvent.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new ProcessLifecycleCallbacks(this));
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
