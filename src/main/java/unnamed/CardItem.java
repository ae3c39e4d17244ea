/*
 * Holds a card's fixed id, the only value kept here.
 */
package unnamed;

/** A list card known by its id (ItemDiffCallback 2). */
public class CardItem {
    public final long id;

    public CardItem(long id) {
        this.id = id;
    }
}
