/*
 * Runs all screens inside a plain Activity. onCreate restores the saved-state registry, starts
 * night mode, lays the window out edge to edge, installs one FrameLayout container and adds the
 * map screen. Each lifecycle callback moves the activity's LifecycleTracker and the
 * FragmentManagerHost together. On the way up the tracker moves first; on the way down the screens
 * are lowered first, so screens do not get ahead of the activity. The ModelStore survives
 * configuration changes through onRetainNonConfigurationInstance and is cleared only on a real
 * finish.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

import org.btcmap.map.MapFragment;

/**
 * The launcher activity: lays the window out edge to edge, hosts the screens in one container
 * (the map first), drives their lifecycle and pops the back stack on back.
 */
public class HostActivity extends Activity implements LifecycleSource, ViewModelHost, SavedStateHost {
    /**
     * The registry's saved bundle is stored in the instance state under this key and read back in
     * onCreate.
     */
    static final String REGISTRY_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    final LifecycleTracker lifecycle = new LifecycleTracker(this);
    final ResultContainer registry = new ResultContainer();
    public final FragmentManagerHost controller = new FragmentManagerHost(this);
    /**
     * Both lists are copied before each dispatch, so a listener can add listeners while it is
     * being called.
     */
    final ArrayList<ValueConsumer> configurationListeners = new ArrayList<>();
    final ArrayList<ValueConsumer> intentListeners = new ArrayList<>();
    ModelStore store;
    FrameLayout container;
    final NightModeHost nightMode = new NightModeHost(this);

    public HostActivity() {
        new DispatchTask(this, (byte) 19).call();
        BtcMapUtils.enableSavedStateHandles(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores before any screen is added; a fresh start passes null.
        registry.performRestore(savedInstanceState == null ? null : savedInstanceState.getBundle(REGISTRY_KEY));
        nightMode.start();
        SystemUiUtilsKt.layoutBehindSystemBars(getWindow());
        container = new FrameLayout(this);
        setContentView(container);
        // The two consumers go into the lists that onConfigurationChanged and onNewIntent walk.
        addOnConfigurationChangedListener(new ConfigChangeConsumer(this, (byte) 0));
        addOnNewIntentListener(new ConfigChangeConsumer(this, (byte) 1));
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        controller.dispatch(Lifecycle.State.CREATED);
        new MapFragmentTransaction(controller).add(MapFragment.class, null).commit();
        // Runs the add at once, so the map is in place before onStart moves screens to STARTED.
        controller.executePendingTransactions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared when the activity starts again, after onSaveInstanceState set it.
        controller.stateSaved = false;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        controller.dispatch(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        controller.dispatch(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        // Screens are lowered before the activity's own pause event, the reverse of the order in
        // onResume.
        controller.dispatch(Lifecycle.State.STARTED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        controller.dispatch(Lifecycle.State.CREATED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        controller.dispatch(Lifecycle.State.DESTROYED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        nightMode.stop();
        // During a configuration change the store passes to the next instance, so only a real
        // finish clears its models.
        if (store != null && !isChangingConfigurations()) {
            store.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(REGISTRY_KEY, registry.performSave());
        // Set after the registry is saved, and stays true until the next onStart.
        controller.stateSaved = true;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the store to the next instance, which viewModelStore picks up through
        // getLastNonConfigurationInstance.
        return store;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ValueConsumer listener : new ArrayList<>(configurationListeners)) {
            listener.accept(newConfig);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ValueConsumer listener : new ArrayList<>(intentListeners)) {
            listener.accept(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first pops the screen back stack. Only when nothing is popped does the platform
        // handle back, which normally finishes the activity.
        if (!controller.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public void addOnConfigurationChangedListener(ValueConsumer listener) {
        configurationListeners.add(listener);
    }

    public void addOnNewIntentListener(ValueConsumer listener) {
        intentListeners.add(listener);
    }

    public FragmentManagerHost hostFragmentManager() {
        return controller;
    }

    public FrameLayout container() {
        return container;
    }

    /** The map's action button: opens the settings screen, which shows the sync step. */
    public void handleAction() {
        // Added to the back stack, so back removes the settings screen and returns to the map.
        new MapFragmentTransaction(controller).add(SettingsFragment.class, null).addToBackStack(null).commit();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public Lifecycle lifecycle() {
        return lifecycle;
    }

    @Override
    public ResultContainer registry() {
        return registry;
    }

    @Override
    public ModelStore viewModelStore() {
        // Created lazily: the first call takes the retained store or else makes an empty one, and
        // later calls return that same store.
        if (store == null) {
            store = (ModelStore) getLastNonConfigurationInstance();
            if (store == null) {
                store = new ModelStore();
            }
        }
        return store;
    }

    @Override
    public ModelStore modelStore() {
        return viewModelStore();
    }

    @Override
    public ModelFactory defaultFactory() {
        // Ignores the extras; each call builds a model of the requested class through
        // BtcMapUtils.newModel.
        return (modelClass, extras) -> BtcMapUtils.newModel(modelClass);
    }
}
