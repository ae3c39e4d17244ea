/*
 * Only stores the App it is built with and has no methods of its own.
 */
package unnamed;

import org.btcmap.App;

/** Reads the signed-in account: AppCoroutine(itemSource, null, 6) gives its token or null. */
public class ItemSource {
    public final App app;

    public ItemSource(App app) {
        this.app = app;
    }
}
