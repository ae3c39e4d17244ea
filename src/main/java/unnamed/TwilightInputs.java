/*
 * Immutable holder that lets the three inputs travel as one argument. The constructor sets each
 * public final field once, so every reader sees the same context, location manager and cache.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

/** What the twilight rule needs: a context for permissions, the location manager, the cache. */
public final class TwilightInputs {
    public final Context context;
    public final LocationManager locationManager;
    public final TwilightCache cache;

    public TwilightInputs(Context context, LocationManager locationManager, TwilightCache cache) {
        this.context = context;
        this.locationManager = locationManager;
        this.cache = cache;
    }
}
