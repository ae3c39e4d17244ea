/*
 * Implemented by code that reacts to an app bar's scroll offset.
 */
package unnamed;

/** Told of an app bar's new vertical offset (0 expanded, negative while collapsing). */
public interface OnOffsetChangedListener {
    void onOffsetChanged(int verticalOffset);
}
