/*
 * Holds a list of selectable values and tracks which are selected, listening to each value's
 * selection model and keeping _selectedValues in step. When the values are replaced, entries equal
 * to existing ones reuse the existing objects with updated name and occurrences, so their
 * selection and listeners carry over. Selected values missing from the new list are kept at the
 * end with zero occurrences. _idValueMap gives lookup by value id and is rebuilt on every
 * replacement.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.IntHashMap;

public class ValuesAttribute extends Attribute {

    private List<Value> _values;
    private List<Value> _selectedValues;
    private boolean _isExclusive;
    private final IntHashMap<Value> _idValueMap;

    public ValuesAttribute(short attributeId, String title, List<Value> values, boolean
            isExclusiveSelection) {
        super(attributeId, title);
        // Must be set before merging the initial values
        _selectedValues = new ArrayList<>();

        _isExclusive = isExclusiveSelection;
        _idValueMap = new IntHashMap<Value>();
        setValuesInternal(values);
    }

    public ValuesAttribute(short attributeId, String title, boolean isExclusiveSelection) {
        this(attributeId, title, new ArrayList<Value>(), isExclusiveSelection);
    }

    @Override
    public String getSelectionDescription() {
        List<String> selectedValueNames = new ArrayList<String>();
        // Names are joined in selection order, e.g. Red and Blue give "Red, Blue".
        for (Value value : _selectedValues) {
            selectedValueNames.add(value.getName());
        }
        return StringUtil.join(selectedValueNames, ", ");
    }

    @Override
    public boolean hasSelectedValues() {
        return !_selectedValues.isEmpty();
    }

    @Override
    public void onSelectionChanged(SelectionModel<Value> selectionModel,
                                   boolean selected) {
        Value value = selectionModel.getObject();

        if (selected) {
            // The contains check stops a repeated selected event from adding the same value twice.
            if (!_selectedValues.contains(value)) {
                _selectedValues.add(value);
            }
        } else {
            _selectedValues.remove(value);
        }
        super.notifySelectionChanged(true);

    }

    @Override
    public void resetSelection(boolean notify) {
        _selectedValues.clear();
        // Values are deselected without notifying, and a single notification follows if requested.
        for (Value value : _values) {
            value.setSelected(false, false);
        }
        super.notifySelectionChanged(notify);
    }


    public List<Value> getSelectedValues() {
        // Returns the live list, so callers see later selection changes.
        return _selectedValues;
    }

    public Value getValue(int id) {
        return _idValueMap.get(id);
    }

    public List<Value> getValues() {
        return _values;
    }

    public List<Value> getVisibleValues() {
        List<Value> visibleValues = new ArrayList<Value>();
        for (Value value : _values) {
            // Selected values carried over with zero occurrences stay visible.
            if (value.getOccurrences() > 0 || value.isSelected()) {
                visibleValues.add(value);
            }
        }
        return visibleValues;
    }

    public boolean isExclusive() {
        return _isExclusive;
    }

    public void setExclusive(boolean isExclusiveSelection) {
        this._isExclusive = isExclusiveSelection;
    }

    public void setValues(List<Value> attributeValues) {
        // Observers are notified only after the values, selection and id map are all rebuilt.
        setValuesInternal(attributeValues);
        super.postNotifyObservers();
    }

    private void setValuesInternal(List<Value> newValues) {

        // The merge runs before the selection rebuild because the rebuild reads the selected flags
        // of the merged objects.
        _values = mergeWithSelectedValues(newValues);
        updateSelectedValues();
        _idValueMap.clear();

        for (Value value : _values) {
            _idValueMap.put(value.getValueId(), value);
            // Track selection changes of each value
            value.getSelectionModel().addSelectionChangedListener(this, false);
        }
    }

    private List<Value> mergeWithSelectedValues(List<Value> newValues) {

        // Create list of selected values not in new list
        List<Value> unusedSelectedValues = new ArrayList<>(_selectedValues);

        List<Value> returnValues = new ArrayList<>(
                newValues.size() + _selectedValues.size());

        for (Value newValue : newValues) {
            // Matching uses equals, so a value found in _values keeps its existing object.
            int index = _values.indexOf(newValue);
            if (index == -1) {
                // Add new value not in _values
                returnValues.add(newValue);
            } else {
                Value existingValue = _values.get(index);
                // A matched value still in the new list is removed from the leftovers, so it is
                // not appended twice.
                unusedSelectedValues.remove(existingValue);
                existingValue.setOccurrences(newValue.getOccurrences());
                existingValue.setName(newValue.getName());
                returnValues.add(existingValue);
            }
        }
        // Selected value not in new list: append after values from new list
        for (Value value : unusedSelectedValues) {
            // Leftover selected values are zeroed, so their occurrences no longer show old counts.
            value.setOccurrences(0);
        }
        returnValues.addAll(unusedSelectedValues);
        return returnValues;
    }

    private void updateSelectedValues() {
        List<Value> selectedValues = new ArrayList<>();
        for (Value value : _values) {
            if (value.isSelected()) {
                selectedValues.add(value);
            }
        }
        // A copy-on-write list lets code iterate the selection while selection events add or
        // remove entries without a ConcurrentModificationException.
        _selectedValues = new CopyOnWriteArrayList<>(selectedValues);
    }

}
