/*
 * Puts the value under the key "value" in a Bundle and sets it as the fragment result for the
 * request_key argument; a missing request_key throws at the !! check.
 */
package unnamed

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

/** Hands an InputFragment's text to its opener as the result of the request key. */
class SubmitInputTask(val fragment: InputFragment, val value: String, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = Bundle()
        result.putString("value", value)
        fragment.fragmentManagerHost.setFragmentResult(fragment.requireArgs().getString("request_key")!!, result)
    }
}
