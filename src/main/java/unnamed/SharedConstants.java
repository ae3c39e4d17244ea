/*
 * Holds a zero constant and initializes the state parcel singleton on first load.
 */
package unnamed;

public abstract class SharedConstants {
    public static final int NONE;

    static {
        NONE = 0;
        StateParcel.instance.initialize();
    }
}
