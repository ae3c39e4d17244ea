/*
 * Reads one payment from a server JSON object into final fields.
 */
package unnamed;

import com.google.gson.JsonObject;

/** A payment the server asks for (a comment or a boost): its invoice id, request, amount and state. */
public final class Payload {
    public final String id;
    public final String paymentRequest;
    public final long sats;
    public final boolean paid;

    /**
     * Every key must be present and non-null. A missing key makes json.get return null, and a JSON
     * null cannot be read as a value, so either case makes the constructor throw.
     */
    public Payload(JsonObject json) {
        id = json.get("id").getAsString();
        paymentRequest = json.get("payment_request").getAsString();
        sats = json.get("sats").getAsLong();
        paid = json.get("paid").getAsBoolean();
    }
}
