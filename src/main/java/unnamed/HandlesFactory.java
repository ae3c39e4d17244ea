/*
 * Ignores the requested class and the extras, and always returns a new, empty HandlesViewModel.
 */
package unnamed;

/** Creates the HandlesViewModel. */
public final class HandlesFactory implements ModelFactory {
    @Override
    public Object create(Class modelClass, CreationArgs extras) {
        return new HandlesViewModel();
    }
}
