/*
 * A cell whose icon, title, text and action are all optional and may be null; getType returns
 * ACTION_CELL so the cell can be told apart from other cell types.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.action.Action;

/**
 * A cell with an icon, a title and a text that may trigger an action.
 */
public class ActionCell extends Cell {

    @SerializableField(optional = true, position = 0, type = 22)
    private ActionIcon _actionIcon;

    @SerializableField(optional = true, position = 1, type = 13)
    private String _title;

    @SerializableField(optional = true, position = 2, type = 13)
    private String _text;

    /**
     * Optional, so a cell may have no action; callers must check for null before using it.
     */
    @SerializableField(optional = true, position = 3, type = 22)
    private Action _action;

    public ActionIcon getActionIcon() {
        return _actionIcon;
    }

    public String getTitle() {
        return _title;
    }

    public String getText() {
        return _text;
    }

    public Action getAction() {
        return _action;
    }

    @Override
    public int getType() {
        return ACTION_CELL;
    }

    @Override
    public String toString() {
        // Prints the title, text and action but not the icon.
        return "ActionCell: title=" + _title + ", text=" + _text + ", action=" + _action;
    }
}
