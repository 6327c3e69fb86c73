/*
 * Declares an account that tracks the current role, lets callers register or remove role
 * observers, and takes login role names or a logout.
 */
package com.pelmeria.android.model.user.account;

import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Set;

@ProductId
public interface Account {
    Role getCurrentRole();

    void addRoleObserver(RoleObserver observer, boolean currentRoleUpdates);
    void removeRoleObserver(RoleObserver observer);

    void loginPerformed(Set<String> roleNames);
    void logoutPerformed();
}
