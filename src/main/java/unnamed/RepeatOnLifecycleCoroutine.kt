/*
 * Each time the owner reaches STARTED, pairs the latest callback values with the poller's flow,
 * maps each pair through transform and passes the result to block; collection stops below STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

suspend fun <R> LifecycleOwner.repeatOnLifecycleBlock(
    poller: PollingController,
    latestCallback: Flow<Any>,
    transform: suspend LifecycleOwner.(Any, Any?) -> R,
    block: suspend (R) -> Unit
) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // combine emits once both flows have produced a value, then on every new value from
        // either.
        combine(
            latestCallback,
            poller.channelFlow
        ) { latest, polled -> this@repeatOnLifecycleBlock.transform(latest, polled) }
            .collect { block(it) }
    }
}
