/*
 * Shows the success screen after a form submission, with a fixed title, a message set through
 * acceptanceMessage and a Done menu item. On view creation it saves the navigation controller's
 * back icon mode and sets it to 0. Done runs closeAction, removes this controller from navigation
 * and restores the saved mode. Back presses are consumed, so Done is the only exit this code
 * provides.
 */
package com.pelmeria.android.component.form.acknowledge

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Item id of the Done action, matched in onOptionsItemSelected.
 */
private const val MENU_DONE = 1

@Product(productId = FormAcknowledgeViewController::class, path = "commerce")
@ProductId
class FormAcknowledgeViewController: ViewControllerBase(), ComponentAssembly {

    private lateinit var componentUI: FormAcknowledgeUI

    /**
     * This value is also used when navigationController is null at save time.
     */
    private var originalBackNavigationIconMode = 2

    /**
     * Defaults to a no-op. The owner assigns it to react when Done is pressed.
     */
    var closeAction: () -> Unit = {}

    /**
     * Setting this before assemble throws, because the setter writes straight into the lateinit
     * componentUI.
     */
    var acceptanceMessage: String? = null
        set(value) {
            field = value
            componentUI.setMessage(value)
        }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        componentUI = factory.create(FormAcknowledgeUI::class.java).apply {
            setTitle(R.string.form_success_title)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        // The mode is saved before it is overwritten, so resetBackNavigationIconMode can put back
        // the earlier mode.
        saveOriginalBackNavigationIconMode()
        navigationController?.setBackNavigationIconMode(0)
        return componentUI.root
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.add(0, MENU_DONE, 0, R.string.Done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_DONE) {
            closeAction()
            navigationController?.removeViewController(this)
            resetBackNavigationIconMode()
        }
        // Done also falls through to super, so the base class decides the return value for every
        // item.
        return super.onOptionsItemSelected(item)
    }

    private fun saveOriginalBackNavigationIconMode(){
        originalBackNavigationIconMode = navigationController?.getBackNavigationIconMode() ?: 2
    }

    private fun resetBackNavigationIconMode(){
        navigationController?.setBackNavigationIconMode(originalBackNavigationIconMode)
    }
    override fun onBackPressed(): Boolean {
        // Consume the back event so back can't close this screen.
        return true
    }
}
