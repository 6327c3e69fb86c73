/*
 * Builds the default setup of the core service: named domain roles, three search indexes and a
 * table of resource descriptors keyed by numeric resource id. Every getter and resource factory
 * builds new objects on each call. The shared model registry fields are the exception, because the
 * same registry object goes into several resources. getResourcesById calls the default factories
 * in a fixed order, and both filter methods start from its result, so a factory it does not call
 * cannot be selected by id. Each resource names one of the four role strings that
 * getDomainRolesByName registers, and many resources take the two URLs given to the constructor.
 */
package com.pelmeria.android.service.core

import com.pelmeria.android.App
import com.pelmeria.android.component.form.configuration.Form
import com.pelmeria.android.ifxcore.ConfigurationException
import com.pelmeria.android.ifxcore.StorageSizeLimit
import com.pelmeria.android.ifxcore.StoreType
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.ifxcore.jni.JNIStorageDescriptor
import com.pelmeria.android.ifxcore.jni.sync.JNISyncStrategyFactory
import com.pelmeria.android.ifxcore.resource.BidiSyncMode
import com.pelmeria.android.ifxcore.resource.MaintainInsertionOrder
import com.pelmeria.android.ifxcore.resource.ModelRegistry
import com.pelmeria.android.ifxcore.resource.Resource
import com.pelmeria.android.ifxcore.resource.ResourceDelegateImpl
import com.pelmeria.android.ifxcore.resource.ResourceScope
import com.pelmeria.android.model.price.amount.StructuredAmount
import com.pelmeria.android.model.price.amount.TextAmount
import com.pelmeria.android.model.price.amount.ValueAmount
import com.pelmeria.android.model.shop.article.ConfigArticle
import com.pelmeria.android.model.shop.article.StandardArticle
import com.pelmeria.android.model.shop.home.Home
import com.pelmeria.android.model.shop.icon.Icon
import com.pelmeria.android.model.shop.price.FreePrice
import com.pelmeria.android.model.shop.price.NoPrice
import com.pelmeria.android.model.shop.price.OnRequestPrice
import com.pelmeria.android.model.shop.price.RebatePrice
import com.pelmeria.android.model.shop.price.ScalePrice
import com.pelmeria.android.model.shop.price.StandardPrice
import com.pelmeria.android.model.user.position.ConfigArticlePosition
import com.pelmeria.android.model.user.position.StandardArticlePosition
import com.pelmeria.android.model.user.position.TextPosition
import com.pelmeria.android.resources.about.About
import com.pelmeria.android.resources.address.Address
import com.pelmeria.android.resources.article.Article
import com.pelmeria.android.resources.article.ArticleDetail
import com.pelmeria.android.resources.article.ListArticleGroup
import com.pelmeria.android.resources.badge.Badge
import com.pelmeria.android.resources.contract.Contract
import com.pelmeria.android.resources.contract.SelectedContract
import com.pelmeria.android.resources.delivery.DeliveryArea
import com.pelmeria.android.resources.delivery.DeliveryCategory
import com.pelmeria.android.resources.department.Department
import com.pelmeria.android.resources.favorites.FavoriteList
import com.pelmeria.android.resources.image.Image
import com.pelmeria.android.resources.information.Information
import com.pelmeria.android.resources.lists.ShoppingList
import com.pelmeria.android.resources.news.NewsEntry
import com.pelmeria.android.resources.news.NewsGroup
import com.pelmeria.android.resources.order.DeliveryDetail
import com.pelmeria.android.resources.order.Order
import com.pelmeria.android.resources.order.OrderDetail
import com.pelmeria.android.resources.position.Position
import com.pelmeria.android.resources.price.Price
import com.pelmeria.android.resources.price.amount.Amount
import com.pelmeria.android.resources.shop.Currency
import com.pelmeria.android.resources.shop.Shop
import com.pelmeria.android.resources.shop.ShopConfigurationList
import com.pelmeria.android.resources.stock.Stock
import com.pelmeria.android.resources.store.Store
import com.pelmeria.android.resources.user.Profile
import com.pelmeria.android.resources.warehouse.Warehouse
import com.pelmeria.android.service.analytics.model.AnalyticsMessage
import com.pelmeria.android.service.analytics.model.TrackMetaData
import com.pelmeria.ifxshop.R

/**
 * resourceURL becomes the url of every resource that sets one: article detail, delivery detail,
 * the external image, both icon variants, image, net price, shop configuration and stock. bulkURL
 * is set only on NETPRICE and STOCK, which also get resourceURL.
 */
class CoreServiceConfigDefaults(
    val resourceURL: String,
    val bulkURL: String
) {

    companion object {
        /**
         * Has no backing field, so each read calls App.instance.getConfigInt again instead of
         * keeping the first value.
         */
        val tenantId : Int
            get() {
                return App.instance.getConfigInt(R.integer.tenantId)
            }
    }

    /**
     * The three indexes have ids 1, 2 and 4, and all use "default", the same string getRoleDefault
     * uses as its role name; getIndexes returns them in this order.
     */
    val indexArticle: Index      = Index(1, "INDEX_ARTICLE", "default")
    val indexDepartment: Index   = Index(2, "INDEX_DEPARTMENT", "default")
    val indexNews: Index         = Index(4, "INDEX_NEWS", "default")

    /**
     * Because this is a var, a different registry can be assigned to it. resourceAmount reads it
     * only when called, so only resources built after the assignment see the new registry.
     */
    var amountModelRegistry: ModelRegistry = AmountModelRegistry ()

    /**
     * Registration runs in init, so every new instance is already filled. The class is open, and a
     * subclass init runs after this one, so a subclass can add registrations on top of these
     * three.
     */
    open class AmountModelRegistry: ModelRegistry() {
        init {
            // The model class comes first and the resource class second, the same order as every
            // registration in the three registries.
            registerModelClass(ValueAmount::class.java, com.pelmeria.android.resources.price.amount.ValueAmount::class.java);
            registerModelClass(StructuredAmount::class.java,com.pelmeria.android.resources.price.amount.StructuredAmount::class.java);
            registerModelClass(TextAmount::class.java,com.pelmeria.android.resources.price.amount.TextAmount::class.java);
        };
    }

    /**
     * Shared by reference: resourcePrice and resourceNetPrice both receive this same object, so a
     * class registered on it reaches both resources.
     */
    var priceModelRegistry: ModelRegistry = PriceModelRegistry ()

    open class PriceModelRegistry: ModelRegistry() {
        init {
            registerModelClass(StandardPrice::class.java, com.pelmeria.android.resources.price.StandardPrice::class.java);
            registerModelClass(RebatePrice::class.java, com.pelmeria.android.resources.price.RebatePrice::class.java);
            registerModelClass(ScalePrice::class.java, com.pelmeria.android.resources.price.ScalePrice::class.java);
            registerModelClass(OnRequestPrice::class.java, com.pelmeria.android.resources.price.OnRequestPrice::class.java);
            registerModelClass(NoPrice::class.java, com.pelmeria.android.resources.price.NoPrice::class.java);
            registerModelClass(FreePrice::class.java, com.pelmeria.android.resources.price.FreePrice::class.java);
        };
    }

    /**
     * This one instance is assigned to BASKETPOSITION, ORDERDETAIL and SHOPPINGLIST, so the three
     * resources know exactly the same position classes.
     */
    var positionModelRegistry: ModelRegistry = PositionModelRegistry ()

    open class PositionModelRegistry: ModelRegistry() {
        init {
            registerModelClass(StandardArticlePosition::class.java, com.pelmeria.android.resources.position.StandardArticlePosition::class.java);
            registerModelClass(ConfigArticlePosition::class.java, com.pelmeria.android.resources.position.ConfigArticlePosition::class.java);
            registerModelClass(TextPosition::class.java, com.pelmeria.android.resources.position.TextPosition::class.java);
        };
    }

    /**
     * A LinkedHashMap keeps the order local, default, analytics, user. Through addRole, a later
     * role with an existing name replaces the value but keeps the key's first position.
     */
    fun getDomainRolesByName(): Map<String, DomainRole> {
        val domainRolesByName : MutableMap<String, DomainRole> = LinkedHashMap()
        addRole(domainRolesByName, getRoleLocal())
        addRole(domainRolesByName, getRoleDefault())
        addRole(domainRolesByName, getRoleAnalytics())
        addRole(domainRolesByName, getRoleUser())
        return domainRolesByName
    }

    /**
     * Returns a new list on each call, so changing it leaves the index fields and later results
     * unchanged.
     */
    fun getIndexes() : List<Index> {
        val indexes = ArrayList<Index>()
        indexes.add(indexArticle)
        indexes.add(indexDepartment)
        indexes.add(indexNews)
        return indexes
    }

    /**
     * Unlike the other three roles, local sets no autoSyncInterval and no shared domain, only a
     * fixed preselected domain.
     */
    fun getRoleLocal() : DomainRole {
        val roleLocal =  DomainRole("local")
        roleLocal.preselectedDomain = GenericDomainKey.withId(4711)  // static domain used only locally
        return roleLocal;
    }

    /**
     * The only role that sets sharedDomain instead of preselectedDomain; its id 0 differs from the
     * preselected ids 4711, 998 and 999 of the other roles.
     */
    fun getRoleDefault(): DomainRole {
        val defaultRole = DomainRole("default")
        defaultRole.sharedDomain = GenericDomainKey.withId(0)
        // 5.0 * 60.0 evaluates to 300.0, the same value the analytics and user roles use.
        defaultRole.autoSyncInterval = 5.0 * 60.0
        return defaultRole
    }

    /**
     * Same sync interval as default but bound to its own fixed domain; LOGMESSAGE and LOGMETADATA
     * are the resources that name this role.
     */
    fun getRoleAnalytics(): DomainRole {
        val analyticsRole =  DomainRole("analytics")
        analyticsRole.preselectedDomain = GenericDomainKey.withId(998)  // static domain
        analyticsRole.autoSyncInterval = 5.0 * 60.0
        return analyticsRole
    }

    /**
     * The only role that sets sessionRequiredForSync and autoSyncOnLocalChangeAfter. It applies to
     * resources naming "user", such as PROFILE, ORDER, BASKETPOSITION and SHOPPINGLIST.
     */
    fun getRoleUser(): DomainRole {
        val roleUser = DomainRole("user")
        roleUser.preselectedDomain = GenericDomainKey.withId(999) // static domain
        roleUser.sessionRequiredForSync = true
        roleUser.autoSyncInterval = 5.0 * 60.0 // 5 minutes
        roleUser.autoSyncOnLocalChangeAfter = 15.0 // fifteen seconds
        return roleUser
    }

    /**
     * Keys by role.name, so of two roles with the same name only the later one stays in the map.
     */
    fun addRole(rolesByName: MutableMap<String, DomainRole>, role: DomainRole) {
        rolesByName.put(role.name, role)
    }

    /**
     * Keys by resourceId, so a second resource with an existing id replaces the first.
     * resourceAddress and resourceAddressWithBidiSyncEnabled both use 104, and both icon factories
     * use 13, so one map can hold only one variant of each.
     */
    fun addResource(resourcesById: MutableMap<Int, Resource>, resource: Resource) {
        resourcesById.put(resource.resourceId, resource)
    }

    /**
     * Calls each default factory anew, so every call returns fresh Resource objects. An exception
     * from any factory, including a failed ResourceDelegateImpl cast, propagates and no map is
     * returned. mutableMapOf keeps insertion order, so iteration follows the sequence below.
     */
    @Throws(ConfigurationException::class)
    fun getResourcesById() : Map<Int, Resource> {

        val resourcesById : MutableMap<Int, Resource> = mutableMapOf()
        addResource(resourcesById, resourceCachedImage() )
        addResource(resourcesById, resourceExternalImage() )
        addResource(resourcesById, resourceAmount() )
        addResource(resourcesById, resourceLogMessage () )
        addResource(resourcesById, resourceLogMetaData () )
        addResource(resourcesById, resourceAbout() )
        addResource(resourcesById, resourceArticle() )
        addResource(resourcesById, resourceArticleDetail() )
        addResource(resourcesById, resourceCurrency() )
        addResource(resourcesById, resourceDeliveryArea() )
        addResource(resourcesById, resourceDeliveryCategory() )
        addResource(resourcesById, resourceDepartment() )
        // HOME is the only factory that takes its classes as arguments. Here the base Home model
        // class and the resources.home.Home class are passed, giving the kvFullDiff resource with
        // id 19.
        addResource(resourcesById, resourceHome(Home::class.java, com.pelmeria.android.resources.home.Home::class.java) )
        addResource(resourcesById, resourceInformation() )
        addResource(resourcesById, resourceNewsEntry() )
        addResource(resourcesById, resourceNewsGroup() )
        addResource(resourcesById, resourceShop() )
        addResource(resourcesById, resourceStore() )
        addResource(resourcesById, resourceWarehouse() )
        addResource(resourcesById, resourceIcon() );
        addResource(resourcesById, resourceImage() );
        addResource(resourcesById, resourcePrice() );
        addResource(resourcesById, resourceShopConfiguration() );
        addResource(resourcesById, resourceStock() );
        addResource(resourcesById, resourceAddress() );
        addResource(resourcesById, resourceBasketPosition() );
        addResource(resourcesById, resourceContracts() );
        addResource(resourcesById, resourceDeliveryDetail() );
        addResource(resourcesById, resourceNetPrice() );
        addResource(resourcesById, resourceOrder() );
        addResource(resourcesById, resourceOrderDetail() );
        addResource(resourcesById, resourceProfile() );
        addResource(resourcesById, resourceSelectedContract())
        addResource(resourcesById, resourceShoppingList())
        // resourceBadge, resourceFavoriteList, resourceForm, resourceListArticleGroup and the two
        // alternative address and icon variants are not called above. The filter methods therefore
        // cannot return them, and asking resourcesByIdWithResourceIds for BADGE's id 25 throws.
        return resourcesById;
    }

    /**
     * Builds the full default map and keeps only the requested ids. Example: [2, 5, 2] keeps
     * ARTICLE and DEPARTMENT, and 2 entries against 2 distinct ids passes. [2, 25] keeps only
     * ARTICLE, 1 differs from 2, and an IllegalStateException names 25. An empty array gives 0
     * against 0 and returns an empty map.
     */
    @Throws(ConfigurationException::class)
    fun resourcesByIdWithResourceIds(includedResourceIds: IntArray) : Map<Int, Resource> {

        // Note: Not all resources need to be instantiated on initialization. This function allows
        //       to start the core service with only the resources whose ids are given.

        val resourcesById = this.getResourcesById()
        // Kept entries follow the order of getResourcesById, not the order of includedResourceIds.
        val selectedResourcesById = resourcesById.filterValues {
            includedResourceIds.contains(it.resourceId)
        };

        val selectedMap = selectedResourcesById.toMutableMap()
        // The size check counts each included id once, so a repeated id does not make the array
        // look longer than the filtered map.
        if (selectedMap.size != includedResourceIds.distinct().size) {
            // Collects every requested id that matches no kept resource; an id that is both
            // missing and repeated appears here once per repetition.
            val missingResources = includedResourceIds.filterNot { includedResourceId ->
                selectedMap.values.any{ resource ->
                    resource.resourceId == includedResourceId
                }
            }
            // One missing id gives the singular message with the bare id; several give the list
            // form of Kotlin's List.toString, for example "[25, 26]".
            if (missingResources.size == 1) {
                throw IllegalStateException("CoreServiceConfig Error, Resource not configured: ${missingResources.first()}");
            } else {
                throw IllegalStateException("CoreServiceConfig Error, Resources not configured: $missingResources");
            }
        }

        // A mutable copy, separate from the map getResourcesById built.
        return selectedMap;
    }

    /**
     * Does not check the ids: ids absent from the defaults are ignored, and an empty array returns
     * every default resource. Unlike the include variant, it raises no error of its own for
     * unknown ids.
     */
    fun resourcesByIdWithoutResourceIds(excludedResourceIds: IntArray) : Map<Int, Resource> {
        val resourcesById = this.getResourcesById()
        val selectedResourcesById = resourcesById.filterValues {
            excludedResourceIds.contains(it.resourceId).not()
        };

        return selectedResourcesById.toMutableMap()
    }

    @Throws(ConfigurationException::class)
    open fun resourceAbout(): Resource {
        return ResourceConfig.kvFullDiff(16, "ABOUT", "default", About::class.java, com.pelmeria.android.model.shop.about.About::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceAddress(): Resource {
        // resourceAddressWithBidiSyncEnabled yields the same id, name, role and classes through
        // kvModifiedServerServer. Swapping one for the other changes only the factory used.
        return ResourceConfig.kvBidiDisabled(104, "ADDRESS", "user", Address::class.java, com.pelmeria.android.model.user.address.Address::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceAddressWithBidiSyncEnabled(): Resource {
        return ResourceConfig.kvModifiedServerServer(104, "ADDRESS", "user", Address::class.java, com.pelmeria.android.model.user.address.Address::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceAmount(): Resource {
        // The cast on the next line throws ClassCastException if the delegate is not a
        // ResourceDelegateImpl; every factory here that tunes the delegate relies on the same
        // cast.
        val amountResource : Resource = ResourceConfig.kvStore(206, "AMOUNT", "local", true, Amount::class.java, com.pelmeria.android.model.price.amount.Amount::class.java);
        (amountResource.resourceDelegate as ResourceDelegateImpl).modelRegistry = amountModelRegistry;
        return amountResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceArticle(): Resource {
        // ARTICLE is the only resource that registers sub-models on its delegate, pairing the
        // StandardArticle and ConfigArticle model classes with their resource classes. Another
        // article kind would need its own registerSubModel call here.
        val article : Resource = ResourceConfig.kvFullDiff(2, "ARTICLE", "default", Article::class.java, com.pelmeria.android.model.shop.article.Article::class.java);
        val resourceDelegate = (article.resourceDelegate as ResourceDelegateImpl);
        resourceDelegate.registerSubModel(StandardArticle::class.java, com.pelmeria.android.resources.article.StandardArticle::class.java);
        resourceDelegate.registerSubModel(ConfigArticle::class.java, com.pelmeria.android.resources.article.ConfigArticle::class.java);
        return article;
    }

    @Throws(ConfigurationException::class)
    open fun resourceArticleDetail(): Resource {
        // Starts as a kvStore resource and then replaces both sync strategies: createClear on init
        // and createIncrDel(5000) on update, the same pair ICON and IMAGE use.
        val articleDetailResource : Resource = ResourceConfig.kvStore(6, "ARTICLEDETAIL", "default", false, ArticleDetail::class.java, com.pelmeria.android.model.shop.articledetail.ArticleDetail::class.java);
        articleDetailResource.initSyncStrategy  = JNISyncStrategyFactory.create().createClear()
        articleDetailResource.updateSyncStrategy = JNISyncStrategyFactory.create().createIncrDel(5000)
        articleDetailResource.url = resourceURL;
        return articleDetailResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceBadge(): Resource {
        return ResourceConfig.kvFullDiff(25, "BADGE", "default", Badge::class.java, com.pelmeria.android.model.shop.article.Badge::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceBasketPosition(): Resource {
        // The only use of kvModifiedClientServer here. The delegate gets the shared position
        // registry and ascending insertion order, the opposite of ORDER's descending order.
        val resource : Resource = ResourceConfig.kvModifiedClientServer(101, "BASKETPOSITION", "user", Position::class.java, com.pelmeria.android.model.user.position.Position::class.java);
        val resourceDelegate = (resource.resourceDelegate as ResourceDelegateImpl);
        resourceDelegate.modelRegistry = positionModelRegistry;
        resourceDelegate.insertionOrder = MaintainInsertionOrder.Ascending;
        return resource;
    }

    /*
    * config for the local file cache of images
    */
    @Throws(ConfigurationException::class)
    open fun resourceCachedImage() : Resource {
        // FILE storage capped at 2000 elements. Unlike EXTERNALIMAGE, it sets no url and does not
        // call setModelClass, so the delegate keeps whatever Resource.create gave it.
        val strategies = listOf( StorageSizeLimit.sizeLimitWithMaxElements(2000) );
        val storage = JNIStorageDescriptor.create( StoreType.FILE, strategies );
        return Resource.create ( 204, "CACHED_IMAGE", "local", true,  storage, Image::class.java );
    }

    @Throws(ConfigurationException::class)
    open fun resourceContracts(): Resource {
        // Bidi sync mode Disabled with BidiServerWins for both init and update is the same
        // combination PROFILE uses; SELECTEDCONTRACT differs only by mode WhenModified.
        val contractsResource : Resource = ResourceConfig.kvStore(112, "CONTRACT", "user", false, Contract::class.java, com.pelmeria.android.model.user.contract.Contract::class.java);
        contractsResource.bidiSyncMode = BidiSyncMode.Disabled;
        contractsResource.initSyncStrategy   = JNISyncStrategyFactory.create().createBidiServerWins()
        contractsResource.updateSyncStrategy = JNISyncStrategyFactory.create().createBidiServerWins()
        return contractsResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceCurrency(): Resource {
        return ResourceConfig.kvFullDiff(9, "CURRENCY", "default", Currency::class.java, com.pelmeria.android.model.shop.currency.Currency::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceDeliveryArea(): Resource {
        return ResourceConfig.kvFullDiff(23, "DELIVERYAREA", "default", DeliveryArea::class.java, com.pelmeria.android.model.shop.delivery.DeliveryArea::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceDeliveryCategory(): Resource {
        return ResourceConfig.kvFullDiff(24, "DELIVERYCATEGORY", "default", DeliveryCategory::class.java, com.pelmeria.android.model.shop.delivery.DeliveryCategory::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceDeliveryDetail(): Resource {
        // The only resource built with fileStoreWithResourceID. It gets resourceURL and refreshAge
        // 1800, the same value STOCK uses.
        val deliveryDetailResource : Resource = ResourceConfig.fileStoreWithResourceID(109, "DELIVERYDETAIL", "user", false, DeliveryDetail::class.java, com.pelmeria.android.model.user.order.DeliveryDetail::class.java);
        deliveryDetailResource.url = resourceURL;
        deliveryDetailResource.refreshAge = 1800;
        return deliveryDetailResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceDepartment(): Resource {
        return ResourceConfig.kvFullDiff(5, "DEPARTMENT", "default", Department::class.java,  com.pelmeria.android.model.shop.department.Department::class.java);
    }

    /*
    * config for caching external images
    */
    @Throws(ConfigurationException::class)
    open fun resourceExternalImage() : Resource {
        val imageStrategies = listOf( StorageSizeLimit.sizeLimitWithMaxElements(1000) );
        val imageStorage = JNIStorageDescriptor.create( StoreType.FILE, imageStrategies );
        // Besides the 1000-element FILE cap, this resource is flagged external and declares
        // "image/jpeg" as its only accepted content type. Like IMAGE, its model class is set to
        // shop.image.Image.
        val imageResource : Resource = Resource.create ( 205, "EXTERNALIMAGE", "local", true,  imageStorage, Image::class.java );
        (imageResource.resourceDelegate as ResourceDelegateImpl).setModelClass(com.pelmeria.android.model.shop.image.Image::class.java);
        imageResource.url = resourceURL;
        imageResource.isExternal = true;
        imageResource.acceptedContentTypes = listOf("image/jpeg");
        return imageResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceFavoriteList(): Resource {
        // Uses kvModifiedServerServer like SHOPPINGLIST, but leaves its delegate's registry
        // unchanged, whereas SHOPPINGLIST receives positionModelRegistry.
        return  ResourceConfig.kvModifiedServerServer(108, "FAVORITELIST", "user", FavoriteList::class.java, com.pelmeria.android.model.user.favoritelist.FavoriteList::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceForm(): Resource {
        // The only resource here whose classes come from the form component packages.
        return  ResourceConfig.kvFullDiff(26, "FORM", "default", Form::class.java, com.pelmeria.android.component.form.configuration.model.Form::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceHome(modelClass: Class<out Home<*>>, resourceClass: Class<out com.pelmeria.android.resources.home.Home>): Resource {
        // Callers may pass subclasses of the Home model and of the resources Home class. The
        // parameters arrive model first, but kvFullDiff receives the resource class first, as in
        // every other factory call.
        return ResourceConfig.kvFullDiff(19, "HOME", "default", resourceClass, modelClass);
    }

    @Throws(ConfigurationException::class)
    open fun resourceIcon() : Resource {
        // KV storage instead of FILE, with 10000 elements, the largest cap of the four
        // storage-limited resources. It also gets Shared scope and the
        // createClear/createIncrDel(5000) pair, and its model class is switched from Image to
        // Icon.
        val iconStrategies = listOf( StorageSizeLimit.sizeLimitWithMaxElements(10000) );
        val iconStorage = JNIStorageDescriptor.create( StoreType.KV, iconStrategies );
        val iconResource : Resource = Resource.create ( 13, "ICON", "default", true,  iconStorage, Image::class.java );
        (iconResource.resourceDelegate as ResourceDelegateImpl).setModelClass(Icon::class.java);
        iconResource.scope = ResourceScope.Shared;
        iconResource.initSyncStrategy  = JNISyncStrategyFactory.create().createClear()
        iconResource.updateSyncStrategy = JNISyncStrategyFactory.create().createIncrDel(5000)
        iconResource.url = resourceURL;
        return iconResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceIconSyncedWithFallback() : Resource {
        // Same id 13, name, storage and model class as resourceIcon, but with createFull on init
        // and createDiff on update. It also sets a fallbackVariant read from ImageDimension's
        // config for 13, the same number as the resource id.
        val iconStrategies = listOf( StorageSizeLimit.sizeLimitWithMaxElements(10000) );
        val iconStorage = JNIStorageDescriptor.create( StoreType.KV, iconStrategies );
        val iconResource : Resource = Resource.create ( 13, "ICON", "default", true,  iconStorage, Image::class.java );
        (iconResource.resourceDelegate as ResourceDelegateImpl).setModelClass(Icon::class.java);
        iconResource.scope = ResourceScope.Shared;
        iconResource.initSyncStrategy  = JNISyncStrategyFactory.create().createFull()
        iconResource.updateSyncStrategy = JNISyncStrategyFactory.create().createDiff()
        iconResource.url = resourceURL;
        iconResource.fallbackVariant = ImageDimension.getImageConfig(13).getDefaultVariant();
        return iconResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceImage() : Resource {
        // Built like ICON, but with FILE storage capped at 4000 elements and shop.image.Image as
        // its model class.
        val imageStrategies = listOf( StorageSizeLimit.sizeLimitWithMaxElements(4000) );
        val imageStorage = JNIStorageDescriptor.create( StoreType.FILE, imageStrategies );
        val imageResource : Resource = Resource.create ( 12, "IMAGE", "default", true,  imageStorage, Image::class.java );
        (imageResource.resourceDelegate as ResourceDelegateImpl).setModelClass(com.pelmeria.android.model.shop.image.Image::class.java);
        imageResource.scope = ResourceScope.Shared;
        imageResource.initSyncStrategy = JNISyncStrategyFactory.create().createClear()
        imageResource.updateSyncStrategy = JNISyncStrategyFactory.create().createIncrDel(5000)
        imageResource.url = resourceURL;
        return imageResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceInformation(): Resource {
        return ResourceConfig.kvFullDiff(15, "INFORMATION", "default", Information::class.java, com.pelmeria.android.model.shop.information.Information::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceListArticleGroup(): Resource {
        return ResourceConfig.kvFullDiff(20, "LISTARTICLEGROUP", "default", ListArticleGroup::class.java, com.pelmeria.android.model.shop.article.ListArticleGroup::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceLogMessage() : Resource {
        // Unlike the other kvStore calls, this one passes no model class, as LOGMETADATA also
        // does. Its bidi mode differs from LOGMETADATA's Always, while both use client-wins
        // strategies for init and update.
        val logMessageResource : Resource =  ResourceConfig.kvStore(106, "LOGMESSAGE", "analytics", false, AnalyticsMessage::class.java);
        logMessageResource.bidiSyncMode = BidiSyncMode.WhenModifiedDeleteWhenSynced;
        logMessageResource.initSyncStrategy  = JNISyncStrategyFactory.create().createBidiClientWins()
        logMessageResource.updateSyncStrategy = JNISyncStrategyFactory.create().createBidiClientWins();
        return logMessageResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceLogMetaData() : Resource {
        val logMetaDataResource : Resource =  ResourceConfig.kvStore(107, "LOGMETADATA", "analytics", false, TrackMetaData::class.java);
        logMetaDataResource.bidiSyncMode = BidiSyncMode.Always;
        logMetaDataResource.initSyncStrategy  = JNISyncStrategyFactory.create().createBidiClientWins()
        logMetaDataResource.updateSyncStrategy = JNISyncStrategyFactory.create().createBidiClientWins()
        return logMetaDataResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceNetPrice () : Resource {
        // Pairs with PRICE, since both carry the shared priceModelRegistry. NETPRICE alone is
        // under "user", has both resourceURL and bulkURL, and uses refreshAge 7200, four times
        // STOCK's 1800; PRICE is "default" with Shared scope.
        val priceResource : Resource = ResourceConfig.kvStore(111, "NETPRICE", "user", true, Price::class.java, com.pelmeria.android.model.shop.price.Price::class.java);
        (priceResource.resourceDelegate as ResourceDelegateImpl).modelRegistry = priceModelRegistry;
        priceResource.url = resourceURL;
        priceResource.bulkUrl = bulkURL;
        priceResource.refreshAge = 7200;
        return priceResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceNewsEntry(): Resource {
        return ResourceConfig.kvFullDiff(18, "NEWSENTRY", "default", NewsEntry::class.java, com.pelmeria.android.model.shop.news.NewsEntry::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceNewsGroup(): Resource {
        return ResourceConfig.kvFullDiff(17, "NEWSGROUP", "default", NewsGroup::class.java, com.pelmeria.android.model.shop.news.NewsGroup::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceOrder(): Resource {
        // ORDER gets descending insertion order and keeps its delegate's own registry, unlike
        // ORDERDETAIL below.
        val orderResource : Resource = ResourceConfig.kvBidiDisabled(103, "ORDER", "user", Order::class.java, com.pelmeria.android.model.user.order.Order::class.java);
        (orderResource.resourceDelegate as ResourceDelegateImpl).insertionOrder = MaintainInsertionOrder.Descending;
        return orderResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceOrderDetail() : Resource {
        // Takes positionModelRegistry instead of a registry of its own, so it knows exactly the
        // position classes BASKETPOSITION and SHOPPINGLIST know.
        val orderDetailResource : Resource = ResourceConfig.kvBidiDisabled(110, "ORDERDETAIL", "user", OrderDetail::class.java, com.pelmeria.android.model.user.order.OrderDetail::class.java);
        (orderDetailResource.resourceDelegate as ResourceDelegateImpl).modelRegistry = positionModelRegistry;
        return orderDetailResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourcePrice () : Resource {
        val priceResource : Resource = ResourceConfig.kvFullDiff(3, "PRICE", "default", Price::class.java, com.pelmeria.android.model.shop.price.Price::class.java);
        (priceResource.resourceDelegate as ResourceDelegateImpl).modelRegistry = priceModelRegistry;
        priceResource.scope = ResourceScope.Shared;
        return priceResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceProfile(): Resource {
        // Same mode and strategy combination as CONTRACT; see resourceContracts.
        val profileResource : Resource = ResourceConfig.kvStore(100, "PROFILE", "user", false, Profile::class.java, com.pelmeria.android.model.user.Profile::class.java);
        profileResource.bidiSyncMode = BidiSyncMode.Disabled;
        profileResource.initSyncStrategy  = JNISyncStrategyFactory.create().createBidiServerWins()
        profileResource.updateSyncStrategy = JNISyncStrategyFactory.create().createBidiServerWins()
        return profileResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceSelectedContract(): Resource {
        // Uses the same BidiServerWins strategies as CONTRACT and PROFILE, with only the bidi mode
        // different.
        val selectedContractResource : Resource = ResourceConfig.kvStore(113, "SELECTEDCONTRACT", "user", false, SelectedContract::class.java, com.pelmeria.android.model.user.contract.SelectedContract::class.java);
        selectedContractResource.bidiSyncMode = BidiSyncMode.WhenModified;
        selectedContractResource.initSyncStrategy  = JNISyncStrategyFactory.create().createBidiServerWins()
        selectedContractResource.updateSyncStrategy = JNISyncStrategyFactory.create().createBidiServerWins()
        return selectedContractResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceShop(): Resource {
        return ResourceConfig.kvFullDiff(1, "SHOP", "default", Shop::class.java, com.pelmeria.android.model.shop.Shop::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceShopConfiguration(): Resource {
        // Id 0 is the lowest id here. The resource is marked Shared and given resourceURL on top
        // of what kvFullDiff sets.
        val shopResource : Resource = ResourceConfig.kvFullDiff(0, "SHOPCONFIGURATIONS", "default", ShopConfigurationList::class.java, com.pelmeria.android.model.shop.shopconfig.ShopConfigurationList::class.java);
        shopResource.scope = ResourceScope.Shared;
        shopResource.url = resourceURL;
        return shopResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceShoppingList(): Resource {
        val shoppingListResource : Resource = ResourceConfig.kvModifiedServerServer(102, "SHOPPINGLIST", "user", ShoppingList::class.java, com.pelmeria.android.model.user.shoppinglist.ShoppingList::class.java);
        (shoppingListResource.resourceDelegate as ResourceDelegateImpl).modelRegistry = positionModelRegistry;
        return shoppingListResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceStock(): Resource {
        // Uses createFull on init and createNoSync on update, with Shared scope and both URLs. Its
        // refreshAge of 1800 matches DELIVERYDETAIL.
        val stockResource : Resource = ResourceConfig.kvStore(4, "STOCK", "default", false, Stock::class.java, com.pelmeria.android.model.shop.stock.Stock::class.java);
        stockResource.scope = ResourceScope.Shared;
        stockResource.initSyncStrategy  = JNISyncStrategyFactory.create().createFull()
        stockResource.updateSyncStrategy = JNISyncStrategyFactory.create().createNoSync()
        stockResource.url = resourceURL;
        stockResource.bulkUrl = bulkURL;
        stockResource.refreshAge = 1800;
        return stockResource;
    }

    @Throws(ConfigurationException::class)
    open fun resourceStore(): Resource {
        return ResourceConfig.kvFullDiff(8, "STORE", "default", Store::class.java, com.pelmeria.android.model.shop.store.Store::class.java);
    }

    @Throws(ConfigurationException::class)
    open fun resourceWarehouse(): Resource {
        // Like STORE above, WAREHOUSE is a plain kvFullDiff resource under "default" with no
        // further settings.
        return ResourceConfig.kvFullDiff(7, "WAREHOUSE", "default", Warehouse::class.java, com.pelmeria.android.model.shop.warehouse.Warehouse::class.java);
    }

}
