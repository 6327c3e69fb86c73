package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;

/**
 * Shows a selection model's state in a radio button. The button takes no clicks itself; the row
 * changes the selection.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RadioButtonController implements SelectionChangedListener {
    private final CompoundButton _button;
    private SelectionModel _selectionModel;

    /** Puts a new radio button into the frame. */
    public RadioButtonController(Context context, ViewGroup frame) {
        this(context, new RadioButton(context));
        frame.addView(_button);
    }

    public RadioButtonController(Context context, CompoundButton button) {
        _button = button;
        button.setClickable(false);
        button.setFocusable(false);
    }

    /** Null only detaches from the previous model. */
    public void setSelectionModel(SelectionModel selectionModel) {
        if (_selectionModel != null) {
            _selectionModel.removeSelectionChangedListener(this);
        }
        _selectionModel = selectionModel;
        if (selectionModel != null) {
            selectionModel.addSelectionChangedListener(this, true);
        }
    }

    @Override
    public void onSelectionChanged(SelectionModel selectionModel, boolean selected) {
        _button.setChecked(selected);
    }
}
