/*
 * Immutable pair returned by a decode: the image and its sampled flag.
 */
package unnamed;

/** A decoded image and whether it was sampled or scaled from its source size. */
public final class DecodeResult {
    public final Image image;
    public final boolean isSampled;

    public DecodeResult(Image image, boolean isSampled) {
        this.image = image;
        this.isSampled = isSampled;
    }
}
