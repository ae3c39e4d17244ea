/*
 * A mutable arc record with no logic of its own; its owner writes all four fields.
 */
package unnamed;

/** One arc of a circular indicator: start and end in turns, rotation in degrees, colour. */
public final class ArcState {
    public float startAngle;
    public float endAngle;
    public float rotation;
    public int color;
}
