/*
 * A search result row for a place. It gives the SearchItem list its icon text, name and distance,
 * and compares by every field.
 */
package unnamed;

import java.util.Objects;

/** A place found by the search, with its distance from the search origin and optional photo. */
public final class PlaceItem extends SearchItem {
    public final long id;
    public final String iconText;
    public final String name;
    /**
     * The distance is already formatted text, so equality compares it as a string, not as a
     * number.
     */
    public final String distance;
    public final String photoUrl;
    public final String label;

    public PlaceItem(long id, String iconText, String name, String distance, String photoUrl, String label) {
        this.id = id;
        this.iconText = iconText;
        this.name = name;
        this.distance = distance;
        this.photoUrl = photoUrl;
        this.label = label;
    }

    @Override
    public String getIconText() {
        return iconText;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDistance() {
        return distance;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PlaceItem)) {
            return false;
        }
        PlaceItem o = (PlaceItem) other;
        // Every field takes part, so two items with the same id but a new distance, photo or label
        // are not equal.
        return id == o.id && Objects.equals(iconText, o.iconText) && Objects.equals(name, o.name)
                && Objects.equals(distance, o.distance) && Objects.equals(photoUrl, o.photoUrl)
                && Objects.equals(label, o.label);
    }

    @Override
    public int hashCode() {
        // Hashing only the id stays consistent with equals, because equal items always share an
        // id. Items that differ only in other fields collide but still compare unequal.
        return Long.hashCode(id);
    }
}
