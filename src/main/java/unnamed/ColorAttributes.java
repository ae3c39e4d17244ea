package unnamed;

/** Helpers that several parts of the app call under this one name; each part keeps its own section. */
public class ColorAttributes {
    // ---- HOST ----
    public static void throwIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    // ---- DATA ----

    // ---- MAP ----

    // ---- SEARCH ----

    // ---- FEED ----

    // ---- CORO ----

    // ---- LIB ----

    // ---- WIDGET ----

}
