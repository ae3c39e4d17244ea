/*
 * All four fields are final, so any change of screen state means building a new LoadState. busy,
 * error and finished are separate values, and nothing in this class keeps them consistent with one
 * another.
 */
package unnamed;

/**
 * What a paid-action screen shows: busy while a request runs, the loaded data (price), the error
 * of the last request, and finished once the action went through.
 */
public final class LoadState {
    public final boolean busy;
    public final Object data;
    public final LoadError error;
    public final boolean finished;

    public LoadState(boolean busy, Object data, LoadError error, boolean finished) {
        this.busy = busy;
        this.data = data;
        this.error = error;
        this.finished = finished;
    }
}
