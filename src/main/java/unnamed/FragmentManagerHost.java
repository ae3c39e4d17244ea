/*
 * Runs the host activity's screens. enqueue queues PendingOperations and posts one run of
 * executePendingTransactions to the main looper. That run turns the operations into records with
 * pop flags, executes them in rounds, and notifies BackStackListeners when the stack changed.
 * Added screens live in fragmentStore and follow hostState, which dispatch updates, and fragment
 * results wait in results until a listener's owner has started.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host activity's screens: runs queued transactions and back stack pops, keeps the added
 * screens at the activity's lifecycle state and passes results between screens.
 */
public final class FragmentManagerHost {
    public final HostActivity activity;
    public final FragmentStore fragmentStore = new FragmentStore();
    /**
     * Records pushed by transactions; executePop takes the last one as the top.
     */
    public final ArrayList backStack = new ArrayList();
    /**
     * Operations not yet run. enqueue posts a run only when this list grows from empty to one
     * item.
     */
    public final ArrayList pendingActions = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    public MapFragmentTransaction transitioningRecord;
    /**
     * The last state set by dispatch; screens added later move straight to it.
     */
    Lifecycle.State hostState = Lifecycle.State.INITIALIZED;
    boolean stateSaved;
    /**
     * Set while a drain runs, so a nested call returns false at once.
     */
    boolean executing;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Results waiting for a started listener, one per request key; a newer result replaces an
     * older one.
     */
    final HashMap<String, Bundle> results = new HashMap<>();
    final HashMap<String, ResultEntry> resultListeners = new HashMap<>();

    public FragmentManagerHost(HostActivity activity) {
        this.activity = activity;
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public static Set fragmentsOf(MapFragmentTransaction record) {
        LinkedHashSet fragments = new LinkedHashSet();
        // The LinkedHashSet keeps op order and lists a fragment once even if several ops name it;
        // ops with no fragment are skipped.
        for (Object op : record.ops) {
            if (((FragmentOp) op).fragment != null) {
                fragments.add(((FragmentOp) op).fragment);
            }
        }
        return fragments;
    }

    void enqueue(PendingOperation action, boolean allowStateLoss) {
        // After state is saved, queuing without allowStateLoss goes to Checks.failState, unless
        // the host is already destroyed.
        if (stateSaved && !allowStateLoss && hostState != Lifecycle.State.DESTROYED) {
            Checks.failState("Can not perform this action after onSaveInstanceState");
        }
        pendingActions.add(action);
        // Operations queued before the posted run fires join that run. If a direct call drains the
        // queue first, the posted run finds nothing and returns false.
        if (pendingActions.size() == 1) {
            handler.post(this::executePendingTransactions);
        }
    }

    /** Runs every queued transaction and pop now; true if any ran. */
    public boolean executePendingTransactions() {
        if (executing) {
            return false;
        }
        executing = true;
        boolean didSomething = false;
        try {
            while (!pendingActions.isEmpty()) {
                // The queue is copied and cleared, so operations queued during this round,
                // including from listeners, are taken by the next pass of the loop.
                ArrayList actions = new ArrayList(pendingActions);
                pendingActions.clear();
                ArrayList records = new ArrayList();
                ArrayList isPop = new ArrayList();
                for (Object action : actions) {
                    ((PendingOperation) action).popBackStackState(records, isPop);
                }
                boolean changed = false;
                for (int i = 0; i < records.size(); i++) {
                    MapFragmentTransaction record = (MapFragmentTransaction) records.get(i);
                    boolean pop = (Boolean) isPop.get(i);
                    record.execute(pop);
                    for (Object fragment : fragmentsOf(record)) {
                        ((FragmentItem) fragment).transitioning = false;
                    }
                    // The stack counts as changed for a pop or for a record added to the back
                    // stack; any other record leaves listeners unnotified.
                    changed |= pop || record.addToBackStack;
                    didSomething = true;
                }
                transitioningRecord = null;
                if (changed) {
                    for (Object listener : new ArrayList(listeners)) {
                        ((BackStackListener) listener).onBackStackChanged();
                    }
                }
            }
        } finally {
            // Reset even when a record throws. That round's actions are already out of the queue
            // and are not retried.
            executing = false;
        }
        return didSomething;
    }

    /** Moves the top back stack entry into records as a pop; id and flags are not used. */
    public boolean executePop(ArrayList records, ArrayList isPop, int id, int flags) {
        if (backStack.isEmpty()) {
            return false;
        }
        records.add(backStack.remove(backStack.size() - 1));
        isPop.add(true);
        return true;
    }

    public void popBackStack() {
        enqueue(new BackStackPopAction(this), false);
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        if (backStack.isEmpty()) {
            return false;
        }
        // Queued directly, which skips enqueue's saved-state check and the post. If called during
        // a drain, the call below returns false and the pop runs in that drain's next pass.
        pendingActions.add(new BackStackPopAction(this));
        return executePendingTransactions();
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public void addBackStackListener(BackStackListener listener) {
        listeners.add(listener);
    }

    /** The host's configuration or intent changed: transactions may run again. */
    public void onHostChanged() {
        stateSaved = false;
    }

    void addFragment(BaseFragment fragment) {
        if (fragmentStore.added.contains(fragment)) {
            return;
        }
        // A screen that was destroyed earlier gets a new tracker, so it can run its lifecycle
        // again.
        if (fragment.tracker.state == Lifecycle.State.DESTROYED) {
            fragment.tracker = new LifecycleTracker(fragment);
        }
        fragmentStore.added.add(fragment);
        fragment.manager = this;
        fragment.moveTo(hostState);
    }

    void removeFragment(BaseFragment fragment) {
        if (fragmentStore.added.remove(fragment)) {
            fragment.moveTo(Lifecycle.State.DESTROYED);
            fragment.manager = null;
        }
    }

    /** Brings every added screen to the host's new state, the top screen first when going down. */
    void dispatch(Lifecycle.State state) {
        // Compared before hostState changes. With screens added as A then B, going from STARTED to
        // CREATED moves B then A, and going up moves A then B.
        boolean down = state.compareTo(hostState) < 0;
        hostState = state;
        // Iterates over a copy, so screens added or removed by lifecycle callbacks do not disturb
        // the loop.
        ArrayList<BaseFragment> fragments = new ArrayList<>(fragmentStore.added);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(down ? fragments.size() - 1 - i : i).moveTo(state);
        }
    }

    /** Results for requestKey go to listener while owner is at least started; it is dropped when owner is destroyed. */
    public void setResultListener(String requestKey, LifecycleOwner owner, FragmentResultListener listener) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        ResultEntry old = resultListeners.put(requestKey, new ResultEntry(requestKey, lifecycle, listener));
        if (old != null) {
            old.lifecycle.removeObserver(old);
        }
        // A lifecycle that replays past events to a new observer, as LifecycleRegistry does, sends
        // ON_START at once to an owner that has already started. That owner then gets any waiting
        // result immediately.
        lifecycle.addObserver(resultListeners.get(requestKey));
    }

    public void setFragmentResult(String requestKey, Bundle result) {
        ResultEntry entry = resultListeners.get(requestKey);
        if (entry != null && entry.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            entry.listener.onFragmentResult(requestKey, result);
        } else {
            // Held until the listener's owner starts; a second result before then replaces the
            // first.
            results.put(requestKey, result);
        }
    }

    /** A result listener bound to its owner's lifecycle. */
    final class ResultEntry implements LifecycleEventObserver {
        final String key;
        final Lifecycle lifecycle;
        final FragmentResultListener listener;

        ResultEntry(String key, Lifecycle lifecycle, FragmentResultListener listener) {
            this.key = key;
            this.lifecycle = lifecycle;
            this.listener = listener;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START && results.containsKey(key)) {
                listener.onFragmentResult(key, results.remove(key));
            }
            if (event == Lifecycle.Event.ON_DESTROY) {
                lifecycle.removeObserver(this);
                // The two-argument remove drops the entry only if it is still this one, so a newer
                // listener for the same key is kept.
                resultListeners.remove(key, this);
            }
        }
    }
}
