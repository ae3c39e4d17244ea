/*
 * calculate overwrites sunrise, sunset (epoch milliseconds) and isNight on each call. instance is
 * a shared slot callers can reuse.
 */
package unnamed;

/**
 * Sunrise and sunset (civil twilight) at a place on the day of a time, from the sun's position;
 * isNight says whether the time is outside them.
 */
public final class TwilightCalculator {
    public static TwilightCalculator instance;

    public long sunset;
    public long sunrise;
    public boolean isNight;

    public void calculate(double latitude, double longitude, long time) {
        long utc2000 = 946728000000L;
        long day = 86400000L;
        // Days since utc2000 as a float; for example, utc2000 plus 36 hours gives 1.5.
        float days = (float) (time - utc2000) / day;
        float meanAnomaly = 6.240059968f + days * 0.01720197f;
        double trueAnomaly = meanAnomaly + 0.0334196f * Math.sin(meanAnomaly) + 0.000349066f * Math.sin(2 * meanAnomaly)
                + 0.000005236f * Math.sin(3 * meanAnomaly);
        double solarLng = trueAnomaly + 1.796593063d + Math.PI;
        double arcLongitude = -longitude / 360;
        // For example, days 1.5 at longitude 0 gives round(1.4991) = 1; at longitude -90,
        // arcLongitude is 0.25 and round(1.2491) is still 1.
        float n = Math.round(days - 0.0009f - arcLongitude);
        double transit = n + 0.0009f + arcLongitude + 0.0053d * Math.sin(meanAnomaly) - 0.0069d * Math.sin(2 * solarLng);
        double declination = Math.asin(Math.sin(solarLng) * Math.sin(0.40927971f));
        double lat = Math.toRadians(latitude);
        double cosHourAngle = (Math.sin(-0.104719755f) - Math.sin(lat) * Math.sin(declination)) / (Math.cos(lat) * Math.cos(declination));
        // acos has no answer outside -1..1. At or above 1 the sun stays below the threshold all
        // day, so isNight is true. At or below -1 it stays above all day, so isNight is false.
        if (cosHourAngle >= 1 || cosHourAngle <= -1) {
            isNight = cosHourAngle >= 1;
            sunset = -1;
            sunrise = -1;
            return;
        }
        // Half the time above the threshold, as a fraction of a day; for example, cosHourAngle 0
        // gives 0.25, placing sunrise and sunset 6 hours either side of transit.
        double hourAngle = Math.acos(cosHourAngle) / (2 * Math.PI);
        sunset = Math.round((transit + hourAngle) * day) + utc2000;
        sunrise = Math.round((transit - hourAngle) * day) + utc2000;
        // A time exactly at sunrise or sunset counts as night.
        isNight = !(sunrise < time && sunset > time);
    }
}
