/*
 * Looks up the store through the holder's owner on every call; nothing is cached.
 */
package unnamed;

/** Resolves a StoreHolder to its owner's view model store. */
public final class StoreFunctions {
    public static ModelStore resolve(StoreHolder holder) {
        return holder.owner.modelStore();
    }
}
