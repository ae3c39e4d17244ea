/*
 * Three steps of the JSON API client in one class, chosen by kind at construction. ConverterPair
 * calls apply on every response. Kind 3 passes successful responses through unchanged and turns
 * failures into ApiException. Kind 2 wraps JSON as a UTF-8 request body, and any other kind opens
 * the body stream.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One step of the API client, chosen by kind: 2 encodes a JsonElement as a request body, 3 passes a
 * successful Response on and throws ApiException with the server's message otherwise, 4 gives a
 * Response's body stream.
 */
public final class ClientCallbacks {
    public final byte kind;

    public ClientCallbacks(byte kind) {
        this.kind = kind;
    }

    public Object apply(Object value) throws IOException {
        switch (kind) {
            case 2:
                // A JsonElement's toString gives its JSON text, which is sent with the JSON media
                // type.
                return RequestBody.create(value.toString(), MediaType.get("application/json; charset=utf-8"));
            case 3: {
                Response response = (Response) value;
                if (response.isSuccessful()) {
                    return response;
                }
                String message;
                // The try-with-resources closes the failed response once its body is read. An
                // IOException from reading is not caught and leaves apply.
                try (Response failed = response) {
                    JsonElement body = JsonParser.parseString(failed.body().string());
                    message = CloseHelper.getString(body.getAsJsonObject(), "message");
                } catch (RuntimeException e) {
                    message = null;
                }
                throw new ApiException(message != null ? message : "HTTP " + response.code(), null);
            }
            default:
                return ((Response) value).body().byteStream();
        }
    }
}
