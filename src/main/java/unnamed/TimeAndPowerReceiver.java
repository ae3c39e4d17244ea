/*
 * Supplies a day or night answer for a NightModeHost, in one of two modes chosen by constructor.
 * Kind 0 follows battery saver: it listens for power-save changes and reports night while saving
 * is on. Kind 1 listens for time, time zone and clock tick broadcasts and decides from sunrise and
 * sunset at the last known location, caching the answer until the next transition. getNightState
 * returns 2 for night and 1 otherwise, and refresh asks the host to reapply the mode.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class TimeAndPowerReceiver
extends AnimationMath {
    public final byte kind;
    public final NightModeHost host;
    /**
     * PowerManager for kind 0, TwilightInputs for kind 1; getNightState casts it by kind.
     */
    public final Object source;

    public TimeAndPowerReceiver(NightModeHost host, Context context) {
        super(host);
        this.kind = (byte)0;
        this.host = host;
        // The power service is taken from the application context.
        this.source = (PowerManager)context.getApplicationContext().getSystemService("power");
    }

    public TimeAndPowerReceiver(NightModeHost host, TwilightInputs twilightInputs) {
        super(host);
        this.kind = (byte)1;
        this.host = host;
        this.source = twilightInputs;
    }

    @Override
    public final IntentFilter getFilter() {
        // Any kind other than 0 gets the time filter; kind 0 falls out of the switch to the
        // power-save filter below.
        switch (this.kind) {
            default: {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.TIME_SET");
                intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter.addAction("android.intent.action.TIME_TICK");
                return intentFilter;
            }
            case 0:
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
        return intentFilter;
    }

    @Override
    public final int getNightState() {
        switch (this.kind) {
            case 0: {
                // Returns 2 while power save mode is on, else 1.
                return !((PowerManager)this.source).isPowerSaveMode() ? 1 : 2;
            }
            default: {
                TwilightInputs inputs = (TwilightInputs)this.source;
                LocationManager locationManager = inputs.locationManager;
                TwilightCache cache = inputs.cache;
                boolean isNight;
                // A cached answer is used until expiresAt passes.
                if (cache.expiresAt > System.currentTimeMillis()) {
                    isNight = cache.isNight;
                } else {
                    Context context = inputs.context;
                    int coarse = StatementBinder.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                    Location gpsLocation = null;
                    Location lastKnownLocation;
                    // Without coarse permission the network fix is skipped.
                    if (coarse == PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (locationManager.isProviderEnabled("network")) {
                                lastKnownLocation = locationManager.getLastKnownLocation("network");
                            } else {
                                lastKnownLocation = null;
                            }
                        }
                        catch (Exception exception) {
                            Log.d("TwilightManager", "Failed to get last known location", exception);
                            lastKnownLocation = null;
                        }
                    } else {
                        lastKnownLocation = null;
                    }
                    // A GPS fix is read only with fine location permission, and any failure is
                    // logged and leaves it null.
                    if (StatementBinder.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (locationManager.isProviderEnabled("gps")) {
                                gpsLocation = locationManager.getLastKnownLocation("gps");
                            }
                        }
                        catch (Exception exception) {
                            Log.d("TwilightManager", "Failed to get last known location", exception);
                        }
                    }
                    // prefer the newer of the two fixes
                    if (gpsLocation != null && lastKnownLocation != null
                            ? gpsLocation.getTime() > lastKnownLocation.getTime() : gpsLocation != null) {
                        lastKnownLocation = gpsLocation;
                    }
                    isNight = false;
                    if (lastKnownLocation != null) {
                        long now = System.currentTimeMillis();
                        TwilightCalculator twilightCalculator = TwilightCalculator.instance;
                        // One calculator is created lazily and shared through a static field, and
                        // each calculate call overwrites its fields.
                        if (twilightCalculator == null) {
                            twilightCalculator = new TwilightCalculator();
                            TwilightCalculator.instance = twilightCalculator;
                        }
                        long yesterday = now - 86400000L;
                        twilightCalculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), yesterday);
                        // isNight comes from today's calculation, and sunrise and sunset are read
                        // before the call for tomorrow replaces them.
                        twilightCalculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), now);
                        if (twilightCalculator.isNight) {
                            isNight = true;
                        }
                        long sunrise = twilightCalculator.sunrise;
                        long sunset = twilightCalculator.sunset;
                        twilightCalculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(),
                                now + 86400000L);
                        long tomorrowSunrise = twilightCalculator.sunrise;
                        long nextUpdate;
                        // The cache expires one minute after the next transition: tomorrow's
                        // sunrise after sunset, sunset during the day, today's sunrise before
                        // dawn. Example: now 14:00, sunrise 06:00, sunset 20:00 gives expiry at
                        // 20:01. When either value is -1, the answer is rechecked in 12 hours.
                        if (sunrise != -1L && sunset != -1L) {
                            if (now > sunset) {
                                sunrise = tomorrowSunrise;
                            } else if (now > sunrise) {
                                sunrise = sunset;
                            }
                            nextUpdate = sunrise + 60000L;
                        } else {
                            nextUpdate = now + 43200000L;
                        }
                        cache.isNight = isNight;
                        cache.expiresAt = nextUpdate;
                    } else {
                        Log.i("TwilightManager",
                                "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // HOUR_OF_DAY runs 0–23, so the fallback treats
                        // 22:00–05:59 as night. This answer is not cached, so the next call tries
                        // for a location again.
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (hour < 6 || hour >= 22) {
                            isNight = true;
                        }
                    }
                }
                return !isNight ? 1 : 2;
            }
        }
    }

    @Override
    public final void refresh() {
        // Both kinds make the same call on the host.
        switch (this.kind) {
            default: {
                this.host.applyDayNight(true, true);
                return;
            }
            case 0:
        }
        this.host.applyDayNight(true, true);
    }
}
