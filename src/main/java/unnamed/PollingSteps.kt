/*
 * Defines the steps, results and change events of a sync poll, along with the coroutine bodies
 * that run it. PollingTask performs one count or sync of a single source on the IO dispatcher and
 * wraps each timed sync in a result object. ScopeTask runs PollingController.poll once, or in a
 * loop with a 15 minute pause. The results carry durations and row counts for the controller to
 * use.
 */
package unnamed

import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.btcmap.beta.R

/** AppComponentFactory 4: `call()` gives the ServiceBundle (API service and database). */
typealias PollingFactory = TaskCallable

/** One synced table (ProviderFactory kinds 0 places, 1 events, 2 areas, 3 comments). */
typealias PollingSource = ProviderFactory

/** The step a poll is running, shown while it runs; [label] is its string resource. */
sealed class PollingStep(val label: Int)

object IdleStep : PollingStep(R.string.sync_idle)
object FirstCountStep : PollingStep(R.string.sync_count_places)
object FirstResultStep : PollingStep(R.string.sync_places)
object SecondCountStep : PollingStep(R.string.sync_count_events)
object SecondResultStep : PollingStep(R.string.sync_events)
/**
 * The saved-places step has no count step and no result object; its task returns null.
 */
object MiddleStep : PollingStep(R.string.sync_saved_places)
object ThirdResultStep : PollingStep(R.string.sync_areas)
object FourthCountStep : PollingStep(R.string.sync_count_comments)
object FourthResultStep : PollingStep(R.string.sync_comments)

/** A source's sync: how long it took and how many rows it brought. */
class FirstResult(val duration: Duration, val count: Long)
class SecondResult(val duration: Duration, val count: Long)
class FourthResult(val duration: Duration, val count: Long)
/**
 * PollingTask sets failed to false when it builds this result.
 */
class ThirdResult(val duration: Duration, val count: Long, val failed: Boolean)

/** The map's data-change events the poller announces per source. */
val FirstUpdate: Any = PlacesChanged.INSTANCE
val SecondUpdate: Any = EventsChanged.INSTANCE
val ThirdUpdate: Any = AreasChanged.INSTANCE
/**
 * The fourth source announces AllDataChanged rather than an event for one table.
 */
val FourthUpdate: Any = AllDataChanged.INSTANCE

/**
 * The duration comes from System.nanoTime, which is unaffected by wall-clock changes. For example,
 * a start of 1,000,000 ns and an end of 3,500,000 ns give 2.5 ms.
 */
private inline fun <T> timed(sync: () -> Long, result: (Duration, Long) -> T): T {
    val start = System.nanoTime()
    val count = sync()
    // The count is taken before the end time is read, so the duration covers the whole sync.
    return result(Duration.ofNanos(System.nanoTime() - start), count)
}

/** One step of PollingController.poll, picked by kind; counts and syncs run on the IO dispatcher. */
class PollingTask(val controller: PollingController, unused: Any?, val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = withContext(Dispatchers.IO) {
        // Kinds 7, 5 and 2 return a raw count, while kinds 6, 4 and 1 return timed results. Kinds
        // 3 and 8 both run the third source's sync, and any other kind refreshes saved places and
        // returns null. For example, kind 4 gives a SecondResult for the second source.
        when (kind) {
            7 -> controller.first.count()
            6 -> timed({ controller.first.sync() }, ::FirstResult)
            5 -> controller.second.count()
            4 -> timed({ controller.second.sync() }, ::SecondResult)
            2 -> controller.fourth.count()
            1 -> timed({ controller.fourth.sync() }, ::FourthResult)
            3, 8 -> timed({ controller.third.sync() }) { duration, count -> ThirdResult(duration, count, false) }
            else -> {
                // The saved places follow the account's list on the server while signed in.
                val services = controller.factory.call() as ServiceBundle
                // When signed out, the server call is skipped and the local saved list is left as
                // it is.
                if (MapUtils.isSignedIn(MapUtils.preferences())) {
                    services.database.replaceSavedPlaces(services.api.savedPlaces())
                }
                null
            }
        }
    }
}

/** The poller's coroutine bodies: kind 6 polls every 15 minutes, any other kind polls once. */
class ScopeTask(val controller: PollingController, unused: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 6) {
            // Any kind other than 6 polls once and returns when that poll finishes.
            return controller.poll()
        }
        // The loop ends only when the coroutine is cancelled, which delay notices, or when poll
        // throws.
        while (true) {
            controller.poll()
            // The pause starts after a poll finishes, so polls start 15 minutes plus the length of
            // the previous poll apart.
            delay(Duration.ofMinutes(15).toMillis())
        }
    }
}
