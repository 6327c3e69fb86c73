package com.pelmeria.android.component.news;

import android.content.Context;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns the action of a news entry into the event that carries it out.
 */
@ProductId
public interface NewsEventFactory {

    /**
     * Must be called before createEvent.
     */
    void init(Context context);

    /**
     * Null for actions that lead nowhere.
     */
    Event createEvent(Action action);
}
