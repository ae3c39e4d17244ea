package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain mutable holder whose fields are read and written directly, with no checks.
 */
public final class ScrollPosition {
    public boolean isSet;
    public int startPosition;
    public int endPosition;
    public RecyclerView recyclerView;
    public int itemCount;
}
