/*
 * Suspends until the lifecycle is destroyed. Each time the lifecycle reaches the active event for
 * minActiveState, it runs the block in the given scope, and it cancels that run on the matching
 * inactive event. The callback and the finally block share the observer and the latest job, so
 * both get cleaned up however the wait ends.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

suspend fun Lifecycle.awaitLifecycleBetweenStates(
    minActiveState: Lifecycle.State,
    scope: CoroutineScope,
    coroutine: suspend CoroutineScope.() -> Unit
) {
    // Nothing to run once the lifecycle has been destroyed.
    if (currentState == Lifecycle.State.DESTROYED) {
        return
    }

    // Written by the observer callback and read in finally; it holds only the most recently
    // launched run.
    var jobToCancel: Job? = null
    var lifecycleObserver: LifecycleEventObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val activeEvent = when (minActiveState) {
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                else -> null
            }

            val inactiveEvent = when (minActiveState) {
                // For CREATED the inactive event is ON_DESTROY, so the run is cancelled just
                // before the wait resumes below.
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_DESTROY
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
                else -> null
            }
            val mutex = Mutex()
            val observer = LifecycleEventObserver { _, event ->
                if (event == activeEvent) {
                    // Runs of the block never overlap.
                    jobToCancel = scope.launch {
                        mutex.withLock { coroutine() }
                    }
                    // Returning here keeps an active event from also being checked as an inactive
                    // or destroy event.
                    return@LifecycleEventObserver
                }

                if (event == inactiveEvent) {
                    jobToCancel?.cancel()
                    jobToCancel = null
                }

                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Ends the suspension; the finally block then removes this observer.
                    continuation.resume(Unit)
                }
            }
            lifecycleObserver = observer
            // Adding the observer replays the events up to the current state, so a lifecycle that
            // is already STARTED launches a run at once when minActiveState is STARTED.
            addObserver(observer)
        }
    } finally {
        // Runs on resume, failure or cancellation of the caller, so no run outlives the wait.
        jobToCancel?.cancel()
        lifecycleObserver?.let { removeObserver(it) }
    }
}
