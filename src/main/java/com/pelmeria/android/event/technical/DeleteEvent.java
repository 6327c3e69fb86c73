package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;

/**
 * Asks the receiving controller to delete the item it is editing.
 */
public class DeleteEvent implements Event {
}
