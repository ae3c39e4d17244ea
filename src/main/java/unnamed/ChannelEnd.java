package unnamed;

/** The receiving end of a channel (CoroutineJob declares its operations). */
public interface ChannelEnd {
}
