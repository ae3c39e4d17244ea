/*
 * A list adapter for search results. createViewHolder inflates the row layout and finds five child
 * views by id. It fails with the name of the first missing one; otherwise it stores the views in a
 * CanvasState inside a SearchViewHolder. bindViewHolder fills a holder from the item at that
 * position in the differ's current list. It sets icon text, name and distance, and a click handler
 * that reports the item to the host. A place with a photo URL gets an image load with a progress
 * spinner; any other item shows its icon text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import coil3.target.ImageViewTarget;

import com.google.android.material.imageview.ShapeableImageView;

import org.btcmap.beta.R;

public final class SearchResultAdapter extends DiffListAdapter {
    public final MapClickListener host;

    public SearchResultAdapter(MapClickListener host) {
        super(new ItemDiffCallback((byte) 3));
        this.host = host;
    }

    @Override
    public final void bindViewHolder(LayoutBehavior holder, int position) {
        SearchViewHolder searchHolder = (SearchViewHolder) holder;
        Object itemObj = this.differ.currentList.get(position);
        // getClass() on the item and the host throws NullPointerException early if either is null.
        itemObj.getClass();

        SearchItem item = (SearchItem) itemObj;
        MapClickListener hostRef = this.host;
        hostRef.getClass();

        PlaceItem placeItem = null;
        if (item instanceof PlaceItem) {
            placeItem = (PlaceItem) item;
        }

        // Only place items carry an id, so placeId stays null for every other kind of search item.
        Long itemId = placeItem != null ? placeItem.id : null;
        searchHolder.placeId = itemId;

        CanvasState views = searchHolder.views;
        // These casts match the view types that createViewHolder stored in the CanvasState.
        TextView iconText = (TextView) views.icon;
        LinearLayout rootLayout = (LinearLayout) views.root;
        ShapeableImageView iconImage = (ShapeableImageView) views.iconImage;

        iconText.setText(item.getIconText());

        TextView nameText = (TextView) views.name;
        nameText.setText(item.getName());

        TextView distanceText = (TextView) views.distance;
        distanceText.setText(item.getDistance());

        // The click listener is rebuilt on each bind so a recycled row reports its current item,
        // not an earlier one.
        View.OnClickListener listener = new ItemClickListener(hostRef, item, (byte) 4);
        rootLayout.setOnClickListener(listener);

        String photoUrl = null;
        if (placeItem != null) {
            photoUrl = placeItem.photoUrl;
        }

        ProgressBar loading = (ProgressBar) views.loading;

        if (photoUrl != null) {
            loading.setVisibility(View.VISIBLE);
            iconText.setVisibility(View.GONE);
            iconImage.setVisibility(View.VISIBLE);

            // placeItem is non-null here because photoUrl is only ever set from it.
            String itemUrl = placeItem.photoUrl;

            ImageLoader imageLoader = ImageLoaderProvider.get(iconImage.getContext());

            ImageRequestBuilder builder = new ImageRequestBuilder(iconImage.getContext());
            builder.data = itemUrl;
            builder.target = new ImageViewTarget(iconImage);
            builder.listener = new ImageLoadListener(searchHolder, placeItem,
                    placeItem, (byte) 18);

            imageLoader.enqueue(builder.build());
        } else {
            // Without a photo the image drawable is cleared, so a recycled row does not keep
            // showing an earlier item's picture.
            loading.setVisibility(View.GONE);
            iconImage.setVisibility(View.GONE);
            iconImage.setImageDrawable(null);
            iconText.setVisibility(View.VISIBLE);
        }

        Context context = rootLayout.getContext();
        context.getClass();
        // Non-place items pass a null label.
        PlaceRowMapper.applyLabel(context,
                placeItem != null ? placeItem.label : null);
    }

    @Override
    public final LayoutBehavior createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.search_adapter_item, parent, false);

        // id follows each lookup, so the failure message names the first missing view. Lookups go
        // distance, icon, iconImage, loading, then name. If icon is missing, the message ends with
        // the resource name of R.id.icon.
        int id;
        id = R.id.distance;
        TextView distanceText = (TextView) ViewBinder.find(rootView, id);
        if (distanceText != null) {
            id = R.id.icon;
            TextView iconText = (TextView) ViewBinder.find(rootView, id);
            if (iconText != null) {
                id = R.id.iconImage;
                ShapeableImageView iconImage = (ShapeableImageView) ViewBinder.find(rootView, id);
                if (iconImage != null) {
                    id = R.id.loading;
                    ProgressBar loading = (ProgressBar) ViewBinder.find(rootView, id);
                    if (loading != null) {
                        id = R.id.name;
                        TextView nameText = (TextView) ViewBinder.find(rootView, id);
                        if (nameText != null) {
                            LinearLayout root = (LinearLayout) rootView;

                            CanvasState views = new CanvasState();
                            views.root = root;
                            views.distance = distanceText;
                            views.icon = iconText;
                            views.iconImage = iconImage;
                            views.loading = loading;
                            views.name = nameText;

                            // The icon typeface is set once per holder at creation rather than on
                            // every bind.
                            Typeface typeface = PlaceRowMapper.iconTypeface();
                            iconText.setTypeface(typeface);

                            return new SearchViewHolder(views);
                        }
                    }
                }
            }
        }

        String resName = rootView.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(resName);
        // null is returned only if Checks.fail returns instead of throwing.
        Checks.fail(message);

        return null;
    }
}
