/*
 * Sign-in plumbing built on a fragment-result handshake. AuthChooserDialog posts the credentials
 * and the caller's extras under the org.btcmap.auth.credentials key, and CredentialsResultListener
 * receives them and launches a SignInCoroutine in the fragment's view scope. Server calls go
 * through awaitCall, and the SignInTask class stores the token and then reads it back. The small
 * listener classes connect a progress dialog's cancel and dismissal to the coroutine and to the
 * view lifecycle.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.textfield.TextInputEditText
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.btcmap.App
import org.btcmap.beta.R

/** What runs after a successful sign-in, with the extras the sign-in was asked with. */
typealias SignInProvider = (Bundle?) -> Unit

/** A successful sign-in: the token and the signed-in account. */
class SignInResult(val token: String, val account: User) : Session

/** The app-wide and per-screen parts a sign-in is finished with. */
object Components {
    @JvmStatic
    fun sharedComponent(): App = App.instance

    /**
     * The cast needs the host's application to be the App; each call makes a new ItemSource.
     */
    @JvmStatic
    fun fragmentComponent(fragment: HostFragment): ItemSource = ItemSource(fragment.requireHostContext().applicationContext as App)
}

/** Runs the blocking API [call] on the IO threads; cancelling ends the wait at once and abandons the call. */
suspend fun <T> awaitCall(call: () -> T): T = CoroutineScope(Dispatchers.IO).async { call() }.await()

/** Asks the server to sign in with the user name and password, giving a [SignInResult]. */
fun SignInTask(host: HostFragment, username: String, password: String, kind: Int): suspend () -> Any? = {
    awaitCall {
        // This runs inside awaitCall, so both this lookup and the blocking signIn call happen on
        // an IO thread.
        val app = host.requireHostContext().applicationContext as App
        val response = (app.apiService.value as ApiService).signIn(username, password)
        // Keeps only the token and the user; an exception from signIn reaches the caller through
        // await.
        SignInResult(response.token, response.user)
    }
}

/**
 * Stores a sign-in's token (AppCoroutine 0 on the app) and reads it back (AppCoroutine 6 on the
 * account reader); a token that did not stay fails the sign-in.
 */
class SignInTask(val shared: App, val component: ItemSource, val result: SignInResult, unused: Any?, val kind: Byte) :
    suspend (CoroutineScope) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The save is awaited in full before the read starts, both in the caller's scope.
        val save = AppCoroutine(result.token, shared, null, 0) as suspend (CoroutineScope) -> Any?
        save(scope)
        // Its non-null result is what invoke returns.
        val read = AppCoroutine(component, null, 6) as suspend (CoroutineScope) -> Any?
        return read(scope) ?: throw IllegalStateException("The sign-in could not be stored")
    }
}

/** The sign-in chooser: user name and password; sign in hands them to the screen that listens. */
class AuthChooserDialog {
    /**
     * Starts empty, so without applyArguments the forwarded extras are null.
     */
    var arguments: Bundle = Bundle()

    fun applyArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun showDialog(manager: FragmentManagerHost, tag: String) {
        val context = manager.activity
        val form = LinearLayout(context)
        form.orientation = LinearLayout.VERTICAL
        val name = TextInputEditText(context)
        name.setHint(R.string.user_name)
        name.inputType = InputType.TYPE_CLASS_TEXT
        form.addView(name)
        val password = PasswordLayout(context)
        form.addView(password)
        val builder = AlertDialogBuilder(context)
        builder.setTitle(R.string.sign_in)
        builder.setView(form)
        builder.setPositiveButton(R.string.sign_in) { _, _ ->
            val result = Bundle()
            // Only the user name is trimmed; the password goes exactly as typed.
            result.putString("username", name.text.toString().trim())
            result.putString("password", password.input.text.toString())
            // The caller's extras ride along unchanged, so the listener can hand them to the
            // sign-in.
            result.putBundle("arg-extras", arguments.getBundle("arg-extras"))
            manager.setFragmentResult("org.btcmap.auth.credentials", result)
        }
        // Cancel posts no result, so no sign-in starts.
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }
}

/** Runs the sign-in with the chooser's credentials on [fragment]; [onResult] gets the extras after success. */
class CredentialsResultListener(val fragment: HostFragment, val onResult: SignInProvider) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Missing extras become an empty Bundle, so SignInCoroutine never gets null.
        val extras = result.getBundle("arg-extras") ?: Bundle()
        // AuthChooserDialog's sign-in button always sets both keys, which the !! relies on.
        val signIn = SignInCoroutine(fragment, extras, onResult, result.getString("username")!!, result.getString("password")!!)
        fragment.viewScope().launch(block = signIn)
    }
}

/** Cancels the coroutine of [context] (kind 8: the sign-in behind the progress dialog). */
class ContextCancelAction(val context: CoroutineContext, val kind: Byte) : () -> Unit {
    /**
     * Cancels the Job in this context and, with it, the Job's children; a context without a Job is
     * left as it is.
     */
    override fun invoke() = context.cancel()
}

/** Runs [action] when the dialog is cancelled. */
class CancelListenerAdapter(val action: () -> Unit, val kind: Byte) : DialogInterface.OnCancelListener {
    /**
     * Adapts a plain function to the dialog's cancel callback, such as a ContextCancelAction.
     */
    override fun onCancel(dialog: DialogInterface) = action()
}

/** Dismisses [dialog] when the view it belongs to is destroyed. */
class DismissObserver(val dialog: AppAlertDialog) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            dialog.dismiss()
        }
    }
}

/** Stops [observer] watching [owner] once the dialog is gone. */
class ObserverRemover(val owner: ViewOwner, val observer: DismissObserver) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Unregisters after dismissal, so the lifecycle stops holding this observer and its
        // dialog.
        owner.registry.removeObserver(observer)
    }
}

/** The message of an error dialog: what failed, then why. */
object ErrorFormatter {
    @JvmStatic
    fun describe(title: String, error: Exception): String = title + "\n\n" + (error.message ?: error.toString())
}

/** Changes the account's password on the server behind the progress dialog of [fragment]. */
class PasswordViewModel(val fragment: HostFragment) {
    fun attemptChangePassword(currentPassword: String, newPassword: String) {
        fragment.viewScope().launch {
            // The failure title is resolved before the work starts and is given to
            // runWithProgress.
            val title = fragment.string(R.string.change_password_failed)
            val done = BtcMapUtils.runWithProgress(fragment, title, true) {
                awaitCall {
                    (App.instance.apiService.value as ApiService).changePassword(currentPassword, newPassword)
                }
            }
            // Only a non-null result from runWithProgress counts as success and shows the toast.
            if (done != null) {
                Toast.makeText(fragment.requireContext(), R.string.password_changed, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
