/*
 * Keeps at most one news entry dialog open through this manager. Opening a dialog closes the
 * current one, puts the entry ids and start index in an intent, and shows a
 * `NewsEntryViewController` through a modal navigation controller inside a dialog. `currentDialog`
 * is the only state kept here. The cancel and dismiss listeners clear it only while it still
 * points to their own dialog, so a late callback from an older dialog cannot clear a newer one.
 */
package com.pelmeria.android.component.news

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.dialog.ModalNavigationController
import com.pelmeria.android.common.dialog.ViewControllerDialog
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.ifxshop.R
import java.io.Serializable

object NewsEntryDialogManager {

    class NewsViewControllerDialog(
        activity: ActivityBase?,
        eventHandler: EventHandler?,
        viewController: ViewController?,
        themeId: Int
    ) : ViewControllerDialog(activity, eventHandler, viewController, themeId) {
        /**
         * On tablets the wrapper's background becomes transparent; on other devices it keeps
         * whatever `super` set.
         */
        override fun wrapContentView(view: View): View {
            return super.wrapContentView(view).also {
                if (App.getInstance().isTablet) {
                    it.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }
    // Members
    private var currentDialog:Dialog? = null

    /**
     * Opens the NewsEntryViewController inside a dialog.
     */
    fun openNewsEntryDialog(
        context: Context,
        activity: ActivityBase,
        eventHandler: EventHandler,
        hasNavigationBar: Boolean,
        newEntryIds: Array<Ident>,
        newsEntryPosition: Int
    ) {
        // Close the current dialog if necessary.
        closeDialog()

        // Pass the news entries to the view controller.
        val intent = Intent(context, NewsEntryViewController::class.java)
        // The id array is passed as Serializable, and the initial index is stored beside it as an
        // Int.
        intent.putExtra("newEntryIDs", newEntryIds as Serializable)
        intent.putExtra("newEntryInitialIndex", newsEntryPosition)

        // Create a modal navigation context for the NewsEntryViewController.
        val navigationController = ModalNavigationController()
        navigationController.hasNavigationBar = hasNavigationBar
        navigationController.backNavigationIconMode = 1

        // Create the new dialog.
        val newsEntryDialog = NewsViewControllerDialog(
            activity, eventHandler, navigationController, R.style.NewsEntryTheme
        )
        newsEntryDialog.show()
        // The identity check keeps a stale dialog's cancel from clearing the dialog opened after
        // it.
        newsEntryDialog.setOnCancelListener { if (currentDialog === newsEntryDialog) currentDialog = null }
        newsEntryDialog.setOnDismissListener { if (currentDialog === newsEntryDialog) currentDialog = null }

        // Show the NewsEntryViewController.
        navigationController.addViewController(intent)

        // Set last, after `closeDialog` has already cleared the previous reference.
        currentDialog = newsEntryDialog
    }

    /**
     * Closes the news entry dialog.
     */
    fun closeDialog() {
        // Dismissing may fire the dismiss listener, which also clears the reference; setting null
        // here covers it either way.
        currentDialog?.dismiss()
        currentDialog = null
    }
}
