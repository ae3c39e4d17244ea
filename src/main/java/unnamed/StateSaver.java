/*
 * Concrete StateSaverBase built from a SaverSource, adding no behaviour of its own.
 */
package unnamed;

public final class StateSaver extends StateSaverBase {
    public StateSaver(SaverSource source) {
        super(source);
    }
}
