// Stand-in for Material's Chip: a checkable pill-shaped chip (the work is in unnamed.ChipView).
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ChipView;

public class Chip extends ChipView {
    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
