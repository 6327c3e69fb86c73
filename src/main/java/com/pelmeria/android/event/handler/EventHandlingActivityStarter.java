package com.pelmeria.android.event.handler;

import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.event.events.IntentEvent;

/**
 * Starts activities through the event handler chain as an IntentEvent, so the dispatcher decides
 * how they start. If no handler takes it, the activity starts for a result here, so an event it
 * returns reaches the main activity.
 */
public class EventHandlingActivityStarter {

    private final ActivityBase _activity;
    private final EventHandler _eventHandler;

    public EventHandlingActivityStarter(ActivityBase activity, EventHandler eventHandler) {
        _activity = activity;
        _eventHandler = eventHandler;
    }

    public void startActivity(Intent intent) {
        if (!_eventHandler.handleEvent(new IntentEvent(intent))) {
            _activity.startActivityForResult(intent, 0);
        }
    }
}
