package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;

/**
 * One selectable value of an attribute with the number of results that carry it.
 */
public class Value {

    private final int _valueId;
    private String _name;
    private int _occurrences;
    private final SelectionModel<Value> _selectionModel;

    public Value(int valueId, String name, int occurrences) {
        _valueId = valueId;
        _name = name;
        _occurrences = occurrences;
        _selectionModel = new SelectionModelImpl<>(this, ChoiceMode.MULTIPLE);
    }

    public int getValueId() {
        return _valueId;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public int getOccurrences() {
        return _occurrences;
    }

    public void setOccurrences(int occurrences) {
        _occurrences = occurrences;
    }

    public SelectionModel<Value> getSelectionModel() {
        return _selectionModel;
    }

    public boolean isSelected() {
        return _selectionModel.isSelected();
    }

    /**
     * With notify false the selection listeners are not told.
     */
    public void setSelected(boolean selected, boolean notify) {
        _selectionModel.setSelected(selected, notify);
    }

    /**
     * Values with the same id are the same value, so a new search's value object stands for the
     * one already listed (ValuesAttribute merges the lists by equals).
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Value && ((Value) o)._valueId == _valueId;
    }

    @Override
    public int hashCode() {
        return _valueId;
    }

    @Override
    public String toString() {
        return _name;
    }
}
