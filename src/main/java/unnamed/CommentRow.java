/*
 * An immutable record of one comment row, tied to a place by placeId, with zoned creation, update
 * and deletion times.
 */
package unnamed;

import java.time.ZonedDateTime;

/** One row of the comment table. */
public final class CommentRow {
    public final long id;
    public final long placeId;
    public final String comment;
    public final ZonedDateTime createdAt;
    public final ZonedDateTime updatedAt;
    public final ZonedDateTime deletedAt;

    public CommentRow(long id, long placeId, String comment, ZonedDateTime createdAt, ZonedDateTime updatedAt,
                      ZonedDateTime deletedAt) {
        this.id = id;
        this.placeId = placeId;
        this.comment = comment;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }
}
