// Stand-in for Coil's ImageViewTarget: the ImageView a loaded image is put into.
package coil3.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTarget {
    private final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    public Drawable getDrawable() {
        return view.getDrawable();
    }

    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
