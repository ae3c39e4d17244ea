/*
 * Drives the app's coroutine runtime pieces through kotlinx calls: Java-written suspend lambdas,
 * interruptible blocks, segment lists, closed results, the default dispatcher, flow collectors,
 * range slots, handler names and future atomics. Each test builds a piece directly and checks what
 * kotlinx or the piece's fields then show.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** L5: the coroutines runtime copies through their public calls. */
class CoroRuntimeTest {
    /**
     * The unchecked cast lets async and withContext take a Java TaskCallable as their block.
     */
    @Suppress("UNCHECKED_CAST")
    private fun interruptible(call: TaskCallable) = AppCoroutine(call, null, 2) as suspend CoroutineScope.() -> Any?

    @Test
    fun javaSuspendLambdaReturnsItsValue() = runBlocking {
        // The value must come back both from another dispatcher through async and inline through
        // withContext.
        assertEquals("io", async(Dispatchers.IO, block = interruptible { "io" }).await())
        assertEquals("here", withContext(EmptyCoroutineContext, interruptible { "here" }))
    }

    @Test
    fun runInterruptibleInterruptsOnCancelAndClearsTheFlag() = runBlocking {
        // Cancelling only after started completes makes the interrupt land inside the spinning
        // block.
        val started = CompletableDeferred<Unit>()
        var interrupted = false
        var flagAfter = true
        val job = launch(Dispatchers.IO) {
            try {
                withContext(EmptyCoroutineContext, interruptible {
                    started.complete(Unit)
                    // The 10 s deadline ends the loop if no interrupt comes, so the test fails
                    // instead of hanging.
                    val end = System.currentTimeMillis() + 10_000
                    while (!Thread.currentThread().isInterrupted && System.currentTimeMillis() < end) Thread.onSpinWait()
                    interrupted = Thread.currentThread().isInterrupted
                })
            } finally {
                // Read after the block has finished: the interrupt must be cleared by then, so the
                // pooled IO thread does not carry it into later work.
                flagAfter = Thread.currentThread().isInterrupted
            }
        }
        started.await()
        job.cancelAndJoin()
        assertTrue(interrupted)
        assertFalse(flagAfter)
    }

    @Test
    fun segmentCreationLinksIds() {
        // The root segment: id 0, with no previous segment.
        val first = PermitSegment(0, null, 0)
        // Each factory takes an id and the previous segment, and links the new segment back to it.
        val five = CreateSegmentFunction.CREATE_SEGMENT.invoke(5L, first) as PermitSegment
        val six = SemaphoreSegmentFactory.FACTORY.invoke(6L, five) as PermitSegment
        assertEquals(5L, five.id)
        assertSame(first, five.prev)
        assertEquals(6L, six.id)
        assertSame(five, six.prev)
    }

    @Test
    fun findSegmentWalksCreatesSkipsRemovedAndStopsAtClosed() {
        val start = PermitSegment(0, null, 0)
        // Asking for 3 from the root creates 1 and 2 on the way, linked in order.
        val three = BtcMapUtils.findSegment(start, 3) { id, prev -> CreateSegmentFunction.CREATE_SEGMENT.invoke(id, prev) } as PermitSegment
        val two = three.prev!!
        assertEquals(3L, three.id)
        assertEquals(2L, two.id)
        assertEquals(1L, (start.next as ChainSegment).id)
        // An existing segment is returned, not recreated.
        assertSame(two, BtcMapUtils.findSegment(start, 2, CreateSegmentFunction.CREATE_SEGMENT))
        // Cleaning every slot removes segment 2. The search then moves on to 3 and unlinks 2, so
        // segment 1's next becomes 3.
        repeat(SemaphoreSupport.segmentSize) { two.onSlotCleaned() }
        assertSame(three, BtcMapUtils.findSegment(start, 2, CreateSegmentFunction.CREATE_SEGMENT))
        assertSame(three, (start.next as ChainSegment).next)
        // Past a CLOSED next, the search returns CLOSED instead of creating segments.
        three.next = BtcMapUtils.CLOSED
        assertSame(BtcMapUtils.CLOSED, BtcMapUtils.findSegment(start, 9, CreateSegmentFunction.CREATE_SEGMENT))
    }

    @Test
    fun closedResultComparesByCause() {
        val cause = RuntimeException()
        // Equality and hash follow the cause: the same cause gives equal results, while different
        // causes, or null against a cause, do not.
        assertEquals(ClosedResult(cause), ClosedResult(cause))
        assertEquals(ClosedResult(cause).hashCode(), ClosedResult(cause).hashCode())
        assertEquals(ClosedResult(null), ClosedResult(null))
        assertNotEquals(ClosedResult(cause), ClosedResult(RuntimeException()))
        assertNotEquals(ClosedResult(null), ClosedResult(cause))
        assertEquals("Closed($cause)", ClosedResult(cause).toString())
    }

    @Test
    fun defaultDispatcherRunsTasksAndRefusesClose() = runBlocking {
        val dispatcher = DefaultDispatcher.INSTANCE
        // withContext runs the block on the pool, whose worker threads carry this name prefix.
        assertTrue(withContext(dispatcher) { yield(); Thread.currentThread().name }.startsWith("DefaultDispatcher-worker-"))
        assertEquals(1, withContext(dispatcher.limitedParallelism(1)) { yield(); 1 })
        // Asking for the whole core pool gives back the dispatcher itself, not a limited view.
        assertSame(dispatcher, dispatcher.limitedParallelism(SchedulerConfig.corePoolSize))
        // The shared dispatcher refuses close with UnsupportedOperationException.
        assertTrue(runCatching { dispatcher.close() }.exceptionOrNull() is UnsupportedOperationException)
    }

    @Test
    fun scopedCollectionCancelsThePreviousChildOnANewValue() = runBlocking {
        val out = mutableListOf<Any?>()
        val cancelled = mutableListOf<String?>()
        val downstream = object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                out.add(value)
            }
        }
        coroutineScope {
            // This block emits at once, so each value goes straight down and 1 and 2 arrive.
            val now = ScopedFlowCollector(RunningJob(), this, { v -> emit(v) }, downstream)
            now.emit(1)
            now.emit(2)
            // This block waits for cancellation on every value but 5, so each new value cancels
            // the pending child: 4 cancels 3, 5 cancels 4, and only 5 reaches downstream.
            val slow = ScopedFlowCollector(RunningJob(), this, { v ->
                if (v != 5) {
                    try {
                        awaitCancellation()
                    } catch (e: CancellationException) {
                        // The message is recorded, then the exception is rethrown so the child
                        // still ends cancelled.
                        cancelled.add(e.message)
                        throw e
                    }
                }
                emit(v)
            }, downstream)
            slow.emit(3)
            slow.emit(4)
            slow.emit(5)
        }
        assertEquals(listOf(1, 2, 5), out)
        assertEquals(List(2) { "Child of the scoped flow was cancelled" }, cancelled)
    }

    @Test
    fun distinctAndOnEachCollectors() = runBlocking {
        val seen = mutableListOf<Any?>()
        // Only consecutive repeats are dropped, nulls included, so 1 may come back after 2.
        DistinctFlow(flowOf(null, null, 1, 1, 2, 1)).collect { seen.add(it) }
        assertEquals(listOf(null, 1, 2, 1), seen)
        seen.clear()
        // The action runs before each value goes down, and one value finishes, across the action's
        // yield, before the next one starts.
        val onEach = OfflineMapStatusCollector(object : ValueCollector {
            override suspend fun emit(value: Any?) {
                seen.add("down $value")
            }
        }, object : SuspendAction {
            override suspend fun run(value: Any?) {
                yield()
                seen.add("action $value")
            }
        }, 2)
        flowOf("a", "b").collect(onEach)
        assertEquals(listOf("action a", "down a", "action b", "down b"), seen)
    }

    @Test
    fun suspendingCollectorAdapterAndTimedEmitterPassValuesOn() = runBlocking {
        val job = Job()
        val seen = mutableListOf<Any?>()
        // The downstream emit must run with the given job as its context's Job; otherwise null is
        // recorded.
        flowOf(1, 2).collect(SuspendingCollector(object : ValueCollector {
            override suspend fun emit(value: Any?) {
                seen.add(if (currentCoroutineContext()[Job] === job) value else null)
            }
        }, job))
        flowOf(3).collect(ContinuationAdapter(object : SuspendDelegateImpl {
            override fun invoke(value: Any?, continuation: Any?) = seen.add(value)
        }))
        val channel = Channel<Any?>(1)
        // Each value is sent to the channel as an IndexedValue, here with index 4.
        flowOf("x").collect(TimedEmitter(channel, 4))
        assertEquals(listOf(1, 2, 3, IndexedValue(4, "x")), seen + channel.receive())
    }

    @Test
    fun rangeSlotIsClaimedOnceUntilTakeBatchFreesIt() {
        val freed = mutableListOf<Long>()
        val flow = object : RangeScheduler() {
            // Records which index takeSegments is asked to free and returns no continuations.
            override fun takeSegments(freedIndex: Long) = arrayOf<Continuation<*>>().also { freed += freedIndex }
        }
        flow.position = 4
        flow.end = 9
        val slot = PendingRangeTask()
        // Claiming sets end back to position, 4, and a second claim fails while the slot is held.
        assertTrue(slot.tryStart(flow))
        assertEquals(4L, flow.end)
        assertFalse(slot.tryStart(flow))
        // takeBatch frees index 4 through takeSegments and releases the slot for a new claim.
        slot.takeBatch(flow)
        assertEquals(listOf(4L), freed)
        assertTrue(slot.tryStart(flow))
    }

    @Test
    fun cancelHandlerNames() {
        val wrapper = CancelHandlerWrapper(StreamResultFunction(0), 0)
        // Kind 0 names a user-supplied handler by the function's simple name and the wrapper's
        // identity hash in hex.
        assertEquals("CancelHandler.UserSupplied[StreamResultFunction@" + Integer.toHexString(System.identityHashCode(wrapper)) + "]", wrapper.toString())
        val handle = object : Disposable {
            override fun dispose() {}
            override fun toString() = "handle"
        }
        // Kind 1 names a dispose-on-cancel handler by the handle's own toString.
        assertEquals("DisposeOnCancel[handle]", CancelHandlerWrapper(handle, 1).toString())
    }

    @Test
    fun futureAtomicsCompareAndSet() {
        // Each updater needs a volatile field of the given type on its class, as WaiterNode
        // declares for thread and next.
        val atomics = AtomicUpdaters(
            AtomicReferenceFieldUpdater.newUpdater(WaiterNode::class.java, Thread::class.java, "thread"),
            AtomicReferenceFieldUpdater.newUpdater(WaiterNode::class.java, WaiterNode::class.java, "next"),
            AtomicReferenceFieldUpdater.newUpdater(FutureState::class.java, WaiterNode::class.java, "waiters"),
            AtomicReferenceFieldUpdater.newUpdater(FutureState::class.java, StateNode::class.java, "state"),
            AtomicReferenceFieldUpdater.newUpdater(FutureState::class.java, Any::class.java, "value"))
        val future = FutureState()
        val waiter = WaiterNode()
        atomics.setThread(waiter, Thread.currentThread())
        atomics.setNext(waiter, waiter)
        assertSame(Thread.currentThread(), waiter.thread)
        assertSame(waiter, waiter.next)
        // Each compare-and-set succeeds only from the expected value: once v is stored, a second
        // try from null fails.
        assertTrue(atomics.casObject(future, null, "v"))
        assertFalse(atomics.casObject(future, null, "w"))
        assertEquals("v", future.value)
        // casState from null installs StateNode.MARKER, so repeating it fails.
        assertTrue(atomics.casState(future, null))
        assertFalse(atomics.casState(future, null))
        assertSame(StateNode.MARKER, future.state)
        // casNext puts the waiter at the head of an empty waiters list.
        assertTrue(atomics.casNext(future, null, waiter))
        assertFalse(atomics.casNext(future, null, WaiterNode()))
        assertSame(waiter, future.waiters)
    }
}
