/*
 * Runs the action for the newest value only: each emit cancels the previous action and waits for
 * it to end, then starts the next one at once in the caller's thread.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScopedFlowCollector(
    val scopeJob: RunningJob,
    val scope: CoroutineScope,
    val action: suspend FlowCollector<Any?>.(Any?) -> Unit,
    val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        scopeJob.job?.let { job ->
            job.cancel(CancelException("Child of the scoped flow was cancelled"))
            // Joining first means two actions never overlap.
            job.join()
        }

        scopeJob.job = scope.launch(start = CoroutineStart.UNDISPATCHED, block = TransformValueTask(action, collector, value, null))
    }

}
