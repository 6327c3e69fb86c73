/*
 * Models a numeric search attribute shown either as a continuous range or, when there are few
 * distinct values, as a list of discrete values kept in an inner ValuesAttribute. Raw int values
 * from the search data are decoded by fromRawValue, using the meta's number type and zero offset,
 * and encoded back by toRawValue; both conversions are handed to NumericAttributeValues. The range
 * in _selectedRange and the list selection in the inner attribute are kept in step lazily:
 * setSelectedRange raises _needsSelectionUpdate, and setListMode copies the selection across in
 * the direction of the switch. Computed values are read under _lock, but the range itself is read
 * without it.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeScaleEntry;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeType;
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues;
import com.pelmeria.android.ifxcore.search.values.RangeAttributeValues;
import com.pelmeria.android.ifxcore.util.FloatingIntUtil;
import com.pelmeria.android.model.selection.SelectionModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NumericAttribute extends Attribute implements AttributeObserver, AttributeSelectionChangedListener {

    /**
     * Largest count of distinct non-zero values at which a non-range attribute prefers list mode;
     * range attributes use LIST_VALUES_RANGE_LIMIT instead.
     */
    private static final int LIST_VALUES_LIMIT = 5;
    private static final int LIST_VALUES_RANGE_LIMIT = 2;
    private AttributeValues _attributeValues;
    private boolean _isListMode;
    private NumericAttributeMeta _meta;
    /**
     * Chooses how raw values are decoded: 0 reads them as unsigned ints and 1 goes through
     * FloatingIntUtil; any other value makes both conversions throw.
     */
    private byte _numberType;
    private NumericAttributeValues _numericAttributeValues;
    /**
     * Null means no range restriction, which covers both nothing selected and the full index range
     * (see setSelectedRange).
     */
    private NumericRange _selectedRange;
    /**
     * Added to every decoded value and subtracted before encoding.
     */
    private int _zeroOffset;

    /**
     * Guards _numericAttributeValues and its replacement in setRawValues; synchronized is
     * reentrant, so the nested locking calls made while it is held do not block.
     */
    private final Object _lock = new Object();

    // Whether the selection must be carried over on the next list mode switch
    private boolean _needsSelectionUpdate;
    /**
     * Holds the discrete values shown in list mode; this object observes it and listens to its
     * selection changes, except while setListMode refills it.
     */
    private ValuesAttribute _valuesAttribute;

    public NumericAttribute(short attributeId, String title, AttributeValues attributeValues,
                            NumericAttributeMeta meta) {
        super(attributeId, title);

        if (attributeValues == null) {
            throw new IllegalArgumentException("must provide at least one value");
        }
        _needsSelectionUpdate = false;
        _valuesAttribute = new ValuesAttribute(attributeId, title, false);
        startObservingValuesAttribute();
        update(meta, attributeValues);
    }

    @Override
    public String getSelectionDescription() {
        String description = "";
        // In list mode the description joins the selected value names; otherwise it is built from
        // the range and stays empty when no range is stored.
        if (_isListMode) {

            description = _valuesAttribute.getSelectionDescription();
        } else if (hasSelection()) {
            String fromValueString = valueWithUnit(_selectedRange.getFrom());
            String toValueString = valueWithUnit(_selectedRange.getTo());
            // Bounds that format identically, such as a range from 5 to 5, print once; otherwise
            // they are joined by an en dash padded with thin spaces.
            if (!fromValueString.equals(toValueString)) {
                description = fromValueString + "\u2009\u2013\u2009" + toValueString;
            } else {
                description = fromValueString;
            }
        }
        return description;
    }

    @Override

    public boolean hasSelectedValues() {
        if (_isListMode) {
            return _valuesAttribute.hasSelectedValues();
        } else {
            return hasSelection();
        }
    }

    @Override
    public void onAttributeUpdated(Attribute attribute) {
        // Observer updates from the inner attribute are relayed only in list mode, where it
        // supplies the visible values.
        if (_isListMode) {
            postNotifyObservers();
        }
    }

    @Override
    public void onSelectionChanged(SelectionModel<Value> selectionModel,
                                   boolean selected) {
        // Deselect numeric range
        _selectedRange = null;
    }

    @Override
    public void onSelectionChanged(Attribute valuesAttribute) {
        super.notifySelectionChanged(true);
    }

    @Override
    public void resetSelection(boolean notify) {
        _selectedRange = null;
        _valuesAttribute.resetSelection(notify);
        // Both selections are cleared, but the base class reset runs only outside list mode; in
        // list mode only the inner reset runs with the given notify flag.
        if (!_isListMode) {
            super.resetSelection(notify);
        }
    }

    @Override
    public void setUseExtendedTitle() {
        String unit = _meta.getUnitName();
        // With the title Weight and the unit kg the title becomes Weight (kg); the title is
        // unchanged when the meta has no unit name.
        if (unit != null) {
            setTitle(getTitle() + " (" + unit + ")");
        }
    }

    public boolean doesPreferListMode() {
        synchronized (_lock) {
            int attributeValueCount = _numericAttributeValues.getNonZeroValues().size();
            // Example: a range attribute with 2 non-zero values prefers list mode and one with 3
            // does not; other attributes switch between 5 and 6.
            return this.isRange() ? (attributeValueCount <= LIST_VALUES_RANGE_LIMIT
                    ? true
                    : false)
                    : (attributeValueCount <= LIST_VALUES_LIMIT
                    ? true
                    : false);
        }
    }

    public AttributeValues getAttributeValues() {
        return _attributeValues;
    }

    public int[] getOccurrenceCounts() {

        synchronized (_lock) {
            return _numericAttributeValues.getOccurrenceCounts();
        }
    }

    public NumericRange getRange() {
        synchronized (_lock) {
            return _numericAttributeValues.getIndexRange();
        }
    }

    public NumericRange getSelectedRange() {
        // Without a stored range, the range spans the selected list values, and it is null when
        // none are selected.
        return _selectedRange == null
                ? getSelectedValuesAsRange()
                : _selectedRange;
    }

    public void setSelectedRange(NumericRange range) {
        // Equal ranges, including two nulls, return early, so no flag is raised and no
        // notification fires.
        if (Objects.equals(range, _selectedRange)) {
            return;
        }
        if (App.LOG_DEBUG) {
            Log.d("IFXShopAttributeSearch", "Selecting range  " + range + " from attribute '" + getTitle() + "'");
        }
        // Marks that the list selection must be re-derived from this range on the next switch into
        // list mode.
        _needsSelectionUpdate = true;
        synchronized (_lock) {
            // Selecting exactly the full index range is stored as null, so selectAll leaves
            // hasSelection false.
            if (!Objects.equals(range, _numericAttributeValues.getIndexRange())) {
                _selectedRange = range;
            } else {
                // Null selected range implies selecting everything
                _selectedRange = null;
            }
        }

        notifySelectionChanged(true);
    }

    public List<Value> getSelectedValues() {
        return _valuesAttribute.getSelectedValues();
    }



    public long[] getValues() {
        synchronized (_lock) {
            return _numericAttributeValues.getLongValues();
        }
    }

    public ValuesAttribute getValuesAttribute() {
        return _valuesAttribute;
    }

    public boolean isListMode() {
        return _isListMode;
    }

    public void setListMode(boolean isListMode) {
        if (isListMode == _isListMode) {
            return;
        }
        _isListMode = isListMode;
        if (isListMode) {
            // Observation stops while the inner values are replaced and their selection is set
            // from the range, so these changes do not reach this object as observer or selection
            // listener.
            stopObservingValuesAttribute();
            _valuesAttribute.setValues(getSingleValues());
            updateSelectedValues();
            startObservingValuesAttribute();
        } else {
            // Turns the selected list values into a range, but only when _needsSelectionUpdate is
            // set.
            updateSelectedRange();
        }
    }

    public boolean isRange() {
        // Type 2 is handled as a range attribute: it lowers the list-mode limit and takes
        // occurrence counts from RangeAttributeValues overlaps.
        return AttributeType.getType(getAttributeId()) == 2;
    }

    public void selectAll() {
        synchronized (_lock) {
            setSelectedRange(_numericAttributeValues.getIndexRange());
        }
    }

    public void update(NumericAttributeMeta meta, AttributeValues attributeValues) {
        // The meta goes first so that the converters given to the new numeric values already read
        // the new number type and zero offset.
        setMeta(meta);
        setRawValues(attributeValues);
    }

    public long fromRawValue(int rawValue) {
        switch (_numberType) {
            case 0: {
                // Example with zero offset 10: raw -1 decodes to 4294967295 + 10 = 4294967305.
                return uintToLong(rawValue) + _zeroOffset;
            }
            case 1: {
                return FloatingIntUtil.fromFloatingInt(rawValue) + _zeroOffset;
            }
            default:
                throw new RuntimeException("Unsupported number type: " + _numberType);
        }
    }

    public static long uintToLong(int intValue) {
        long intRange = 1L << 32;
        // Keeps the low 32 bits as a non-negative long, e.g. -1 becomes 4294967295 instead of
        // sign-extending to -1.
        long longValue = intValue & (intRange - 1);
        return longValue;
    }


    public static int longToUint(long longValue) {
        // Inverse of uintToLong: 4294967295 becomes -1, and bits above 32 are dropped, so
        // 4294967296 wraps to 0.
        return (int) (longValue & 0xffffffffL);
    }


    public int toRawValue(long value) {
        switch (_numberType) {
            case 0: {
                // The offset is removed before encoding, mirroring fromRawValue, so for number
                // type 0 toRawValue(fromRawValue(r)) returns r.
                return longToUint(value - _zeroOffset);
            }
            case 1: {
                return FloatingIntUtil.toFloatingInt(value - _zeroOffset);
            }
            default:
                throw new RuntimeException("Unsupported number type: " + _numberType);
        }
    }

    public String valueWithUnit(long value) {
        AttributeScaleEntry unitScaleEntry = bestUnitForValue(value);
        if (unitScaleEntry != null) {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(2);
            formatter.setMinimumFractionDigits(0);
            // Example: value 1500 with scale 1000 formats as 1.5 plus the display unit, with at
            // most two fraction digits in the default locale's number format.
            return formatter.format((double) value / unitScaleEntry.getScale()) + " "
                    + unitScaleEntry.getDisplayUnit();
        }
        return String.valueOf(value);
    }

    protected NumericAttributeValues createNumericAttributeValues(
            AttributeValues attributeValues) {
        // Receives the current range, so in setRawValues the new values are built with the
        // selection from before the update.
        return new NumericAttributeValues(attributeValues, _selectedRange, this::toRawValue,
                this::fromRawValue);
    }

    private void setMeta(NumericAttributeMeta meta) {
        _meta = meta;
        // A null meta keeps the previous zero offset and number type.
        if (meta != null) {
            _zeroOffset = meta.getZeroOffset();
            _numberType = meta.getNumberType();
        }
    }

    private void setRawValues(AttributeValues attributeValues) {
        synchronized (_lock) {
            _attributeValues = attributeValues;
            // Reset list mode as it has to be evaluated
            //   based on changed attribute values,
            boolean wasListMode = _isListMode;
            // Leaving list mode first moves any pending list selection into _selectedRange before
            // the values are rebuilt.
            if (_isListMode) {
                setListMode(false);
            }

            _numericAttributeValues = createNumericAttributeValues(_attributeValues);
            if (hasSelection()) {
                // An existing selection is reset to the bounds of the rebuilt values, decoded
                // through fromRawValue.
                updateSelectedRange(_numericAttributeValues.getFrom(),
                        _numericAttributeValues.getTo());
            }
            postNotifyObservers();

            // Check if list mode needs to be updated
            if (wasListMode) {
                // List mode is re-entered only if the new values still qualify; otherwise the flag
                // is forced so the list selection becomes a range.
                if (doesPreferListMode()) {
                    setListMode(true);
                } else {
                    //force 'updateSelectedRange()' to run
                    _needsSelectionUpdate = true;
                    updateSelectedRange();
                }
            }
        }
    }

    private void startObservingValuesAttribute() {
        _valuesAttribute.addObserver(this, false);
        _valuesAttribute.setSelectionChangedListener(this);
    }

    private void stopObservingValuesAttribute() {
        _valuesAttribute.removeObserver(this);
        _valuesAttribute.setSelectionChangedListener(null);
    }

    private boolean hasSelection() {
        return _selectedRange != null;
    }

    private AttributeScaleEntry bestUnitForValue(long value) {

        if (_meta == null || _meta.getUnitScaleEntries().isEmpty()) {
            // No unit available
            return null;
        }
        List<AttributeScaleEntry> attributeScaleEntries = _meta.getUnitScaleEntries();
        // Sorts the meta's list in place with a comparator built for this value and takes the
        // first entry.
        Collections.sort(attributeScaleEntries, new NumericAttributeUnitComparator(value));
        AttributeScaleEntry unitScaleEntry = attributeScaleEntries.get(0);
        return unitScaleEntry;
    }

    private NumericRange getSelectedValuesAsRange() {
        // Range spanning the selected list values
        NumericRange range = null;
        List<Value> selectedValues = getSelectedValues();

        if (!selectedValues.isEmpty()) {
            // Bounds are taken over value ids, which are raw values, before decoding; e.g. ids 7,
            // 3, 5 give fromRawValue(3) to fromRawValue(7).
            int from = Integer.MAX_VALUE;
            int to = 0;
            for (Value value : selectedValues) {
                int id = value.getValueId();
                if (id < from) {
                    from = id;
                }
                if (id > to) {
                    to = id;
                }
            }
            long fromValue = fromRawValue(from);
            long toValue = fromRawValue(to);
            range = new NumericRange(fromValue, toValue);
        }
        return range;
    }


    private List<Value> getSingleValues() {

        int[] rawValues;
        synchronized (_lock) {
            rawValues = _numericAttributeValues.getRawValues();
        }
        List<Value> values = new ArrayList<Value>(rawValues.length);

        for (int rawValue : rawValues) {
            long realValue = fromRawValue(rawValue);
            String valueName = valueWithUnit(realValue);
            // Each list value uses its raw value as id, so ids decode back through fromRawValue;
            // occurrences start at 0 and are filled in below.
            Value value = new Value(rawValue, valueName, 0);
            values.add(value);
        }
        updateSingleValueOccurrenceCounts(values);
        return values;
    }

    private boolean isValueInSelectedRange(Value value) {
        int valueId = value.getValueId();
        // False whenever no range is stored, so switching to list mode without a range deselects
        // every value.
        return (hasSelection() && _selectedRange.contains(fromRawValue(valueId)));
    }

    private void updateSelectedRange(int from, int to) {
        NumericRange range = new NumericRange(fromRawValue(from), fromRawValue(to));
        setSelectedRange(range);
    }

    private void updateSelectedRange() {
        if (!_needsSelectionUpdate) {
            return;
        }
        if (_valuesAttribute.hasSelectedValues()) {
            int from = Integer.MAX_VALUE;
            int to = 0;
            for (Value value : _valuesAttribute.getSelectedValues()) {
                int id = value.getValueId();
                if (id < from) {
                    from = id;
                }
                if (id > to) {
                    to = id;
                }
            }
            // setSelectedRange raises the flag again, so it is cleared only after this branch.
            updateSelectedRange(from, to);
        } else {
            _selectedRange = null;
        }
        _needsSelectionUpdate = false;
        postNotifyObservers();
    }

    private void updateSelectedValues() {
        if (!_needsSelectionUpdate) {
            return;
        }
        for (Value value : _valuesAttribute.getValues()) {
            // Every value is assigned, so values outside the range are deselected as well as those
            // inside selected.
            value.setSelected(isValueInSelectedRange(value), true);
        }
        _needsSelectionUpdate = false;
    }

    private void updateSingleValueOccurrenceCounts(List<Value> values) {
        if (isRange()) {
            // The casts assume range attributes carry RangeAttributeValues and others
            // OccurrenceCountedSetAttributeValues; any other type throws ClassCastException.
            int[] valueIds = new int[(int) values.size()];
            for (int j = 0; j < values.size(); j++) {
                int valueId = values.get(j).getValueId();
                valueIds[j] = valueId;
            }
            // One overlap count per value id, in the same order
            int[] occurrenceCounts = ((RangeAttributeValues) _attributeValues).getRanges()
                    .getOverlapCountsMatching(valueIds);
            for (int i = 0; i < values.size(); i++) {
                int occurrences = occurrenceCounts[i];
                values.get(i).setOccurrences(occurrences);
            }
        } else {
            for (Value value : values) {
                int occurrences = ((OccurrenceCountedSetAttributeValues) _attributeValues)
                        .getOccurrenceCountForValue(value.getValueId());
                value.setOccurrences(occurrences);
            }
        }
    }

}
