/*
 * A plain enum with no fields; only its constants and their order exist.
 */
package unnamed;

/** What the map shows: places (MERCHANTS, those the saved filter lets through), or events; EXCHANGES is no longer picked. */
public enum MapLayer {
    MERCHANTS, EXCHANGES, EVENTS
}
