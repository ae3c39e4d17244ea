// Stand-in for Material's ClippableRoundedCornerLayout: the search view's container, clipped through View.setClipBounds.
package com.google.android.material.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Clips to no rounded corners, unlike Material.
 */
public class ClippableRoundedCornerLayout extends FrameLayout {
    public ClippableRoundedCornerLayout(Context context) {
        super(context);
    }
}
