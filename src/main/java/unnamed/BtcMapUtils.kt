/*
 * Gathers stand-alone helpers in one companion object: byte-level reading, writing and zlib
 * compression, content URI mapping, JSON and Content-Type parsing, map geometry and offline
 * tile-size estimates, GeoJSON and marker ids for places, saved-state handles, and dialog-driven
 * sign-in on a HostFragment. Most helpers are independent, but some form chains: zoomForMaxBytes
 * calls estimateTileBytes, which calls latToTileY, and toGeoJson calls isBoosted and isOutdated
 * with one shared clock reading. runWithProgress and showError both hand their dialog to
 * dismissWithViewLifecycle. Saved-state support needs an order: enableSavedStateHandles must
 * register its provider while the owner is INITIALIZED or CREATED, before createSavedStateHandle
 * builds handles through createHandle and caches them in the model from handlesViewModel.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.btcmap.beta.R
import org.maplibre.geojson.Point
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Writer
import java.lang.reflect.Modifier
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.DecimalFormat
import java.text.NumberFormat
import java.time.ZonedDateTime
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt

/**
 * Declares one abstract member; every helper lives in the companion and is exposed to Java as a
 * static method or field.
 */
abstract class BtcMapUtils {

    /**
     * No companion helper calls this, so its filtering rule comes entirely from the subclass.
     */
    abstract fun select(items: List<*>, value: String): List<*>

    companion object {
        // The only mutable field in the companion; it starts as null and no method here reads or
        // writes it, so any value stored is visible to every caller.
        @JvmField
        var sharedTriple: ObjectTriple? = null

        // findSegment compares against this instance with ===, so it stays distinct from
        // REMOVED_TASK and CLOSED_EMPTY even though all three get the same byte argument.
        @JvmField
        val CLOSED = NamedMarker("CLOSED", 2.toByte())

        @JvmField
        val REMOVED_TASK = NamedMarker("REMOVED_TASK", 2.toByte())

        @JvmField
        val CLOSED_EMPTY = NamedMarker("CLOSED_EMPTY", 2.toByte())

        @JvmField
        val DEFAULT_TRIPLE = ObjectTriple(null, null, null, 16.toByte())

        // Keys into the extras map read by createSavedStateHandle; the registry owner, store owner
        // and view model key entries are required there, while DEFAULT_ARGS_KEY may be missing.
        @JvmField
        val SAVED_STATE_REGISTRY_OWNER_KEY = ExtrasKey(1.toByte())

        @JvmField
        val VIEW_MODEL_STORE_OWNER_KEY = OwnerExtrasKey(2.toByte())

        @JvmField
        val DEFAULT_ARGS_KEY = ExtrasKey(2.toByte())

        @JvmField
        val VIEW_MODEL_KEY = ExtrasKey(9.toByte())

        // Returns null both when the resolver yields no descriptor and when opening or mapping
        // throws an IOException; other exception types propagate to the caller.
        @JvmStatic
        fun mapReadOnly(context: Context, uri: Uri): MappedByteBuffer? {
            val contentResolver = context.contentResolver
            try {
                contentResolver.openFileDescriptor(uri, "r", null).use { descriptor ->
                    if (descriptor == null) return null
                    FileInputStream(descriptor.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        val size = channel.size()
                        // The mapping covers the whole file and stays usable after both use blocks
                        // close the stream and descriptor, because a mapped buffer does not depend
                        // on its channel remaining open.
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        // Uses peek to tell empty input from truncated input: an EOF before any token yields the
        // JSON null element, while an EOF after one becomes a JsonParseError. Malformed syntax,
        // I/O and number errors are wrapped the same way.
        @JvmStatic
        fun parseJson(reader: JsonTokenReader): JsonElement {
            // Stays true while the reader has not produced any token yet
            var isEmpty = true
            try {
                reader.peek()
                // Reached only when peek found a token, so from here an EOF means the document was
                // cut short.
                isEmpty = false
                return JsonElementAdapter.read(reader)
            } catch (e: EOFException) {
                if (isEmpty) {
                    return JsonNullElement.INSTANCE
                }
                throw JsonParseError(e)
            } catch (e: MalformedJsonError) {
                throw JsonParseError(e)
            } catch (e: IOException) {
                throw JsonParseError(e)
            } catch (e: NumberFormatException) {
                throw JsonParseError(e)
            }
        }

        // The comparison is exact and case-sensitive: "GET" returns false but "get" returns true.
        @JvmStatic
        fun permitsRequestBody(method: String): Boolean =
            method != "GET" && method != "HEAD"

        // Loops because a single read may return fewer bytes than asked; a negative read means the
        // stream ended early. A count of 0 returns an empty array without reading.
        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(stream: InputStream, count: Int): ByteArray? {
            val bytes = ByteArray(count)
            var offset = 0
            while (offset < count) {
                val read = stream.read(bytes, offset, count - offset)
                if (read < 0) {
                    Failures.illegalState("Not enough bytes to read: $count")
                    return null
                }
                offset += read
            }
            return bytes
        }

        // Inflates exactly compressedSize bytes from the stream's current position into a buffer
        // of uncompressedSize. Inflater with no arguments expects zlib-wrapped input, which
        // matches what compress produces.
        @JvmStatic
        @Throws(IOException::class)
        fun readCompressed(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            val inflater = Inflater()
            try {
                val result = ByteArray(uncompressedSize)
                val input = ByteArray(2048)
                var totalRead = 0
                var totalInflated = 0
                // Stops when the inflater reports the end of the data, asks for a preset
                // dictionary, or compressedSize bytes have been consumed; the two checks after the
                // loop turn the early exits into errors.
                while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                    val read = stream.read(input)
                    if (read < 0) {
                        throw IllegalStateException(
                            "Invalid zip data. Stream ended after $totalRead bytes. Expected $compressedSize bytes",
                        )
                    }
                    inflater.setInput(input, 0, read)
                    // Limits output to the unfilled tail of result; for example, with
                    // uncompressedSize 5000 and 4096 bytes already inflated, at most 904 more are
                    // written.
                    val remaining = uncompressedSize - totalInflated
                    try {
                        totalInflated += inflater.inflate(result, totalInflated, remaining)
                        totalRead += read
                    } catch (e: DataFormatException) {
                        throw IllegalStateException(e.message)
                    }
                }
                // A stream that ends early throws inside the loop; this check catches the loop
                // stopping before all input was consumed, for example when the inflater asked for
                // a dictionary.
                if (totalRead != compressedSize) {
                    throw IllegalStateException(
                        "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalRead",
                    )
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                return result
            } finally {
                // end releases the inflater's native memory on every path, including the
                // exceptions thrown above.
                inflater.end()
            }
        }

        /** Reads an unsigned little-endian integer of [count] bytes. */
        @JvmStatic
        @Throws(IOException::class)
        fun readUInt(stream: InputStream, count: Int): Long {
            // Byte i is shifted left by 8*i bits, so bytes 0x34 then 0x12 with count 2 give
            // 0x1234, which is 4660. With count 8, a top byte of 0x80 or above makes the Long
            // negative.
            val bytes = readBytes(stream, count)!!
            var value = 0L
            for (i in 0 until count) {
                value += (bytes[i].toInt() and 0xff).toLong() shl (i * 8)
            }
            return value
        }

        // The listener is registered under the fixed key "org.btcmap.auth.credentials" together
        // with the fragment's view owner, and CredentialsResultListener carries onResult.
        @JvmStatic
        fun listenForCredentials(fragment: HostFragment, onResult: (Bundle?) -> Unit) {
            fragment.hostManager().setResultListener(
                "org.btcmap.auth.credentials",
                fragment.viewOwner(),
                CredentialsResultListener(fragment, onResult),
            )
        }

        /** Ray casting test; [x] is a longitude and [y] a latitude. */
        @JvmStatic
        fun containsPoint(polygon: List<Point>, x: Double, y: Double): Boolean {
            // Edges run from previous to point, and previous starts at the last vertex so the
            // closing edge is tested too; an empty list returns false. For the square
            // (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the edge at longitude 10 lies
            // right of x, so inside flips once and the result is true.
            var previous = polygon.lastOrNull() ?: return false
            var inside = false
            for (point in polygon) {
                val longitude = point.longitude()
                val latitude = point.latitude()
                val previousLongitude = previous.longitude()
                val previousLatitude = previous.latitude()
                // The first test requires the edge to straddle latitude y, which also guarantees
                // previousLatitude differs from latitude, so the division below never divides by
                // zero.
                if ((latitude > y) != (previousLatitude > y) &&
                    x < (y - latitude) * (previousLongitude - longitude) / (previousLatitude - latitude) + longitude
                ) {
                    inside = !inside
                }
                previous = point
            }
            return inside
        }

        // Shows a progress dialog, runs block with a 30-second limit and returns its result. A
        // timeout or other failure optionally shows an error dialog and returns null, so callers
        // cannot tell a failure from a block that returned null. The dialog is dismissed on every
        // path.
        @JvmStatic
        suspend fun runWithProgress(
            fragment: HostFragment,
            errorTitle: String,
            showErrors: Boolean,
            block: suspend () -> Any?,
        ): Any? {
            // The dialog's cancel listener is built from the calling coroutine's context, which
            // links cancelling the dialog to that context.
            val cancelAction = ContextCancelAction(coroutineContext, 8.toByte())
            val view = fragment.inflater().inflate(R.layout.account_progress_dialog, null)
            // The progress layout must contain a progressMessage TextView, or the !! throws.
            view.findViewById<TextView>(R.id.progressMessage)!!.setText(R.string.loading)
            val builder = AlertBuilder(fragment.requireHostContext())
            builder.view(view)
            builder.params.cancelListener = CancelListenerAdapter(cancelAction, 1.toByte())
            val dialog = builder.build()
            dialog.show()
            // Also dismisses the dialog if the fragment's view is destroyed while block is still
            // running.
            dismissWithViewLifecycle(fragment, dialog)
            try {
                // The timeout catch must stay first: TimeoutCancellationException is a
                // CancellationException, so the general handler would rethrow it instead of
                // reporting it.
                return withTimeout(30000L) { block() }
            } catch (e: TimeoutCancellationException) {
                if (showErrors) {
                    showError(fragment, e, errorTitle)
                }
                return null
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                if (showErrors) {
                    showError(fragment, e, errorTitle)
                }
                return null
            } finally {
                dialog.dismiss()
            }
        }

        // Adds the gap between the wanted line height and the font's own height as extra spacing;
        // a font height of 20 with lineHeight 24 adds 4 pixels, and a smaller lineHeight gives
        // negative spacing. Zero is accepted, and negative values go to Checks.negativeValue.
        @JvmStatic
        fun setLineHeight(view: TextView, lineHeight: Int) {
            if (lineHeight >= 0) {
                val fontHeight = view.paint.getFontMetricsInt(null)
                if (lineHeight != fontHeight) {
                    view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
                }
                return
            }
            Checks.negativeValue()
        }

        // Does nothing when the fragment is detached; extras are nested under "arg-extras" only
        // when non-null, and the dialog is shown with the tag "auth-chooser".
        @JvmStatic
        fun showAuthChooser(fragment: HostFragment, extras: Bundle?) {
            if (!fragment.isAttached()) {
                return
            }
            val dialog = AuthChooserDialog()
            val arguments = Bundle()
            if (extras != null) {
                arguments.putBundle("arg-extras", extras)
            }
            dialog.applyArguments(arguments)
            dialog.showDialog(fragment.hostManager(), "auth-chooser")
        }

        // Does nothing when the fragment is detached. The dialog title is always R.string.error,
        // and the title argument is passed to ErrorFormatter with the error to build the message.
        @JvmStatic
        fun showError(fragment: HostFragment, error: Exception, title: String) {
            if (!fragment.isAttached()) {
                return
            }
            val builder = AlertBuilder(fragment.requireHostContext())
            builder.title(R.string.error)
            val message = ErrorFormatter.describe(title, error)
            builder.params.message = message
            builder.positiveButton(android.R.string.ok, null)
            val dialog = builder.build()
            dialog.show()
            dismissWithViewLifecycle(fragment, dialog)
        }

        // Writes the GeoJSON text by hand as one FeatureCollection with one Point feature per
        // place, with longitude before latitude as GeoJSON requires. count is written as 1 for
        // each feature.
        @JvmStatic
        fun toGeoJson(places: Iterable<MapPlace>): String {
            // One clock reading is shared by every place, so boosted and outdated flags are judged
            // against the same instant.
            val now = ZonedDateTime.now()
            val count = if (places is Collection<*>) places.size else 0
            // Presizes the buffer: 3 places give 3*320+64 = 1024 characters. An Iterable that is
            // not a Collection starts at 64 and grows as needed.
            val builder = StringBuilder(count * 320 + 64)
            builder.append("{\"type\":\"FeatureCollection\",\"features\":[")
            places.forEachIndexed { index, place ->
                if (index > 0) {
                    builder.append(',')
                }
                builder.append("{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[")
                val lon = place.lon
                val lat = place.lat
                builder.append(lon)
                builder.append(',')
                builder.append(lat)
                builder.append("]},\"properties\":{\"id\":")
                builder.append(place.id)
                builder.append(",\"count\":1,\"iconId\":\"")
                builder.append(place.iconId)
                builder.append("\",\"requiresCompanionApp\":")
                builder.append(place.requiredAppUrl != null)
                builder.append(",\"comments\":")
                builder.append(place.comments)
                builder.append(",\"boosted\":")
                builder.append(isBoosted(place, now))
                builder.append(",\"outdated\":")
                builder.append(isOutdated(place, now))
                builder.append(",\"sortKey\":")
                // Negated latitude makes the key larger the further south a place lies: latitude
                // 10 gives -10, latitude -5 gives 5.
                builder.append(-lat)
                builder.append("}}")
            }
            return builder.append("]}").toString()
        }

        // Blank or whitespace-only manufacturer and model values are dropped, and the rest are
        // trimmed and joined by single spaces. A blank manufacturer with model "X1" gives "BTC Map
        // Android 75 X1", and if both are blank no trailing space is added.
        @JvmStatic
        fun userAgent(): String {
            val builder = StringBuilder("BTC Map Android 75")
            val device = listOf(Build.MANUFACTURER, Build.MODEL)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .joinToString(" ")
            if (device.isNotEmpty()) {
                builder.append(' ')
                builder.append(device)
            }
            return builder.toString()
        }

        // holder.value must already be an AttributeMap or the cast throws; the result of with is
        // stored back into the holder.
        @JvmStatic
        fun addStaticEntry(holder: ValueHolder) {
            val entry = StaticEntry.INSTANCE
            holder.value = (holder.value as AttributeMap).with(StaticEntry::class, entry)
        }

        // Wraps completion in a RestrictedFrame when its context is EmptyCoroutineContext and a
        // ContextFrame otherwise, then calls block with the receiver and that frame and returns
        // whatever block returns.
        @JvmStatic
        fun startWithReceiver(
            block: (Any?, Any?) -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>,
        ): Any? {
            val context = completion.context
            val frame: BaseFrame = if (context === EmptyCoroutineContext) {
                RestrictedFrame(completion)
            } else {
                ContextFrame(completion, context)
            }
            return block(receiver, frame)
        }

        /** Writes [value] as an unsigned little-endian integer of [count] bytes. */
        @JvmStatic
        @Throws(IOException::class)
        fun writeUInt(stream: OutputStream, value: Long, count: Int) {
            // The inverse of readUInt: 0x1234 with count 2 writes 0x34 then 0x12. Bits above
            // count*8 are dropped, so 0x10000 with count 2 writes two zero bytes.
            val bytes = ByteArray(count)
            for (i in 0 until count) {
                bytes[i] = ((value shr (i * 8)) and 0xffL).toInt().toByte()
            }
            stream.write(bytes)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeUInt16(stream: ByteArrayOutputStream, value: Int) {
            writeUInt(stream, value.toLong(), 2)
        }

        @JvmStatic
        fun writerFor(builder: StringBuilder): Writer = BuilderWriter(builder)

        // Splits a fraction from 0 to 1 into two weights: weights[0] falls from 1 to 0 over the
        // first half and weights[1] rises from 0 to 1 over the second. A fraction of 0.25 gives
        // 0.5 and 0, 0.75 gives 0 and 0.5, and 0.5 gives 0 and 0. The array needs at least two
        // elements.
        @JvmStatic
        fun fillWeights(fraction: Float, weights: FloatArray) {
            if (fraction <= 0.5f) {
                weights[0] = 1.0f - fraction * 2.0f
                weights[1] = 0.0f
                return
            }
            weights[0] = 0.0f
            weights[1] = fraction * 2.0f - 1.0f
        }

        // Only a null value triggers the report; the message goes to Failures.nullValue.
        @JvmStatic
        fun ensureNotNull(message: String, value: Any?) {
            if (value != null) {
                return
            }
            Failures.nullValue(message)
        }

        // Reads an ARGB int as alpha in bits 24 to 31, then red, green and blue. The masks keep
        // each channel in 0 to 255 even when the int is negative. 0x80FF0000 becomes "rgba(255, 0,
        // 0, 0.502)", since 128/255 is rounded to at most three decimals.
        @JvmStatic
        fun toRgbaString(color: Int): String {
            // Locale.US guarantees a dot as the decimal separator, which the rgba text needs.
            val format = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
            format.applyPattern("#.###")
            return "rgba(" + (color shr 16 and 0xff) + ", " + (color shr 8 and 0xff) + ", " + (color and 0xff) + ", " +
                format.format((color shr 24 and 0xff) / 255.0f) + ")"
        }

        // Runs the sign-in work on the IO dispatcher. On failure it shows an error dialog and
        // returns without a toast or callback. On success it shows a toast when the fragment still
        // has a context, then calls onSignedIn. Cancellation is always rethrown.
        @JvmStatic
        suspend fun finishSignIn(
            fragment: HostFragment,
            result: SignInResult,
            extras: Bundle?,
            onSignedIn: (Bundle?) -> Unit,
        ) {
            try {
                val component = Components.fragmentComponent(fragment)
                val shared = Components.sharedComponent()
                withContext(Dispatchers.IO, SignInTask(shared, component, result, null, 0.toByte()))
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                val title = fragment.string(R.string.failed_to_sign_in)
                showError(fragment, e, title)
                return
            }
            val context = fragment.hostContext()
            if (context != null) {
                Toast.makeText(
                    context,
                    fragment.formatString(R.string.logged_in_as, result.account.name),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            // Non-cancellation exceptions from onSignedIn are dropped, so a failing callback does
            // not undo the success toast or show an error.
            try {
                onSignedIn(extras)
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
            }
        }

        // Deflater level 1 favours speed over ratio, and the default zlib wrapper is what
        // readCompressed's Inflater expects.
        @JvmStatic
        @Throws(IOException::class)
        fun compress(data: ByteArray): ByteArray {
            val deflater = Deflater(1)
            val output = ByteArrayOutputStream()
            try {
                // Closing the stream through use writes the remaining compressed data into output,
                // which must happen before toByteArray is called.
                DeflaterOutputStream(output, deflater).use { it.write(data) }
            } finally {
                // A Deflater passed into DeflaterOutputStream is not ended by close, so it is
                // ended here to release its native memory.
                deflater.end()
            }
            return output.toByteArray()
        }

        // Returns the drawable's own bitmap, not a copy, when it already has the wanted config and
        // either reuseMatching is true or scaling would be exactly 1.0. Otherwise it draws the
        // mutated drawable into a new bitmap of the scaled size.
        @JvmStatic
        fun toBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: TargetSize,
            scale: ScaleMode,
            maxSize: TargetSize,
            reuseMatching: Boolean,
        ): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // A null or HARDWARE config falls back to ARGB_8888, and the same rule is applied
                // when the new bitmap is created below.
                val wanted = if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888
                if (bitmap.config == wanted) {
                    if (reuseMatching) {
                        return bitmap
                    }
                    // The packed Long carries the destination width in its high 32 bits and the
                    // height in its low 32 bits.
                    val packed = SizeMath.destinationSize(bitmap.width, bitmap.height, size, scale, maxSize)
                    if (SizeMath.sizeMultiplier(
                            bitmap.width,
                            bitmap.height,
                            (packed shr 32).toInt(),
                            (packed and 0xffffffffL).toInt(),
                            scale,
                            maxSize,
                        ) == 1.0
                    ) {
                        return bitmap
                    }
                }
            }
            val mutable = drawable.mutate()
            // A drawable without a positive intrinsic width or height is measured as 512 in that
            // dimension, so a width of -1 becomes 512.
            var width = DrawableSizes.width(mutable)
            var height = 512
            if (width <= 0) {
                width = 512
            }
            val intrinsicHeight = DrawableSizes.height(mutable)
            if (intrinsicHeight > 0) {
                height = intrinsicHeight
            }
            val packed = SizeMath.destinationSize(width, height, size, scale, maxSize)
            val multiplier = SizeMath.sizeMultiplier(
                width,
                height,
                (packed shr 32).toInt(),
                (packed and 0xffffffffL).toInt(),
                scale,
                maxSize,
            )
            // A multiplier of 0.5 on a 400 by 300 drawable yields a 200 by 150 bitmap.
            val scaledWidth = (width * multiplier).roundToInt()
            val scaledHeight = (multiplier * height).roundToInt()
            val bitmap = Bitmap.createBitmap(
                scaledWidth,
                scaledHeight,
                if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config,
            )
            // The bounds are saved so that they can be restored after drawing.
            val bounds = mutable.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            mutable.setBounds(0, 0, scaledWidth, scaledHeight)
            mutable.draw(Canvas(bitmap))
            // Restores the original bounds so the drawable is drawn at its old size wherever else
            // it is used.
            mutable.setBounds(left, top, right, bottom)
            return bitmap
        }

        // Restored state takes priority over defaults, and defaults are only used when restored is
        // null. With neither, the handle gets an empty map.
        @JvmStatic
        fun createHandle(restored: Bundle?, defaults: Bundle?): StateHandle {
            val source = restored ?: defaults
            if (source == null) {
                val handle = StateHandle()
                LinkedHashMap<String, Any?>()
                handle.values = ValueHolder(emptyMap<String, Any?>())
                return handle
            }
            // The class loader must be set before get is called so that Parcelable values inside
            // the bundle can be unparceled.
            val classLoader = StateHandle::class.java.classLoader!!
            source.classLoader = classLoader
            // buildMap keeps insertion order, so values appear in the bundle's key order.
            val values = buildMap(source.size()) {
                for (key in source.keySet()) {
                    put(key, source.get(key))
                }
            }
            val handle = StateHandle()
            LinkedHashMap<String, Any?>()
            handle.values = ValueHolder(values)
            return handle
        }

        // Requires three extras entries and a provider registered by enableSavedStateHandles; when
        // one is missing it reports the problem and returns null. Handles are cached per
        // VIEW_MODEL_KEY value, so a second call with the same key returns the first handle.
        @JvmStatic
        fun createSavedStateHandle(extras: MutableExtras): StateHandle? {
            val map = extras.map
            val registryOwner = map[SAVED_STATE_REGISTRY_OWNER_KEY] as RegistryOwner?
            if (registryOwner == null) {
                Failures.illegalArgument("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`")
                return null
            }
            val storeOwner = map[VIEW_MODEL_STORE_OWNER_KEY] as ModelStoreOwner?
            if (storeOwner == null) {
                Failures.illegalArgument("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`")
                return null
            }
            val defaultArgs = map[DEFAULT_ARGS_KEY] as Bundle?
            val key = map[VIEW_MODEL_KEY] as String?
            if (key == null) {
                Failures.illegalArgument("CreationExtras must have a value by `VIEW_MODEL_KEY`")
                return null
            }
            val provider = registryOwner.registry().handlesProvider() as? HandlesProvider
            if (provider == null) {
                Failures.illegalState("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call")
                return null
            }
            val handles = handlesViewModel(storeOwner).handles
            val existing = handles[key] as StateHandle?
            if (existing != null) {
                return existing
            }
            // A restored bundle entry is taken out of the provider's state once it is used, and
            // the state is set to null once it is empty.
            provider.restoreState()
            var restored: Bundle? = null
            val state = provider.restoredState
            if (state != null && state.containsKey(key)) {
                // A key stored with a null bundle becomes an empty bundle. Because that bundle is
                // non-null, createHandle then ignores defaultArgs and the handle starts empty.
                restored = state.getBundle(key) ?: bundleOf()
                state.remove(key)
                if (state.isEmpty) {
                    provider.restoredState = null
                }
            }
            val handle = createHandle(restored, defaultArgs)
            handles.put(key, handle)
            return handle
        }

        // Needs a declared constructor with no parameters that is public. A non-public constructor
        // throws RuntimeException directly, and a missing one or a failed instantiation goes
        // through Checks.cannotCreate and returns null. An exception thrown inside the constructor
        // surfaces as InvocationTargetException, which is not caught here.
        @JvmStatic
        fun newModel(modelClass: Class<*>): ScreenModel? {
            val constructor = try {
                modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                Checks.cannotCreate("Cannot create an instance of ", modelClass, e)
                return null
            }
            if (!Modifier.isPublic(constructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            try {
                return constructor.newInstance() as ScreenModel
            } catch (e: InstantiationException) {
                Checks.cannotCreate("Cannot create an instance of ", modelClass, e)
                return null
            } catch (e: IllegalAccessException) {
                Checks.cannotCreate("Cannot create an instance of ", modelClass, e)
                return null
            }
        }

        /** Dismisses [dialog] when the fragment's view is destroyed. */
        @JvmStatic
        fun dismissWithViewLifecycle(fragment: HostFragment, dialog: AppAlertDialog) {
            // The observer is added to the view owner's registry, and the dialog's dismiss
            // listener removes it again, so a dialog closed by the user does not leave the
            // observer attached.
            val owner = fragment.viewOwner()
            val observer = DismissObserver(dialog)
            owner.ensureInitialized()
            owner.registry.addObserver(observer)
            dialog.setOnDismissListener(ObserverRemover(owner, observer))
        }

        // Throws unless the owner is still INITIALIZED or CREATED. Registering happens only when
        // no provider exists yet, so repeated calls add nothing. The owner must also be a
        // ModelStoreOwner, or the cast throws.
        @JvmStatic
        fun enableSavedStateHandles(owner: RegistryOwner) {
            val state = owner.lifecycle().currentState
            if (state != LifecycleState.INITIALIZED && state != LifecycleState.CREATED) {
                throw IllegalArgumentException(
                    "Failed to enable `SavedStateHandle` for `" + owner +
                        "`. The `Lifecycle.State` must be `INITIALIZED` or `CREATED`, but was `" + state +
                        "`. You must call `enableSavedStateHandles()` before the `Lifecycle.State` moves to `STARTED`.",
                )
            }
            if (owner.registry().handlesProvider() == null) {
                val provider = HandlesProvider(owner.registry(), owner as ModelStoreOwner)
                owner.registry().registerProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", provider)
                owner.lifecycle().addObserver(ProviderAttacher(provider, 5.toByte()))
            }
        }

        // Adds an estimate for every zoom level from 0 to zoom inclusive. Each level counts the
        // tiles covering the bounds and multiplies that count by a size per tile. For whole-world
        // bounds, zoom 0 is 1 tile of 500 KiB, or 512000 bytes, and zoom 1 is 4 tiles, or 2048000
        // bytes.
        @JvmStatic
        fun estimateTileBytes(bounds: RegionBounds, zoom: Int): Long {
            var total = 0L
            for (z in 0..zoom) {
                val tiles = 1L shl z
                val scale = tiles.toDouble()
                val maxIndex = tiles - 1L
                // Columns follow the standard Web Mercator x formula, with longitude -180 at
                // column 0; indices are clamped to the 2^z tiles that exist at that level.
                val minX = Math.floor((bounds.west + 180.0) / 360.0 * scale).toLong().coerceIn(0L, maxIndex)
                val maxX = Math.floor((bounds.east + 180.0) / 360.0 * scale).toLong().coerceIn(0L, maxIndex)
                // North gives the smaller row index because tile rows count downward from the top.
                val minY = latToTileY(bounds.north, z).coerceIn(0L, maxIndex)
                val maxY = latToTileY(bounds.south, z).coerceIn(0L, maxIndex)
                // When west lies east of east the span turns negative, and it is counted as a
                // single column.
                var columns = maxX - minX + 1L
                if (columns < 1L) {
                    columns = 1L
                }
                var rows = 1L
                val rowSpan = maxY - minY + 1L
                if (rowSpan >= 1L) {
                    rows = rowSpan
                }
                // Estimated KiB per tile at this zoom level
                val perTile = when {
                    z <= 6 -> 500L
                    z == 7 -> 400L
                    z == 8 -> 300L
                    z == 9 -> 250L
                    z == 10 -> 180L
                    z == 11 -> 140L
                    z == 12 -> 120L
                    z == 13 -> 130L
                    z == 14 -> 160L
                    z == 15 -> 190L
                    else -> 220L
                }
                // Size per tile times 1024 converts KiB to bytes.
                total += perTile * 1024L * (columns * rows)
            }
            return total
        }

        // Walks a chain of segments linked by volatile next references until it finds one whose id
        // is at least the target and that is not removed, and returns it. It returns CLOSED when a
        // link is CLOSED. Missing segments are created and linked with compare-and-swap: starting
        // at id 3 with a target of 5 and no successors, segments 4 and then 5 are created and 5 is
        // returned.
        @JvmStatic
        fun findSegment(
            start: ChainSegment,
            id: Long,
            createSegment: (Long, ChainSegment) -> Any?,
        ): Any {
            var segment = start
            while (true) {
                var current = segment
                while (true) {
                    if (current.id >= id && !current.isRemoved()) {
                        return current
                    }
                    // The volatile read makes segments linked by other threads visible here.
                    val next = UnsafeAccess.UNSAFE.getObjectVolatile(current, ChainNode.NEXT_OFFSET)
                    if (next === CLOSED) {
                        return CLOSED
                    }
                    val nextSegment = next as ChainSegment?
                    if (nextSegment != null) {
                        segment = nextSegment
                        break
                    }
                    // Ids grow by one per link. If the compare-and-swap below loses to another
                    // thread, this created segment is discarded.
                    val created = createSegment(current.id + 1L, current) as ChainSegment
                    do {
                        // On success the walk continues from the new segment. On failure the
                        // do-while exits as soon as next is non-null, and the inner loop reads
                        // that segment instead.
                        if (UnsafeAccess.UNSAFE.compareAndSwapObject(current, ChainNode.NEXT_OFFSET, null, created)) {
                            // If current was marked removed before it had a successor, remove is
                            // called on it once the new segment is linked.
                            if (current.isRemoved()) {
                                current.remove()
                            }
                            current = created
                            break
                        }
                    } while (UnsafeAccess.UNSAFE.getObjectVolatile(current, ChainNode.NEXT_OFFSET) == null)
                }
            }
        }

        // A null spec yields two empty lists; any Throwable from parsing is swallowed, so callers
        // receive the entries parsed before the failure.
        @JvmStatic
        fun splitEntries(source: TaggedSource): EntryLists {
            val spec = source.spec
            val first = ArrayList<Any?>()
            val second = ArrayList<Any?>()
            if (spec != null) {
                try {
                    SpecParser.parseInto(spec, first, second)
                } catch (e: Throwable) {
                    // A malformed value keeps whatever was parsed so far.
                }
            }
            return EntryLists(first, second)
        }

        // Splits a header into a lowercased type and subtype plus a flat list of parameters that
        // alternates names and values. Parameter names keep their case, and the original string is
        // kept in the result. A parameter that does not match PARAMETER at its exact position
        // throws with the unparsed rest of the string.
        @JvmStatic
        fun parseContentType(value: String): ContentType {
            val typeSubtype = ContentType.TYPE_SUBTYPE.matchAt(value, 0)
                ?: throw IllegalArgumentException("No subtype found for: \"$value\"")
            val type = typeSubtype.groupValues[1].lowercase(Locale.ROOT)
            val subtype = typeSubtype.groupValues[2].lowercase(Locale.ROOT)
            val parameterNamesAndValues = ArrayList<String>()
            // Each loop step starts matching just after the previous match, and the loop ends once
            // that position reaches the end of the string.
            var end = typeSubtype.range.last
            var parameterStart: Int
            while (true) {
                parameterStart = end + 1
                if (parameterStart >= value.length) {
                    return ContentType(value, type, subtype, parameterNamesAndValues.toTypedArray())
                }
                val parameter = ContentType.PARAMETER.matchAt(value, parameterStart) ?: break
                val name = parameter.groups[1]?.value
                // Matches without a name group are skipped, and parsing continues after them.
                if (name == null) {
                    end = parameter.range.last
                    continue
                }
                val token = parameter.groups[2]?.value
                // If group 2 is absent, group 3 supplies the value. A single-quoted token loses
                // its quotes, so 'utf-8' becomes utf-8, but '' is kept as it is because its length
                // is not above 2.
                val parameterValue = when {
                    token == null -> parameter.groups[3]!!.value
                    token.startsWith('\'') && token.endsWith('\'') && token.length > 2 ->
                        token.substring(1, token.length - 1)
                    else -> token
                }
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(parameterValue)
                end = parameter.range.last
            }
            throw IllegalArgumentException(
                "Parameter is not formatted correctly: \"${value.substring(parameterStart)}\" for: \"$value\"",
            )
        }

        // From API 34 the lookup is delegated to ModernBundleAccess. Below that, the untyped
        // getParcelable result is returned only when it is a StoredState, and any other type gives
        // null.
        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return ModernBundleAccess.parcelable(bundle, key)
            }
            val parcelable: Parcelable? = bundle.getParcelable(key)
            if (StoredState::class.java.isInstance(parcelable)) {
                return parcelable
            }
            return null
        }

        // Requests the model under one fixed key with HandlesFactory as its factory, and
        // createSavedStateHandle caches its handles in that model's handles map.
        @JvmStatic
        fun handlesViewModel(owner: ModelStoreOwner): HandlesViewModel {
            val factory = HandlesFactory()
            val extras = ExtrasSupport.defaultExtras(owner)
            val store = owner.modelStore()
            return ModelProvider(store, factory, extras)
                .get(HandlesViewModel::class, "androidx.lifecycle.internal.SavedStateHandlesVM") as HandlesViewModel
        }

        // Passes the exception to each registered handler in turn. A handler that throws is
        // reported to the current thread's uncaught handler, and the loop moves on to the next
        // handler. Afterwards the exception, with a ContextDiagnostic added as suppressed, also
        // goes to the uncaught handler; failures while reporting are swallowed.
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            @Suppress("UNCHECKED_CAST")
            for (handler in ExceptionHandlers.all as List<CoroutineExceptionHandler?>) {
                try {
                    handler!!.handleException(context, exception)
                } catch (t: Throwable) {
                    // If the handler rethrew the same exception it is reported as is; otherwise
                    // the new failure is wrapped, and the original is attached as suppressed so it
                    // is not lost.
                    val reported = if (exception === t) {
                        exception
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", t).also {
                            it.addSuppressed(exception)
                        }
                    }
                    val thread = Thread.currentThread()
                    val uncaughtHandler = thread.uncaughtExceptionHandler
                    try {
                        uncaughtHandler.uncaughtException(thread, reported)
                    } catch (ignored: Throwable) {
                    }
                }
            }
            try {
                exception.addSuppressed(ContextDiagnostic(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            val uncaughtHandler = thread.uncaughtExceptionHandler
            try {
                uncaughtHandler.uncaughtException(thread, exception)
            } catch (ignored: Throwable) {
            }
        }

        /** Returns the frame wrapped by its context's interceptor, caching the result on the frame. */
        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // A frame whose context has no interceptor caches itself, so later calls skip the
            // context lookup as well; continuations that are not a ContinuationFrame are returned
            // unchanged.
            val frame = continuation as? ContinuationFrame
            if (frame != null) {
                val cached = frame.intercepted
                if (cached == null) {
                    val interceptor = frame.frameContext[ContinuationInterceptor]
                    val result: Continuation<Any?> = if (interceptor != null) {
                        InterceptedContinuation(interceptor, frame)
                    } else {
                        frame
                    }
                    frame.intercepted = result
                    return result
                }
                return cached
            }
            return continuation
        }

        // Returns true when there is no current fix, or the candidate is more than two minutes
        // newer; it returns false when the candidate is more than two minutes older. Within that
        // window, better accuracy wins, and a newer fix wins unless it is less accurate. A newer
        // fix that is less accurate by at most 200 still wins if it comes from the same provider.
        @JvmStatic
        fun isBetterLocation(candidate: Location, current: Location?): Boolean {
            if (current == null) {
                return true
            }
            val timeDelta = candidate.time - current.time
            val isSignificantlyNewer = timeDelta > 120000L
            val isSignificantlyOlder = timeDelta < -120000L
            val isNewer = timeDelta > 0L
            if (isSignificantlyNewer) {
                return true
            }
            if (isSignificantlyOlder) {
                return false
            }
            // Accuracy is a radius in meters, so a positive delta means the candidate is worse.
            // Truncating to Int makes a 0.6 difference count as neither better nor worse.
            val accuracyDelta = (candidate.accuracy - current.accuracy).toInt()
            val isLessAccurate = accuracyDelta > 0
            val isMoreAccurate = accuracyDelta < 0
            val isSignificantlyLessAccurate = accuracyDelta > 200
            val isFromSameProvider = candidate.provider == current.provider
            if (isMoreAccurate) {
                return true
            }
            if (isNewer && !isLessAccurate) {
                return true
            }
            // Example: a fix 30 seconds newer with accuracy 50 against 20 has a delta of 30, and
            // it passes only when both fixes come from the same provider.
            return isNewer && !isSignificantlyLessAccurate && isFromSameProvider
        }

        // A null boost time is not boosted, and the boost must end strictly after now.
        @JvmStatic
        fun isBoosted(place: MapPlace, now: ZonedDateTime): Boolean {
            val boostedUntil = place.boostedUntil
            return boostedUntil != null && boostedUntil.isAfter(now)
        }

        /** A place counts as outdated when it was not verified within the last year. */
        @JvmStatic
        fun isOutdated(place: MapPlace, now: ZonedDateTime): Boolean {
            // neverOutdated overrides the date check, and a place never verified counts as
            // outdated. isBefore is strict, so a verification exactly one year before now is not
            // outdated.
            if (!place.neverOutdated) {
                val verifiedAt = place.verifiedAt
                if (verifiedAt == null || verifiedAt.isBefore(now.minusYears(1L))) {
                    return true
                }
            }
            return false
        }

        // Converts latitude to a Web Mercator tile row at the given zoom. Latitude 0 at zoom 1
        // gives (1 - 0) / 2 * 2 = 1.
        @JvmStatic
        fun latToTileY(lat: Double, zoom: Int): Long {
            var clamped = lat
            // The clamp keeps latitude within the Web Mercator limits, where the formula stays
            // finite.
            if (lat < -85.05112878) {
                clamped = -85.05112878
            } else if (lat > 85.05112878) {
                clamped = 85.05112878
            }
            val rad = Math.toRadians(clamped)
            val tan = Math.tan(rad)
            // At the southern limit the result can reach 2^zoom, one past the last row, which is
            // why estimateTileBytes clamps rows.
            return Math.floor((1.0 - Math.log(1.0 / Math.cos(rad) + tan) / Math.PI) / 2.0 * (1L shl zoom)).toLong()
        }

        /** Highest zoom whose estimated download stays within 1 GiB. */
        @JvmStatic
        fun zoomForMaxBytes(bounds: RegionBounds): Int {
            // Only zooms from 16 down to 8 are tried, so the result is never above 16, and it
            // falls back to 8 even when zoom 8's estimate is over the limit.
            for (zoom in 16 downTo 8) {
                if (estimateTileBytes(bounds, zoom) <= 1024L * 1024L * 1024L) return zoom
            }
            return 8
        }

        @JvmStatic
        fun merchantMarkerIconId(
            iconName: String,
            isBoosted: Boolean,
            isOutdated: Boolean,
            count: Long,
        ): String {
            // Outdated takes priority, so a place that is both boosted and outdated gets
            // "-outdated".
            val state = when {
                isOutdated -> "-outdated"
                isBoosted -> "-boosted"
                else -> ""
            }
            // Counts from 1 to 9 are spelled out and anything above 9 becomes "-b9p"; for example
            // "cafe", boosted, count 3 gives "merchant-marker-cafe-boosted-b3". A count of zero or
            // below adds no suffix.
            val countSuffix = when {
                count <= 0L -> ""
                count > 9L -> "-b9p"
                else -> "-b$count"
            }
            return "merchant-marker-$iconName$state$countSuffix"
        }
    }
}
