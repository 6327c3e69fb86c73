/*
 * Builds the profile screen as a vertical list: a section header with user, email and phone cells
 * when a person is known, then a second header and a delete-account button, which are always
 * present. The components are created in assemble, before the view exists. onCreateView first
 * renders without a person, then registers for user updates, and each onUserUpdated rebuilds the
 * whole list. List events reach handleEvent, which sends delete-account events to the injected
 * handler and passes everything else to the base class.
 */
package com.pelmeria.android.component.profile

import android.view.LayoutInflater
import android.view.View
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemModel
import com.pelmeria.android.event.Event
import com.pelmeria.android.model.user.User
import com.pelmeria.android.model.user.UserObserver
import com.pelmeria.android.resources.person.JuristicPerson
import com.pelmeria.android.resources.person.NaturalPerson
import com.pelmeria.android.resources.person.Person
import com.pelmeria.android.ui.list.VerticalListUI
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create

/**
 * Profile page
 */
@Product(path = "commerce", productId = ProfileViewController::class)
class ProfileViewController : ViewControllerBase(), ComponentAssembly, UserObserver {
    private lateinit var recyclerUI: VerticalListUI
    private lateinit var deleteAccountEventHandler: DeleteAccountEventHandler

    /**
     * Must run before onCreateView, because recyclerUI and the handler are lateinit and reading
     * them earlier throws.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        deleteAccountEventHandler = factory.create()
        recyclerUI = factory.create()
        recyclerUI.setEventHandler(::handleEvent)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        title = context!!.getString(R.string.profile_title)
        // Rendering with null first shows the delete-account section at once, before any user data
        // has arrived.
        updateView(null)
        app!!.getUser_2().addObserver(this, true)
        return recyclerUI.root
    }

    private fun updateView(person: Person?) {
        recyclerUI.setModels(createItemModels(person))
    }

    /**
     * For a known person the result is six items (header, three text cells, header, button); for
     * null it is only the final header and the button.
     */
    private fun createItemModels(person: Person?) = ArrayList<ItemModel>().apply {
        person?.also { user ->
            add(SectionHeaderModel())
            addAll(createProfileItemModels(user))
        }
        add(SectionHeaderModel())
        add(DeleteAccountButtonModel)
    }

    private fun createProfileItemModels(person: Person) = ArrayList<ItemModel>().apply {
        addProfileFieldItemModel(this, R.string.profile_cell_user, getFullName(person))
        addProfileFieldItemModel(this, R.string.profile_cell_email, person.eMail)
        addProfileFieldItemModel(this, R.string.profile_cell_phone, person.phone)
    }

    private fun addProfileFieldItemModel(
        list: MutableList<ItemModel>,
        title: Int,
        value: String
    ) {
        list += TextCellItemModel(context!!.getString(title), value)
    }

    /**
     * Null or empty parts are dropped before joining, so a natural person with an empty first name
     * shows only name, with no leading space. A juristic person's company and name are separated
     * by a comma.
     */
    private fun getFullName(person: Person): String {
        return when (person) {
            is JuristicPerson -> listOf(person.companyNameAttribute, person.name)
                .filter { !it.isNullOrEmpty() }.joinToString(", ")
            is NaturalPerson -> listOf(person.firstName, person.name)
                .filter { !it.isNullOrEmpty() }.joinToString(" ")
            else -> person.name
        }
    }

    override fun handleEvent(event: Event): Boolean {
        return when (event) {
            is DeleteAccountEvent -> deleteAccountEventHandler.handleEvent(event)
            else -> super.handleEvent(event)
        }
    }

    /**
     * A null user yields a null person, which removes the profile cells and leaves only the
     * delete-account section.
     */
    override fun onUserUpdated(user: User?) {
        updateView(user?.person)
    }
}
