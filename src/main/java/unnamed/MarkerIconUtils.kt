/*
 * Renders marker icon bitmaps and registers them as images on a map style. The batch methods draw
 * on Dispatchers.Default and then add the images on Dispatchers.Main, so a caller just awaits both
 * steps. iconTextFor picks the text for an icon, and createTextBitmap draws that text into a
 * bitmap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.btcmap.beta.R
import org.maplibre.android.maps.Style
import java.util.concurrent.ConcurrentHashMap

object MarkerIconUtils {
    /**
     * Maps each name to the text drawn for it, which is either the name itself or storefront.
     */
    val labelCache = ConcurrentHashMap<String, String>()
    val registeredIcons = LinkedHashMap<String, Bitmap>()
    val pendingIcons = LinkedHashSet<String>()

    suspend fun updateMarkerIcons(context: Context, style: Style, labels: Set<String>) {
        // Copies the pending set so the background step reads a snapshot rather than the live set.
        val pending = pendingIcons.toHashSet()

        // Render the bitmaps on a background thread
        val bitmaps = withContext(Dispatchers.Default, IconBitmapsTask(labels, pending, context, 2))

        // Register images on Main thread
        withContext(Dispatchers.Main, AddImagesTask(bitmaps, style, 0))
    }

    suspend fun addTintedMarkerIcons(context: Context, style: Style, labels: Set<String>, lightColor: Int, darkColor: Int, accentLightColor: Int, accentDarkColor: Int) {
        val keysToProcess = registeredIcons.keys.toHashSet()
        val drawable = context.getDrawable(R.drawable.map_marker)!!
        // mutate gives each drawable its own state, so neither tint leaks into the other or into
        // other users of the same resource.
        val lightTintedDrawable = drawable.mutate().apply { setTint(lightColor) }
        val darkTintedDrawable = context.getDrawable(R.drawable.map_marker)!!.mutate().apply { setTint(darkColor) }

        // Render the marker bitmaps on a background thread
        val results = withContext(
            Dispatchers.Default,
            MarkerBitmapsTask(
                labels,
                keysToProcess,
                darkTintedDrawable,
                lightTintedDrawable,
                context,
                accentLightColor,
                accentDarkColor
            )
        )

        // Register images on Main thread
        withContext(Dispatchers.Main, AddImagesTask(results, style, 1))
    }

    fun addEventMarkerIcon(context: Context, style: Style) {
        // The check keeps the event icon from being added twice to the same style.
        if (style.getImage("marker-icon-event") == null) {
            val eventBitmap = createTextBitmap(context, iconTextFor("event"))
            style.addImage("marker-icon-event", eventBitmap)
        }
    }

    fun createTextBitmap(context: Context, iconText: String, textColor: Int = Color.WHITE): Bitmap {
        // 24 density-independent units as whole pixels; at density 2.625 this is 63.
        val size = (24 * context.resources.displayMetrics.density).toInt().toFloat()
        val paint = Paint().apply {
            color = textColor
            textSize = size
            typeface = TypefaceUtils.default()
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
        val bounds = Rect()
        paint.getTextBounds(iconText, 0, iconText.length, bounds)
        val padding = 4
        // Text bounds of 40 by 30 give a 48 by 38 bitmap.
        val width = bounds.width() + padding * 2
        val height = bounds.height() + padding * 2
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With center alignment, x marks the middle of the text. The baseline sits the padding
        // plus the descent above the bottom edge: height 38 with bounds.bottom 6 gives 28.
        canvas.drawText(iconText, width / 2f, (height - padding - bounds.bottom).toFloat(), paint)
        return bitmap
    }

    // Falls back to the storefront icon for empty or too wide names
    fun iconTextFor(name: String): String {
        if (name.isEmpty()) return "storefront"
        // At text size 100, names narrower than 150 are kept. Each name is measured once and then
        // read from the cache.
        return labelCache.getOrPut(name) {
            val paint = Paint().apply {
                textSize = 100f
                typeface = TypefaceUtils.default()
            }
            if (paint.measureText(name) < 150f) name else "storefront"
        }
    }
}
