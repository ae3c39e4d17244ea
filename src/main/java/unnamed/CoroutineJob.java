/*
 * Declares a cancellable receiving end that can be iterated, consumed through a continuation, or
 * asked for its result.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends ChannelEnd {
    ChannelFactory FACTORY = ChannelFactory.INSTANCE;

    void cancel(CancellationException cancellationException);

    ReceiveIterator iterator();

    Object getResult();

    Object consume(ReceiveContinuation continuation);
}
