package com.pelmeria.android.event.handler.email

import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Handles OpenEMailEvent by opening a mail client.
 */
@ProductId
interface EmailEventHandler : EventHandler
