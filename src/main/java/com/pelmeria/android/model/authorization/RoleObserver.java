package com.pelmeria.android.model.authorization;

/**
 * Told when the current role, and with it the permission set, changes.
 */
public interface RoleObserver {
    void onRoleUpdated(Role role);
}
