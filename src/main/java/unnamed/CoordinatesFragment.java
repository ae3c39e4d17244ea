/*
 * The base for screens opened at a map location.
 */
package unnamed;

/** A screen opened at a map location: arguments "lat" and "lon". */
public abstract class CoordinatesFragment extends BaseFragment {
    /**
     * Builds the arguments afresh through DispatchTask kind 0 on each call.
     */
    public CoordinatesArgs args() {
        return (CoordinatesArgs) new DispatchTask(this, (byte) 0).call();
    }
}
