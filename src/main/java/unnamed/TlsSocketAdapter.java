package unnamed;

/** A SocketPlatform made for one socket class by a SocketAdapterFactory. */
public interface TlsSocketAdapter extends SocketPlatform {
}
