/*
 * Returns everything from the scanner's current position to the end, unchanged; parse never reads
 * kind.
 */
package unnamed;

/** Reads a CSS style sheet; the rules stay text for androidsvg to apply. */
public final class StyleParser {
    public final int kind;

    public StyleParser(int kind) {
        this.kind = kind;
    }

    public String parse(TextScanner scanner) {
        return scanner.rest();
    }
}
