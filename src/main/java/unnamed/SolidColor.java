package unnamed;

/** A solid color */
public final class SolidColor extends PaintSpec {

    public static final SolidColor BLACK = new SolidColor(0xff000000);

    public static final SolidColor TRANSPARENT = new SolidColor(0x00000000);

    /** The ARGB value for this color. */
    public final int argb;

    public SolidColor(int argb) {
        this.argb = argb;
    }

    @Override
    public String toString() {
        // Prints eight lowercase hex digits with alpha first, so BLACK gives "#ff000000".
        return String.format("#%08x", Integer.valueOf(this.argb));
    }
}
