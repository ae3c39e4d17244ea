package unnamed;

/** Helpers that several parts of the app call under this one name; each part keeps its own section. */
public class FloatMath {
    // ---- HOST ----

    // ---- DATA ----

    // ---- MAP ----

    // ---- SEARCH ----

    // ---- FEED ----

    // ---- CORO ----

    // ---- LIB ----

    // ---- WIDGET ----

}
