package unnamed;

/** A CoroutineJob's iterator: hasNext suspends until an element arrives or the channel closes. */
public interface ReceiveIterator extends CallbackHandle {
}
