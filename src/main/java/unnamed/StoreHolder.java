/*
 * Keeps the owner passed in, which StoreFunctions.resolve reads.
 */
package unnamed;

/** The owner whose view model store a lookup uses. */
public final class StoreHolder {
    public final ModelStoreOwner owner;

    public StoreHolder(ModelStoreOwner owner) {
        this.owner = owner;
    }
}
