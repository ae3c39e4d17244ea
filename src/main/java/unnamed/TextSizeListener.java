/*
 * TextSizeTracker holds its listener only through a WeakReference, so implementers must stay
 * reachable elsewhere.
 */
package unnamed;

/** Told when the text size or font of a tracked text changes. */
public interface TextSizeListener {
    void onTextSizeChanged();
}
