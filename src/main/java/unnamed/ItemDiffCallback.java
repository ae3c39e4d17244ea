/*
 * Compares list items for a diff, with type choosing the item class for both checks: 0 entries, 1
 * rows, 2 cards, 3 results, and any other value sections. Identity goes through equals for each
 * class, while the content check differs per class. Passing items of another class throws
 * ClassCastException.
 */
package unnamed;

public final class ItemDiffCallback extends DiffCallbackBase {
    public final byte type;

    public ItemDiffCallback(byte type) {
        super();
        this.type = type;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Cases 0 to 3 call equals on newItem, so a null new item throws NullPointerException; the
        // default case calls equals on oldItem instead.
        switch (type) {
            case 0: {
                EntryItem first = (EntryItem) oldItem;
                return ((EntryItem) newItem).equals(first);
            }
            case 1: {
                RowItem first = (RowItem) oldItem;
                return ((RowItem) newItem).equals(first);
            }
            case 2: {
                CardItem first = (CardItem) oldItem;
                return ((CardItem) newItem).equals(first);
            }
            case 3: {
                ResultItem first = (ResultItem) oldItem;
                return ((ResultItem) newItem).equals(first);
            }
            default:
                return ((SectionItem) oldItem).equals((SectionItem) newItem);
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (type) {
            case 0: {
                EntryItem first = (EntryItem) oldItem;
                EntryItem second = (EntryItem) newItem;
                // Entries count as unchanged only when both the id (compared with ==) and details
                // match.
                return second.id == first.id && second.details.equals(first.details);
            }
            // Rows and cards count as unchanged when their ids match; other fields are not
            // compared here.
            case 1:
                return ((RowItem) oldItem).id == ((RowItem) newItem).id;
            case 2:
                return ((CardItem) oldItem).id == ((CardItem) newItem).id;
            case 3: {
                ResultItem first = (ResultItem) oldItem;
                return ((ResultItem) newItem).equals(first);
            }
            default: {
                SectionItem first = (SectionItem) oldItem;
                SectionItem second = (SectionItem) newItem;
                // Adding the same prefix to both titles gives the same result as comparing the
                // titles directly, but a null title makes concat throw NullPointerException.
                return "section:".concat(first.title).equals("section:".concat(second.title));
            }
        }
    }
}
