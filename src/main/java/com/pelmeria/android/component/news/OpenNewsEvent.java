/*
 * Event carrying news entry IDs and a selected position; the constructor stores the given array
 * itself, so later changes to it show through getNewsEntryIds.
 */
package com.pelmeria.android.component.news;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class OpenNewsEvent implements Event {
    private Ident[] _newsEntryIds;
    private int _position;

    public OpenNewsEvent(Ident[] newsEntryIds, int position) {
        _newsEntryIds = newsEntryIds;
        _position = position;
    }

    public Ident[] getNewsEntryIds() {
        return _newsEntryIds;
    }

    public int getPosition() {
        return _position;
    }
}
