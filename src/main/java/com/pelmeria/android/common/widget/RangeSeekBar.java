/*
 * Draws a track with two thumbs and stores the selected range as two fractions, from 0 to 1, of
 * the span between the absolute minimum and maximum, with the lower fraction never above the
 * upper. Setters and getters convert values to and from these fractions, and pixel positions map
 * onto them, inset by the thumb radius at each end. A touch picks the nearer thumb and drags it;
 * on release or cancel both values go to the listener, and also on every move when asked.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * Seek bar with two thumbs that choose a range between an absolute minimum and maximum. The
 * listener gets the chosen range when a thumb is released, or while dragging if asked to.
 */
public class RangeSeekBar<T extends Number> extends View {
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T _absoluteMin;
    private final T _absoluteMax;
    private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels, 12 dp; it also insets the track at both ends.
     */
    private final float _thumbRadius;
    private int _activeRangeColor = Color.BLUE;
    private int _lineHeight;
    private boolean _notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> _listener;
    /**
     * The selected range as fractions of the absolute span; the setters and dragging keep
     * _normalizedMin no greater than _normalizedMax.
     */
    private double _normalizedMin = 0;
    private double _normalizedMax = 1;
    /**
     * The thumb being dragged: 0 for the lower one, 1 for the upper one, -1 for none.
     */
    private int _pressedThumb = -1;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        _absoluteMin = absoluteMin;
        _absoluteMax = absoluteMax;
        float density = getResources().getDisplayMetrics().density;
        _thumbRadius = 12 * density;
        _lineHeight = (int) (2 * density);
    }

    public void setActiveRangeColor(int color) {
        _activeRangeColor = color;
        invalidate();
    }

    /** Height of the line in pixels. */
    public void setLineHeight(int lineHeight) {
        _lineHeight = lineHeight;
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notify) {
        _notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        _listener = listener;
    }

    public void setSelectedMinValue(T value) {
        // Clamped to the current upper value, so a new minimum above the old maximum needs the
        // maximum set first.
        _normalizedMin = Math.min(normalize(value), _normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Clamped to the current lower value, so a new maximum below the old minimum needs the
        // minimum set first.
        _normalizedMax = Math.max(normalize(value), _normalizedMin);
        invalidate();
    }

    public T getSelectedMinValue() {
        return denormalize(_normalizedMin);
    }

    public T getSelectedMaxValue() {
        return denormalize(_normalizedMax);
    }

    private double normalize(T value) {
        double min = _absoluteMin.doubleValue();
        double range = _absoluteMax.doubleValue() - min;
        // Clamps to the absolute range; e.g. with limits 10 and 50, a value of 20 maps to 0.25 and
        // 70 maps to 1. Equal limits map every value to 0 instead of dividing by zero.
        return range == 0 ? 0 : Math.max(0, Math.min(1, (value.doubleValue() - min) / range));
    }

    @SuppressWarnings("unchecked")
    private T denormalize(double normalized) {
        // Maps a fraction back onto the absolute span; e.g. 0.25 of 10 to 50 gives 20.
        double value = _absoluteMin.doubleValue() + normalized * (_absoluteMax.doubleValue() - _absoluteMin.doubleValue());
        Number number;
        // The boxed type of the absolute minimum sets the result type, and integer types are
        // rounded; any other Number type gets a Double.
        if (_absoluteMin instanceof Integer) {
            number = (int) Math.round(value);
        } else if (_absoluteMin instanceof Long) {
            number = Math.round(value);
        } else if (_absoluteMin instanceof Float) {
            number = (float) value;
        } else if (_absoluteMin instanceof Short) {
            number = (short) Math.round(value);
        } else if (_absoluteMin instanceof Byte) {
            number = (byte) Math.round(value);
        } else if (_absoluteMin instanceof BigDecimal) {
            number = BigDecimal.valueOf(value);
        } else {
            number = value;
        }
        return (T) number;
    }

    private float toX(double normalized) {
        // Maps 0 to the thumb radius and 1 to the width minus the radius, so both thumbs stay
        // fully inside the view.
        return (float) (_thumbRadius + normalized * (getWidth() - 2 * _thumbRadius));
    }

    private double toNormalized(float x) {
        double width = getWidth() - 2 * _thumbRadius;
        // Inverse of toX, clamped to 0 through 1; a view no wider than two thumbs maps every
        // position to 0.
        return width <= 0 ? 0 : Math.max(0, Math.min(1, (x - _thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the bar takes 200 px; its height is one thumb diameter plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (2 * _thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float half = _lineHeight / 2f;
        _paint.setColor(Color.LTGRAY);
        // A grey line spans the whole track; the part between the thumbs is drawn over it in the
        // range color.
        canvas.drawRect(_thumbRadius, y - half, getWidth() - _thumbRadius, y + half, _paint);
        float minX = toX(_normalizedMin);
        float maxX = toX(_normalizedMax);
        _paint.setColor(_activeRangeColor);
        canvas.drawRect(minX, y - half, maxX, y + half, _paint);
        // The pressed thumb is drawn at full radius and the other at 80 percent.
        canvas.drawCircle(minX, y, _thumbRadius * (_pressedThumb == 0 ? 1f : 0.8f), _paint);
        canvas.drawCircle(maxX, y, _thumbRadius * (_pressedThumb == 1 ? 1f : 0.8f), _paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - toX(_normalizedMin));
                float toMax = Math.abs(x - toX(_normalizedMax));
                // Picks the nearer thumb. When both are equally far, e.g. overlapping, a touch
                // left of them takes the lower thumb and any other takes the upper, so either can
                // be pulled away.
                _pressedThumb = toMin < toMax || (toMin == toMax && x < toX(_normalizedMin)) ? 0 : 1;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touch point at once.
                drag(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (_pressedThumb >= 0) {
                    drag(x);
                    if (_notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied before reporting, and the listener is told once
                // per release.
                if (_pressedThumb >= 0) {
                    drag(x);
                    _pressedThumb = -1;
                    notifyListener();
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float x) {
        double value = toNormalized(x);
        if (_pressedThumb == 0) {
            // Each thumb stops at the other, so the range never inverts.
            _normalizedMin = Math.min(value, _normalizedMax);
        } else {
            _normalizedMax = Math.max(value, _normalizedMin);
        }
        invalidate();
    }

    private void notifyListener() {
        if (_listener != null) {
            _listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
