/*
 * Mutable holder of RecyclerView scroll parameters, with public fields and no logic.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPosition {
    public boolean immediate;
    public int velocity;
    public int distance;
    public RecyclerView recyclerView;
    public int itemCount;
}
