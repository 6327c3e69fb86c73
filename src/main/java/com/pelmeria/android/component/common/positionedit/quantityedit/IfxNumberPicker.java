/*
 * Turns vertical drags and taps into integer value changes and draws the rows around the current
 * value. Touch events feed scrollBy, which adds the finger movement to _offset and turns each
 * half-row it crosses into a one-step call to changeValue. changeValue clamps to the range and
 * calls the listener only when the value really changes. onDraw reads _value and _offset to place
 * each row, handing it to the drawing delegate or drawing plain centered text. setValue and the
 * two bound setters clamp silently and drop any pending drag offset.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.utils.common.DisplayUtil;

/**
 * Vertical wheel of values from min to max with the selected value in the middle row. Dragging
 * moves one value per row height; on release the wheel settles on the nearest value. Rows are
 * drawn by the drawing delegate when one is set.
 */
public class IfxNumberPicker extends View {

    /**
     * setDrawingDelegate calls setNumberPicker on the delegate; nothing in this class calls
     * setDrawingDelegateAdapter.
     */
    public interface DrawingDelegate {
        void setDrawingDelegateAdapter(NumberPickerRowAdapter adapter);

        /**
         * Draws row {@code column} with its text baseline at {@code top}.
         */
        void draw(Canvas canvas, int column, String text, int left, int right, int top);

        void setNumberPicker(IfxNumberPicker picker);
    }

    /**
     * Called only from changeValue and only when the clamped value differs, so once per row while
     * dragging and once per tap; setValue and the bound setters never call it.
     */
    public interface OnValueChangeListener {
        void onValueChange(IfxNumberPicker picker, int oldValue, int newValue);
    }

    /**
     * Rows that fit in the default height; onDraw paints one extra row above and one below, seven
     * in all, so rows sliding in during a drag are already drawn.
     */
    private static final int VISIBLE_ROWS = 5;

    private final TextPaint _textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _linePaint = new Paint();
    /**
     * One row is 40dp high; the same distance is the drag needed for one value step.
     */
    private final int _rowHeight;
    private DrawingDelegate _drawingDelegate;
    private OnValueChangeListener _listener;
    private int _minValue;
    private int _maxValue;
    private int _value;
    /** Drag distance not yet turned into a value change, in pixels. */
    private float _offset;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last event.
     */
    private float _lastY;

    public IfxNumberPicker(Context context) {
        this(context, null);
    }

    public IfxNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        _textPaint.setTextSize(DisplayUtil.dipToPixel(context, 20.0f));
        _textPaint.setColor(Color.BLACK);
        _textPaint.setTextAlign(Paint.Align.CENTER);
        _linePaint.setColor(Color.LTGRAY);
        _rowHeight = DisplayUtil.dipToPixel(context, 40.0f);
    }

    public TextPaint getTextPaint() {
        return _textPaint;
    }

    public void setDrawingDelegate(DrawingDelegate drawingDelegate) {
        _drawingDelegate = drawingDelegate;
        if (drawingDelegate != null) {
            drawingDelegate.setNumberPicker(this);
        }
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        _listener = listener;
    }

    /**
     * Clamping lets min win when min exceeds max, so either setter order ends in range: with both
     * bounds at 0, setMinValue(5) gives 5, then setMaxValue(10) keeps 5.
     */
    public void setMinValue(int minValue) {
        _minValue = minValue;
        setValue(_value);
    }

    public void setMaxValue(int maxValue) {
        _maxValue = maxValue;
        setValue(_value);
    }

    public int getValue() {
        return _value;
    }

    /** Clamped to the range; does not notify the listener. */
    public void setValue(int value) {
        _value = Math.max(_minValue, Math.min(_maxValue, value));
        // Dropping the offset makes a partly dragged wheel snap to the new value.
        _offset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is five rows, 200dp; width takes whatever the parent allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(_rowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getHeight() / 2;
        int width = getWidth();
        // Ascent is negative, so this is usually negative, and subtracting it pushes the baseline
        // down to center the glyphs on the row: ascent -20 and descent 6 give -7, so the baseline
        // sits 7 pixels below the row center.
        int textOffset = (int) ((_textPaint.descent() + _textPaint.ascent()) / 2);
        // half is 3 here, so i runs from -3 to 3.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int row = _value + i;
            // Values outside the range are skipped, leaving blank rows at either end of the wheel.
            if (row < _minValue || row > _maxValue) {
                continue;
            }
            // Row i is centered i row heights from the middle and shifted by the drag offset; a
            // positive offset moves every row down, bringing smaller values in from the top.
            int baseline = (int) (center + i * _rowHeight + _offset) - textOffset;
            String text = String.valueOf(row);
            if (_drawingDelegate != null) {
                _drawingDelegate.draw(canvas, row, text, 0, width, baseline);
            } else {
                canvas.drawText(text, width / 2f, baseline, _textPaint);
            }
        }
        // The two lines frame the middle row, half a row above and below the center.
        canvas.drawLine(0, center - _rowHeight / 2f, width, center - _rowHeight / 2f, _linePaint);
        canvas.drawLine(0, center + _rowHeight / 2f, width, center + _rowHeight / 2f, _linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - _lastY);
                _lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is a release with under one pixel of pending offset and under 300 ms since
                // the down event. With a 200 px view and 40 px rows, a tap at y=125 gives
                // round(25/40)=1, so the value rises by one.
                if (Math.abs(_offset) < 1 && event.getEventTime() - event.getDownTime() < 300) {
                    // A tap above or below the middle row moves to that row.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / _rowHeight);
                    changeValue(_value + rows);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Both release and cancel drop the leftover offset so the wheel settles on the
                // current value.
                _offset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Dragging down shows smaller values. At either end of the range the wheel stops.
     */
    private void scrollBy(float dy) {
        // With 40 px rows and offset 0, dy=50 makes the offset 50; that is past 20, so it becomes
        // 10 and the value drops by one, and 10 stops the loop.
        _offset += dy;
        while (_offset > _rowHeight / 2f && _value > _minValue) {
            _offset -= _rowHeight;
            changeValue(_value - 1);
        }
        while (_offset < -_rowHeight / 2f && _value < _maxValue) {
            _offset += _rowHeight;
            changeValue(_value + 1);
        }
        // At an end of the range the offset is zeroed in the direction that would show values
        // outside it, so the wheel cannot be pulled past min or max.
        if ((_value == _minValue && _offset > 0) || (_value == _maxValue && _offset < 0)) {
            _offset = 0;
        }
        invalidate();
    }

    private void changeValue(int value) {
        int old = _value;
        _value = Math.max(_minValue, Math.min(_maxValue, value));
        if (old != _value && _listener != null) {
            _listener.onValueChange(this, old, _value);
        }
        invalidate();
    }
}
