/*
 * Holds a titled, iconed list of entries and compares by value: two sections are equal when title,
 * entries and icon all match, and hashCode mixes the same three fields, so equal sections hash the
 * same.
 */
package unnamed;

import java.util.List;

public final class StatsSection {
    public final List entries;
    public final String icon;
    public final String title;

    public StatsSection(String title, List entries, String icon) {
        // Rejects a null entries list with NullPointerException at construction. title and icon
        // are also dereferenced in equals and hashCode, so they are expected to be non-null.
        entries.getClass();

        this.title = title;
        this.entries = entries;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StatsSection) {
                StatsSection other = (StatsSection) o;

                if (title.equals(other.title) &&
                        StatementBinder.areEqual(entries, other.entries) &&
                        icon.equals(other.icon)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order with the multiplier 31: (title * 31 + entries) * 31 + icon.
        int hash = title.hashCode() * 31 + entries.hashCode();

        return hash * 31 + icon.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StatsSection(title=");
        sb.append(this.title);
        sb.append(", entries=");
        sb.append(this.entries);
        sb.append(", icon=");

        return Strings.concat(sb, this.icon, ")");
    }
}
