package unnamed;

/** Helpers that several parts of the app call under this one name; each part keeps its own section. */
public class CollectionSizes {
    // ---- HOST ----
    public static int sizeOrDefault(Iterable items, int fallback) {
        return items instanceof java.util.Collection ? ((java.util.Collection) items).size() : fallback;
    }

    // ---- DATA ----

    // ---- MAP ----

    // ---- SEARCH ----

    // ---- FEED ----

    // ---- CORO ----

    // ---- LIB ----

    // ---- WIDGET ----

}
