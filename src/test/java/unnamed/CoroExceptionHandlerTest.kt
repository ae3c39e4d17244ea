/*
 * The test points the current thread's uncaught handler at a local variable, calls
 * handleCoroutineException with a named context, and restores the old handler in finally so later
 * tests on this thread keep it. It then expects the same exception at both the Recorder and the
 * thread handler.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** L5: an uncaught coroutine exception reaches the installed handlers, then the thread's handler with its context. */
@RunWith(RobolectricTestRunner::class)
class CoroExceptionHandlerTest {
    /**
     * Keyed by CoroutineExceptionHandler so it counts as one. It records the context and exception
     * of its last call in the companion fields.
     */
    class Recorder : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            seenContext = context
            seen = exception
        }
    }

    @Test
    fun handleCoroutineExceptionReachesTheHandlers() {
        val thread = Thread.currentThread()
        val old = thread.uncaughtExceptionHandler
        var uncaught: Throwable? = null
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught = e }
        val context = CoroutineName("where")
        val boom = IllegalStateException("boom")
        try {
            BtcMapUtils.handleCoroutineException(context, boom)
        } finally {
            thread.uncaughtExceptionHandler = old
        }
        assertSame(context, seenContext)
        assertSame(boom, seen)
        assertSame(boom, uncaught)
        // The exception must also gain a suppressed ContextDiagnostic whose message is the
        // context's text, here CoroutineName(where).
        assertTrue(boom.suppressed.any { it is ContextDiagnostic && it.message == context.toString() })
    }

    companion object {
        @Volatile
        var seenContext: CoroutineContext? = null

        @Volatile
        var seen: Throwable? = null
    }
}
