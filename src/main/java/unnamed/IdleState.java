/*
 * One shared instance with a private constructor, so idleness can be tested by identity.
 */
package unnamed;

/** No sync step runs. */
public final class IdleState extends ScreenState {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
        super(null);
    }
}
