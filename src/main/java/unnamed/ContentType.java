/*
 * Parses media types with two Kotlin Regex patterns and holds the result.
 */
package unnamed;

import kotlin.text.Regex;

/** A parsed media type: type and subtype lowercased, parameters as name, value pairs. */
public final class ContentType {
    /**
     * The HTTP token characters; the type and the subtype must each be made only of them.
     */
    static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    public static final Regex TYPE_SUBTYPE = new Regex(TOKEN + "/" + TOKEN);
    /**
     * Matches ";" with an optional name=value. The value is either a bare token in group 2 or a
     * quoted string in group 3 without its quotes. For example, "; charset=\"utf-8\"" gives
     * charset and utf-8.
     */
    public static final Regex PARAMETER = new Regex(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|\"([^\"]*)\"))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String[] parameterNamesAndValues;

    public ContentType(String mediaType, String type, String subtype, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }
}
