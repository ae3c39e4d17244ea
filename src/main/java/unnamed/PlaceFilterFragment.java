/*
 * Base class for screens about one place. args reads the arguments again through DispatchTask kind
 * 16 on every call.
 */
package unnamed;

/** A screen about one place: arguments "place_id" and optional "default_type". */
public abstract class PlaceFilterFragment extends BaseFragment {
    public PlaceFilterArgs args() {
        return (PlaceFilterArgs) new DispatchTask(this, (byte) 16).call();
    }
}
