/*
 * Draws each picker column's primary text, or a tinted trash icon for a "0" in column 0, plus
 * optional smaller right-aligned secondary text. The texts and Paints for a column are fetched
 * from the adapter into the inner cache the first time any cache getter asks for that column. They
 * are then reused until a different adapter is set. Paints are shared between columns through maps
 * keyed by text color and are copied from the picker's own text paint. setNumberPicker must
 * therefore run before the first draw or adapter change.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.appcompat.content.res.AppCompatResources;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import org.apache.commons.lang.IntHashMap;

/**
 * This class implements the IfxNumberPicker.DrawingDelegate interface and manages drawing of the
 * primary and secondary text to the IfxNumberPicker.
 */
public class NumberPickerDrawingDelegate implements IfxNumberPicker.DrawingDelegate {

    private NumberPickerRowAdapter _adapter;
    /**
     * Keyed by primary text color, so columns with the same color share one Paint; this map is not
     * cleared when the adapter changes.
     */
    private final IntHashMap<Paint> _primaryPaintMap;
    /**
     * Keyed by secondary text color and filled only for columns the adapter reports as having
     * secondary text.
     */
    private final IntHashMap<Paint> _secondaryPaintMap;

    /**
     * Per-column texts and Paints, filled lazily from the adapter and cleared on adapter change.
     */
    private final NumberPickerInputCache _numberPickerInputCache;

    /**
     * 16dp converted to pixels; used as the left inset of left-aligned primary text and the right
     * inset of secondary text.
     */
    private final int _hPadding;
    /**
     * Needed for invalidation, for copying the base text paint and for the context that loads the
     * trash drawable.
     */
    private IfxNumberPicker _numberPicker;
    /**
     * Loaded on the first "0" drawn in column 0; the size fields below are filled at the same
     * moment.
     */
    private Drawable _trashDrawable = null;
    private int _trashDrawableHalfWidth = 0;
    private int _trashDrawableWidth = 0;
    private int _trashDrawableHeight = 0;
    /**
     * 80% of the icon height, subtracted from the baseline: a 40px icon gets its top 32px above
     * the baseline and its bottom 8px below.
     */
    private double _trashDrawableTopDelta = 0.0;

    public NumberPickerDrawingDelegate(final Context context, final NumberPickerRowAdapter adapter) {
        super();

        _adapter = adapter;
        _primaryPaintMap = new IntHashMap<>();
        _secondaryPaintMap = new IntHashMap<>();
        _numberPickerInputCache = new NumberPickerInputCache();

        _hPadding = DisplayUtil.dipToPixel(context, 16.0f);
    }

    @Override
    public void setDrawingDelegateAdapter(final NumberPickerRowAdapter adapter) {
        // Compared by reference, so passing the same instance again keeps the cached texts and
        // Paints.
        if (_adapter != adapter) {
            _adapter = adapter;
            _numberPickerInputCache.clear();

            // Redraw NumberPicker
            _numberPicker.invalidate();
        }
    }

    /**
     * The text drawn comes from the cache for the column, not from the adapter on every frame; top
     * is used as the text baseline y.
     */
    @Override
    public void draw(final Canvas canvas, final int column, final String text, final int left, final int right, final int top) {
        // Draw primary text into canvas
        final Paint primaryTextPaint = _numberPickerInputCache.getPrimaryPaint(column);
        drawPrimaryText(canvas, column, left, right, top, primaryTextPaint);

        // Draw secondary text into canvas using primary text paint for alignment
        if (hasSecondaryText(column)) {
            // Passing the primary Paint lets the secondary baseline be shifted relative to the
            // primary text's metrics.
            drawSecondaryText(canvas, column, right, top, primaryTextPaint);
        }
    }

    @Override
    public void setNumberPicker(IfxNumberPicker picker) {
        _numberPicker = picker;
    }

    private void drawSecondaryText(final Canvas canvas, final int column, final int right, final int top, final Paint primaryPaint) {
        final String secondaryText = _numberPickerInputCache.getSecondaryText(column);
        final Paint secondaryPaint = _numberPickerInputCache.getSecondaryPaint(column);
        if (secondaryText != null) {
            // Position the secondary text such that it is vertically centered in regards of the primary text
            final float primaryTextHeight = primaryPaint.descent() - primaryPaint.ascent();
            final float secondaryTextHeight = secondaryPaint.descent() - primaryPaint.ascent(); // Use primary ascent in order to align both texts at their visual center
            // Example: primary ascent -40 and descent 10 give 50; secondary descent 7.5 gives
            // 47.5; the shift is 1.25, so the secondary baseline is drawn 1.25px above top.
            final float yTranslate = (primaryTextHeight - secondaryTextHeight) / 2;
            // The secondary Paint is right-aligned, so x marks where the text ends, one padding
            // inside the right edge.
            canvas.drawText(secondaryText, right - _hPadding, top - yTranslate, secondaryPaint);
        }
    }

    private void drawPrimaryText(final Canvas canvas, final int column, final int left, final int right, final int top, final Paint primaryTextPaint) {
        String primaryText = _numberPickerInputCache.getPrimaryText(column);
        if (getPrimaryTextHorizontalAlignment() == NumberPickerRowAdapter.HorizontalAlignment.CENTER) {
            if (primaryText != null) {
                // Midpoint of the cell, matching the CENTER-aligned Paint; for left 0 and right
                // 200 this is 100.
                final int x = left + (right - left) / 2;
                drawText(canvas, column, primaryText, x, top, primaryTextPaint);
            }
        }
        else {
            if (primaryText != null) {
                // Matches the LEFT-aligned Paint built when the alignment is not CENTER.
                final float x = left + _hPadding;
                drawText(canvas, column, primaryText, x, top, primaryTextPaint);
            }
        }
    }

    private void drawText(final Canvas canvas, final int column, String text, final float x, final float top, final Paint primaryTextPaint) {
        // Callers pass only non-null text; the icon replaces the text only in column 0.
        if (column == 0 && text.equals("0"))
        {
            if (_trashDrawable == null)
            {
                _trashDrawable = AppCompatResources.getDrawable(_numberPicker.getContext(), R.drawable.trash);
                _trashDrawableWidth = _trashDrawable.getIntrinsicWidth();
                _trashDrawableHeight = _trashDrawable.getIntrinsicHeight();
                _trashDrawableHalfWidth = _trashDrawableWidth / 2;
                _trashDrawableTopDelta = _trashDrawableHeight * 0.8;
            }

            // set color of the drawable to the text color
            _trashDrawable.setColorFilter(new PorterDuffColorFilter(primaryTextPaint.getColor(), PorterDuff.Mode.SRC_IN));

            final double translateY = top - _trashDrawableTopDelta;

            int il;
            // For a 40px icon: centered at x 100 it spans 80 to 120; left-aligned at x 16 it
            // starts at 6, a quarter width before x.
            if (primaryTextPaint.getTextAlign() == Paint.Align.CENTER)
            {
                il = (int)x - _trashDrawableHalfWidth;
            }
            else
            {
                il = (int)(x - _trashDrawableWidth * 0.25);
            }
            // Fractions are truncated toward zero when building the integer bounds.
            int it = (int)translateY;
            int ir = il + _trashDrawableWidth;
            int ib = it + _trashDrawableHeight;

            _trashDrawable.setBounds(il, it, ir, ib);
            _trashDrawable.draw(canvas);
        }
        else
        {
            canvas.drawText(text, x, top, primaryTextPaint);
        }
    }

    /**
     * Returns a two-element array of primary and secondary Paint; the second element is null when
     * the adapter reports no secondary text.
     */
    private Paint[] getPaint(final int column) {
        final int primaryTextColor = _adapter.getPrimaryColor(column);
        Paint primaryPaint = _primaryPaintMap.get(primaryTextColor);
        boolean buildNewPrimaryPaint = (primaryPaint == null);

        boolean hasSecondaryText = hasSecondaryText(column);

        // Create paint objects in case there is nothing cached yet
        if (buildNewPrimaryPaint) {
            // Copying the picker's text paint keeps its size and typeface; only color,
            // anti-aliasing and alignment are changed.
            primaryPaint = new TextPaint(_numberPicker.getTextPaint());
            primaryPaint.setAntiAlias(true);
            primaryPaint.setColor(primaryTextColor);
            // Alignment is set only when a Paint is first built for a color; later lookups reuse
            // the stored Paint as is.
            if (getPrimaryTextHorizontalAlignment() == NumberPickerRowAdapter.HorizontalAlignment.CENTER) {
                primaryPaint.setTextAlign(Paint.Align.CENTER);
            }
            else {
                primaryPaint.setTextAlign(Paint.Align.LEFT);
            }
            _primaryPaintMap.put(primaryTextColor, primaryPaint);
        }

        Paint secondaryPaint = null;
        final int secondaryTextColor = _adapter.getSecondaryColor(column);

        if (hasSecondaryText) {
            secondaryPaint = _secondaryPaintMap.get(secondaryTextColor);
            if (secondaryPaint == null) {
                secondaryPaint = new Paint(_numberPicker.getTextPaint());
                secondaryPaint.setAntiAlias(true);
                // Secondary text is three quarters of the base size, e.g. 48px becomes 36px.
                secondaryPaint.setTextSize(secondaryPaint.getTextSize() * 0.75f);
                secondaryPaint.setColor(secondaryTextColor);
                secondaryPaint.setTextAlign(Paint.Align.RIGHT);
                _secondaryPaintMap.put(secondaryTextColor, secondaryPaint);
            }
        }

        return new Paint[] { primaryPaint, secondaryPaint };
    }

    private boolean hasSecondaryText(final int column) {
        return _adapter.hasSecondaryText(column);
    }

    private NumberPickerRowAdapter.HorizontalAlignment getPrimaryTextHorizontalAlignment() {
        return _adapter.getPrimaryTextHorizontalAlignment();
    }

    /**
     * Fills every cache entry for one column from the adapter in a single pass.
     */
    private void provideNumberPickerInput(final NumberPickerInputCache numberPickerInputCache, final int column) {
        // Text and color of primary text are always present
        final String primaryText = _adapter.getPrimaryText(column);
        // Storing the primary text is what marks the column as cached for ensureCached.
        numberPickerInputCache.setPrimaryText(column, primaryText);
        final Paint[] paints = getPaint(column);
        final Paint primaryPaint = paints[0];
        numberPickerInputCache.setPrimaryPaint(column, primaryPaint);

        // Secondary text is optional and may be null. Hence, we will only
        // cache text and color, if there is such data
        final String secondaryText = _adapter.getSecondaryText(column);
        if (secondaryText != null) {
            numberPickerInputCache.setSecondaryText(column, secondaryText);
            // Secondary text and Paint are stored together, so a column has either both entries or
            // neither.
            final Paint secondaryPaint =paints[1];
            numberPickerInputCache.setSecondaryPaint(column, secondaryPaint);
        }
    }

    /**
     * An inner class rather than a static one, because a cache miss calls the outer
     * provideNumberPickerInput.
     */
    private class NumberPickerInputCache {
        private final IntHashMap<String> _primaryTextCache;
        private final IntHashMap<Paint> _primaryPaintCache;
        private final IntHashMap<String> _secondaryTextCache;
        private final IntHashMap<Paint> _secondaryPaintCache;

        public NumberPickerInputCache() {
            super();

            _primaryTextCache = new IntHashMap<>();
            _primaryPaintCache = new IntHashMap<>();
            _secondaryTextCache = new IntHashMap<>();
            _secondaryPaintCache = new IntHashMap<>();
        }

        public void clear() {
            _primaryTextCache.clear();
            _primaryPaintCache.clear();
            _secondaryTextCache.clear();
            _secondaryPaintCache.clear();
        }

        public Paint getPrimaryPaint(final int column) {
            ensureCached(column);
            return _primaryPaintCache.get(column);
        }

        public String getPrimaryText(final int column) {
            ensureCached(column);
            return _primaryTextCache.get(column);
        }

        public Paint getSecondaryPaint(final int column) {
            ensureCached(column);
            return _secondaryPaintCache.get(column);
        }

        public String getSecondaryText(final int column) {
            ensureCached(column);
            return _secondaryTextCache.get(column);
        }

        public void setPrimaryPaint(final int column, final Paint paint) {
            _primaryPaintCache.put(column, paint);
        }

        public void setPrimaryText(final int column, final String text) {
            _primaryTextCache.put(column, text);
        }

        public void setSecondaryPaint(final int column, final Paint paint) {
            _secondaryPaintCache.put(column, paint);
        }

        public void setSecondaryText(final int column, final String text) {
            _secondaryTextCache.put(column, text);
        }

        /**
         * The primary text entry acts as the marker, so the first getter for a column fills all of
         * its entries; for columns without secondary text the secondary getters return null.
         */
        private void ensureCached(final int column) {
            if (!_primaryTextCache.containsKey(column)) {
                provideNumberPickerInput(this, column);
            }
        }
    }
}
