/*
 * Shared state for the circular indeterminate spinner: progress and blend, an easing interpolator,
 * the arcs with their palette, and the drawable to redraw.
 */
package unnamed;

import android.animation.TimeInterpolator;

import java.util.ArrayList;

/**
 * State of the retreating circular indeterminate animation: over one 6000 ms cycle the arc spins
 * 1080 degrees plus 90 in each 500 ms window of ROTATION_OFFSETS, and its length grows and shrinks
 * across SWEEP_RANGE (fractions of a turn).
 */
public final class ArcSpinnerState {
    /**
     * These are the start times in ms of the 500 ms rotation windows, so the last window ends at
     * 5000 ms of the 6000 ms cycle.
     */
    public static final int[] ROTATION_OFFSETS = {0, 1500, 3000, 4500};
    public static final float[] SWEEP_RANGE = {0.10f, 0.87f};

    public float progress;
    public float blend;
    public final TimeInterpolator interpolator = new EasingInterpolator();
    public final ArrayList<ArcState> arcs = new ArrayList<>();
    public final SpinnerState.Palette palette;
    public int rotationOffset;
    public final DrawableCallbackHost drawable;

    public ArcSpinnerState(DrawableCallbackHost drawable, int[] colors) {
        this.drawable = drawable;
        this.palette = new SpinnerState.Palette(colors);
        // The list starts with one arc in the first colour, so colors needs at least one entry or
        // the constructor throws.
        ArcState arc = new ArcState();
        arc.color = colors[0];
        arcs.add(arc);
    }
}
