// Stand-in for Material's MaterialButton: a Button whose shaped, stroked, rippling background MaterialButtonHelper builds.
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import org.btcmap.beta.R;

import unnamed.ColorAttributes;
import unnamed.FixedCornerDimension;
import unnamed.MaterialButtonHelper;
import unnamed.ShapeAppearanceManager;
import unnamed.ShapeAppearanceSpec;
import unnamed.ShapeModel;

public class MaterialButton extends Button {
    public final MaterialButtonHelper materialButtonHelper;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
        float density = getResources().getDisplayMetrics().density;
        // Corners are a fixed 20 dp and the ripple a fixed translucent white, where Material reads
        // both from the button's style and theme.
        ShapeModel shape = new ShapeModel(new FixedCornerDimension(20 * density));
        materialButtonHelper = new MaterialButtonHelper(this, new ShapeAppearanceManager(shape));
        materialButtonHelper.shapeAppearance = new ShapeAppearanceSpec(shape);
        materialButtonHelper.tintList = ColorStateList.valueOf(ColorAttributes.resolveColor(this, R.attr.colorPrimary));
        materialButtonHelper.rippleColor = ColorStateList.valueOf(0x33FFFFFF);
        int inset = Math.round(6 * density);
        materialButtonHelper.updatePadding(0, inset, 0, inset);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        materialButtonHelper.tintList = tint;
        materialButtonHelper.rebuildBackground();
    }

    public void setStrokeColor(ColorStateList color) {
        materialButtonHelper.strokeColor = color;
        materialButtonHelper.updateTint();
    }

    public void setStrokeWidth(int width) {
        materialButtonHelper.strokeWidth = width;
        materialButtonHelper.updateTint();
    }

    public void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (materialButtonHelper != null) {
            materialButtonHelper.initialized = true;
        }
        super.setBackgroundDrawable(background);
    }
}
