/*
 * Contract for running a login step and calling completion when done.
 */
package com.pelmeria.android.appstart.appsetup

import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface RequiredLoginCoordinator {
    fun enforceLogin(presentation: AppStartPresentation, completion: () -> Unit)
}
