package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/** One piece of a shape's shadow outline. */
public abstract class ShadowOperation {
    public abstract void addTo(Matrix transform, Path shadowPath);
}
