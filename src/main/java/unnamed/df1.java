package unnamed;

/** Kotlin's Unit under the short name the Java files use. */
public final class df1 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
