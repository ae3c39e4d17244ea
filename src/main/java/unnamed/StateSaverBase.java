/*
 * Keeps the SaverSource given at construction for subclasses to use.
 */
package unnamed;

/** Saves state for one source. */
public abstract class StateSaverBase {
    public final SaverSource source;

    protected StateSaverBase(SaverSource source) {
        this.source = source;
    }
}
