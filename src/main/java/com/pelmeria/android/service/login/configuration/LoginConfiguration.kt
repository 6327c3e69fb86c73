package com.pelmeria.android.service.login.configuration

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.configuration.ConfigurationService

/**
 * Values are read only in init, so an instance never sees configuration that changes after it is
 * built.
 */
@Product(path = "commerce", isSingleton = true, productId = LoginConfiguration::class)
@ProductId
class LoginConfiguration {
    /**
     * Permissions of anonymous users, set in config: 
     * <pre>/Login/AnonymousPermissions</pre>
     */
    val anonymousPermissions: List<String>

    /**
     * Permissions that should be added on login with account that previously was anonymous, set in config: 
     * <pre>/Login/AddPermissionsOverride</pre>
     */
    val addPermissionOverride: List<String>

    /**
     * Permissions that should be removed on login with account that previously was not anonymous, set in config: 
     * <pre>/Login/RemovePermissionsOverride</pre>
     */
    val removePermissionOverride: List<String>

    /**
     * Select which principal should be used after login, set in config:
     * <pre>/Login/Principal = [PrincipalStrategy]</pre>
     */
    val principalStrategy: PrincipalStrategy

    /**
     * Whether password reset is enabled, set in config:
     * <pre>/Login/PasswordReset</pre>
     */
    val hasPasswordReset: Boolean

    init {
        val reader = ConfigurationService.getInstance()
        // When the path is absent, anonymous users get basket, shopping list and news-reading
        // permissions.
        this.anonymousPermissions = reader.valuesAt("/Login/AnonymousPermissions", String::class.java, listOf(
            "BASKET_READ_PERMISSION", "BASKET_UPDATE_PERMISSION",
            "SHOPPINGLIST_CREATE_PERMISSION", "SHOPPINGLIST_READ_PERMISSION", "SHOPPINGLIST_UPDATE_PERMISSION",
            "SHOPPINGLIST_UPDATE_NAME_PERMISSION",
            "PROMOTIONNEWS_READ_PERMISSION", "TOPNEWS_READ_PERMISSION"))
        // Both overrides default to empty, so login adds or removes nothing unless configured.
        this.addPermissionOverride = reader.valuesAt("/Login/AddPermissionsOverride", String::class.java, listOf())
        this.removePermissionOverride = reader.valuesAt("/Login/RemovePermissionsOverride", String::class.java, listOf())
        // The result is cast back, so a configured value of another type throws ClassCastException
        // here.
        this.principalStrategy = reader.valueAt("/Login/Principal", PrincipalStrategy.DomainUserPrincipal as Object) as PrincipalStrategy
        this.hasPasswordReset = reader.valueAt("/Login/PasswordReset", false) as Boolean
    }
}
