/*
 * Holds a single shared instance; the class has no state.
 */
package unnamed;

/** The factory object every CoroutineJob shares (kotlinx's Channel.Factory). */
public final class ChannelFactory {
    public static final ChannelFactory INSTANCE = new ChannelFactory();
}
