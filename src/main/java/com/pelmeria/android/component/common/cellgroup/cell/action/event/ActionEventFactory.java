package com.pelmeria.android.component.common.cellgroup.cell.action.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Makes the event that carries out an action, or null for none.
 */
@ProductId
public interface ActionEventFactory {
    Event createEvent(Action action);
}
