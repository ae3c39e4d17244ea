/*
 * A row holder that gives the CanvasState's root view to LayoutBehavior and keeps the views for
 * binding.
 */
package unnamed;

/** Search row holder: the row's views and the id of the place it shows (null for other items). */
public final class SearchViewHolder extends LayoutBehavior {
    public final CanvasState views;
    public Long placeId;

    public SearchViewHolder(CanvasState views) {
        super(views.root);
        this.views = views;
    }
}
