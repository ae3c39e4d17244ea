/*
 * A single method receives the whole form as a Bundle, together with a String key.
 */
package unnamed;

/** Receives the change-password form: "current-password" and "new-password" in the bundle. */
public interface PasswordChangeCallback {
    void changePassword(android.os.Bundle outState, String key);
}
