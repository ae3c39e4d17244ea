/*
 * Supplies the ModelStore in which an owner's view models are kept.
 */
package unnamed;

/** Owns a store of view models. */
public interface ModelStoreOwner {
    ModelStore modelStore();
}
