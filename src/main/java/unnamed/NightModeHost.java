/*
 * Decides between night and day and writes the result into the context's resource configuration.
 * An Activity context is recreated only when asked and only when the value changes. For the
 * automatic modes a TimeAndPowerReceiver is created lazily and, once made, keeps deciding the
 * state; with no receiver, mode itself is compared with MODE_NIGHT_YES. start applies the mode
 * without recreating and sets up the receiver; stop only cleans it up, so a later start sets up
 * the same receiver again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;

/**
 * Applies a day/night mode to a context's resources: fixed (1 day, 2 night), following battery
 * saver (3), or following sunset and sunrise at the last known location (0), the last two
 * through a TimeAndPowerReceiver that refreshes the mode on its broadcasts.
 */
public final class NightModeHost {
    public static final int MODE_NIGHT_AUTO_TIME = 0;
    public static final int MODE_NIGHT_YES = 2;
    public static final int MODE_NIGHT_AUTO_BATTERY = 3;

    public final Context context;
    public int mode = MODE_NIGHT_AUTO_TIME;
    public boolean night;
    private TimeAndPowerReceiver receiver;

    public NightModeHost(Context context) {
        this.context = context;
    }

    public void start() {
        applyDayNight(false, true);
    }

    public void stop() {
        if (receiver != null) {
            receiver.cleanup();
        }
    }

    public void applyDayNight(boolean allowRecreate, boolean updateReceivers) {
        if (receiver == null && mode == MODE_NIGHT_AUTO_TIME) {
            receiver = new TimeAndPowerReceiver(this, new TwilightInputs(context,
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE), new TwilightCache()));
        } else if (receiver == null && mode == MODE_NIGHT_AUTO_BATTERY) {
            receiver = new TimeAndPowerReceiver(this, context);
        }
        if (receiver != null && updateReceivers) {
            receiver.setup();
        }
        // With no receiver, mode 2 gives night true and mode 1 gives false.
        night = (receiver != null ? receiver.getNightState() : mode) == MODE_NIGHT_YES;
        Resources resources = context.getResources();
        // Edits a copy, so the live configuration stays untouched until updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        int wanted = night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) != wanted) {
            // Only the night bits change: a uiMode of 0x21 (normal type, night) becomes 0x11 when
            // the wanted value is UI_MODE_NIGHT_NO, 0x10.
            configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | wanted;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            if (allowRecreate && context instanceof Activity) {
                ((Activity) context).recreate();
            }
        }
    }
}
