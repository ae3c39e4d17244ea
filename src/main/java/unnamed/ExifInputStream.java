/*
 * A FilterInputStream that adds nothing and passes every call to the wrapped stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The stream EXIF data is read from. */
public final class ExifInputStream extends FilterInputStream {
    public ExifInputStream(InputStream in) {
        super(in);
    }
}
