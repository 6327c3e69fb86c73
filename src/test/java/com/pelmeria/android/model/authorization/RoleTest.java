/*
 * Checks that a Role built from permission strings grants a Permission only when its own string
 * and the strings of its prerequisites are all present. The read string is what the two update
 * permissions need here.
 */
package com.pelmeria.android.model.authorization;

import org.junit.Test;

import java.util.Set;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RoleTest {

    @Test
    public void aPermissionHoldsOnlyTogetherWithItsPrerequisites() {
        // Both update strings are present but the read string is missing, so neither update
        // permission holds.
        Role withoutRead = new Role(Set.of("SHOPPINGLIST_UPDATE_NAME_PERMISSION", "SHOPPINGLIST_UPDATE_PERMISSION"));
        assertFalse(withoutRead.hasPermission(Permission.UPDATE_SHOPPINGLIST_NAME));
        assertFalse(withoutRead.hasPermission(Permission.UPDATE_SHOPPINGLIST));
        Role withRead = new Role(Set.of("SHOPPINGLIST_UPDATE_NAME_PERMISSION", "SHOPPINGLIST_UPDATE_PERMISSION",
                "SHOPPINGLIST_READ_PERMISSION"));
        assertTrue(withRead.hasPermission(Permission.UPDATE_SHOPPINGLIST_NAME));
        // Holding the read and update strings does not extend to create, whose own string is
        // absent.
        assertFalse(withRead.hasPermission(Permission.CREATE_SHOPPINGLIST));
    }
}
