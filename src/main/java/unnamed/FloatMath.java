/*
 * Unrelated static helpers, plus three empty instance methods that subclasses override for drawing
 * text and for font callbacks.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class FloatMath {
    public static java.util.List<Long> toValues(ReplaceRequest request) {
        // Returns the request's own list, not a copy.
        return request.ids;
    }

    public static kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext first,
                                                          kotlin.coroutines.CoroutineContext second) {
        return first.plus(second);
    }

    public static kotlin.coroutines.CoroutineContext combine(Object job, kotlin.coroutines.CoroutineContext dispatcher) {
        // job must be a CoroutineContext or the cast throws ClassCastException. The dispatcher is
        // then added to it with plus.
        return ((kotlin.coroutines.CoroutineContext) job).plus(dispatcher);
    }

    /** Draws a piece of text and advances the pen (overridden by the SVG text drawers). */
    public void drawText(String text) {
    }

    public static String nextStringOrNull(TokenReader reader) {
        // Token kind 9 is consumed with nextNull and gives null; any other token is read with
        // nextString.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        return reader.nextString();
    }

    public static Object valueOf(ValueSource source) {
        return source.invoke();
    }

    /** As a font callback: the font loaded (inWeightRange: it matched the requested weight). */
    public void onFontLoaded(android.graphics.Typeface typeface, boolean inWeightRange) {
    }

    /** As a font callback: the font could not be retrieved. */
    public void onFontRetrievalFailed(int reason) {
    }
}
