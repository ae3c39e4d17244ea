/*
 * Runs one sign-in attempt with a progress indicator. If a session comes back, it completes the
 * sign-in with the given arguments and provider.
 */
package unnamed

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.btcmap.beta.R

class SignInCoroutine(
    val host: HostFragment,
    val arguments: Bundle,
    val provider: SignInProvider,
    val username: String,
    val password: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val message = host.getString(R.string.failed_to_sign_in)
        // The cast throws if the task returns a non-null value of another type.
        val session = BtcMapUtils.runWithProgress(host, message, true, SignInTask(host, username, password, 0)) as SignInResult?
        // finishSignIn runs only with a non-null session; the failure message is read before the
        // attempt.
        if (session != null) {
            BtcMapUtils.finishSignIn(
                host,
                session,
                arguments,
                provider
            )
        }
    }
}
