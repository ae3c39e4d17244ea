/*
 * Static option keys, each built with its default value.
 */
package unnamed;

/** General decode options: MAX_SIZE caps the decoded size (4096 x 4096 by default). */
public final class DecodeKeys {
    public static final OptionKey MAX_SIZE = new OptionKey(TargetSize.of(4096, 4096));
}
