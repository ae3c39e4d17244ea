/*
 * Acts as one collector whose behaviour `kind` selects. Kind 0 draws a map area's offline status
 * into a fragment's views. Kind 1 forwards only values that differ from the last one. Kind 2 runs
 * an action and then forwards the value. Any other kind treats the value as text, runs a query and
 * signals completion. `first` and `second` hold the pair of objects for that kind and are cast
 * again on every `emit`, so a wrong pairing fails with `ClassCastException` only when a value
 * arrives.
 */
package unnamed

import android.content.Context
import android.text.format.Formatter
import android.view.View
import org.btcmap.beta.R

class OfflineMapStatusCollector : ValueCollector {
    /**
     * 0, 1 and 2 select the branches in `emit`; any other value goes to `handleText`.
     */
    @JvmField
    val kind: Byte

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(flow: DistinctFlow, previous: ValueRef, downstream: ValueCollector) {
        // Builds the distinct-value case: `first` holds the last value and `second` the downstream
        // collector.
        kind = 1
        first = previous
        second = downstream
    }

    /**
     * Callers must pass objects that match `kind`: fragment and area for 0, action pairs for 2,
     * lifecycle host and completion for text.
     */
    constructor(first: Any?, second: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val fragment = first as OfflineMapFragment
                val area = second as MapArea
                // The value is a map keyed by area id; an area that is missing is treated as
                // unavailable.
                var status: OfflineMapStatus? = (value as Map<*, *>)[area.id] as OfflineMapStatus?
                val context: Context = fragment.context ?: return
                if (status == null) {
                    status = OfflineMapUnavailable
                }

                val unavailable = status is OfflineMapUnavailable
                // When the status is unavailable, only this section and the menu item change; the
                // block below is skipped.
                fragment.binding.offlineMapSection.visibility = if (!unavailable) View.VISIBLE else View.GONE

                val downloading = status is OfflineMapDownloading
                fragment.binding.toolbar.menu.findItem(R.id.download).isEnabled = !downloading

                if (!unavailable) {
                    // The progress bar and the download button are never visible together.
                    fragment.binding.progress.visibility = if (downloading) View.VISIBLE else View.GONE

                    fragment.binding.downloadButton.visibility = if (!downloading) View.VISIBLE else View.GONE

                    val downloaded = status is OfflineMapDownloaded
                    fragment.binding.downloadedSection.visibility = if (downloaded) View.VISIBLE else View.GONE

                    val buttonText: String = fragment.getString(
                        if (downloaded) R.string.offline_map_download_again else R.string.offline_map_download
                    )
                    fragment.binding.downloadButton.setText(buttonText)

                    val statusText: String = if (status == OfflineMapUnavailable) {
                        ""
                    } else if (status is OfflineMapDownloading) {
                        val sizeText = Formatter.formatFileSize(context, status.size)
                        val progress = status.progress
                        if (progress == null) {
                            fragment.binding.progress.setIndeterminate(true)
                            fragment.getString(R.string.offline_map_status_downloading, sizeText)
                        } else {
                            fragment.binding.progress.setIndeterminate(false)
                            // Progress is a fraction: 0.425 gives 42, 1.3 is clamped to 100 and a
                            // negative value to 0.
                            val progressPercent = (progress * 100f).toInt().coerceIn(0, 100)
                            fragment.binding.progress.setProgress(progressPercent)
                            fragment.getString(R.string.offline_map_status_downloading_progress, progressPercent, sizeText)
                        }
                    } else if (status is OfflineMapDownloaded) {
                        val sizeText = Formatter.formatFileSize(context, status.size)
                        var message: String =
                            fragment.getString(R.string.offline_map_status_downloaded, sizeText, 0, status.downloadedAt)
                        // Warn when the map was downloaded for another style than the current one.
                        if (status.style != Utils.styleName(Utils.mapStyle(Utils.preferences()), context)) {
                            message = message + "\n" + fragment.getString(R.string.offline_map_style_mismatch)
                        }
                        message
                    } else if (status is OfflineMapFailed) {
                        val error = status.message
                        fragment.getString(R.string.offline_map_status_failed, error)
                    } else {
                        // Any other subtype of the status type fails here.
                        throw NoWhenBranchMatchedException()
                    }

                    // An empty status text hides the label rather than showing a blank line.
                    fragment.binding.statusLabel.visibility = if (statusText.length <= 0) View.GONE else View.VISIBLE

                    fragment.binding.statusLabel.setText(statusText)
                }
            }
            1 -> {
                // Passes a value on only when it differs from the previous one.
                val previous = first as ValueRef
                val last = previous.value
                // `FlowMarkers.NULL` marks that no value has arrived yet, so the first value
                // always passes. Equality uses `equals`, so the values 1, 1, 2 emit 1 and then 2.
                if (last === FlowMarkers.NULL || last != value) {
                    previous.value = value
                    (second as ValueCollector).emit(value)
                }
            }
            2 -> {
                // Runs the action for each value before passing it on.
                val downstream = first as ValueCollector
                val action = second as SuspendAction
                // If the action throws, the value is not passed downstream.
                action.run(value)
                downstream.emit(value)
            }
            else -> handleText(value as String?)
        }
    }

    suspend fun handleText(text: String?) {
        // A null text is ignored, and the completion is not signalled.
        if (text != null) {
            val scope = Utils.scopeOf(first as LifecycleHost)
            // The query runs in the lifecycle host's scope, and the completion fires only after
            // `run` returns.
            QueryRunner.run(scope, text, 500L)
            (second as Completion).onComplete()
        }
    }
}
