/*
 * Shows a numeric attribute as a two-thumb range slider whose positions index the attribute values
 * that have a nonzero occurrence count. setAttribute builds that value list, creates the slider
 * over it, restores any saved range and shows the min/max labels. Each slider change remaps
 * positions to values, updates the labels at once, and pushes the range to the attribute after a
 * 200 ms debounce on the main looper.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.widget.RangeSeekBar;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.NumericRange;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.Arrays;

public class NumericAttributeSeekBarView implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

    /**
     * Debounce delay in milliseconds before a slider range is written to the attribute.
     */
    private static final int DEBOUNCE_TIMEOUT = 200;
    private NumericAttribute _attribute;
    /**
     * Values that have at least one occurrence, in attribute order. The binary search in getIndex
     * expects them in ascending order.
     */
    private long[] _occurringValues;
    private int[] _occurringIndices;
    private TextView _minView;
    private TextView _maxView;
    private View _view;
    private Handler _handler;
    private RangeSeekBar<Integer> _seekBar;
    private Context _context;
    private NumericRange _previousRange;

    public NumericAttributeSeekBarView(final Context context, NumericAttribute attribute) {
        _context = context;
        _handler  = new Handler(Looper.getMainLooper());
        _view = createView();
        setAttribute(attribute);
    }


    // --- OnRangeSeekBarChangeListener implementation ---

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minIndex, Integer maxIndex) {
        // The seek bar works on positions in _occurringValues; clamp them to the last
        // position and map them back to the actual values.
        minIndex = minIndex > _occurringValues.length - 1 ? _occurringValues.length - 1 : minIndex;
        // Example: with occurring values [10, 20, 50], positions 0 and 2 become the range 10 to
        // 50.
        maxIndex = maxIndex > _occurringValues.length - 1 ? _occurringValues.length - 1 : maxIndex;
        long minCorrected = _occurringValues[minIndex];
        long maxCorrected = _occurringValues[maxIndex];
        NumericRange range = new NumericRange(minCorrected, maxCorrected);
        updateMinMaxText(range);
        updateAttributeDebounced(range);
    }

    // --- private methods ---

    private void updateAttributeDebounced(final NumericRange range) {
        // Runnables posted to a Handler carry message code 0, so this drops the pending update and
        // only the last range within the delay is applied.
        _handler.removeMessages(0);
        _handler.postDelayed(() -> {
            // _previousRange starts null, so the first debounced range is always applied; a repeat
            // of the last applied range is skipped.
            if (!range.equals(_previousRange)) {
                _attribute.setSelectedRange(range);
                _previousRange = range;
            }
        }, DEBOUNCE_TIMEOUT);
    }

    public View getView() {
        return _view;
    }

    private View createView() {
        View view = LayoutInflater
                .from(_context)
                .inflate(R.layout.attribute_numeric_seekbar, null);
        _minView = (TextView) view.findViewById(R.id.min);
        _maxView = (TextView) view.findViewById(R.id.max);
        return view;
    }

    private int getIndex(long value) {
        // Finds the slider position for a value. An exact match returns its index; otherwise the
        // insertion point is used, clamped to the last position. With [10, 20, 50]: 20 gives 1, 30
        // gives 2 (50), 60 gives 2, and 5 gives 0.
        int index = Arrays.binarySearch(_occurringValues, value);
        if (index >= 0) return index;
        index = -index - 1;
        return index == _occurringValues.length ? _occurringValues.length - 1 : index;
    }


    /**
     * Collects the indices of all values that occur at least once and stores
     * the corresponding values in _occurringValues.
     */
    private int[] getOccurringIndices(NumericAttribute attribute) {
        long[] values = attribute.getValues();
        int[] occurrenceCounts = attribute.getOccurrenceCounts();
        // Sized for the case where every value occurs, then trimmed with copyOf. Example: counts
        // [0, 3, 0, 5] with values [1, 2, 3, 4] give indices [1, 3] and occurring values [2, 4].
        int[] occurringIndices = new int[occurrenceCounts.length];
        int occurringIndicesPos = 0;

        for (int index = 0; index < occurrenceCounts.length; index++) {
            if (occurrenceCounts[index] != 0) {
                occurringIndices[occurringIndicesPos] = index;
                occurringIndicesPos++;
            }
        }
        _occurringIndices = Arrays.copyOf(occurringIndices, occurringIndicesPos);
        _occurringValues = new long[_occurringIndices.length];
        for (int occurringValuePos = 0; occurringValuePos < _occurringIndices.length; occurringValuePos++) {
            _occurringValues[occurringValuePos] = values[_occurringIndices[occurringValuePos]];
        }
        return _occurringIndices;
    }

    private void setAttribute(NumericAttribute attribute) {
        _attribute = attribute;
        final long[] values = _attribute.getValues();
        int[] occurringIndices = getOccurringIndices(_attribute);
        // With no occurring values no slider is created or added and the labels stay unset.
        if (occurringIndices.length == 0) {
            Log.w("IFXShop", "no values with occurrence count > 0");
            return;
        }
        int min = occurringIndices[0];
        int max = occurringIndices[occurringIndices.length - 1];

        NumericRange range = new NumericRange(values[min], values[max]);

        // The slider runs over positions 0 to length-1, not over the raw values.
        _seekBar = new RangeSeekBar<>(0, _occurringValues.length - 1, _context);
        int color = ThemeUtil.resolveAttributeColor(_context, R.attr.attributeAccentColor);
        _seekBar.setActiveRangeColor(color);
        int lineHeight = DisplayUtil.dipToPixel(_context, 4.0F);
        _seekBar.setLineHeight(lineHeight);
        // Dragging reports every step, which is why the attribute update is debounced.
        _seekBar.setNotifyWhileDragging(true);
        _seekBar.setOnRangeSeekBarChangeListener(this);

        NumericRange selectedRange = _attribute.getSelectedRange();
        // A saved range is snapped to the nearest occurring positions for the thumbs, but the
        // labels show the saved range as stored.
        if (selectedRange != null) {
            min = getIndex(selectedRange.getFrom());
            max = getIndex(selectedRange.getTo());
            _seekBar.setSelectedMinValue(min);
            _seekBar.setSelectedMaxValue(max);
            range = selectedRange;
        }
        updateMinMaxText(range);

        ((ViewGroup) _view.findViewById(R.id.seekBarContainer)).addView(_seekBar);
    }

    private void updateMinMaxText(NumericRange range) {
        String minText = _attribute.valueWithUnit(range.getFrom());
        String maxText = _attribute.valueWithUnit(range.getTo());
        _minView.setText(minText);
        _maxView.setText(maxText);
    }

}
