/*
 * A typed holder for the comments screen's one argument.
 */
package unnamed;

/** Arguments of the comments screen: the place (element) whose comments it lists. */
public final class CommentsArgs {
    public final long elementId;

    public CommentsArgs(long elementId) {
        this.elementId = elementId;
    }
}
