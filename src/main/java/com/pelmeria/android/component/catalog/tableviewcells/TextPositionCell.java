/*
 * Builds a horizontal row by hand: a checkbox frame, then a vertical pair of text lines that a
 * TextPositionController fills. Checkbox visibility is set once, from whether the configuration
 * mode is 1. setCellModel expects a PositionCellModel holding a TextPosition, and on every call it
 * rebinds the selection model and passes on the position.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.position.TextPositionController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.TextPosition;

/**
 * Row of a free-text position: two lines of text, plus the selection checkbox in edit mode.
 */
public class TextPositionCell implements Cell {

    private final LinearLayout _view;
    private final TextPositionController _textController;
    private final CheckBoxController _checkBoxController;

    public TextPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _view = new LinearLayout(context);
        LinearLayout checkboxFrame = new LinearLayout(context);
        _view.addView(checkboxFrame);
        // The checkbox controller is always created, even when the mode hides the checkbox, so
        // setCellModel can bind the selection model without a null check.
        _checkBoxController = new CheckBoxController(context, checkboxFrame);
        _checkBoxController.setCheckBoxVisible(config.getMode() == 1);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        TextView line1 = new TextView(context);
        TextView line2 = new TextView(context);
        lines.addView(line1);
        lines.addView(line2);
        _view.addView(lines);
        // Line order matters: the controller receives line1 first and line2 second, matching their
        // top-to-bottom order in the column.
        _textController = new TextPositionController(line1, line2);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        PositionCellModel positionCellModel = (PositionCellModel) model;
        _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
        // A position that is not a TextPosition throws ClassCastException here.
        _textController.setPosition((TextPosition) positionCellModel.getPosition());
    }
}
