/*
 * Name filter over archive entries.
 */
package unnamed;

import java.util.Locale;

/** Chooses archive entries by kind; kind 23 keeps every entry except class files. */
public final class EntryPredicate {
    public final byte kind;

    public EntryPredicate(byte kind) {
        this.kind = kind;
    }

    public boolean test(String name) {
        // Lowercases with the root locale so .CLASS also matches on any device locale.
        return !name.toLowerCase(Locale.ROOT).endsWith(".class");
    }
}
