/*
 * Re-exports Kotlin's intrinsic suspension marker so Java callers can compare suspend-call results
 * against it.
 */
package unnamed;

/** Kotlin's suspension marker: a suspend call that returns it has suspended. */
public class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
}
