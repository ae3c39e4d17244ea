/*
 * One ShapeAppearancePath, created at class load and reused by every caller.
 */
package unnamed;

/** The main thread's shared ShapeAppearancePath. */
public final class ShapePathHolder {
    public static final ShapeAppearancePath INSTANCE = new ShapeAppearancePath();

    private ShapePathHolder() {
    }
}
