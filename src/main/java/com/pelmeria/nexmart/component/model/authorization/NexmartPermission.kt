/*
 * Holds one shared Permission, named APP_ACCESS_PERMISSION, as a singleton.
 */
package com.pelmeria.nexmart.component.model.authorization

import com.pelmeria.android.model.authorization.Permission

object NexmartPermission
{
    val APP_ACCESS_PERMISSION = Permission("APP_ACCESS_PERMISSION")
}
