package unnamed;

/** Kotlin's suspension marker under the name ContinuationAdapter uses. */
public final class SuspendState extends CoroutineSingletons {
}
