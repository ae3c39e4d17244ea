/*
 * Suspend tasks and small launchers for the map screen, shaped so that Java can build and start
 * them. The task classes branch on a kind value: loading layer features and areas, running the map
 * fragment's collectors, filtering places and redrawing markers, rendering glyph and marker
 * bitmaps, adding them to the style, and waiting for a location fix. The bitmap steps share
 * MarkerIconUtils.registeredIcons. Style image ids must match what merchantMarkerIconId builds.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.btcmap.App
import org.btcmap.beta.R
import org.btcmap.map.MapFragment
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback
import org.maplibre.android.maps.Style
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import java.time.ZonedDateTime

typealias MapPlace = PlaceMarker
typealias FragmentStateTask = FragmentTask

/**
 * Java cannot name a suspend lambda type, so callers pass Any and this cast restores it. Its
 * generic parameters go unchecked at runtime.
 */
@Suppress("UNCHECKED_CAST")
private fun suspendBlock(block: Any) = block as suspend CoroutineScope.() -> Any?

/** Collects a flow into a collector in the scope (for Java callers). */
fun launchCollect(scope: CoroutineScope, flow: Flow<*>, collector: FlowCollector<Any?>): Job =
    scope.launch { flow.collect(collector) }

/** Runs a Java suspend lambda in the context, then hands its result to then on the scope's thread. */
fun runThen(scope: CoroutineScope, context: CoroutineContext, block: Any, then: (Any?) -> Unit): Job =
    scope.launch { then(withContext(context, suspendBlock(block))) }

/** The map screen's view of the sync: its step as a ScreenState, and the data changes. */
class MapController(poller: PollingController, holder: DatabaseHolder) {
    /**
     * IdleStep maps to the shared IdleState.INSTANCE. Every other step is wrapped in a new
     * ScreenState.
     */
    val mapState: Flow<ScreenState> = poller.channelFlow.map { if (it == IdleStep) IdleState.INSTANCE else ScreenState(it) }
    /**
     * drop(1) skips the version flow's first value, so subscribing alone signals no change. Only
     * later invalidations become AllDataChanged, merged with the poller's events in arrival order.
     */
    val changes: Flow<Any?> = merge(poller.bufferedFlow, holder.invalidation.version.drop(1).map { AllDataChanged.INSTANCE })
}

/** Loads, kind 2, a feature layer's features in the bounds; kind 3, the areas at the centre of the bounds. */
class TaskCoroutine(val target: Any?, val arg: Any?, completion: Continuation<*>?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both kinds need a LatLngBounds in arg. Anything else throws ClassCastException.
        val bounds = arg as LatLngBounds
        if (kind.toInt() == 2) {
            val layer = target as AbstractFeatureLayer
            // The query runs on IO and the GeoJSON build on Default, so neither runs on the
            // caller's thread.
            val features = withContext(Dispatchers.IO) { layer.queryFeatures(bounds) }
            val json = withContext(Dispatchers.Default, suspendBlock(AppCoroutine(layer, features, null, 8)))
            // A null result keeps the dispatcher's previous state.
            if (json != null) layer.dispatcher.state.value = json
        } else {
            // Any kind other than 2 lands here.
            val controller = target as MapAreasController
            // Only the centre is looked up. Bounds with south 10, north 20, west 30 and east 40
            // look up 15, 35.
            val center = bounds.center
            controller.state.value = withContext(Dispatchers.IO,
                suspendBlock(AreaLookupCoroutine(controller.repository, center.latitude, center.longitude, null)))
        }
    }
}

/** Map screen bodies: 3 starts the collectors, 7 follows data changes, 8 feeds the events source, 9 loads the places, 10 locates. */
class FragmentTask(val fragment: MapFragment, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            // Launches three coroutines in scope, labelled 0, 1 and 4. invoke returns without
            // waiting for them.
            3 -> for (label in listOf(0, 1, 4)) scope.launch(block = MapFragmentSuspendTask(fragment, label.toByte()))
            7 -> MapUtils.getController(fragment).changes.collect(MapFragmentEventHandler(fragment, 1))
            10 -> LocationFetcher(fragment, 1).run()
            // Each GeoJSON string replaces the style's "events" source. Nothing happens while the
            // map, its style or the source is missing.
            8 -> fragment.eventsLayer.dispatcher.state.collect {
                fragment.map?.style?.getSource("events")?.setGeoJson(it as String)
            }
            else -> {
                // Handles kind 9 and any other unlisted kind. It returns early until both the map
                // and its style exist.
                val map = fragment.map ?: return
                val style = map.style ?: return
                val bounds = map.projection.visibleRegion.latLngBounds
                val dao = MapUtils.database(fragment).placeDao
                val places = withContext(Dispatchers.IO) {
                    placesInBounds(dao, bounds.latitudeSouth, bounds.latitudeNorth, bounds.longitudeWest, bounds.longitudeEast)
                }
                val context = fragment.requireContext()
                // Only the distinct icon ids of the loaded places need glyphs.
                val labels = places.map { it.iconId }.toSet()
                val prefs = MapUtils.getPreferences()
                // Markers drawn in other colours than the saved ones are all drawn again.
                val colors = listOf(prefs.getInt(0xFFF7931A.toInt(), "boostedMarkerBackgroundColor"),
                    prefs.getInt(0xFFD32F2F.toInt(), "badgeBackgroundColor"), prefs.getInt(Color.WHITE, "badgeTextColor"))
                MarkerIconUtils.updateMarkerIcons(context, style, labels)
                // When the colours are unchanged, only labels missing their plain image (not
                // boosted, not outdated, count 0) are drawn.
                MarkerIconUtils.addTintedMarkerIcons(context, style,
                    if (colors != fragment.markerColors) MarkerIconUtils.registeredIcons.keys.toSet()
                    else labels.filter { style.getImage(BtcMapUtils.merchantMarkerIconId(it, false, false, 0)) == null }.toSet(),
                    0xFF3F51B5.toInt(), 0xFF9E9E9E.toInt(), colors[0], colors[1])
                // Saved after drawing, so the next run compares against the colours just used.
                fragment.markerColors = colors
                style.getSource("places")?.setGeoJson(BtcMapUtils.toGeoJson(places))
            }
        }
    }
}

/** The places in the bounds that the saved filter lets through: by category, and verified within the saved years (3 unless picked). */
fun placesInBounds(dao: PrefAndPlaceDao, south: Double, north: Double, west: Double, east: Double): List<PlaceMarker> {
    val prefs = MapUtils.getPreferences()
    val category = MapUtils.selectedCategory(prefs)
    // The window defaults to 3 years when nothing is saved, so places must have been verified
    // after the same instant 3 years ago.
    val years = prefs.getInt(3, "verified_filter_years").toLong()
    val since = ZonedDateTime.now().minusYears(years)
    // ATMS skips the withdrawal query and MERCHANTS skips the exchange query. Every other
    // category, ALL included, runs both queries and joins the results. Places with no verifiedAt
    // are always dropped.
    return ((if (category == Category.ATMS) emptyList() else dao.getWithdrawalPlacesInBounds(south, north, west, east)) +
        (if (category == Category.MERCHANTS) emptyList() else dao.getExchangePlacesInBounds(south, north, west, east)))
        .filter { it.verifiedAt?.isAfter(since) == true }
}

/** Renders the icon glyph bitmaps of the labels not yet done. */
class IconBitmapsTask(val labels: Set<String>, val done: Set<String>, val context: Context, val kind: Int) :
    suspend (CoroutineScope) -> Map<String, Bitmap> {
    /**
     * Only labels not in done get rendered: labels {a, b} with done {a} render b alone.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        (labels - done).associateWith { MarkerIconUtils.createTextBitmap(context, MarkerIconUtils.iconTextFor(it)) }
}

/** Renders the marker images (plain, boosted, outdated; comment badge 0-9+) of the labels whose icon is registered. */
class MarkerBitmapsTask(
    val labels: Set<String>, val registered: Set<String>, val dark: Drawable, val light: Drawable,
    val context: Context, val accentLight: Int, val accentDark: Int,
) : suspend (CoroutineScope) -> Map<String, Bitmap> {
    override suspend fun invoke(scope: CoroutineScope): Map<String, Bitmap> {
        val result = HashMap<String, Bitmap>()
        // The marker side is 36 dp in pixels, so density 2.0 gives 72 px, with text at a third of
        // that.
        val size = (36 * context.resources.displayMetrics.density).toInt()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = size / 3f }
        val badgeText = MapUtils.getPreferences().getInt(Color.WHITE, "badgeTextColor")
        for (label in labels.intersect(registered)) {
            val icon = MarkerIconUtils.registeredIcons[label] ?: continue
            // State 0 is plain, 1 adds the boosted ring and 2 uses the dark body. Counts 0..10
            // give 33 images per label.
            for (state in 0..2) for (count in 0L..10L) {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val body = if (state == 2) dark else light
                body.setBounds(0, 0, size, size)
                body.draw(canvas)
                if (state == 1) {
                    // The ring is inset by its stroke so it stays inside the bitmap: at 72 px the
                    // stroke is 6 and the radius 30.
                    paint.style = Paint.Style.STROKE; paint.strokeWidth = size / 12f; paint.color = accentLight
                    canvas.drawCircle(size / 2f, size / 2f, size / 2f - paint.strokeWidth, paint)
                    paint.style = Paint.Style.FILL
                }
                // Fits the glyph's longer side to 60% of the marker, centred. A 100x50 glyph at 72
                // px scales by 0.432.
                val scale = size * 0.6f / maxOf(icon.width, icon.height)
                canvas.save(); canvas.translate(size / 2f, size / 2f); canvas.scale(scale, scale)
                canvas.drawBitmap(icon, -icon.width / 2f, -icon.height / 2f, null); canvas.restore()
                // Count 0 draws no badge. Counts 1 to 9 show their digit, and 10 shows "9+".
                if (count > 0) {
                    paint.color = accentDark
                    canvas.drawCircle(size * 0.8f, size * 0.2f, size * 0.2f, paint)
                    paint.color = badgeText
                    canvas.drawText(if (count > 9) "9+" else "$count", size * 0.8f, size * 0.2f + paint.textSize / 3, paint)
                }
                // FragmentTask checks for existing images through the same id builder, so the two
                // must stay in step.
                result[BtcMapUtils.merchantMarkerIconId(label, state == 1, state == 2, count)] = bitmap
            }
        }
        return result
    }
}

/** Adds images to the style: kind 0 icon glyphs (recorded as registered), other kinds marker images by id. */
class AddImagesTask(val bitmaps: Map<String, Bitmap>, val style: Style, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for ((id, bitmap) in bitmaps) {
            // Putting a glyph in registeredIcons is what lets MarkerBitmapsTask draw markers for
            // that label later.
            if (kind == 0) {
                MarkerIconUtils.registeredIcons[id] = bitmap
                MarkerIconUtils.pendingIcons.add(id)
                style.addImage("marker-icon-$id", bitmap)
            } else {
                style.addImage(id, bitmap)
            }
        }
    }
}

/** The icon font (res/font/icons.ttf). */
object TypefaceUtils {
    /**
     * Loaded on the first call and reused afterwards. icons() returns the same instance.
     */
    private var typeface: Typeface? = null

    @JvmStatic
    fun default(): Typeface = typeface ?: App.instance.resources.getFont(R.font.icons).also { typeface = it }

    @JvmStatic
    fun icons(): Typeface = default()
}

/** Waits for a location fix: a last known one under two minutes old, else the first better fix from the providers. */
class LocationTask(val source: MapHolder, unused: Any?, val kind: Int) : suspend (CoroutineScope) -> Location? {
    override suspend fun invoke(scope: CoroutineScope): Location? {
        val manager = source.mapView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var best: Location? = null
        for (provider in manager.getProviders(true)) {
            val last = manager.getLastKnownLocation(provider) ?: continue
            if (BtcMapUtils.isBetterLocation(last, best)) best = last
        }
        // A cached fix counts if it is under 120000 ms old. A fix 90 s old returns at once; one 3
        // min old waits for updates.
        if (best != null && System.currentTimeMillis() - best.time < 120_000) return best
        return suspendCancellableCoroutine { cont ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // isActive prevents a second resume when several providers report before
                    // removal, or a resume after cancellation.
                    if (BtcMapUtils.isBetterLocation(location, best) && cont.isActive) {
                        // One listener serves every provider, so a single removal stops them all.
                        manager.removeUpdates(this)
                        cont.resume(location)
                    }
                }
            }
            // With no enabled provider and no fresh fix, this waits until it is cancelled.
            for (provider in manager.getProviders(true)) {
                // Zero time and zero distance ask for every update, delivered on the main looper.
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
            }
            cont.invokeOnCancellation { manager.removeUpdates(listener) }
        }
    }
}

/** Resumes the continuation with the map once it is ready. */
class MapReadyCallback(val cont: CancellableContinuation<MapLibreMap?>) : OnMapReadyCallback {
    /**
     * resume throws if called twice, so this callback must fire at most once.
     */
    override fun onMapReady(map: MapLibreMap) = cont.resume(map)
}

/** Hands a location fix to the map: its location component gets it and the camera moves there. */
class MapLocationCallback(val location: Location, val kind: Int) : OnMapReadyCallback {
    override fun onMapReady(map: MapLibreMap) {
        map.locationComponent.forceLocationUpdate(location)
        // Zoom never goes down: from 12 it moves to 15, and from 17 it stays at 17.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude),
            maxOf(map.cameraPosition.zoom, 15.0)))
    }
}
