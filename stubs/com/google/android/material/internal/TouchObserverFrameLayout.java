// Stand-in for Material's TouchObserverFrameLayout: the search view's content area, a plain FrameLayout.
package com.google.android.material.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Reports no touches, unlike Material.
 */
public class TouchObserverFrameLayout extends FrameLayout {
    public TouchObserverFrameLayout(Context context) {
        super(context);
    }
}
