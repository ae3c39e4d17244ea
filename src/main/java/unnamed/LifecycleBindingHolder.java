/*
 * A mutable public slot that stays null until a caller assigns a binding.
 */
package unnamed;

/** Holds the lifecycle binding of an image request until it is disposed (ResourceLoadCoroutine default kind). */
public final class LifecycleBindingHolder {
    public LifecycleBinding binding;
}
