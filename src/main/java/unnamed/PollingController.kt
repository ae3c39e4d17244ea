/*
 * Runs a fixed series of polling steps for one caller at a time. It publishes the step in progress
 * as state and emits a signal for each of four parts whose step reported a count above zero. poll
 * and awaitIdle both hold the mutex, run each step through runSafely, and reset the state to
 * IdleStep on exit.
 */
package unnamed

import java.time.Duration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex

class PollingController(
    val factory: PollingFactory,
    val first: PollingSource,
    val second: PollingSource,
    val third: PollingSource,
    val fourth: PollingSource
) {

    val mutex = Mutex()
    /**
     * Holds the step that is running now, and is IdleStep whenever neither poll nor awaitIdle is
     * in progress, because both reset it in finally.
     */
    val channel = MutableStateFlow<PollingStep>(IdleStep)

    var job: Job? = null
    val channelFlow = channel.asStateFlow()
    /**
     * With no replay and 16 extra slots under DROP_OLDEST, tryEmit never suspends or fails, and
     * signals emitted while nothing collects are lost.
     */
    val buffer = MutableSharedFlow<Any>(0, 16, BufferOverflow.DROP_OLDEST)
    val bufferedFlow = buffer.asSharedFlow()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun launchPoller() {
        if (job?.isActive == true)
            return

        job = scope.launch(block = ScopeTask(this, null, 6))
    }

    // Runs every step in turn and signals each part whose step reported something (> 0).
    suspend fun poll() {
        // The lock is taken before the try, so a cancellation while waiting for it never reaches
        // an unlock of a lock this call does not hold.
        mutex.lock()

        try {
            try {
                val firstCount = runSafely(FirstCountStep, PollingTask(this, null, 7)) as Long? ?: 0L
                val firstResult = runSafely(FirstResultStep, PollingTask(this, null, 6)) as FirstResult?

                if (firstCount > 0L || (firstResult?.count ?: 0L) > 0L)
                    buffer.tryEmit(FirstUpdate)

                val secondCount = runSafely(SecondCountStep, PollingTask(this, null, 5)) as Long? ?: 0L
                val secondResult = runSafely(SecondResultStep, PollingTask(this, null, 4)) as SecondResult?

                if (secondCount > 0L || (secondResult?.count ?: 0L) > 0L)
                    buffer.tryEmit(SecondUpdate)

                runSafely(MiddleStep, PollingTask(this, null, 0))

                val thirdResult = runSafely(ThirdResultStep, PollingTask(this, null, 3)) as ThirdResult?

                if ((thirdResult?.count ?: 0L) > 0L)
                    buffer.tryEmit(ThirdUpdate)

                val fourthCount = runSafely(FourthCountStep, PollingTask(this, null, 2)) as Long? ?: 0L
                val fourthResult = runSafely(FourthResultStep, PollingTask(this, null, 1)) as FourthResult?

                if (fourthCount > 0L || (fourthResult?.count ?: 0L) > 0L)
                    buffer.tryEmit(FourthUpdate)
            } finally {
                channel.value = IdleStep
            }
        } finally {
            mutex.unlock()
        }
    }

    suspend fun awaitIdle(): ThirdResult {
        mutex.lock()

        try {
            try {
                // A failed or empty step falls back to a zero-count result, so callers always get
                // a value and no update is signalled.
                val result = runSafely(ThirdResultStep, PollingTask(this, null, 8)) as ThirdResult?
                    ?: ThirdResult(Duration.ZERO, 0L, true)

                if (result.count > 0L)
                    buffer.tryEmit(ThirdUpdate)

                return result
            } finally {
                channel.value = IdleStep
            }
        } finally {
            mutex.unlock()
        }
    }

    // Publishes the running step, then runs the block; failures other than cancellation are printed and give null.
    suspend fun runSafely(step: PollingStep, block: suspend () -> Any?): Any? {
        channel.value = step

        return try {
            block()
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops, instead of the poll
            // going on after it was cancelled.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            null
        }
    }

}
