/*
 * Holds the permissions a role was granted, built from name strings, and answers whether a
 * permission and all of its dependencies are granted.
 */
package com.pelmeria.android.model.authorization;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Role {
    private Set<Permission> _permissions;

    public Role() {
        _permissions = Collections.emptySet();
    }

    public Role(final Set<String> names) {
        _permissions = createPermissions(names);
    }

    @Override
    public String toString() {
        return "Role{" +
                "_permissions=" + _permissions +
                '}';
    }

    /**
     * Recurses through dependencies with non-short-circuit &=. For example, with only the
     * shopping-list read and update names, UPDATE_SHOPPINGLIST passes but UPDATE_SHOPPINGLIST_NAME
     * fails because its own name is missing.
     */
    public boolean hasPermission(final Permission permission) {
        boolean hasPermission = _permissions.contains(permission);

        for (Permission requiredPermission : permission.getRequiredPermissions()) {
            hasPermission &= hasPermission(requiredPermission);
        }

        return hasPermission;
    }

    /**
     * Returns a copy, so callers cannot change the role's set.
     */
    public Set<Permission> getPermissions() {
        return new HashSet<>(_permissions);
    }

    private HashSet<Permission> createPermissions(final Set<String> names) {
        HashSet<Permission> permissions = new HashSet<>();

        for (String name : names) {
            permissions.add(new Permission(name));
        }

        return permissions;
    }
}
