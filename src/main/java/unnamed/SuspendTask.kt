/*
 * Runs target.run() inside withContext(Dispatchers.IO), then calls target.done back in the
 * launching coroutine's context, with null on success or the caught exception.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a TaskTarget's work on the IO dispatcher and hands the outcome back to it (DialogTask's default kind). */
class SuspendTask(val target: TaskTarget, unused: Any?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val error = try {
            withContext(Dispatchers.IO) { target.run() }
            null
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still cancels and done is not called;
            // every other exception goes to done.
            if (e is CancellationException) throw e
            e
        }
        target.done(error)
    }
}
