/*
 * Groups several shadow operations with one Matrix that places them together.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.List;

/** Shadow operations of one corner or edge, placed by that corner's transform. */
public final class CompositeShadowOperation extends ShadowOperation {
    public final List<ShadowOperation> operations;
    public final Matrix transform;

    public CompositeShadowOperation(List<ShadowOperation> operations, Matrix transform) {
        this.operations = operations;
        this.transform = transform;
    }
}
