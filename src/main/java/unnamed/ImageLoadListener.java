/*
 * Updates a search row when its image load finishes. ImageLoader calls onEnd on the main thread
 * with whether a bitmap arrived. The row's views change only if the holder still shows the same
 * place.
 */
package unnamed;

import android.view.View;

/**
 * Outcome of a search row's photo (kind 18): the spinner goes when the load ends, and a failed
 * photo gives way to the icon glyph; only while the row still shows the same place.
 */
public final class ImageLoadListener {
    public final SearchViewHolder holder;
    public final PlaceItem item;
    public final PlaceItem data;
    public final byte kind;

    public ImageLoadListener(SearchViewHolder holder, PlaceItem item, PlaceItem data, byte kind) {
        this.holder = holder;
        this.item = item;
        this.data = data;
        this.kind = kind;
    }

    public void onEnd(boolean success) {
        // Rows are reused, so a holder that now shows another place, or none, ignores a late
        // result.
        if (holder.placeId == null || holder.placeId != item.id) {
            return;
        }
        holder.views.loading.setVisibility(View.GONE);
        // On failure the image view is hidden and the fallback icon is shown; on success both keep
        // their current visibility.
        if (!success) {
            holder.views.iconImage.setVisibility(View.GONE);
            holder.views.icon.setVisibility(View.VISIBLE);
        }
    }
}
