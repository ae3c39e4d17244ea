/*
 * Implementers return their own ModelStore and default ModelFactory.
 */
package unnamed;

/** An activity's view model access: its store and its default factory. */
public interface ViewModelHost extends ModelStoreOwner {
    ModelStore viewModelStore();

    ModelFactory defaultFactory();
}
