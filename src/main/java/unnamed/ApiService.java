/*
 * Every endpoint builds its JSON body and passes an HTTP method, a relative path and a stream
 * parser to call. call encodes the body with the configured encoder, resolves the path against the
 * base URL, runs the request synchronously, asks ClientCallbacks for the response stream and
 * parses it before the response closes. Any exception, checked or not, leaves call unwrapped
 * through sneakyThrow.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Function;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's server API. Calls block, so run them off the main thread; a refusal is thrown as
 * ApiException with the server's message, a network failure as IOException (both undeclared).
 */
public final class ApiService {
    public final ClientConfig config;
    public final ClientCallbacks body;
    public final ApiProvider baseUrl;

    public ApiService(ClientConfig config, ClientCallbacks body, ApiProvider baseUrl) {
        this.config = config;
        this.body = body;
        this.baseUrl = baseUrl;
    }

    private Object call(String method, String path, JsonElement json, Function<InputStream, Object> parser) {
        try {
            RequestBody requestBody = json != null ? (RequestBody) config.converters.encoder.apply(json)
                    : method.equals("GET") || method.equals("DELETE") ? null : RequestBody.create(new byte[0]);
            // Paths are relative: with a base ending in api/ the path saved-places/7 lands under
            // api/, but without the final slash the base's last segment is replaced.
            Request request = new Request.Builder().url(baseUrl.get().resolve(path)).method(method, requestBody).build();
            // The parser runs inside try-with-resources, so the stream is read before the response
            // is closed.
            try (Response response = config.client.newCall(request).execute()) {
                return parser.apply((InputStream) body.apply(response));
            }
        } catch (Exception e) {
            // None of the methods declare IOException, so callers cannot write catch (IOException)
            // around them; they catch Exception and check its type.
            throw ApiService.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JsonElement json(InputStream stream) {
        return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    private static ArrayList<Long> ids(InputStream stream) {
        ArrayList<Long> ids = new ArrayList<>();
        // Expects a JSON array of numbers; anything else throws from getAsJsonArray or getAsLong.
        for (JsonElement id : json(stream).getAsJsonArray()) {
            ids.add(id.getAsLong());
        }
        return ids;
    }

    public SignInResponse signIn(String name, String password) {
        JsonObject json = new JsonObject();
        json.addProperty("username", name);
        json.addProperty("password", password);
        return (SignInResponse) call("POST", "auth/sign-in", json, new StreamResultFunction((byte) 1)::apply);
    }

    public void changePassword(String oldPassword, String newPassword) {
        JsonObject json = new JsonObject();
        json.addProperty("old_password", oldPassword);
        json.addProperty("new_password", newPassword);
        call("POST", "auth/change-password", json, new StreamResultFunction((byte) 2)::apply);
    }

    public long commentPrice() {
        // Reads the sats field of the returned object; if that field is missing, a
        // NullPointerException is thrown.
        return (Long) call("GET", "comments/price", null, s -> json(s).getAsJsonObject().get("sats").getAsLong());
    }

    public Payload addComment(long placeId, String text) {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        return (Payload) call("POST", "places/" + placeId + "/comments", json, s -> new Payload(json(s).getAsJsonObject()));
    }

    /** Sats for a boost of 1, 3 and 12 months. */
    public long[] boostPrices() {
        return (long[]) call("GET", "boosts/prices", null, s -> {
            JsonObject prices = json(s).getAsJsonObject();
            // The keys 1, 3 and 12 become indexes 0, 1 and 2.
            return new long[]{prices.get("1").getAsLong(), prices.get("3").getAsLong(), prices.get("12").getAsLong()};
        });
    }

    public Payload boost(long placeId, int months) {
        JsonObject json = new JsonObject();
        json.addProperty("months", months);
        return (Payload) call("POST", "places/" + placeId + "/boosts", json, s -> new Payload(json(s).getAsJsonObject()));
    }

    public Payload invoice(String id) {
        return (Payload) call("GET", "invoices/" + id, null, s -> new Payload(json(s).getAsJsonObject()));
    }

    public ArrayList<Long> savedPlaces() {
        return (ArrayList<Long>) call("GET", "saved-places", null, ApiService::ids);
    }

    /** Saves or unsaves a place for the signed-in user and returns the saved ids. */
    public ArrayList<Long> setSaved(long placeId, boolean saved) {
        // PUT saves and DELETE unsaves; neither sends JSON.
        return (ArrayList<Long>) call(saved ? "PUT" : "DELETE", "saved-places/" + placeId, null, ApiService::ids);
    }

    /** The rows of a table (places, events, areas, comments) updated after since (all when null). */
    public JsonArray changes(String table, String since) {
        // since is URL-encoded, so a + in it is sent as %2B and not read as a space; null asks for
        // every row.
        String query = since == null ? "" : "?updated_since=" + URLEncoder.encode(since, StandardCharsets.UTF_8);
        // The table name is used directly as the path.
        return (JsonArray) call("GET", table + query, null, s -> json(s).getAsJsonArray());
    }

    /** Suggests a new place (the location form); name is required. */
    public void submitPlace(double lat, double lon, String name, String address, String openingHours, String phone, String website) {
        JsonObject json = new JsonObject();
        json.addProperty("lat", lat);
        json.addProperty("lon", lon);
        json.addProperty("name", name);
        json.addProperty("address", address);
        // Gson stores a null argument as JSON null, so optional fields left null are still sent,
        // as null.
        json.addProperty("opening_hours", openingHours);
        json.addProperty("phone", phone);
        json.addProperty("website", website);
        // The response body is not read; success means only that nothing was thrown.
        call("POST", "places/submissions", json, s -> null);
    }

    /** Reports a place (the option form): type is required, text optional. */
    public void reportPlace(long placeId, String type, String text) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        // A null text is sent as JSON null.
        json.addProperty("text", text);
        call("POST", "places/" + placeId + "/reports", json, s -> null);
    }
}
