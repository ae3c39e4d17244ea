/*
 * skipWhitespace advances position past Character.isWhitespace characters and stops at the text's
 * end; rest then returns the empty string.
 */
package unnamed;

/** Walks a text. */
public final class TextScanner {
    public final String text;
    public int position;

    public TextScanner(String text) {
        this.text = text;
    }

    public void skipWhitespace() {
        while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
    }

    public String rest() {
        return text.substring(position);
    }
}
