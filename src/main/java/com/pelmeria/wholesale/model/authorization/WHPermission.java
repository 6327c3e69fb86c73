package com.pelmeria.wholesale.model.authorization;

import com.pelmeria.android.model.authorization.Permission;

/**
 * Permissions only the wholesale module knows.
 */
public final class WHPermission {
    /** Lets a role see the promotion news. */
    public static final Permission PROMOTIONS = new Permission("PROMOTIONNEWS_READ_PERMISSION");

    private WHPermission() {
    }
}
