/*
 * Keeps the user's current role, built from permissions persisted in defaults and adjusted by the
 * login configuration, and tells role observers when it changes. assemble must run first, since it
 * fills the lateinit configuration, anonymous role and current role that the other methods read.
 * Login persists the new permission set and switches to a role built from it, and logout stores
 * null and switches back to the anonymous role.
 */
package com.pelmeria.android.model.user.account

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.model.Observable
import com.pelmeria.android.model.authorization.Role
import com.pelmeria.android.model.authorization.RoleObserver
import com.pelmeria.android.service.login.configuration.LoginConfiguration
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.defaults.IFXDefaults

@Product(isSingleton = true, path = "commerce", productId = Account::class)
class DefaultAccount:Account,ComponentAssembly {

    private lateinit var loginConfiguration:LoginConfiguration;
    private lateinit var anonymousRole:Role;
    /**
     * Observers are handed currentRole as read when the notification runs, not the role at the
     * time of the change.
     */
    private val roleObservable=Observable<RoleObserver> { observer, _, _ ->  observer.onRoleUpdated(currentRole) };

    private lateinit var currentRole:Role
    override fun getCurrentRole(): Role = currentRole

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        loginConfiguration= factory.create(LoginConfiguration::class.java);
        anonymousRole=createAnonymousRole(loginConfiguration);
        val permissions= loadPermissions()
        // A null stored set selects the anonymous role, while an empty but present set still
        // builds a user role holding only the added overrides.
        currentRole = if (permissions==null) anonymousRole else createRoleWithUserPermissions(loginConfiguration,permissions);
    }

    override fun addRoleObserver(observer: RoleObserver, notifyNow: Boolean) {
        roleObservable.addObserver(observer);
        if (notifyNow) observer.onRoleUpdated(currentRole)
    }

    override fun removeRoleObserver(observer: RoleObserver) {
        roleObservable.removeObserver(observer);
    }

    override fun loginPerformed(permissions: Set<String>) {
        storePermissions(permissions);
        setCurrentRole(createRoleWithUserPermissions(loginConfiguration,permissions));
    }

    override fun logoutPerformed() {
        storePermissions(null);
        setCurrentRole(anonymousRole);
    }

    private fun createRoleWithUserPermissions(loginConfiguration: LoginConfiguration, permissions: Set<String>):Role{
        val addedPermissions=loginConfiguration.addPermissionOverride;
        val removedPermissions=loginConfiguration.removePermissionOverride;

        // Copies the input so the caller's set is not changed. Additions go in before removals, so
        // a permission listed in both overrides ends up absent: permissions {A}, add {B}, remove
        // {B} gives {A}.
        val finalPermissions = HashSet(permissions);
        finalPermissions.addAll(addedPermissions);
        finalPermissions.removeAll(removedPermissions);

        return Role(finalPermissions);
    }
    private fun createAnonymousRole(loginConfiguration: LoginConfiguration):Role{
        val anonymousPermissions = loginConfiguration.anonymousPermissions;
        return Role(HashSet(anonymousPermissions));
    }

    private fun loadPermissions(): Set<String>? {
        return IFXDefaults.ifx(App.getInstance().getApplicationContext()).getStringSet(Key_Permissions);
    }
    private fun storePermissions(permissions: Set<String>?){
        IFXDefaults.ifx(App.getInstance().getApplicationContext()).putStringSet(Key_Permissions,permissions);
    }

    private fun setCurrentRole(role: Role){
        // Equality is checked with ==, so observers are not notified when the new role equals the
        // current one.
        if (currentRole==role) return;

        currentRole = role;

        roleObservable.postNotifyObservers(0);
    }

    companion object {
        private const val Key_Permissions = "Account.permissions"
    }
}
