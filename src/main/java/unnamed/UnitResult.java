package unnamed;

/** The single "no value" result DispatchTask and DialogTask return from their Unit branches. */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }
}
