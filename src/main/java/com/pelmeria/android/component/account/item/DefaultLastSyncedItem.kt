/*
 * Shows when the "default" sync last succeeded, as a two-line text, and refreshes it after every
 * finished or failed sync. assemble builds the TextUI with its style and fills the text once. It
 * also ties listener registration with CoreService.sync to the view's attach and detach. The sync
 * callbacks post a refresh to the view, and updateSyncInfo writes the result of
 * getFormattedSyncDate into the UI. setModel and syncStarted do nothing.
 */
package com.pelmeria.android.component.account.item

import android.view.View

import com.pelmeria.android.ifxcore.SyncHandle
import com.pelmeria.android.ifxcore.SyncListener
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.CalendarUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = LastSyncedItem::class)
class DefaultLastSyncedItem : LastSyncedItem, ComponentAssembly, SyncListener {

    /**
     * Set only in assemble, so getView, the sync callbacks and updateSyncInfo must not run before
     * assemble, or the lateinit access throws.
     */
    private lateinit var _ui: TextUI

    override fun getView(): View = _ui.root

    override fun setModel(model: LastSyncedItemModel){
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        _ui = factory.create(TextUI::class.java)
        val style = factory.create(LastSyncedItemStyle::class.java)
        _ui.applyStyle(style)

        // Follows the syncs while shown; the sync service would keep an item of a closed screen.
        _ui.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                CoreService.sync.addSyncListener(this@DefaultLastSyncedItem)
                updateSyncInfo()
            }

            // A stopped core holds no listeners; asking for its sync would wait for the next start.
            override fun onViewDetachedFromWindow(view: View) {
                if (CoreService.isStarted) {
                    CoreService.sync.removeSyncListener(this@DefaultLastSyncedItem)
                }
            }
        })
        // Fills the text at assembly time, before the view is attached, so it never shows empty.
        updateSyncInfo()
    }

    override fun syncStarted(syncHandle: SyncHandle) {

    }

    override fun syncFinished(syncHandle: SyncHandle) {
        // post queues the refresh on the view's message queue, so the text is set there whichever
        // thread reports the sync.
        _ui.root.post {
            updateSyncInfo()
        }
    }

    override fun syncFailed(syncHandle: SyncHandle) {
        _ui.root.post {
            updateSyncInfo()
        }
    }

    /**
     * A sync today gives "<last_sync_account>:\n<today>, <format 3 time>". A sync two days ago
     * gives "<last_sync_account>:\n<format 1 date>". No sync gives "<last_sync_account>:\nN/A".
     */
    private fun getFormattedSyncDate(): String{
        // The locale is reset on every call, so a locale change shows up at the next refresh.
        CalendarUtil.setLocale(Localization.locale)
        val lastSuccessfulSync = CoreService.sync.lastSuccessfulSyncTime("default")
        val context = _ui.root.context
        val yesterday = CalendarUtil.getDateByAddingDays(-1)


        var dateString: String? = null
        var timeString: String? = null
        val prefix = context.getString(R.string.last_sync_account)

        if (lastSuccessfulSync == null) {
            timeString = "N/A"
        } else {
            when {
                CalendarUtil.isSameDay(lastSuccessfulSync, CalendarUtil.getDateToday()) -> {
                    dateString = context.getString(R.string.today)
                }
                CalendarUtil.isSameDay(lastSuccessfulSync, yesterday) -> {
                    dateString = context.getString(R.string.yesterday)
                }
                else -> {
                    // Older syncs show only the date, without the time
                    timeString = CalendarUtil.getFormattedDate(1, lastSuccessfulSync)
                }
            }
        }
        // dateString is set only in the branch where lastSuccessfulSync is non-null, so the !!
        // does not throw here.
        if (dateString != null) {
            timeString = dateString + ", " + CalendarUtil.getFormattedDate(3, lastSuccessfulSync!!)
        }

        return String.format("%s:\n%s", prefix, timeString)
    }

    private fun updateSyncInfo(){
        val syncText = getFormattedSyncDate()
        _ui.text = syncText
    }


}
