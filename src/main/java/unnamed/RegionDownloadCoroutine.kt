/*
 * Replaces any stored region for externalId, then creates and starts an offline tile download for
 * the given bounds and zoom range, with its status tracked on the holder. Creation failures become
 * an error status, while cancellation is rethrown.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.offline.OfflineRegion
import org.maplibre.android.offline.OfflineTilePyramidRegionDefinition

suspend fun regionDownload(
    holder: OfflineManagerHolder,
    externalId: Long,
    name: String,
    styleUrl: String,
    maxZoom: Int,
    bounds: RegionBounds,
) {
    // Removing first means a failed dispose still leaves no stale entry for this id.
    holder.regions.remove(externalId)?.let { previous ->
        try {
            holder.disposeRegion(previous)
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops instead of going on to the
            // download.
            throw cancellation
        } catch (error: Throwable) {
            // A previous region that cannot be disposed does not stop the new download.
        }
    }

    val download = DownloadRecord(externalId, name, styleUrl, maxZoom)
    // Status starts at zero progress before the region exists.
    holder.setStatus(externalId, RegionProgress(0L, null))

    // The zoom range runs from 0 to maxZoom, and the pixel ratio comes from the device display
    // density.
    val definition = OfflineTilePyramidRegionDefinition(
        styleUrl,
        LatLngBounds.from(bounds.north, bounds.east, bounds.south, bounds.west),
        0.0,
        maxZoom.toDouble(),
        holder.context.resources.displayMetrics.density,
    )

    try {
        // Suspends until RegionCallback resumes cont; the serialized record is passed along as the
        // region's metadata bytes.
        val region = suspendCancellableCoroutine<OfflineRegion> { cont ->
            holder.offlineManager.createOfflineRegion(
                definition,
                RecordSerializer.serialize(download).toByteArray(),
                RegionCallback(cont),
            )
        }
        // Stored before the download starts, so a later call for the same id can dispose it.
        holder.regions[externalId] = region
        region.setObserver(RegionObserver(holder, download))
        region.setDownloadState(OfflineRegion.STATE_ACTIVE)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Throwable) {
        // A null message becomes an empty error text.
        holder.setStatus(externalId, RegionError(error.message.orEmpty()))
    }
}
