/*
 * Drives the account controls on the settings screen against the test server. A wrong password
 * shows an error dialog and stores no token. The right password stores the token in the
 * preferences and the accounts table. The password is then changed through a dialog, and signing
 * out clears both. The second test holds the server so that sign-in stays pending. It checks that
 * cancelling the progress dialog ends the request coroutine without an error dialog, and that the
 * 30-second timeout shows an error while leaving no token behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.btcmap.App;
import org.btcmap.map.MapFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A17 account: sign in (wrong and right password), token and account row, change password, sign out. */
@RunWith(RobolectricTestRunner.class)
public class FeedAccountTest {
    @BeforeClass
    public static void startServer() throws IOException {
        TestApp.server();
    }

    /**
     * Fills the two-field form in the latest dialog and presses its positive button. The first
     * field is either a plain text view or a PasswordLayout, as in the change-password form; the
     * second is always a PasswordLayout. Returns the dialog, so callers can wait for a different
     * one to replace it.
     */
    private static AppDialog fill(String first, String second) {
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) dialog.controller.customView;
        View name = form.getChildAt(0);
        ((TextView) (name instanceof PasswordLayout ? ((PasswordLayout) name).input : name)).setText(first);
        ((PasswordLayout) form.getChildAt(1)).input.setText(second);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static void awaitToast(String text) {
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInChangePasswordAndSignOut() {
        HostActivity activity = TestApp.launch();
        ((MapFragment) activity.hostFragmentManager().fragmentStore.storedFragments().get(0)).binding.actionButton.performClick();
        TestApp.idle();
        SettingsFragment settings = (SettingsFragment) activity.hostFragmentManager().fragmentStore.storedFragments().get(1);
        assertEquals("Sign in", settings.account.getText().toString());
        assertEquals(View.GONE, settings.password.getVisibility());

        settings.account.performClick();
        TestApp.idle();
        AppDialog chooser = fill("satoshi", "wrong");
        // Waiting for a dialog that both differs from the form and has a message avoids reading
        // the form itself while the request is still running.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != chooser && ((AppDialog) ShadowDialog.getLatestDialog()).controller.message != null);
        assertEquals("Failed to sign in\n\nWrong user name or password",
                ((AppDialog) ShadowDialog.getLatestDialog()).controller.message.toString());
        // A failed sign-in must leave no token behind.
        assertNull(MapUtils.prefs().getString("auth_token", null));

        settings.account.performClick();
        TestApp.idle();
        fill("satoshi", "password");
        awaitToast("Logged in as satoshi");
        String token = MapUtils.prefs().getString("auth_token", null);
        assertNotNull(token);
        assertEquals(token, App.instance.getDatabase().accounts.selectFirst().value);
        assertEquals("Sign out", settings.account.getText().toString());

        settings.password.performClick();
        TestApp.idle();
        // In the password dialog the two fields are the current password and the new one.
        fill("password", "secret");
        awaitToast("Password changed");
        ApiService api = (ApiService) App.instance.apiService.getValue();
        // Confirms the new password through the API, then sets it back to "password" so later
        // tests that sign in as satoshi still succeed.
        assertEquals("satoshi", api.signIn("satoshi", "secret").user.name);
        api.changePassword("secret", "password");

        // While signed in, the same account control signs out, and its label turns back to "Sign
        // in".
        settings.account.performClick();
        TestApp.await(() -> "Sign in".equals(settings.account.getText().toString()));
        assertNull(MapUtils.prefs().getString("auth_token", null));
        assertNull(App.instance.getDatabase().accounts.selectFirst());
        assertEquals(View.GONE, settings.password.getVisibility());
    }

    @Test
    public void heldSignInEndsOnCancelAndAfterThirtySeconds() throws IOException {
        SettingsFragment settings = FeedSettingsTest.settings();
        // Counts the child jobs of the view's scope before signing in. After the cancel, an equal
        // count shows the sign-in coroutine has ended.
        Job scope = JobKt.getJob(settings.viewScope().getCoroutineContext());
        int running = SequencesKt.count(scope.getChildren());
        // Locking the server's hold keeps the sign-in request waiting until the finally block
        // unlocks it.
        ReentrantLock hold = TestApp.server().hold;
        hold.lock();
        try {
            settings.account.performClick();
            TestApp.idle();
            fill("satoshi", "password");
            TestApp.idle();
            AppDialog progress = (AppDialog) ShadowDialog.getLatestDialog();
            // Cancelling the progress dialog must cancel the request without opening an error
            // dialog, so the progress dialog is still the latest one.
            progress.cancel();
            TestApp.idle();
            assertEquals(running, SequencesKt.count(scope.getChildren()));
            assertSame(progress, ShadowDialog.getLatestDialog());

            settings.account.performClick();
            TestApp.idle();
            fill("satoshi", "password");
            TestApp.idle();
            AppDialog second = (AppDialog) ShadowDialog.getLatestDialog();
            // Advancing the main looper by 30 seconds lets the sign-in timeout fire while the
            // server is still held, which closes the progress dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertFalse(second.isShowing());
        } finally {
            // Unlocking in finally keeps a failed assertion from leaving the shared server blocked
            // for the tests that follow.
            hold.unlock();
        }
        AppDialog error = (AppDialog) ShadowDialog.getLatestDialog();
        assertEquals("Failed to sign in\n\nTimed out waiting for 30000 ms", error.controller.message.toString());
        ((ApiService) App.instance.apiService.getValue()).signIn("satoshi", "password");
        TestApp.idle();
        assertSame(error, ShadowDialog.getLatestDialog());
        assertNull(MapUtils.prefs().getString("auth_token", null));
    }
}
