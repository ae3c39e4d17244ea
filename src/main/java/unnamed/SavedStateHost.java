package unnamed;

/** A lifecycle host with a saved-state registry (Kotlin: RegistryOwner). */
public interface SavedStateHost extends LifecycleHost {
    ResultContainer registry();
}
