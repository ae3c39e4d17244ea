package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L2: content types, ALPN, cipher suites, TLS adapters, HTTP/2 frames, peer certificates, timeouts. */
@RunWith(RobolectricTestRunner.class)
public class LibHttpTest {
    @Test
    public void parsesContentTypesAndTheRequestBodyRule() {
        ContentType type = BtcMapUtils.parseContentType("Text/HTML; charset=\"utf-8\"; q='x'");
        assertEquals("text/html", type.type + "/" + type.subtype);
        assertArrayEquals(new String[] {"charset", "utf-8", "q", "x"}, type.parameterNamesAndValues);
        assertThrows(IllegalArgumentException.class, () -> BtcMapUtils.parseContentType("text"));
        assertThrows(IllegalArgumentException.class, () -> BtcMapUtils.parseContentType("text/plain; charset"));
        assertTrue(BtcMapUtils.permitsRequestBody("POST"));
        assertFalse(BtcMapUtils.permitsRequestBody("HEAD"));
    }

    @Test
    public void encodesAlpnFindsCipherSuitesAndConfiguresSockets() throws Exception {
        byte[] alpn = ConscryptSocketSupport.encodeProtocols(Arrays.asList(Protocol.HTTP_1_0, Protocol.HTTP_2, Protocol.HTTP_1_1));
        assertEquals("\u0002h2\u0008http/1.1", new String(alpn, "US-ASCII"));

        CipherSuite ssl = ConscryptSocketSupport.forJavaName("SSL_LIB_TEST");
        assertSame(ssl, ConscryptSocketSupport.CIPHER_SUITES.findCipherSuite("TLS_LIB_TEST"));
        assertEquals("TLS_LIB_OTHER", ConscryptSocketSupport.CIPHER_SUITES.findCipherSuite("TLS_LIB_OTHER").javaName);

        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        List<Protocol> protocols = Arrays.asList(Protocol.HTTP_1_0, Protocol.HTTP_2);
        IOException error = assertThrows(IOException.class, () -> new AlpnSocketAdapter((byte) 0).configureSocket(socket, "h", protocols, null));
        assertEquals("Android internal error", error.getMessage());
        assertThrows(IllegalArgumentException.class, () -> new AlpnSocketAdapter((byte) 1).configureSocket(socket, "h", protocols, null));

        ConscryptSocketSupport factory = ConscryptSocketSupport.SOCKET_ADAPTER_FACTORY;
        assertFalse(factory.matchesSocket(socket));
        TlsSocketAdapter adapter = factory.create(socket);
        assertTrue(adapter.isSupported(socket));
        adapter.configureSocket(socket, "example.test", protocols, null);
        assertArrayEquals(new String[] {"h2"}, Conscrypt.getApplicationProtocols(socket));
        assertEquals("example.test", Conscrypt.getHostname(socket));
    }

    @Test
    public void http2LoopClosesWithItsCodePingsAndResetsPushStreams() {
        assertEquals(StreamErrorCode.NO_ERROR, readerLoop(0, 0, 6, 4, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, 100, 0, 0, 1, 0, 0, 0, 0, 0, 1, 9));
        assertEquals(StreamErrorCode.PROTOCOL_ERROR, readerLoop(0, 0, 0, 6, 0, 0, 0, 0, 0));
        assertEquals(StreamErrorCode.PROTOCOL_ERROR, readerLoop(0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0x40, 1, 0, 0, 0, 0, 0, 1));
        assertEquals(StreamErrorCode.PROTOCOL_ERROR, readerLoop(0, 0, 6, 4, 0, 0, 0, 0, 0, 0, 3));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DispatchTask(new MultiplexConnection(new FrameWriter(out), null, null), (byte) 11).call();
        assertArrayEquals(bytes(0, 0, 8, 6, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0), out.toByteArray());
        MultiplexConnection broken = new MultiplexConnection(new FrameWriter(new PipedOutputStream()), null, () -> { });
        new DispatchTask(broken, (byte) 11).call();
        assertEquals(StreamErrorCode.PROTOCOL_ERROR, broken.connectionCode);

        out.reset();
        StreamConnection push = new StreamConnection(new FrameWriter(out), "listener", null);
        push.pendingStreams.addAll(Arrays.asList(2, 4));
        new ResetStreamTask(push, 2, null, (byte) 0).invoke();
        assertArrayEquals(bytes(0, 0, 4, 3, 0, 0, 0, 0, 2, 0, 0, 0, 8), out.toByteArray());
        new ResetStreamTask(push, 4, null, (byte) 1).invoke();
        assertTrue(push.pendingStreams.isEmpty());
        assertEquals(13, out.size());
    }

    @Test
    public void peerCertificatesAreEmptyWhenUnverified() {
        List<String> names = Arrays.asList("cert");
        assertSame(names, new DispatchTask((TaskCallable) () -> names, (byte) 9).call());
        assertTrue(((List) new DispatchTask((TaskCallable) () -> sneak(new SSLPeerUnverifiedException("no")), (byte) 9).call()).isEmpty());
        assertThrows(IOException.class, () -> new DispatchTask((TaskCallable) () -> sneak(new IOException("io")), (byte) 9).call());
    }

    @Test
    public void timeoutClosesTheSocketOfABlockedRead() throws IOException {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            TimeoutSocket timeout = new TimeoutSocket(socket);
            timeout.retainCount = 100_000_000L;
            timeout.offerToPool();
            assertThrows(IllegalStateException.class, timeout::offerToPool);
            assertThrows(IOException.class, () -> socket.getInputStream().read());
            assertTrue(timeout.tryTakeFromPool());
            assertTrue(socket.isClosed());

            timeout.retainCount = 60_000_000_000L;
            timeout.offerToPool();
            assertFalse(timeout.tryTakeFromPool());
        }
    }

    private static StreamErrorCode readerLoop(int... frames) {
        FrameConnection connection = new FrameConnection(new FrameWriter(new ByteArrayOutputStream()), null, () -> { });
        new DialogTask(connection, new FrameReader(new ByteArrayInputStream(bytes(frames)))).call();
        return connection.connectionCode;
    }

    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    private static <T extends Throwable> Object sneak(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
