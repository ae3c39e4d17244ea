/*
 * Publishes a value from a ConfigHolder into a result container under a fixed key, once per
 * lifecycle. It also observes the lifecycle, so it can be attached again after ON_DESTROY.
 */
package unnamed;

public final class AttachedLifecycleObserver implements StateChangeObserver, AutoCloseable {
    public final ConfigHolder holder;
    public final String key;
    public boolean attached;

    public AttachedLifecycleObserver(String key, ConfigHolder holder) {
        this.key = key;
        this.holder = holder;
    }

    public void attach(ResultContainer resultContainer, ObservedLifecycle lifecycle) {
        // The getClass calls act as null checks, throwing NullPointerException before any state
        // changes.
        resultContainer.getClass();
        lifecycle.getClass();
        if (!attached) {
            attached = true;
            lifecycle.addObserver(this);
            ValueProvider result = (ValueProvider) this.holder.config.value;
            resultContainer.put(key, result);
        } else {
            // A second attach before ON_DESTROY fails through Checks.failState and does not
            // register the observer again.
            Checks.failState("Already attached to lifecycleOwner");
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            // Clearing the flag and unregistering lets a later attach succeed.
            attached = false;
            source.getLifecycle().removeObserver(this);
        }
    }
}
