/*
 * loadFont builds a FlingRunnable whose source reads the font resource and whose target receives
 * the result. It attaches a main-looper Handler and runs the runnable on AsyncTask's shared thread
 * pool. Both its own FontLoadCallback and the caller's extra callback hear every outcome.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Tracks a text's font for a listener: loads a font resource off the main thread and marks the
 * text size dirty when the font arrives or fails.
 */
public final class TextSizeTracker {
    public boolean textSizeDirty = true;
    /**
     * Weak, so the tracker does not keep its listener alive.
     */
    public WeakReference<TextSizeListener> listenerRef;
    public Typeface typeface;

    public TextSizeTracker(TextSizeListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public void loadFont(Context context, int fontRes, FloatMath extra) {
        FontLoadCallback ownCallback = new FontLoadCallback(this, (byte) 1);
        FlingRunnable request = new FlingRunnable();
        request.owner = new Handler(Looper.getMainLooper());
        request.source = (CallableTask) () -> context.getResources().getFont(fontRes);
        request.target = (ResultCallback) result -> {
            // A null result reports failure code -3 to both callbacks and leaves any earlier
            // typeface in place.
            if (result == null) {
                ownCallback.onFontRetrievalFailed(-3);
                extra.onFontRetrievalFailed(-3);
                return;
            }
            // Stored before the callbacks run, so they can already read the new typeface here.
            typeface = (Typeface) result;
            ownCallback.onFontLoaded(typeface, false);
            extra.onFontLoaded(typeface, false);
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(request);
    }
}
