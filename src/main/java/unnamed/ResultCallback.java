package unnamed;

/** Receives a result on the thread it was posted to. */
public interface ResultCallback {
    void onResult(Object result);
}
