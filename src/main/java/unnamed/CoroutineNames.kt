/*
 * The Kotlin side of the coroutine plumbing: type aliases, an interceptor call, the exception
 * handlers found as services, a diagnostic exception naming a failing context, and the pieces of
 * distinctUntilChanged and transformLatest. DistinctFlow wraps its downstream and collects
 * upstream through OfflineMapStatusCollector. Each collection gets a fresh ValueRef, which holds
 * the last value passed on.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.ServiceLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

// Kotlin names of the coroutine plumbing, pointed at kotlinx where it has the API.

typealias BaseFrame = ContinuationFrame
/**
 * These names all stand for ContinuationFrame, so values pass between them without casts.
 */
typealias RestrictedFrame = ContinuationFrame
typealias ContextFrame = ContinuationFrame
typealias ChainNode = ChainSegment
typealias UnsafeAccess = UnsafeHolder

/** The frame's continuation as its context's interceptor wraps it. */
fun InterceptedContinuation(interceptor: ContinuationInterceptor, frame: Continuation<Any?>): Continuation<Any?> =
    interceptor.interceptContinuation(frame)

/** The coroutine exception handlers installed as services. */
object ExceptionHandlers {
    // Loaded once, when the object first initialises, with the handler class's own class loader;
    // the list stays fixed after that.
    @JvmField
    val all: List<CoroutineExceptionHandler> = ServiceLoader.load(
        CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader
    ).toList()
}

/** Attached to an uncaught coroutine exception to name the context it failed in. */
class ContextDiagnostic(@Transient val context: CoroutineContext) : RuntimeException(context.toString()) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}

/** Flow operator markers. */
object FlowMarkers {
    /**
     * A distinct sentinel, so a real null can still be told apart from having no value yet.
     */
    @JvmField
    val NULL = NamedMarker("NULL", 2.toByte())
}

/** The action of onEach (OfflineMapStatusCollector kind 2). */
interface SuspendAction {
    suspend fun run(value: Any?)
}

/** The last value distinctUntilChanged passed on, FlowMarkers.NULL before the first. */
class ValueRef {
    /**
     * Starts as the NULL marker, so even a first null is seen as different from it.
     */
    @JvmField
    var value: Any? = FlowMarkers.NULL
}

/** distinctUntilChanged: passes on each value of upstream that differs from the one before. */
class DistinctFlow(@JvmField val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A collector that is already a ValueCollector is used as it is; any other is adapted by
        // an object that forwards emit.
        val downstream = collector as? ValueCollector ?: object : ValueCollector {
            override suspend fun emit(value: Any?) = collector.emit(value)
        }
        // A new ValueRef for each collect call, so each collection starts from NULL and two
        // collections never share a last value.
        upstream.collect(OfflineMapStatusCollector(this, ValueRef(), downstream))
    }
}

// transformLatest's pieces (ScopedFlowCollector).

/** The job of the value being transformed. */
class RunningJob {
    @JvmField
    var job: Job? = null
}

/** Runs the transform of one value into the collector. */
class TransformValueTask(val transform: suspend FlowCollector<Any?>.(Any?) -> Unit, val collector: FlowCollector<Any?>, val value: Any?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Calls transform with collector as its receiver and the captured value.
     */
    override suspend fun invoke(scope: CoroutineScope) = transform(collector, value)
}
