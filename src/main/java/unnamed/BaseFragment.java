/*
 * Gives screens fragment-style callbacks driven by one method. moveTo walks the screen's
 * LifecycleTracker one state at a time, calling the screen's callbacks on the way up and down.
 * createView and destroyView attach and detach the screen's view in the activity's container, with
 * a separate ViewOwner lifecycle. Whether the screen is added comes only from manager, and
 * context, resources, strings and view models all go through that manager's activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;

/**
 * Base of every screen: arguments, a view in the host activity's container and a lifecycle that
 * follows the activity while the screen is added to its FragmentManagerHost.
 */
public class BaseFragment extends FragmentItem implements LifecycleSource, ViewModelScreen {
    public View view;
    Bundle arguments;
    String tag;
    /**
     * A non-null manager is what isAdded means. Every require method fails through
     * Checks.failState when it is null.
     */
    FragmentManagerHost manager;
    /**
     * Created with the screen, so getLifecycle never returns null, even before the screen is
     * added.
     */
    LifecycleTracker tracker = new LifecycleTracker(this);
    /**
     * Set in createView and cleared in destroyView, so getViewLifecycleOwner fails whenever there
     * is no view.
     */
    ViewOwner viewOwner;

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final Bundle requireArgs() {
        if (arguments == null) {
            Checks.failState("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    public HostActivity getActivity() {
        return manager == null ? null : manager.activity;
    }

    public final HostActivity requireActivity() {
        if (manager == null) {
            Checks.failState("Fragment " + this + " not attached to an activity.");
        }
        return manager.activity;
    }

    public Context getContext() {
        // Null whenever manager is null, because the activity is read through manager.
        return getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        // Goes through requireActivity, so resources and both getString forms fail on a screen
        // that is not added.
        return requireContext().getResources();
    }

    public final FragmentManagerHost getFragmentManagerHost() {
        // The call is made only for its check, so a detached screen fails here instead of
        // returning null.
        requireActivity();
        return manager;
    }

    public LayoutInflater getLayoutInflater() {
        return requireActivity().getLayoutInflater();
    }

    public final String getString(int id) {
        return getResources().getString(id);
    }

    public final String getString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public final boolean isAdded() {
        return manager != null;
    }

    public final String getTag() {
        return tag;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public final View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            Checks.failState("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    @Override
    public Lifecycle getLifecycle() {
        return tracker;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewOwner == null) {
            Checks.failState("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return viewOwner;
    }

    public final CoroutineScope lifecycleScope() {
        return LifecycleScopes.scopeOf(this);
    }

    public final CoroutineScope viewScope() {
        // Needs a live view, because getViewLifecycleOwner fails when there is none.
        return LifecycleScopes.scopeOf(getViewLifecycleOwner());
    }

    @Override
    public ModelStore viewModelStore() {
        // View models come from the activity's store, so all screens of one activity share one
        // store.
        return requireActivity().viewModelStore();
    }

    @Override
    public ModelStore modelStore() {
        return viewModelStore();
    }

    @Override
    public ModelFactory defaultFactory() {
        return requireActivity().defaultFactory();
    }

    /** Steps the screen up or down to target, calling its callbacks and moving both lifecycles. */
    final void moveTo(Lifecycle.State target) {
        // Each pass moves exactly one state. INITIALIZED to RESUMED runs create, start and resume
        // in turn, and RESUMED to CREATED runs pause, then stop.
        while (tracker.state != target) {
            Lifecycle.State state = tracker.state;
            // DESTROYED is final: the loop returns even when target is higher, so a destroyed
            // screen is never created again.
            if (state == Lifecycle.State.DESTROYED) {
                return;
            }
            if (state.compareTo(target) < 0) {
                switch (state) {
                    case INITIALIZED:
                        // onCreate runs before ON_CREATE is recorded, and the view is built only
                        // after, so onCreateView sees a created lifecycle.
                        onCreate(null);
                        tracker.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                        createView();
                        break;
                    case CREATED:
                        onStart();
                        stepUp(Lifecycle.Event.ON_START);
                        break;
                    // Only STARTED reaches this branch on the way up, since INITIALIZED and
                    // CREATED have their own cases.
                    default:
                        onResume();
                        stepUp(Lifecycle.Event.ON_RESUME);
                        break;
                }
            } else {
                switch (state) {
                    case RESUMED:
                        // On the way down, events go out before the callbacks, the reverse of the
                        // way up, so observers see pause and stop before the screen's own code
                        // runs.
                        stepDown(Lifecycle.Event.ON_PAUSE);
                        onPause();
                        break;
                    case STARTED:
                        stepDown(Lifecycle.Event.ON_STOP);
                        onStop();
                        break;
                    case CREATED:
                        // The view is torn down while the screen still reports CREATED. ON_DESTROY
                        // is then recorded, and onDestroy runs last.
                        destroyView();
                        tracker.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                        onDestroy();
                        break;
                    // Reached only from INITIALIZED toward DESTROYED, so a screen that was never
                    // created is marked destroyed without any callback.
                    default:
                        tracker.moveTo(Lifecycle.State.DESTROYED);
                        break;
                }
            }
        }
    }

    private void createView() {
        ViewGroup container = manager.activity.container;
        // The inflater gets the container for layout params, and the view is added below. A null
        // view means a screen without a view, which leaves viewOwner null and skips onViewCreated.
        view = onCreateView(getLayoutInflater(), container, null);
        if (view == null) {
            return;
        }
        viewOwner = new ViewOwner();
        container.addView(view);
        // onViewCreated runs after the view is in the container but before the view owner records
        // ON_CREATE.
        onViewCreated(view, null);
        viewOwner.getLifecycle();
        viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    private void destroyView() {
        if (view == null) {
            return;
        }
        // The view owner is destroyed before onDestroyView. The view is then removed from its
        // parent, and both references are dropped so a later createView starts fresh.
        viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroyView();
        ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        viewOwner = null;
    }

    private void stepUp(Lifecycle.Event event) {
        // On the way up, the screen's lifecycle moves first and the view's follows. Since stepDown
        // moves the view first, the view is never in a higher state than its screen.
        tracker.handleLifecycleEvent(event);
        if (viewOwner != null) {
            viewOwner.registry.handleLifecycleEvent(event);
        }
    }

    private void stepDown(Lifecycle.Event event) {
        if (viewOwner != null) {
            viewOwner.registry.handleLifecycleEvent(event);
        }
        tracker.handleLifecycleEvent(event);
    }
}
