/*
 * Holds static helpers and a set of interface callbacks for TLS sockets and map data. The helpers
 * build byte strings, decode hex and keep the shared cipher-suite table in
 * `CipherSuite.instances`. Instance methods do four jobs: they pick sockets by class-name prefix,
 * find their `OpenSSLSocketImpl` ancestor, look up cipher suites by either of two name prefixes,
 * and run imports on `Dispatchers.IO`. The imports time themselves and turn failures into
 * zero-count reports. `markDone` sets a flag and wakes threads waiting on the instance's monitor.
 */
package unnamed

import java.io.EOFException
import java.io.FileNotFoundException
import java.time.Duration
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The class has no instance fields, so each companion constant differs from the others only as a
 * separate object with its own monitor for `findCipherSuite` and `markDone`.
 */
class ConscryptSocketSupport : MenuCallback, SocketAdapterFactory, EncodingProvider, InputSourceWrapper {
    companion object {
        @JvmField
        var lastInstance: ConscryptSocketSupport? = null

        @JvmField
        val MENU_CALLBACK: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val SOCKET_ADAPTER_FACTORY: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val ENCODING: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val SOURCE_WRAPPER: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val CIPHER_SUITES: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val BYTE_STRINGS: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val PROTOCOLS: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val SIGNALS: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val EVENTS: ConscryptSocketSupport = ConscryptSocketSupport()

        @JvmField
        val IMPORTS: ConscryptSocketSupport = ConscryptSocketSupport()

        // Each protocol name is written with a one-byte length prefix.
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val protocolBytes = SourceBuffer()
            for (name in protocolNames(protocols)) {
                // The prefix is `name.length`; for example, a name "ab" is written as the bytes 2,
                // 'a', 'b'.
                protocolBytes.writeByte(name.length)
                protocolBytes.writeUtf8(name)
            }
            // Reading the buffer's full size returns every byte written in the loop above.
            return protocolBytes.readByteArray(protocolBytes.size)
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteString {
            // An odd length fails with `IllegalArgumentException` before any decoding.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val result = ByteArray(hex.length / 2)
            var index = 0
            while (index < result.size) {
                val charIndex = index * 2
                // The first digit of each pair gives the high four bits; digit values 1 and 2 give
                // (1 shl 4) + 2 = 18, and two digits of value 15 give 255, which `toByte` turns
                // into -1.
                val high = Hex.digitValue(hex[charIndex]) shl 4
                result[index] = (Hex.digitValue(hex[charIndex + 1]) + high).toByte()
                index = index + 1
            }
            return ByteString(result)
        }

        @JvmStatic
        fun encodeUtf8(text: String): ByteString {
            val utf8Bytes: ByteArray = text.toByteArray(Charsets.UTF_8)
            val byteString = ByteString(utf8Bytes)
            // The source string is stored on the ByteString next to its bytes.
            byteString.utf8 = text
            return byteString
        }

        @JvmStatic
        fun forJavaName(javaName: String): CipherSuite {
            val cipherSuite: CipherSuite = CipherSuite(javaName)

            // Any suite already registered under this exact name is replaced by the new instance.
            CipherSuite.instances.put(javaName, cipherSuite)
            return cipherSuite
        }

        @JvmStatic
        fun ofBytes(bytes: ByteArray): ByteString {
            val bytesLength = bytes.size
            // With offset 0 and count equal to the array size, the check covers the whole array.
            Utils.checkOffsetAndCount(bytes.size.toLong(), 0L, bytesLength.toLong())
            // `copyOfRange` copies the bytes, so later writes to the caller's array do not reach
            // the ByteString.
            return ByteString(bytes.copyOfRange(0, bytesLength))
        }

        // HTTP/1.0 is never announced.
        @JvmStatic
        fun protocolNames(protocols: List<Protocol>): ArrayList<String> {
            val announced = ArrayList<Protocol>()

            // Order is kept: [HTTP_1_0, HTTP_1_1] yields only HTTP_1_1's name, and an empty list
            // yields an empty list.
            for (protocol in protocols) {
                if (protocol == Protocol.HTTP_1_0) continue
                announced.add(protocol)
            }

            val names = ArrayList<String>(announced.size)

            for (protocol in announced) {
                names.add(protocol.protocol)
            }

            return names
        }
    }

    override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {
    }

    override fun matchesSocket(socket: SSLSocket): Boolean {
        val className: String = socket.javaClass.name
        // Only the runtime class name is checked, so a socket in another package never matches.
        return className.startsWith("com.google.android.gms.org.conscrypt.")
    }

    @Throws(NoSuchMethodException::class)
    override fun create(socket: SSLSocket): TlsSocketAdapter {
        val socketClass: Class<*> = socket.javaClass
        var clazz: Class<*> = socketClass
        // The walk matches on simple name only, starting at the socket's own class. If no ancestor
        // matches, `superclass` becomes null above `Object`, and an `AssertionError` is raised.
        while (clazz.simpleName != "OpenSSLSocketImpl") {
            clazz = clazz.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        return OpenSslSocketAdapter(clazz)
    }

    override fun encoding(): String = "gzip"

    override fun reset() {
    }

    override fun onEvent(type: Int, value: Any?) {
    }

    override fun wrap(source: InputSource): SourceHandle {
        return InputSourceHandle(source)
    }

    // A TLS_ name also matches a suite registered under its SSL_ name and the other way round.
    @Synchronized
    fun findCipherSuite(javaName: String): CipherSuite {
        val instances = CipherSuite.instances
        var existingSuite = instances.get(javaName)
        // On a miss, the found or new suite is stored under the requested name. For example,
        // asking for "TLS_X" when only "SSL_X" exists returns that same object and registers it
        // under both names.
        if (existingSuite == null) {
            val swappedName = if (javaName.startsWith("TLS_")) {
                "SSL_" + javaName.substring(4)
            } else if (javaName.startsWith("SSL_")) {
                "TLS_" + javaName.substring(4)
            } else {
                // A name with neither prefix is looked up twice unchanged, and a new suite is
                // created for it.
                javaName
            }
            existingSuite = instances.get(swappedName)
            if (existingSuite == null) {
                existingSuite = CipherSuite(javaName)
            }
            instances.put(javaName, existingSuite)
        }
        return existingSuite
    }

    override fun onSubMenuOpened(subMenu: MenuModel): Boolean = false

    // Skips the import when rows are already present; failures yield an empty report.
    suspend fun importMaps(db: AppDatabase, apiClient: ApiClient): MapImportReport {
        // The elapsed time covers the row count as well as the import, so a skipped import still
        // reports the time spent counting.
        val startTimestamp = System.nanoTime()
        var imported = 0L
        try {
            val existingMaps: Long = withContext(Dispatchers.IO) { db.countMaps() }
            if (existingMaps > 0L) {
                return MapImportReport(0L, Duration.ofNanos(System.nanoTime() - startTimestamp))
            }
            withContext(Dispatchers.IO) {
                // The count is written from inside the IO block and read after it returns.
                imported = apiClient.importMaps(db)
            }
        } catch (exception: FileNotFoundException) {
            return MapImportReport(0L, Duration.ofNanos(System.nanoTime() - startTimestamp))
        } catch (exception: Exception) {
            // Cancellation is rethrown so that cancelling the coroutine stops the caller too,
            // instead of becoming an empty report.
            if (exception is CancellationException) throw exception
            return MapImportReport(0L, Duration.ofNanos(System.nanoTime() - startTimestamp))
        }
        return MapImportReport(imported, Duration.ofNanos(System.nanoTime() - startTimestamp))
    }

    // Skips the import when rows are already present; failures yield an empty report.
    suspend fun importPlaces(db: AppDatabase, apiClient: ApiClient): PlaceImportReport {
        // Same flow as `importMaps`, with place counts and a `PlaceImportReport`.
        val startTimestamp = System.nanoTime()
        var imported = 0L
        try {
            val existingPlaces: Long = withContext(Dispatchers.IO) { db.countPlaces() }
            if (existingPlaces > 0L) {
                return PlaceImportReport(0L, Duration.ofNanos(System.nanoTime() - startTimestamp))
            }
            withContext(Dispatchers.IO) {
                imported = apiClient.importPlaces(db)
            }
        } catch (exception: FileNotFoundException) {
            return PlaceImportReport(0L, Duration.ofNanos(System.nanoTime() - startTimestamp))
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            return PlaceImportReport(0L, Duration.ofNanos(System.nanoTime() - startTimestamp))
        }
        return PlaceImportReport(imported, Duration.ofNanos(System.nanoTime() - startTimestamp))
    }

    @Synchronized
    fun markDone(flag: CompletionFlag) {
        // The flag is set while holding the lock, then every thread waiting on this instance is
        // woken. A waiter that rechecks `done` under the same lock therefore cannot miss the
        // change.
        flag.done = true
        (this as java.lang.Object).notifyAll()
    }
}
