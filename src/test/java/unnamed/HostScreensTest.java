/*
 * Runs the app's host activity and checks how screens behave as fragments on its back stack. It
 * covers opening a screen with arguments, sharing one view model between the activity and its
 * screens, and popping screens with back. It also checks that the view model survives recreation
 * but is cleared on final destroy, and that commits are refused while the host's state is saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.JobKt;

import org.btcmap.place.PlaceFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A1 and L6: screens on the back stack, arguments, the shared view model (DispatchTask 2/4), BackStackPopAction. */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {
    @BeforeClass
    public static void startServer() throws IOException {
        TestApp.server();
    }

    private static List<BaseFragment> screens(HostActivity activity) {
        // Fragments in the order they were stored; index 0 is the first screen the activity shows.
        return activity.hostFragmentManager().fragmentStore.storedFragments();
    }

    @Test
    public void screenOnTopGetsArgumentsSharesModelAndIsPoppedByBack() {
        HostActivity activity = TestApp.launch();
        BaseFragment map = screens(activity).get(0);
        List<Object> started = new ArrayList<>();
        activity.hostFragmentManager().addBackStackListener(new BackStackListener() {
            @Override
            public void onBackStackChanged() {
            }

            @Override
            public void onBackStackChangeStarted(FragmentItem fragment, boolean pop) {
                // Each start event adds two items, the fragment and then its pop flag.
                started.add(fragment);
                started.add(pop);
            }
        });

        PlaceFragment.open(map, 42, "Cafe");
        // Opening only schedules the transaction; idling runs it.
        TestApp.idle();
        PlaceFragment place = (PlaceFragment) screens(activity).get(1);
        assertEquals(42, place.placeId);
        assertEquals(1, activity.hostFragmentManager().getBackStackEntryCount());
        assertEquals(Lifecycle.State.RESUMED, place.getLifecycle().getCurrentState());
        assertSame(activity.container(), place.requireView().getParent());
        // Selector 4 on a fragment and selector 2 on the activity all return one SharedViewModel
        // instance.
        Object model = new DispatchTask(map, (byte) 4).call();
        assertTrue(model instanceof SharedViewModel);
        assertSame(model, new DispatchTask(place, (byte) 4).call());
        assertSame(model, new DispatchTask(activity, (byte) 2).call());

        View placeView = place.requireView();
        // Captured before back is pressed, so the view scope can still be checked after the screen
        // is destroyed.
        LifecycleScope viewScope = (LifecycleScope) place.viewScope();
        activity.onBackPressed();
        TestApp.idle();
        // Back starts exactly one change: the place screen, with pop true.
        assertEquals(List.of(place, true), started);
        assertEquals(Lifecycle.State.DESTROYED, place.getLifecycle().getCurrentState());
        assertFalse(JobKt.isActive(viewScope.getCoroutineContext()));
        assertNull(placeView.getParent());
        assertEquals(List.of(map), screens(activity));
        assertEquals(Lifecycle.State.RESUMED, map.getLifecycle().getCurrentState());
        assertFalse(activity.isFinishing());
        // With only the first screen left, back finishes the activity instead of popping.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modelSurvivesRecreationOnlyAndCommitsWaitForTheHost() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        TestApp.idle();
        Object model = new DispatchTask(controller.get(), (byte) 2).call();
        controller.recreate();
        TestApp.idle();
        HostActivity activity = controller.get();
        // The model taken before recreation is the same one the new activity's first screen gets.
        assertSame(model, new DispatchTask(screens(activity).get(0), (byte) 4).call());

        activity.handleAction();
        TestApp.idle();
        BaseFragment settings = screens(activity).get(1);
        assertTrue(settings instanceof SettingsFragment);
        assertNull(settings.getArguments());
        // The settings screen is opened without arguments, so requireArgs throws.
        assertThrows(IllegalStateException.class, settings::requireArgs);

        controller.saveInstanceState(new Bundle());
        // After state is saved, popping throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> activity.hostFragmentManager().popBackStack());
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // The configuration change brings the activity back to an active state, so popping is
        // allowed again.
        activity.hostFragmentManager().popBackStack();
        TestApp.idle();
        assertEquals(1, screens(activity).size());

        controller.pause().stop().destroy();
        // A final destroy, unlike recreation, clears the stored models.
        assertTrue(activity.store.models.isEmpty());
    }
}
