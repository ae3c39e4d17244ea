/*
 * Builds a User from a JSON object's numeric "id" and its "name" read through
 * CloseHelper.getString.
 */
package unnamed;

import com.google.gson.JsonObject;

/** Reads the server's user objects. */
public final class BitmapUtils {
    public static User parseUser(JsonObject json) {
        // A missing "id" makes get return null, so getAsLong throws.
        return new User(json.get("id").getAsLong(), CloseHelper.getString(json, "name"));
    }
}
