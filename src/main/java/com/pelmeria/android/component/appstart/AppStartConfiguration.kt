/*
 * Reads two app start settings when it is constructed: whether registration is offered, defaulting
 * to false, and the app setup flow, defaulting to Default.
 */
package com.pelmeria.android.component.appstart

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.configuration.ConfigurationService

@Product(path = "commerce", productId = AppStartConfiguration::class, isSingleton = true)
@ProductId
class AppStartConfiguration {
    val hasRegistrationOption: Boolean = ConfigurationService.getInstance().valueAt("/AppStart/Registration", false)
    val appSetupFlow: AppSetupFlow = ConfigurationService.getInstance().valueAt("/AppStart/AppSetupFlow", AppSetupFlow.Default)
}
