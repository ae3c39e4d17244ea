/*
 * Small static helpers: closing a resource without losing a primary exception, reading Gson
 * values, naming a JSON element's kind and fetching coroutine thread-context state.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class CloseHelper {
    /**
     * Closes the way try-with-resources does. A null closeable is skipped. A close failure is
     * rethrown unchanged when there is no cause; otherwise it is added to cause as suppressed, so
     * the original failure stays primary.
     */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            if (cause == null) {
                throw CloseHelper.<RuntimeException>sneakyThrow(e);
            }
            cause.addSuppressed(e);
        }
    }

    /**
     * The unchecked cast to the erased T lets checked exceptions pass without a throws clause; the
     * method always throws.
     */
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A missing key and a JSON null both give null; any other value goes through Gson's
     * getAsString.
     */
    public static String getString(com.google.gson.JsonObject object, String key) {
        com.google.gson.JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public static com.google.gson.JsonElement getElement(com.google.gson.JsonObject object, String key) {
        return object.get(key);
    }

    /**
     * Checks null, object and array in turn; anything else, such as a string, number or boolean,
     * counts as a primitive.
     */
    public static String describeType(com.google.gson.JsonElement element) {
        if (element.isJsonNull()) {
            return "null";
        }
        if (element.isJsonObject()) {
            return "object";
        }
        return element.isJsonArray() ? "array" : "primitive";
    }

    public static Object initialState(kotlin.coroutines.CoroutineContext context) {
        return kotlinx.coroutines.internal.ThreadContextKt.threadContextElements(context);
    }
}
