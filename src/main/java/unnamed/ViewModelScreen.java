/*
 * The screen-side twin of ViewModelHost, with the same two members.
 */
package unnamed;

/** A screen's view model access: its store and its default factory. */
public interface ViewModelScreen extends ModelStoreOwner {
    ModelStore viewModelStore();

    ModelFactory defaultFactory();
}
