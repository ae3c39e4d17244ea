/*
 * delegate is public and mutable, and it stays null until a subclass or caller assigns it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/** A drawable that draws through a platform VectorDrawable. */
public abstract class VectorDrawableBase extends Drawable {
    public VectorDrawable delegate;
}
