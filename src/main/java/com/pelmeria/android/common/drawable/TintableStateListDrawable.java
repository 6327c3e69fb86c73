package com.pelmeria.android.common.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.DrawableWrapper;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * A state list drawable from a resource, tinted in the color the tint list has for its current
 * state.
 */
public class TintableStateListDrawable extends DrawableWrapper {
    public TintableStateListDrawable(Context context, int drawableResId, ColorStateList tint) {
        super(AppCompatResources.getDrawable(context, drawableResId).mutate());
        setTintList(tint);
    }
}
