// Stand-in for Material's FloatingActionButton: a round elevated image button that scales in to show and out to hide.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import org.btcmap.beta.R;

import unnamed.ColorAttributes;
import unnamed.MaterialShapeLayer;
import unnamed.PercentSize;
import unnamed.ShapeAppearanceManager;
import unnamed.ShapeModel;
import unnamed.VisibilityImageButton;

public class FloatingActionButton extends VisibilityImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        MaterialShapeLayer background = new MaterialShapeLayer(new ShapeAppearanceManager(new ShapeModel(new PercentSize(0.5f))));
        // Tinted with colorPrimary, where Material's FAB styles default to a secondary or
        // primary-container color.
        background.setTintList(ColorStateList.valueOf(ColorAttributes.resolveColor(this, R.attr.colorPrimary)));
        setBackground(background);
        setElevation(6 * getResources().getDisplayMetrics().density);
        userSetVisibility = getVisibility();
    }

    public void setVisibleAnimated(boolean visible) {
        if (visible == (userSetVisibility == VISIBLE)) {
            return;
        }
        animate().cancel();
        if (visible) {
            setScaleX(0.0f);
            setScaleY(0.0f);
            internalSetVisibility(VISIBLE, true);
            animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
        } else {
            userSetVisibility = GONE;
            animate().scaleX(0.0f).scaleY(0.0f).setDuration(150).withEndAction(() -> internalSetVisibility(GONE, true)).start();
        }
    }

    public void show() {
        setVisibleAnimated(true);
    }

    public void hide() {
        setVisibleAnimated(false);
    }
}
