// Stand-in for Android's android.net.ssl.InvalidEchDataException (API 37): bad ECH config bytes.
package android.net.ssl;

import java.security.GeneralSecurityException;

public final class InvalidEchDataException extends GeneralSecurityException {
    public InvalidEchDataException(String message) {
        super(message);
    }
}
