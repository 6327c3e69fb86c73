/*
 * Declares the style contract for the login view, which exposes its container's layout style.
 */
package com.pelmeria.android.service.login.viewcontroller.login

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface LoginStyle {

    val containerStyle: LinearLayoutStyle
}
