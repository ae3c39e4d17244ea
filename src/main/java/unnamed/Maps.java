package unnamed;

/** Helpers that several parts of the app call under this one name; each part keeps its own section. */
public class Maps {
    // ---- HOST ----
    public static final java.util.Map EMPTY = java.util.Collections.emptyMap();

    // ---- DATA ----

    // ---- MAP ----

    // ---- SEARCH ----

    // ---- FEED ----

    // ---- CORO ----

    // ---- LIB ----

    // ---- WIDGET ----

}
