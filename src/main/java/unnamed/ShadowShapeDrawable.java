/*
 * Fixed storage for a shape's shadow pieces: four corner slots, four edge slots and a BitSet sized
 * for eight flags.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.BitSet;

/** Keeps the shadow operations ShapeAppearancePath records for each corner and edge. */
public abstract class ShadowShapeDrawable extends Drawable {
    public final BitSet shadowFlags = new BitSet(8);
    public final ShadowOperation[] cornerShadowOperations = new ShadowOperation[4];
    public final ShadowOperation[] edgeShadowOperations = new ShadowOperation[4];
}
