/*
 * Converts InetAddress values to and from string tokens. A null token, peek code 9, reads as null,
 * and any other string goes through InetAddress.getByName. Writing emits the host address text, or
 * null.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends TypeAdapter {
    @Override
    public final Object read(TokenReader in) throws UnknownHostException {
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }

        return InetAddress.getByName(in.nextString());
    }

    @Override
    public final void write(TokenWriter out, Object value) throws IOException {
        InetAddress inetAddress = (InetAddress) value;

        out.value(inetAddress == null ? null : inetAddress.getHostAddress());
    }
}
