package unnamed;

/** The map screen's sync state: the step that runs, or idle. */
public class ScreenState {
    public final Object step;

    public ScreenState(Object step) {
        this.step = step;
    }
}
