/*
 * Exposes androidx's INITIALIZED state as a static constant; it is the androidx enum value itself.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/** The lifecycle states the app's Java code names; they are androidx's Lifecycle.State values. */
public final class LifecycleStage {
    public static final Lifecycle.State INITIALIZED = Lifecycle.State.INITIALIZED;
}
