/*
 * Supplies a content-encoding name and reacts to resets and typed events.
 */
package unnamed;

/** Names the content encoding to ask for; reset and onEvent are its lifecycle hooks. */
public interface EncodingProvider {
    String encoding();

    void reset();

    void onEvent(int type, Object value);
}
