/*
 * Checks how the app Account's current role changes across login and logout. Three sampled
 * permissions are read through grants: basket update, the wholesale promotions permission, and
 * order read. Before login the role grants the first two; a login with a set of permission strings
 * replaces it, and logout restores the earlier grants.
 */
package com.pelmeria.android.model.user.account;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.wholesale.model.authorization.WHPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountTest {

    /**
     * The fixed order (basket update, promotions, order read) lets each assertion compare one
     * whole list.
     */
    private static List<Boolean> grants(Role role) {
        return List.of(role.hasPermission(Permission.UPDATE_BASKET), role.hasPermission(WHPermission.PROMOTIONS),
                role.hasPermission(Permission.READ_ORDER));
    }

    /** The anonymous role comes from the login configuration; a login replaces it by the user's permissions until logout. */
    @Test
    public void theRoleIsTheUsersPermissionsFromLoginToLogout() {
        Account account = App.getInstance().getAccount();
        assertEquals(List.of(true, true, false), grants(account.getCurrentRole()));
        // The set contains BASKET_UPDATE_PERMISSION, yet the test expects UPDATE_BASKET to be
        // false after login. Only READ_ORDER, from ORDER_READ_PERMISSION, holds, and promotions is
        // lost.
        account.loginPerformed(Set.of("BASKET_UPDATE_PERMISSION", "ORDER_READ_PERMISSION"));
        assertEquals(List.of(false, false, true), grants(account.getCurrentRole()));
        // After logout the grants return to exactly the pre-login values.
        account.logoutPerformed();
        assertEquals(List.of(true, true, false), grants(account.getCurrentRole()));
    }
}
