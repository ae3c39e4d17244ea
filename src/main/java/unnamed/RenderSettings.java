package unnamed;

/** Settings an SVG is rendered with: its CSS styles. */
public final class RenderSettings {
    public final byte kind;
    public String styles;

    public RenderSettings(byte kind) {
        this.kind = kind;
    }
}
