/*
 * Hosts a form screen. assemble builds a FormController and a submit request, and setForm
 * subscribes to a Form. The first onFormUpdated passes the form's resource form to the controller
 * and sets the title. The submit menu item is enabled only while the form is available and the
 * controller reports valid values, and this is rechecked on each field change. Submitting shows a
 * cancellable loading dialog, sends the controller's values through the submit request and, on
 * success, raises a FormAcknowledgeEvent. While the screen is visible, the window's soft input
 * mode is set to adjust-resize, and it is restored on disappear.
 */
package com.pelmeria.android.component.form

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.pelmeria.android.common.fontwidgets.FontLoadDialog
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.component.form.configuration.model.Form
import com.pelmeria.android.component.form.configuration.model.FormObserver
import com.pelmeria.android.component.form.events.FormAcknowledgeEvent
import com.pelmeria.android.component.form.formservice.SubmitFormRequest
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.event.events.CloseEvent
import com.pelmeria.android.event.events.TabBarEvent
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.SoftKeyboardUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Item id of the submit action, matched in onOptionsItemSelected.
 */
private const val MENU_SUBMIT = 1

@Product(productId = GenericFormController::class, path = "commerce")
@ProductId
class GenericFormController :ViewControllerBase(), ComponentAssembly, FormListener, FormObserver {

    private lateinit var formController: FormController
    private lateinit var submitFormRequest: SubmitFormRequest

    private lateinit var submitButton: MenuItem
    private var previousSoftInputMode: Int? = null
    private var form: Form? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        formController = factory.create(FormController::class.java)
        formController.setEventHandler(this)
        formController.setListener(this)
        submitFormRequest = factory.create(SubmitFormRequest::class.java)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View = formController.componentUI.root

    override fun onAppear() {
        handleEvent(TabBarEvent(false))
        // The mode is captured only while the field is still null, so it keeps the value from
        // before this controller first switched the window to adjust-resize.
        previousSoftInputMode.let {
            if (it == null) previousSoftInputMode = activity?.window?.attributes?.softInputMode
        }
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onAppear()
    }

    override fun onDisappear() {
        handleEvent(TabBarEvent(true))
        // Restores only if a mode was captured; if there was no activity window at the first
        // onAppear, nothing is restored.
        previousSoftInputMode?.let {previousSoftInputMode ->
            activity?.window?.setSoftInputMode(previousSoftInputMode)
        }
        super.onDisappear()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        submitButton = menu.add(0, MENU_SUBMIT, 0, R.string.form_submit).apply {
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            // Both conditions must hold, so a null form leaves the button disabled.
            isEnabled = form?.isAvailable  == true && formController.isValid
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == MENU_SUBMIT) {
            submitButtonClicked()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onBackPressed():Boolean = context!!.let { context ->
        view!!.let { view ->
            SoftKeyboardUtil.hideKeyboard(context, view)
        }
        super.onBackPressed()
    }

    override fun onFormValueChanges(formController: FormController, changedFieldId: Ident, changedValue: FormFieldValue?) {
        submitButton.isEnabled = form?.isAvailable == true && formController.isValid
    }

    /**
     * Any unavailability closes the screen, whatever the state or error code.
     */
    override fun onFormUnavailable(id: Ident?, state: Int, error: Int) {
        handleEvent(CloseEvent())
    }

    override fun onFormUpdated(form: Form) {
        // Unregisters on the first update it receives, so later changes to the same Form are not
        // passed to the controller.
        form.removeObserver(this)
        setTitle(form.name)
        formController.setForm(form.resourceForm)
        // The options menu may not have been prepared yet when the form arrives, and this check
        // avoids reading the uninitialized lateinit.
        if (::submitButton.isInitialized) submitButton.isEnabled = formController.isValid
    }

    fun setForm(form: Form) {
        // Detaches from any previous form so that only the current one can call onFormUpdated.
        this.form?.removeObserver(this)
        this.form = form
        form.addObserver(this, true)
    }

    private fun submitButtonClicked() = context!!.let { context ->
        view!!.let { view ->
            SoftKeyboardUtil.hideKeyboard(context, view)
        }
        // Cancelling the dialog also cancels the pending request.
        FontLoadDialog.show(context) { submitFormRequest.cancel() }
        val values = formController.values
        // The dialog is dismissed in both outcomes. A failed submit only closes the dialog and
        // leaves the form open for another attempt.
        submitFormRequest.execute(values) { success, result ->
            FontLoadDialog.dismiss()
            if (success) handleEvent(FormAcknowledgeEvent(result, this))
        }
    }
}
