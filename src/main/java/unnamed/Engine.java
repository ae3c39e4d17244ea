/*
 * Preference reads by key; note that getInt takes the default before the key.
 */
package unnamed;

/** Read access to the app's preferences (the AuthPreferenceStore). */
public interface Engine {
    int getInt(int defaultValue, String key);

    String getString(String key, String defaultValue);
}
