package com.pelmeria.android.event.handler.telephone;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Handles OpenPhoneNumberEvent by dialing the number.
 */
@ProductId
public interface TelephoneEventHandler extends EventHandler {
}
