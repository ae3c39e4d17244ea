/*
 * Keeps one current state and an ordered map of observers, each wrapped in an Observed that
 * remembers the state it has reached. moveTo sets the new state first, then steps each observer
 * toward it one event at a time. Going up it walks front to back; going down it walks back to
 * front, so later observers leave first.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The app's lifecycle registry: holds a state and steps every observer event by event up or down to it. */
public class LifecycleTracker extends ObservedLifecycle {
    public final LifecycleOwner owner;
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    /**
     * Keyed by the observer as passed in, so adding the same observer twice does nothing;
     * insertion order sets the dispatch order.
     */
    final LinkedHashMap<LifecycleObserver, Observed> observers = new LinkedHashMap<>();
    /**
     * Cached by LifecycleScopes.scopeOf and null until its first call.
     */
    LifecycleScope scope;

    public LifecycleTracker(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        // On an already DESTROYED lifecycle the observer gets no events. Otherwise it starts at
        // INITIALIZED; for example, while the lifecycle is RESUMED it receives ON_CREATE, ON_START
        // and ON_RESUME right away.
        Observed observed = new Observed(observer, state == Lifecycle.State.DESTROYED ? state : Lifecycle.State.INITIALIZED);
        observers.put(observer, observed);
        observed.sync();
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    public void handleEvent(LifecycleEvent event) {
        handleLifecycleEvent(event.event());
    }

    /**
     * ON_ANY has no target state, and androidx's getTargetState throws for it.
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        moveTo(event.getTargetState());
    }

    public void moveTo(Lifecycle.State next) {
        boolean down = next.compareTo(state) < 0;
        state = next;
        // Iterating a copy lets callbacks add or remove observers without breaking the loop; the
        // check in sync stops observers that have been removed.
        List<Observed> list = new ArrayList<>(observers.values());
        for (int i = 0; i < list.size(); i++) {
            list.get(down ? list.size() - 1 - i : i).sync();
        }
    }

    /** One observer and the state it has been brought to. */
    final class Observed {
        final LifecycleEventObserver observer;
        final LifecycleObserver key;
        Lifecycle.State state;

        Observed(LifecycleObserver observer, Lifecycle.State state) {
            this.key = observer;
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void sync() {
            // The tracker's state is read on every pass, so a moveTo made inside a callback steers
            // this loop toward the newest state.
            while (state != LifecycleTracker.this.state && observers.get(key) == this) {
                Lifecycle.State target = LifecycleTracker.this.state;
                Lifecycle.Event event = state.compareTo(target) < 0 ? Lifecycle.Event.upFrom(state) : Lifecycle.Event.downFrom(state);
                // upFrom and downFrom have no event for some moves, such as INITIALIZED down to
                // DESTROYED; the state then jumps without a callback.
                if (event == null) {
                    state = target;
                    return;
                }
                // Updated before the callback, so a re-entrant call sees this observer already at
                // the event's state.
                state = event.getTargetState();
                observer.onStateChanged(owner, event);
            }
        }
    }
}
