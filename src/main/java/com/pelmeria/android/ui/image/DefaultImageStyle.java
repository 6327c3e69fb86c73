/*
 * Default ImageStyle, holding scale type, tint, corner radius, border color and size limits on top
 * of the common StyleBase attributes. copyFrom first copies the common attributes through
 * StyleBase. It then copies the image attributes only when the source is also an ImageStyle.
 */
package com.pelmeria.android.ui.image;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImageStyle.class)
public class DefaultImageStyle extends StyleBase implements ImageStyle {
    /**
     * Starting values are FIT_CENTER scaling, no tint (null), corner radius 0, a transparent
     * border and max sizes of 0.
     */
    private ImageView.ScaleType _scaleType = ImageView.ScaleType.FIT_CENTER;
    private ColorStateList _tint;
    private float _cornerRadius;
    private int _borderColor = Color.TRANSPARENT;
    private float _maxWidth;
    private float _maxHeight;

    @Override
    public void copyFrom(Style source) {
        super.copyFrom(source);
        // A source that is some other Style leaves these image fields unchanged, so only the
        // common attributes are taken over.
        if (source instanceof ImageStyle) {
            ImageStyle s = (ImageStyle) source;
            _scaleType = s.getScaleType();
            // The field takes whatever tint reference the source's getter returns.
            _tint = s.getTint();
            _cornerRadius = s.getCornerRadius();
            _borderColor = s.getBorderColor();
            _maxWidth = s.getMaxWidth();
            _maxHeight = s.getMaxHeight();
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return _scaleType;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        _scaleType = scaleType;
    }

    @Override
    public ColorStateList getTint() {
        return _tint;
    }

    @Override
    public void setTint(ColorStateList tint) {
        _tint = tint;
    }

    @Override
    public float getCornerRadius() {
        return _cornerRadius;
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        _cornerRadius = cornerRadius;
    }

    @Override
    public int getBorderColor() {
        return _borderColor;
    }

    @Override
    public void setBorderColor(int borderColor) {
        _borderColor = borderColor;
    }

    @Override
    public float getMaxWidth() {
        return _maxWidth;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        _maxWidth = maxWidth;
    }

    @Override
    public float getMaxHeight() {
        return _maxHeight;
    }

    @Override
    public void setMaxHeight(float maxHeight) {
        _maxHeight = maxHeight;
    }
}
