/*
 * An ItemSource whose constructor only passes the App on to ItemSource.
 */
package unnamed;

import org.btcmap.App;

/** Sets the signed-in account: AppCoroutine(token, featureSource, null, 7); null or blank signs out. */
public final class FeatureSource extends ItemSource {
    public FeatureSource(App app) {
        super(app);
    }
}
