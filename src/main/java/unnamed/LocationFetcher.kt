package unnamed

import android.location.Location
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.maplibre.android.maps.MapLibreMap

class LocationFetcher(
    val source: MapHolder,
    val mode: Byte
) {

    // Mode 0 reads the map's last location; any other mode fetches a location and hands it to the map.
    suspend fun run(): Any? = when (mode.toInt()) {
        0 -> loadMap()
        else -> awaitLocation()
    }

    suspend fun loadMap(): Any? {
        val map = suspendCancellableCoroutine<MapLibreMap?> { cont ->
            source.mapView.getMapAsync(MapReadyCallback(cont))
        }

        // A null map, or an IllegalStateException from its component, gives null.
        if (map != null) {
            try {
                val component = map.locationComponent
                return component.lastKnownLocation
            } catch (e: IllegalStateException) {
                // Not available: fall through to null.
            }
        }

        return null
    }

    suspend fun awaitLocation() {
        // Waits at most 10,000 ms; on timeout or a null location the map is left untouched.
        val location = withTimeoutOrNull(10_000, LocationTask(source, null, 1)) as Location?

        location?.let { location ->
            source.mapView.getMapAsync(MapLocationCallback(location, 2))
        }
    }

}
