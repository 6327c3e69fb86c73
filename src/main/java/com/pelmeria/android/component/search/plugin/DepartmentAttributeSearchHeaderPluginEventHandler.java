package com.pelmeria.android.component.search.plugin;

import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.event.StartFilterEvent;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Handles the filter events of the phone header in the header itself and passes all other
 * events on; trackable events without a context get the list's context.
 */
public class DepartmentAttributeSearchHeaderPluginEventHandler implements EventHandler {

    private final EventHandler _eventHandler;
    private final TrackContext _trackContext;
    private DepartmentAttributeSearchHeaderView _headerView;

    public DepartmentAttributeSearchHeaderPluginEventHandler(EventHandler eventHandler, TrackContext trackContext) {
        _eventHandler = eventHandler;
        _trackContext = trackContext;
    }

    public void setHeaderView(DepartmentAttributeSearchHeaderView headerView) {
        _headerView = headerView;
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof StartFilterEvent) {
            _headerView.showAttributeList();
            return true;
        } else if (event instanceof EditFilterEvent) {
            _headerView.editAttribute(((EditFilterEvent) event).getAttribute());
            return true;
        }
        if (event instanceof TrackableEvent && ((TrackableEvent) event).getTrackContext() == null) {
            ((TrackableEvent) event).setTrackContext(_trackContext);
        }
        return _eventHandler.handleEvent(event);
    }
}
