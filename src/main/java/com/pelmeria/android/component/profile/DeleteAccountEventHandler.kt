/*
 * Product id for the handler that reacts to DeleteAccountEvent.
 */
package com.pelmeria.android.component.profile

import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface DeleteAccountEventHandler
    : EventHandler
