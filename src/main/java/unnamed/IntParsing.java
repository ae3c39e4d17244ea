/*
 * Uses Kotlin's toIntOrNull, so a leading sign is accepted, while spaces or overflow give null.
 */
package unnamed;

/** Parses decimal int text; null when it is not one. */
public final class IntParsing {
    public static Integer toIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
