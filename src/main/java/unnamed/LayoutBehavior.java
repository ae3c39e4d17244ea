/*
 * Passes itemView to RecyclerView.ViewHolder, which rejects a null view, so every subclass must
 * supply an inflated row view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder base of the app's lists (also the behaviour slot type of BehaviorLayoutParams). */
public abstract class LayoutBehavior extends RecyclerView.ViewHolder {
    protected LayoutBehavior(View itemView) {
        super(itemView);
    }
}
