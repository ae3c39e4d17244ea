/*
 * Turns a response body into a result, with the byte id choosing the parser. Ids 0 and 4 read a
 * JSON object and parse a user, and id 1 builds a sign-in response from a token and a user. Ids 2
 * and 3 only null-check the stream and return Unit, and any other id null-checks a payload and
 * returns true. Every throwable, checked or not, leaves unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.Unit;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;

public final class StreamResultFunction implements UnaryFunction {
    public final byte id;

    public StreamResultFunction(byte id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object input) {
        try {
            switch (this.id) {
                case 0: {
                    InputStream stream = (InputStream) input;
                    // getClass() serves as a null check on the stream.
                    stream.getClass();
                    return BitmapUtils.parseUser(ColorStateUtils.readJsonObject(stream));
                }
                case 1: {
                    InputStream stream = (InputStream) input;
                    stream.getClass();
                    JsonObject object = ColorStateUtils.readJsonObject(stream);
                    String token = CloseHelper.getString(object, "token");
                    // A null or blank token is rejected before the user field is read, so an
                    // incomplete response fails early.
                    if (StringUtils.isNullOrBlank(token)) {
                        throw new ApiException("Sign-in response is missing a token", null);
                    }
                    JsonElement element = CloseHelper.getElement(object, "user");
                    if (element == null) {
                        throw new ApiException("Missing required JSON field 'user'", null);
                    }
                    JsonObject asJsonObject;
                    // Gson's getAsJsonObject throws when user is not a JSON object, for example an
                    // array or a string, and that error is rewrapped as an ApiException naming the
                    // actual type.
                    try {
                        asJsonObject = element.getAsJsonObject();
                    } catch (RuntimeException e) {
                        String message = "Field 'user' has unexpected type " + CloseHelper.describeType(element);
                        throw new ApiException(message, e);
                    }
                    asJsonObject.getClass();
                    User user = BitmapUtils.parseUser(asJsonObject);
                    return new SignInResponse(token, user);
                }
                case 2: {
                    ((InputStream) input).getClass();
                    return Unit.INSTANCE;
                }
                case 3: {
                    ((InputStream) input).getClass();
                    return Unit.INSTANCE;
                }
                case 4: {
                    InputStream stream = (InputStream) input;
                    stream.getClass();
                    return BitmapUtils.parseUser(ColorStateUtils.readJsonObject(stream));
                }
                default: {
                    ((Payload) input).getClass();
                    return Boolean.TRUE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the throw only gives the compiler a path that ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as ApiException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is,
        // without wrapping.
        throw (T) thrown;
    }
}
