/*
 * Draws the image through a rounded-rectangle clip and then, if the border color is not
 * transparent, strokes the same rectangle on top. The two setters only store a value and
 * invalidate. onDraw recomputes the rectangle from the current size on every pass, so nothing has
 * to be updated on resize.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose content is clipped to rounded corners, with an optional border line along the
 * outline. Radius in pixels; a transparent border color draws no border.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path _path = new Path();
    private final RectF _rect = new RectF();
    private final Paint _borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float _cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one density-independent pixel wide, e.g. 2 px at density 2.
        _borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        _borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setCornerRadius(float cornerRadius) {
        _cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        _borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width, e.g. 1 px for a 2 px stroke, keeps a stroke centered on the
        // rectangle's edge inside the view; the clip uses the same inset.
        float inset = _borderPaint.getStrokeWidth() / 2;
        _rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (_cornerRadius > 0) {
            _path.reset();
            _path.addRoundRect(_rect, _cornerRadius, _cornerRadius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(_path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (_borderPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawRoundRect(_rect, _cornerRadius, _cornerRadius, _borderPaint);
        }
    }
}
