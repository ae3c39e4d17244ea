package unnamed;

import kotlinx.coroutines.channels.ChannelIterator;

/** The channel iterator SuspendingContinuation keeps while it emits a channel's elements. */
public interface CallbackHandle extends ChannelIterator<Object> {
}
