package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.yield

// Sends each value to the channel tagged with this collector's index, then yields.
class TimedEmitter(
    val channel: SendChannel<Any?>,
    val timeoutMs: Int
) : ValueCollector {

    override suspend fun emit(value: Any?) {
        val delayed = IndexedValue(timeoutMs, value)
        channel.send(delayed)
        // Lets other coroutines run between values.
        yield()
    }
}
