/*
 * Gives access to an androidx Lifecycle through the one method lifecycle().
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/** Something that has a lifecycle. */
public interface LifecycleHost {
    Lifecycle lifecycle();
}
