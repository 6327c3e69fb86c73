/*
 * Singleton row model carrying DeleteAccountEvent; productId selects DeleteAccountButtonItem to
 * render it.
 */
package com.pelmeria.android.component.profile

import com.pelmeria.android.ui.recycler.EventsItemModel
import com.pelmeria.ifxshop.R

object DeleteAccountButtonModel :
    EventsItemModel(DeleteAccountEvent)
{

    init {
        productId = DeleteAccountButtonItem::class.java
    }

    val title = R.string.profile_cell_account_deletion

}
