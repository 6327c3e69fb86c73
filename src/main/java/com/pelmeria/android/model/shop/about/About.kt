/*
 * Exposes the app-level about resource and resolves its five information entries against the
 * current shop's information list. Loading goes through the core model registry and hands back the
 * model's observable, so observers hear about resource state changes and also shop updates,
 * because the model subscribes to the shop when built. Each entry accessor reads an id from the
 * loaded resource and looks it up in the shop's list. The id reads throw if the resource instance
 * is not loaded yet.
 */
package com.pelmeria.android.model.shop.about

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelObservable
import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.model.shop.Shop
import com.pelmeria.android.model.shop.ShopObserver
import com.pelmeria.android.model.shop.information.Information
import com.pelmeria.android.resources.ResourceId
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.ifxshop.R

/**
 * A launchpad for loading individual information types. The about object contains information
 * by ID on the app level.
 */
class About : ResourceModel<com.pelmeria.android.resources.about.About>(), ShopObserver {
    /**
     * Pairs each entry kind with a title string resource and a reader for the matching
     * Information, so callers can iterate all five without naming each property.
     */
    enum class InformationType(val nameId: Int, val getInformation: (About) -> Information?) {
        Contact(R.string.contact, {it.contact}),
        TermsConditions(R.string.terms_and_conditions_acronym, {it.termsConditions}),
        CostsInfo(R.string.delivery_costs, {it.costsInfo}),
        CompanyDetails(R.string.about, {it.companyDetails}),
        PrivacyPolicy(R.string.privacy_policy, {it.privacyPolicy})
    }

    /**
     * Created on first use; shop and state callbacks both forward through this same instance.
     */
    val observable by lazy { About.Observable(this) }

    init {
        // If there is no shop at construction time, the model never subscribes and will not hear
        // later shop updates.
        App.getInstance().getShop()?.addObserver(this, false)
    }

    companion object {
        @JvmStatic
        fun load (): About.Observable {
            // 16 is the resource id of the about model
            val id = App.getInstance().identFactory.createSingleton(16)
            // Callers receive the model's observable rather than the model, so they reach data
            // through observer callbacks.
            return CoreService.models.getModel<About>(ResourceId.ABOUT, id).observable
        }

        @JvmStatic
        fun load (observer: AboutObserver) {
            load().addObserver(observer, true)
        }
    }

    /**
     * Read again on every lookup, so entries follow the current shop; it is null when the app has
     * no shop.
     */
    private val informationList get () = App.getInstance().getShop()?.informationList

    /**
     * Entries are resolved through the shop, so a shop change re-notifies About observers even
     * though the resource itself did not change.
     */
    override fun onShopUpdated (shop: Shop?) = observable.notifyObservers()
    override fun onStateChanged (state: ResourceModelState) = observable.notifyOnStateChanged(state)

    fun addObserver (observer: AboutObserver, notifyNow: Boolean) =
            observable.addObserver(observer, notifyNow)

    fun removeObserver (observer: AboutObserver) = observable.removeObserver(observer)

    /**
     * These use !! on the resource instance, so reading them before the resource has loaded throws
     * NullPointerException.
     */
    val companyDetailsId get() = instance!!.companyDetailsId
    val privacyPolicyId get() = instance!!.privacyPolicyId
    val costsInfoId get() = instance!!.costsInfoId
    val contactId get() = instance!!.contactId
    val termsConditionsId get() = instance!!.termsConditionsId

    val companyDetails get () = this.getInformation(this.companyDetailsId)
    val privacyPolicy get () = this.getInformation(this.privacyPolicyId)
    val costsInfo get () = this.getInformation(this.costsInfoId)
    val contact get () = this.getInformation(this.contactId)
    val termsConditions get () = this.getInformation(this.termsConditionsId)

    /**
     * A null id skips the lookup, and a missing shop also yields null.
     */
    private fun getInformation (id: Ident?) =
            if (id == null) null else this.informationList?.getInformation(id)

    /**
     * Routes the generic model callbacks to the two AboutObserver methods.
     */
    class Observable (about: About)
        : ResourceModelObservable<About, AboutObserver>(about)
    {
        override fun notifyModelUpdated(observer: AboutObserver, about: About) {
            observer.onAboutUpdated(about)
        }

        override fun notifyModelUnavailable(observer: AboutObserver, id: Ident, state: Int, error: Int) {
            observer.onAboutUnavailable(id, state, error)
        }
    }
}
