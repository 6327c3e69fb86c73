/*
 * Menu row with a barcode icon and the scanner label that, when tapped, opens the scanner through
 * the event handler given to the constructor.
 */
package com.pelmeria.android.component.search.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class ScannerListItem extends MenuListItem {

    public ScannerListItem(final Context context, final EventHandler eventHandler) {
        super(context, R.drawable.search_barcode, context.getString(R.string.search_choice_barcode_scanner), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenScannerEvent openScannerEvent = new OpenScannerEvent();
        // The event is tagged with the Search track context whatever screen hosts this row.
        openScannerEvent.setTrackContext(TrackContext.Search);
        getEventHandler().handleEvent(openScannerEvent);
    }
}
