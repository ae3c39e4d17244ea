// Stand-in for androidx.recyclerview's LinearLayoutManager: rows stacked vertically.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * The context is ignored and no orientation is kept in this stub.
     */
    public LinearLayoutManager(Context context) {
    }
}
