/*
 * A list item for one comment; the base entry's text is the comment itself.
 */
package unnamed;

/** A comment as listed: its text and its formatted date. */
public final class CommentItem extends EntryItem {
    public final String comment;
    public final String date;

    public CommentItem(long id, String comment, String date) {
        super(id, comment);
        this.comment = comment;
        this.date = date;
    }
}
