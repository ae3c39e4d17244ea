/*
 * onClick ignores the clicked view and hands the item captured at construction to
 * host.onSearchItem, which acts only on PlaceItem. Each bound row therefore needs a listener built
 * for its own item.
 */
package unnamed;

import android.view.View;

/** Click on a search row (kind 4): hands the row's item to the host. */
public final class ItemClickListener implements View.OnClickListener {
    public final MapClickListener host;
    public final SearchItem item;
    public final byte kind;

    public ItemClickListener(MapClickListener host, SearchItem item, byte kind) {
        this.host = host;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        host.onSearchItem(item);
    }
}
