package com.pelmeria.android.ui.recycler;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ItemModel base that supplies a list of {@link Event}s that may be associated with the item.
 */
public abstract class EventsItemModel extends ItemModelBase {

    private final List<Event> _events;

    /**
     * Constructor.
     * @param events_ <em>Optional</em> variable number of {@code Event}s.
     */
    public EventsItemModel(Event... events_) {
        // An explicit null array gives an empty list rather than a null one.
        List<Event> es = events_ == null ? Collections.emptyList() : Arrays.asList(events_);
        // Copied because Arrays.asList is fixed-size and backed by the caller's array; addEvent
        // would fail on it.
        _events = new ArrayList<>(es);
    }

    /**
     * @return The backing list of associated {@code Event}s; never <code>null</code>.
     */
    public List<Event> getEvents() {
        // Live list: changes made through it are seen by hasEvents and addEvent.
        return _events;
    }


    /**
     * Determines if associated {@code Event}s exist.
     *
     * @return The result of the find.
     */
    public boolean hasEvents() {
        return !_events.isEmpty();
    }

    /**
     * Adds an {@link Event} to the collection of events associated with this <code>EventsItemModel</code>.
     * @param event_ The {@code Event} to add.
     */
    public void addEvent(Event event_) {
        _events.add(event_);
    }
}
