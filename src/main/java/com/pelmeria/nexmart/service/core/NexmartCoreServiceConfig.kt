package com.pelmeria.nexmart.service.core

import com.pelmeria.android.ifxcore.ConfigurationException
import com.pelmeria.android.ifxcore.resource.Resource
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer
import com.pelmeria.android.resources.article.StandardArticleFields
import com.pelmeria.android.service.core.CoreServiceConfig
import com.pelmeria.android.service.core.CoreServiceConfigDefaults
import com.pelmeria.android.service.core.DomainRole
import com.pelmeria.android.service.core.Index
import com.pelmeria.android.service.core.ResourceConfig
import com.pelmeria.nexmart.resources.ROLE_HOME
import com.pelmeria.nexmart.resources.article.NexmartStandardArticleFields
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.wholesale.resources.WHHome

@Product(path = "commerce/wholesale/nexmart", productId = CoreServiceConfig::class)
class NexmartCoreServiceConfig : CoreServiceConfig {

    /**
     * Defaults of the common CoreService configuration
     */
    private lateinit var coreServiceConfigDefaults: CoreServiceConfigDefaults

    // No RESOURCE_ID_* used
    private val resourcesById : MutableMap<Int, Resource> by lazy {
        // Lazy, so it must first be read after resources() has assigned coreServiceConfigDefaults;
        // an earlier read throws. getDomainRoles and getIndexes carry the same precondition.
        coreServiceConfigDefaults.resourcesByIdWithoutResourceIds(intArrayOf()).toMutableMap()
    }

    /**
     * Returns the tenant identifier of the app instance
     */
    override val tenantId: Int
        get() = CoreServiceConfigDefaults.tenantId

    /**
     * Returns custom [DomainRole] instances registered for the app instance.
     *
     * Domain roles are used to configure automatic domain-based synchronization
     * of resources.
     */
    override val domainRoles: List<DomainRole> get() = coreServiceConfigDefaults.run {
        // This works on a new mutable copy, and the "default" and "home" entries replace any
        // default role of the same name.
        val roles = getDomainRolesByName().toMutableMap()
        roles["default"] = this@NexmartCoreServiceConfig.getRoleDefault()
        roles[ROLE_HOME] = roleHome
        roles.values.toList()
    }

    /**
     * Returns custom [Index] instances registered for the app instance
     */
    override val indexes: List<Index>
        get() = coreServiceConfigDefaults.getIndexes()

    private fun getRoleDefault(): DomainRole = coreServiceConfigDefaults.getRoleDefault().apply {
        // Requires a valid session for sync
        sessionRequiredForSync = true
    }

    /**
     * The getter builds a new DomainRole on every access. The interval is 5.0 * 60.0 = 300,
     * meaning five minutes.
     */
    private val roleHome: DomainRole
        get() = DomainRole(ROLE_HOME).apply {
            // Requires a valid session for sync
            sessionRequiredForSync = true
            // Enable 5 minutes auto syncing
            autoSyncInterval = 5.0 * 60.0
        }

    /**
     * Returns the [Resource] instances registered for the app instance,
     * with the default resources partly overridden by modified configurations.
     *
     * @param resourceURL The URL of the resource server
     * @param bulkURL The URL of the bulk server
     */
    override fun resources(resourceURL: String, bulkURL: String): List<Resource> {
        // create the default resources
        coreServiceConfigDefaults =  CoreServiceConfigDefaults(resourceURL, bulkURL)
        // Runs on every resources() call, before any resource is added to the map.
        registerSubtypesAndOverrides()
        // call auxiliary methods handling resource configuration
        overrideHomeDomainResources()
        overrideSharedDomainResources()
        // the server-defined forms, which the defaults leave out
        coreServiceConfigDefaults.addResource(resourcesById, coreServiceConfigDefaults.resourceForm())
        // the article groups the slots of configurable articles choose from
        coreServiceConfigDefaults.addResource(resourcesById, coreServiceConfigDefaults.resourceListArticleGroup())
        // return the values from the default resource map
        return resourcesById.values.toList()
    }

    /**
     * Registers serialization subtype and override types
     */
    override fun registerSubtypesAndOverrides() {
        ResourceSerializer.getOverrideClassRegistry()
            .setOverrideClass(StandardArticleFields::class.java,
                NexmartStandardArticleFields::class.java)
    }

    /**
     * Custom resource configuration of the home domain
     */
    private fun overrideHomeDomainResources() {
        coreServiceConfigDefaults.addResource(resourcesById, resourceHome())
    }

    /**
     * Custom resource configuration of the shared domain
     */
    private fun overrideSharedDomainResources() {
        coreServiceConfigDefaults.addResource(resourcesById, resourceStock())
    }

    /**
     * The first class is the resources WHHome, and the second is the model WHHome of the same
     * simple name.
     */
    private fun resourceHome() : Resource =
        ResourceConfig.kvFullDiff(
            19,
            "HOME",
            "home",
            WHHome::class.java,
            com.pelmeria.wholesale.model.shop.home.WHHome::class.java
        )

    /**
     * Requires resources() to have set the defaults first. It keeps the default stock resource but
     * clears both of its sync strategies.
     */
    @Throws(ConfigurationException::class)
    fun resourceStock(): Resource = coreServiceConfigDefaults.resourceStock().apply {
        initSyncStrategy = null
        updateSyncStrategy = null
    }
}
