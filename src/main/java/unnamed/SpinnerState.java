/*
 * Holds the drawing state of an indeterminate spinner: progress and blend values, an easing
 * interpolator, and arcs that begin as one arc in the first palette colour. It also keeps the
 * palette and a rotation offset.
 */
package unnamed;

import java.util.ArrayList;

/**
 * State of the circular indeterminate animation: over one 5400 ms cycle the arc's end runs ahead
 * in four 667 ms windows (START_OFFSETS), its start follows (END_OFFSETS), and the colour moves on
 * to the next in the palette in four 333 ms windows (SWEEP_OFFSETS).
 */
public final class SpinnerState {
    /**
     * Consecutive windows start 1350 ms apart. Each END_OFFSETS entry is its START_OFFSETS entry
     * plus 667 (1350 + 667 = 2017), and each SWEEP_OFFSETS entry is that start plus 1000.
     */
    public static final int[] START_OFFSETS = {0, 1350, 2700, 4050};
    public static final int[] END_OFFSETS = {667, 2017, 3367, 4717};
    public static final int[] SWEEP_OFFSETS = {1000, 2350, 3700, 5050};

    public float progress;
    public float blend;
    public final EasingInterpolator interpolator = new EasingInterpolator();
    public final ArrayList<ArcState> arcs = new ArrayList<>();
    public final Palette palette;
    public int rotationOffset;
    public final DrawableCallbackHost drawable;

    public SpinnerState(DrawableCallbackHost drawable, int[] colors) {
        this.drawable = drawable;
        this.palette = new Palette(colors);
        // colors must hold at least one entry, or colors[0] throws.
        ArcState arc = new ArcState();
        arc.color = colors[0];
        arcs.add(arc);
    }

    public static final class Palette {
        public final int[] colors;

        public Palette(int[] colors) {
            this.colors = colors;
        }
    }
}
