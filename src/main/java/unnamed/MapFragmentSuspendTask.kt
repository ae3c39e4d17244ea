/*
 * Runs one of five coroutine bodies for a map fragment. Labels 0 and 3 collect a state flow into
 * MapFragmentEventHandler. Labels 1, 2 and any other value call repeatOnLifecycle on the view
 * lifecycle owner, which starts the nested block each time that state is reached and cancels it
 * when the lifecycle drops below it.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import org.btcmap.map.MapFragment

// Coroutine bodies run for MapFragment; the label picks which one runs.
class MapFragmentSuspendTask(
    val fragment: MapFragment,
    val label: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any value other than 0 to 3 falls to the else branch.
        when (label.toInt()) {
            0 -> {
                val mapState = MapUtils.getController(fragment).mapState
                mapState.collect(MapFragmentEventHandler(fragment, 0))
            }
            1 -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.RESUMED,
                    FragmentTask(fragment, 7)
                )
            }
            2 -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.CREATED,
                    FragmentStateTask(fragment, 3)
                )
            }
            3 -> {
                val controller = fragment.mapAreasController
                controller.state.collect(MapFragmentEventHandler(fragment, 2))
            }
            else -> {
                // Collects the map areas only while the fragment is started
                fragment.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    MapFragmentSuspendTask(fragment, 3)
                )
            }
        }
    }
}
