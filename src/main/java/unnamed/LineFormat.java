package unnamed;

/** Newline and indent settings. */
public final class LineFormat {
    public final String newline;
    public final String indent;
    public final boolean normalizeNewlines;

    /** The default line format, a single line (empty indent and newline). */
    public static final LineFormat DEFAULT = new LineFormat("", "", false);

    static {
        // Built only to run the validation; the instance is not kept.
        new LineFormat("\n", "  ", true);
    }

    /** Validates and stores the newline and indent strings. */
    public LineFormat(String newline, String indent, boolean normalizeNewlines) {
        // matches needs the whole string to fit, so an empty string passes.
        if (!newline.matches("[\r\n]*")) {
            Checks.failArgument("Only combinations of \\n and \\r are allowed in newline.");
            // If invalidArgument returns, throw null raises a NullPointerException.
            throw null;
        }
        if (!indent.matches("[ \t]*")) {
            Checks.failArgument("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
        this.newline = newline;
        this.indent = indent;
        this.normalizeNewlines = normalizeNewlines;
    }
}
