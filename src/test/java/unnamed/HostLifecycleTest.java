/*
 * Drives a host activity through Robolectric controllers to check three lifecycle-bound pieces.
 * The first is the app-wide process lifecycle that follows the activity. The second is an observer
 * that runs a block once the lifecycle reaches resumed and passes the outcome to a Kotlin
 * continuation. The third is saved-state registration, plus saved-state handles that keep their
 * values across activity recreation. Continuations come from a helper that records every value
 * given to resumeWith, in arrival order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.btcmap.App;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** L6: process lifecycle (ProcessLifecycleCallbacks), withResumed (LifecycleAwareResult), saved state (AttachedLifecycleObserver, BtcMapUtils handles). */
@RunWith(RobolectricTestRunner.class)
public class HostLifecycleTest {
    @BeforeClass
    public static void startServer() throws IOException {
        TestApp.server();
    }

    /**
     * The list receives either a plain value or a Result.Failure, exactly as passed to resumeWith.
     */
    private static Continuation<Object> into(List<Object> results) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                // Nothing is dispatched here, so the empty context is enough.
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
    }

    @Test
    public void processLifecycleFollowsTheHostActivity() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).create();
        List<Lifecycle.Event> events = new ArrayList<>();
        // The observer is added after create, yet the expected events begin with ON_CREATE, so
        // registration brings it up to the current state.
        App.instance.processLifecycle.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        controller.start().resume();
        // A quick pause and resume adds no events, as the check after a full second of idling
        // shows.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), events);
        controller.pause().stop();
        // After a full stop, 700 ms of main-looper time is enough for the process lifecycle to
        // drop to CREATED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(Lifecycle.State.CREATED, App.instance.processLifecycle.getLifecycle().getCurrentState());
        controller.start().resume();
        assertEquals(List.of(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), events);
    }

    @Test
    public void withResumedRunsOnceResumedOrFailsWhenDestroyed() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).create();
        LifecycleTracker lifecycle = controller.get().lifecycle;
        List<Object> results = new ArrayList<>();
        // The block must not run while the activity is only created.
        lifecycle.addObserver(new LifecycleAwareResult(lifecycle, new PendingContinuation(into(results)), () -> "ran"));
        controller.start();
        // Reaching started is not enough to run the block.
        assertTrue(results.isEmpty());
        controller.resume().pause();
        // The block ran once, when resumed; the pause afterwards adds nothing.
        assertEquals(List.of("ran"), results);
        // This observer is registered after the pause, and the activity never resumes again, so it
        // can only finish by failing.
        lifecycle.addObserver(new LifecycleAwareResult(lifecycle, new PendingContinuation(into(results)), () -> "late"));
        controller.stop().destroy();
        assertEquals(2, results.size());
        // Destroying before resume delivers a Result.Failure that wraps
        // LifecycleDestroyedException.
        assertTrue(((Result.Failure) results.get(1)).exception instanceof LifecycleDestroyedException);
    }

    @Test
    public void savedStateRegistersOnceAndHandlesSurviveRestore() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        ConfigHolder holder = new ConfigHolder();
        holder.config = new Config();
        holder.config.value = (ValueProvider) () -> {
            Bundle state = new Bundle();
            state.putInt("x", 1);
            return state;
        };
        AttachedLifecycleObserver observer = new AttachedLifecycleObserver("test", holder);
        observer.attach(activity.registry(), activity.lifecycle);
        // Attaching a second time throws, so each observer registers only once.
        assertThrows(IllegalStateException.class, () -> observer.attach(activity.registry(), activity.lifecycle));

        CreationArgs extras = Support.defaultExtras(activity);
        // With neither key set, creating a handle fails, and enabling handles on this activity
        // throws too.
        assertThrows(IllegalArgumentException.class, () -> BtcMapUtils.createSavedStateHandle(extras));
        assertThrows(IllegalArgumentException.class, () -> BtcMapUtils.enableSavedStateHandles(activity));
        Bundle defaults = new Bundle();
        defaults.putInt("n", 5);
        extras.map.put(BtcMapUtils.VIEW_MODEL_KEY, "vm");
        extras.map.put(BtcMapUtils.DEFAULT_ARGS_KEY, defaults);
        StateHandle handle = BtcMapUtils.createSavedStateHandle(extras);
        // The same extras return the same handle instance, not a new one.
        assertSame(handle, BtcMapUtils.createSavedStateHandle(extras));

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The provider's bundle is saved under REGISTRY_KEY, then under the observer's name
        // "test".
        assertEquals(1, saved.getBundle(HostActivity.REGISTRY_KEY).getBundle("test").getInt("x"));
        HostActivity restored = Robolectric.buildActivity(HostActivity.class).setup(saved).get();
        CreationArgs again = Support.defaultExtras(restored);
        again.map.put(BtcMapUtils.VIEW_MODEL_KEY, "vm");
        // The restored extras carry no default args, yet the handle holds n=5, so its values came
        // back from the saved state.
        assertEquals(Map.of("n", 5), BtcMapUtils.createSavedStateHandle(again).values.value);
    }
}
