package com.pelmeria.android.service.shopselection

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.CoreException
import com.pelmeria.android.ifxcore.ResourceAvailability
import com.pelmeria.android.model.shop.shopconfig.ShopConfigurationList
import com.pelmeria.android.resources.ResourceId
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.analytics.TrackAction
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.utils.collections.Listeners
import com.pelmeria.utils.componentfactory.Factory

object ShopSelectionService {

    enum class ShopSelectionResult {
        Changed,    //Shop selection was changed to another shop as the original.
        NoChanges   //Previously selected shop was selected again - so no changes were applied.
    }

    interface ShopSelectionCompletion {
        fun completed(result: ShopSelectionResult)
    }

    private var shopConfigurations: ShopConfigurationList? = null
    private var shopChangeProcess: ShopChangeProcess? = null
    private var selectableShopsStrategy: SelectableShopsStrategy? = null

    /**
     * Empty until both configurations are loaded and a strategy exists, so before startService and
     * after stopService.
     */
    val selectableShopConfigurations: List<ShopConfiguration>
        get() = (shopConfigurations?.shopConfigurations)?.let { selectableShopsStrategy?.selectableShops(it) } ?: emptyList()

    private var listeners: Listeners<ShopSelectionListener>? = null

    /**
     * startService must run before changeShop or the listener methods, which use the state with
     * !!.
     */
    fun startService() {
        val factory = Factory.instance
        val applicationContext = App.getInstance().applicationContext
        shopChangeProcess = factory.create(ShopChangeProcess::class.java, applicationContext)
        selectableShopsStrategy = factory.create(SelectableShopsStrategy::class.java, applicationContext)
        listeners = Listeners()
        loadShopConfigurations()
    }

    /**
     * After this, changeShop and the listener methods throw, because they dereference the fields
     * cleared here.
     */
    fun stopService() {
        shopChangeProcess = null
        selectableShopsStrategy = null
        listeners = null
    }

    private var shopChangeInProcess: Boolean = false

    /**
     * This function is called to "Change Shop".
     *
     * The first call of this function determines that all following calls within one change shop process
     * are called "changeShop". Therefor all further calls will be ignored while the former "changeShop" call is not
     * completed. After completion of one change shop process the first call after this completion is
     * handled as a new "changeShop" call and its within this context.
     *
     * @param completion A function which is called after all changeShop operations completed.
     */
    @JvmStatic
    fun changeShop(completion: ShopSelectionCompletion) {

        // A call ignored here never invokes its completion; only the caller that started the
        // running process is told the result.
        if(shopChangeInProcess) {
            //changeShop process is already running in the background
            //do not allow that another changeShop call can be part of it
            return
        }

        // indicate that the changeShop process is running in the background
        shopChangeInProcess = true
        shopChangeProcess!!.changeShop(selectableShopConfigurations, currentShopConfiguration,
            object: ShopSelectionCompletion {
                override fun completed(result: ShopSelectionResult) {
                    val shopChanged = result == ShopSelectionResult.Changed
                    // indicate that the changeShop process is completed
                    shopChangeInProcess = false

                    // The flag must be cleared above first, because notifyShopChanged returns
                    // without notifying while a change is in process.
                    if(shopChanged) {
                        notifyShopChanged()
                    }

                    if(shopChanged) {
                        App.getInstance().tracker.trackEvent(TrackCategory.ShopSelection, TrackContext.Account, TrackAction.Switch)
                    }

                    completion.completed(result)
                }
            })
    }

    /**
     * Reads the domain selected for the "default" role, falling back to App.NO_SELECTED_SHOPID
     * when none is selected.
     */
    @JvmStatic
    val currentShopId: Int
        get() = CoreService.domains.selectedDomain("default")?.id ?: App.NO_SELECTED_SHOPID

    @JvmStatic
    val currentShopName: String?
        get() = (currentShopConfiguration)?.name

    @JvmStatic
    val currentLanguage: String?
        get() = (currentShopConfiguration)?.language

    @JvmStatic
    val numberOfShops: Int
        get() = selectableShopConfigurations.size

    @Deprecated(message = "Do not longer use.")
    fun addShopSelectionListener(listener: ShopSelectionListener) {
        listeners!!.add(listener)
    }

    @Deprecated(message = "Do not longer use.")
    fun removeShopSelectionListener(listener: ShopSelectionListener) {
        listeners!!.remove(listener)
    }

    fun setShopConfigurations(shopConfigurations: com.pelmeria.android.resources.shop.ShopConfigurationList) {
        val shopConfigurationsResourceType = ShopConfigurationList()
        shopConfigurationsResourceType.setResourceInstance(shopConfigurations, false)
        this.shopConfigurations = shopConfigurationsResourceType
    }

    private fun notifyShopChanged() {
        if(shopChangeInProcess) {
            //changeShop process is already running in the background
            return
        }

        val currentShopName = currentShopName
        // The name is read once so that every listener receives the same value.
        listeners!!.notify { listener -> listener.onSelectedShopChanged(currentShopName!!) }
    }

    private fun loadShopConfigurations() {
        try {
            val resourceManager = CoreService.resourceManager
            val ident = App.getInstance().identFactory.createSingleton(0);

            //an error can be thrown
            //when shop configurations are loaded so call this function within a try catch block
            val state = resourceManager.loadInstanceStateSynchronously(0, ident)
            // Returning here keeps any previously set configurations unchanged.
            if (state == null || state.availability == ResourceAvailability.NOT_AVAILABLE) {
                return
            }

            // Do not use session for resource loading
            val oldSessionId = CoreService.sessionId
            // The session is cleared only for this load; finally restores it even when the load
            // throws.
            resourceManager.setSessionId(null)
            val resourceData = try {
                resourceManager.loadInstanceSynchronously(ResourceId.SHOP_CONFIGURATIONS, ident)
            } finally {
                resourceManager.setSessionId(oldSessionId)
            }

            // Any other result type is ignored, so the previous configurations stay in place.
            if(resourceData is com.pelmeria.android.resources.shop.ShopConfigurationList) {
                setShopConfigurations(resourceData)
            }

        } catch(e: CoreException) {
            //do not allow an exception to the user of this service
        }
    }

    /**
     * Null when no shop is selected or no loaded configuration has a domainId equal to the current
     * shop id.
     */
    private val currentShopConfiguration: ShopConfiguration?
        get() {
            val shopId = currentShopId
            if (shopId == App.NO_SELECTED_SHOPID) {
                return null
            }

            val shops = shopConfigurations?.shopConfigurations ?: arrayOf()
            for (shop in shops) {
                if (shop.domainId == shopId) {
                    return shop
                }
            }

            return null
        }
}
