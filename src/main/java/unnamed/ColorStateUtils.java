/*
 * Mixed static helpers: coroutine launch, JSON reading, layout direction, dp conversion and
 * clamping. It also has instance methods that do a future's compare-and-set steps by locking the
 * FutureState object. Because casState, casObject and casNext synchronize on the same future, each
 * compare and write is one step with respect to the others.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class ColorStateUtils {
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int defaults) {
        return CoroutineLauncher.launch(scope, context, block, defaults);
    }

    /**
     * Decodes the stream as UTF-8. A top-level value that is not an object makes getAsJsonObject
     * throw IllegalStateException.
     */
    public static com.google.gson.JsonObject readJsonObject(java.io.InputStream stream) {
        return com.google.gson.JsonParser.parseReader(
                new java.io.InputStreamReader(stream, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static LaunchedJob launch(CoroutineScopeHolder scope, kotlin.coroutines.CoroutineContext context,
            TaskCoroutine block, int defaults) {
        // Calls the kotlinx launch through casts, so scope must be a CoroutineScope and block a
        // Function2. The resulting Job is wrapped in a LaunchedJob.
        return new LaunchedJob(launch((kotlinx.coroutines.CoroutineScope) scope, context, (kotlin.jvm.functions.Function2) block, defaults));
    }

    public static boolean isLayoutRtl(android.view.View view) {
        return view.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    // The future atomics, as a lock on the future; AtomicUpdaters does the same with field updaters.
    public void setNext(WaiterNode node, WaiterNode next) {
        node.next = next;
    }

    public void setThread(WaiterNode node, Thread thread) {
        node.thread = thread;
    }

    /** Installs StateNode.MARKER if the state is still expect. */
    public boolean casState(FutureState future, StateNode expect) {
        // Writes MARKER, not a caller's value, and only while the state is still the very expect
        // object, compared by reference.
        synchronized (future) {
            if (future.state != expect) {
                return false;
            }
            future.state = StateNode.MARKER;
            return true;
        }
    }

    /**
     * The comparison is by reference, so an expect that is equal but a different object fails.
     */
    public boolean casObject(FutureState future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    public boolean casNext(FutureState future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    /**
     * For example, 16 dp at density 2.625 gives 42.0 px, with no rounding.
     */
    public static float dpToPx(android.content.Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * For example, clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
