package com.pelmeria.android.event.handler.registration;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Handles RegistrationEvent by opening the registration page.
 */
@ProductId
public interface RegistrationEventHandler extends EventHandler {
}
