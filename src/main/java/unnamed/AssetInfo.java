/*
 * An immutable value with no logic. latestUpdate stays the raw updated_at text, not a parsed time,
 * and active plus deleted gives all rows.
 */
package unnamed;

/** The summary of one bundled asset: its path, byte size, active and deleted rows, latest updated_at. */
public final class AssetInfo {
    public final String path;
    public final long size;
    public final long active;
    public final long deleted;
    public final String latestUpdate;

    public AssetInfo(String path, long size, long active, long deleted, String latestUpdate) {
        this.path = path;
        this.size = size;
        this.active = active;
        this.deleted = deleted;
        this.latestUpdate = latestUpdate;
    }
}
