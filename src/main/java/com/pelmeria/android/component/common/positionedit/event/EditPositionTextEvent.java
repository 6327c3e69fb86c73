package com.pelmeria.android.component.common.positionedit.event;

import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.event.Event;

/**
 * Event carrying the text model of a position whose text is to be edited.
 */
public class EditPositionTextEvent implements Event {

    /**
     * Text model for the remark being edited, as passed to the constructor.
     */
    private final EditTextModel _model;

    public EditPositionTextEvent(EditTextModel model) {
        _model = model;
    }

    public EditTextModel getModel() {
        return _model;
    }

}
