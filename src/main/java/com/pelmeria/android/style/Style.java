package com.pelmeria.android.style;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ComponentAssembly;

/**
 * Layout and background properties shared by every view style. Sizes are in dp; -1 and -2 stand
 * for MATCH_PARENT and WRAP_CONTENT.
 */
public interface Style extends ComponentAssembly {
    void copyFrom(Style source);

    void setClipChildren(boolean clip);
    void setClipToPadding(boolean clip);
    void setWidth(float width);
    void setHeight(float height);
    void setMinWidth(float minWidth);
    void setMinHeight(float minHeight);
    void setWeight(float weight);
    void setLayoutGravity(int layoutGravity);
    void setPadding(Padding padding);
    void setPaddingTop(float paddingTop);
    void setPaddingBottom(float paddingBottom);
    void setPaddingLeft(float paddingLeft);
    void setPaddingRight(float paddingRight);
    void setBackgroundDrawable(Drawable background);
    void setBackgroundColor(int color);
    void setSelectedColor(Integer selectedColor);
    void setBackgroundResourceId(int background);
    void setForegroundDrawable(Drawable foreground);
    void setForegroundColor(int color);
    void setForegroundResourceId(int foreground);
    void setRippleColor(int color);

    boolean getClipChildren();
    boolean getClipToPadding();
    float getWidth();
    float getHeight();
    float getMinWidth();
    float getMinHeight();
    float getWeight();
    int getLayoutGravity();
    float getPaddingTop();
    float getPaddingBottom();
    float getPaddingLeft();
    float getPaddingRight();
    Drawable getBackground();
    Drawable getForeground();

    // The getters below pair with the setters above, so Kotlin can assign them as properties.

    default Padding getPadding() {
        return new Padding(getPaddingTop(), getPaddingLeft(), getPaddingBottom(), getPaddingRight());
    }

    /** The color of a plain color background, otherwise transparent. */
    default int getBackgroundColor() {
        Drawable background = getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
    }

    default Drawable getForegroundDrawable() {
        return getForeground();
    }

    default Drawable getBackgroundDrawable() {
        return getBackground();
    }

    /** A resource id is resolved when set and not kept, so this reads 0. */
    default int getBackgroundResourceId() {
        return 0;
    }

    /** The ripple color lives inside the foreground drawable and is not read back. */
    default Integer getRippleColor() {
        return null;
    }
}
