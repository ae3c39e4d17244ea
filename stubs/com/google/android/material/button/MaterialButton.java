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
    public final MaterialButtonHelper helper;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
        float density = getResources().getDisplayMetrics().density;
        ShapeModel shape = new ShapeModel(new FixedCornerDimension(20 * density));
        helper = new MaterialButtonHelper(this, new ShapeAppearanceManager(shape));
        helper.shapeAppearance = new ShapeAppearanceSpec(shape);
        helper.tintList = ColorStateList.valueOf(ColorAttributes.resolveColor(this, R.attr.colorPrimary));
        helper.rippleColor = ColorStateList.valueOf(0x33FFFFFF);
        int inset = Math.round(6 * density);
        helper.updatePadding(0, inset, 0, inset);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        helper.tintList = tint;
        helper.rebuildBackground();
    }

    public void setStrokeColor(ColorStateList color) {
        helper.strokeColor = color;
        helper.updateTint();
    }

    public void setStrokeWidth(int width) {
        helper.strokeWidth = width;
        helper.updateTint();
    }

    public void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (helper != null) {
            helper.initialized = true;
        }
        super.setBackgroundDrawable(background);
    }
}
