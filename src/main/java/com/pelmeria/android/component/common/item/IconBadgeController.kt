/*
 * Declares an object that exposes an optional component UI, which may be null.
 */
package com.pelmeria.android.component.common.item

import com.pelmeria.utils.ui.ComponentUI

interface IconBadgeController {

    val component: ComponentUI?

}
