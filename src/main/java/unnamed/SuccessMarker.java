package unnamed;

/** The value a finished callback returns. */
public final class SuccessMarker {
    public static final kotlin.Unit VALUE = kotlin.Unit.INSTANCE;
}
