/*
 * A DataSource subclass that only passes its holder to the parent.
 */
package unnamed;

/** The database source RecordCoroutine loads an event or a place from. */
public final class MapControllerFactory extends DataSource {
    public MapControllerFactory(Object holder) {
        super(holder);
    }
}
