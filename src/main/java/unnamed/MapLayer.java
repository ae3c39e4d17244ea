package unnamed;

/** What the map shows: merchants, ATMs and exchanges, or events. */
public enum MapLayer {
    MERCHANTS, EXCHANGES, EVENTS
}
