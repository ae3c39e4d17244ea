/*
 * Tracks offline map downloads by area id in one state flow. download launches a region download
 * on the main dispatcher. RegionCallback turns the region-creation callback into a continuation
 * result, and RegionObserver turns each region's reports into OfflineMapStatus values. regions
 * keeps each area's OfflineRegion so it can be stopped when complete, and disposeRegion detaches
 * and deletes one.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.btcmap.App
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion
import org.maplibre.android.offline.OfflineRegionError
import org.maplibre.android.offline.OfflineRegionStatus
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** An area's offline map: not downloaded, downloading, downloaded or failed. */
sealed interface OfflineMapStatus

object OfflineMapUnavailable : OfflineMapStatus

/**
 * size is the number of bytes completed so far; progress is the completed fraction of resources.
 */
data class OfflineMapDownloading(val size: Long, val progress: Float?) : OfflineMapStatus

/**
 * downloadedAt is a localized medium-style date, and style is the style's display name.
 */
data class OfflineMapDownloaded(val size: Long, val downloadedAt: String, val style: String) : OfflineMapStatus

data class OfflineMapFailed(val message: String) : OfflineMapStatus

typealias RegionProgress = OfflineMapDownloading
typealias RegionError = OfflineMapFailed

/** A region download's metadata. */
data class DownloadRecord(val externalId: Long, val name: String, val styleUrl: String, val maxZoom: Int)

object RecordSerializer {
    fun serialize(record: DownloadRecord): String = Gson().toJson(record)
}

/** The app's offline maps: their regions and statuses by area id. */
class OfflineManagerHolder(app: App) {
    val context: Context = app
    val offlineManager: OfflineManager = OfflineManager.getInstance(app)
    val regions = HashMap<Long, OfflineRegion>()
    val status = MutableStateFlow<Map<Long, OfflineMapStatus>>(emptyMap())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun setStatus(id: Long, value: OfflineMapStatus) {
        // Builds a new map with the entry replaced instead of mutating the old one, so the flow
        // sees a new value. An equal map, such as the same status set twice, emits nothing.
        status.value = status.value + (id to value)
    }

    fun disposeRegion(region: OfflineRegion) {
        // Detaching first means this observer hears nothing about the region as it is deleted.
        region.setObserver(null)
        region.delete(null)
    }

    /** Downloads the area's region for the current style, up to the zoom its 1 GiB estimate allows. */
    fun download(area: MapArea) {
        // The supervisor job keeps one failed download from cancelling the scope or other
        // downloads.
        scope.launch {
            regionDownload(this@OfflineManagerHolder, area.id, area.name,
                Utils.styleUrl(Utils.mapStyle(Utils.preferences())), BtcMapUtils.zoomForMaxBytes(area.bounds), area.bounds)
        }
    }
}

class RegionCallback(val cont: CancellableContinuation<OfflineRegion>) : OfflineManager.CreateOfflineRegionCallback {
    override fun onCreate(offlineRegion: OfflineRegion) = cont.resume(offlineRegion)

    /**
     * An error string becomes an IllegalStateException, thrown where the caller suspended.
     */
    override fun onError(error: String) = cont.resumeWithException(IllegalStateException(error))
}

/** Turns a region's download reports into the area's status. */
class RegionObserver(val holder: OfflineManagerHolder, val download: DownloadRecord) : OfflineRegion.OfflineRegionObserver {
    override fun onStatusChanged(status: OfflineRegionStatus) {
        holder.setStatus(download.externalId, if (status.isComplete) {
            // Once the download completes, the region is marked inactive, but only if it is
            // registered under this area id.
            holder.regions[download.externalId]?.setDownloadState(OfflineRegion.STATE_INACTIVE)
            OfflineMapDownloaded(status.completedResourceSize,
                DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(LocalDate.now()),
                Utils.styleName(download.styleUrl, holder.context))
        } else {
            // Progress is resources done over resources required, so 250 of 1000 gives 0.25; with
            // a required count of 0 the float division gives NaN.
            OfflineMapDownloading(status.completedResourceSize,
                status.completedResourceCount.toFloat() / status.requiredResourceCount)
        })
    }

    /**
     * Errors and an exceeded tile limit both leave the area in OfflineMapFailed with a message.
     */
    override fun onError(error: OfflineRegionError) = holder.setStatus(download.externalId, OfflineMapFailed(error.message))

    override fun mapboxTileCountLimitExceeded(limit: Long) =
        holder.setStatus(download.externalId, OfflineMapFailed("Tile count limit exceeded: $limit"))
}
