package unnamed

import org.btcmap.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the place search: after the delay the text is looked up by name and the places land in
 * [results]; a newer text cancels a lookup still waiting, so the newest query wins.
 */
object QueryRunner {
    @JvmField
    val results = MutableStateFlow<List<PlaceRow>>(emptyList())
    private var job: Job? = null

    @JvmStatic
    fun run(scope: CoroutineScope, text: String, delayMillis: Long) {
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            results.value = withContext(Dispatchers.IO) { search(text.trim()) }
        }
    }

    /** Up to 100 live places whose name contains the text; none for a blank text. */
    @JvmStatic
    fun search(text: String): List<PlaceRow> {
        val rows = ArrayList<PlaceRow>()
        if (text.isEmpty()) return rows
        App.instance.getDatabase().database.prepare(
            "SELECT id, bundled, updated_at, lat, lon, icon, name, localized_name, verified_at, address, opening_hours, " +
                "localized_opening_hours, phone, website, email, twitter, facebook, instagram, line, required_app_url, " +
                "boosted_until, comments, telegram, osm_id, deleted_at FROM place " +
                "WHERE deleted_at IS NULL AND name LIKE ?1 ORDER BY name LIMIT 100;",
        ).use { statement ->
            statement.bindText(1, "%$text%")
            while (statement.step()) rows.add(PlaceRowMapper.map(statement))
        }
        return rows
    }
}
