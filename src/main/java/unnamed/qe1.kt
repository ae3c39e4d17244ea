package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx `launch` under the short name the Kotlin files call (null context: none; mask bit 2 clear: started undispatched). */
object qe1 {
    @JvmStatic
    fun I(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, if (mask and 2 == 0) CoroutineStart.UNDISPATCHED else CoroutineStart.DEFAULT, block)
}
