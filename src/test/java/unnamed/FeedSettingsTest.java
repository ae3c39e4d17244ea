/*
 * Tests the settings screen. Each colour picker saves the chosen palette entry under its own
 * preference key. The Sync menu item runs one poll: the poller's step flow is recorded, and the
 * steps must come in a fixed order ending in IdleStep. A comment paid on the server beforehand
 * must land in the local table, and the status must read "Up to date". settings() is also used by
 * FeedAccountTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

import org.btcmap.App;
import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A16 sync item and poll steps, A18 colour pickers. */
@RunWith(RobolectricTestRunner.class)
public class FeedSettingsTest {
    @BeforeClass
    public static void startServer() throws IOException {
        TestApp.server();
    }

    /**
     * Package-private so that FeedAccountTest can reuse it. The settings fragment is the second
     * stored fragment after the map's action button is clicked.
     */
    static SettingsFragment settings() {
        HostActivity activity = TestApp.launch();
        ((MapFragment) activity.hostFragmentManager().fragmentStore.storedFragments().get(0)).binding.actionButton.performClick();
        TestApp.idle();
        return (SettingsFragment) activity.hostFragmentManager().fragmentStore.storedFragments().get(1);
    }

    @Test
    public void pickedColourIsSavedUnderItsKey() {
        SettingsFragment settings = settings();
        // Kinds 0 and 5 give kind % 4 values of 0 and 1, so each picker is tested with a different
        // swatch.
        for (int kind : new int[]{0, 5}) {
            settings.colors.get(kind).performClick();
            TestApp.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup palette = (ViewGroup) ((AppDialog) dialog).controller.customView;
            ((ViewGroup) palette.getChildAt(1)).getChildAt(kind % 4).performClick();
            TestApp.idle();
            assertFalse(dialog.isShowing());
            // The expected colour is PALETTE[4 + kind % 4]: index 4 for kind 0 and index 5 for
            // kind 5. The row is four swatches wide.
            assertEquals(SettingsFragment.Companion.getPALETTE()[4 + kind % 4],
                    MapUtils.prefs().getInt(0, SettingsFragment.Companion.getKEYS()[kind]));
        }
    }

    @Test
    public void syncItemRunsOnePollThroughTheSources() throws IOException {
        SettingsFragment settings = settings();
        PollingController poller = (PollingController) App.instance.poller.getValue();
        List<Object> steps = Collections.synchronizedList(new ArrayList<>());
        // Collecting on the Unconfined dispatcher records each step on the thread that emits it.
        // The synchronized list is needed because that thread may not be the test thread.
        Job recorder = FlowKt.launchIn(FlowKt.onEach(poller.getChannelFlow(), (step, c) -> steps.add(step) ? Unit.INSTANCE : null),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        // Waits for any poll started at launch to finish, with the mutex free and IdleStep last.
        // That way the steps recorded after clear belong only to the poll the menu item starts.
        TestApp.await(() -> !poller.getMutex().isLocked() && steps.get(steps.size() - 1) == IdleStep.INSTANCE);
        String text = "Synced at " + System.nanoTime();
        // A paid comment on element 2 gives the sync something new to bring in, which the wait
        // below checks for.
        TestApp.server().markPaid(((ApiService) App.instance.apiService.getValue()).addComment(2, text).id);
        steps.clear();

        ((Toolbar) ((ViewGroup) ((ViewGroup) settings.requireView()).getChildAt(0)).getChildAt(0)).getMenu().performIdentifierAction(R.id.sync, 0);
        DatabaseHolder db = App.instance.getDatabase();
        // Idle alone is not enough: the test also waits until the synced comment is in the local
        // table.
        TestApp.await(() -> steps.contains(IdleStep.INSTANCE)
                && db.comments.selectByElementId(2).stream().anyMatch(row -> text.equals(row.comment)));
        // Collection stops before the comparison, so a later poll cannot append steps while the
        // assertion runs.
        recorder.cancel(null);
        assertEquals(Arrays.asList(FirstCountStep.INSTANCE, FirstResultStep.INSTANCE, SecondCountStep.INSTANCE,
                SecondResultStep.INSTANCE, MiddleStep.INSTANCE, ThirdResultStep.INSTANCE, FourthCountStep.INSTANCE,
                FourthResultStep.INSTANCE, IdleStep.INSTANCE), steps);
        TestApp.await(() -> "Up to date".equals(settings.status.getText().toString()));
    }
}
