/*
 * Chooses the app setup coordinator and login data factory implementations from the configured app
 * setup flow and registers both under CommerceProducts.PRODUCT_PATH. configure must run on the
 * repository builder before these products are created from it.
 */
package com.pelmeria.android.component.appstart

import com.pelmeria.android.CommerceProducts
import com.pelmeria.android.appstart.appsetup.AppSetupCoordinator
import com.pelmeria.android.appstart.appsetup.DefaultAppSetupCoordinator
import com.pelmeria.android.appstart.appsetup.MultiRegionAppSetupCoordinator
import com.pelmeria.android.service.login.logindata.DefaultLoginDataFactory
import com.pelmeria.android.service.login.logindata.LoginDataFactory
import com.pelmeria.android.service.login.logindata.MultiRegionLoginDataFactory
import com.pelmeria.utils.componentfactory.DefaultProductFactory
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder

object AppStartConfigurator {
    fun configure(repositoryBuilder: TreeProductRepositoryBuilder) {
        // Registers the app setup coordinator and login data factory matching the configured setup flow
        val appStartConfig = AppStartConfiguration()
        val appSetupFlow = appStartConfig.appSetupFlow
        when(appSetupFlow){
            AppSetupFlow.Default -> {
                // Both products of a flow are added together, so the coordinator and the login
                // data factory always belong to the same flow.
                repositoryBuilder.add(CommerceProducts.PRODUCT_PATH, AppSetupCoordinator::class.java, DefaultProductFactory(DefaultAppSetupCoordinator::class.java))
                repositoryBuilder.add(CommerceProducts.PRODUCT_PATH, LoginDataFactory::class.java, DefaultProductFactory(DefaultLoginDataFactory::class.java))
            }
            AppSetupFlow.MultiRegion -> {
                repositoryBuilder.add(CommerceProducts.PRODUCT_PATH, AppSetupCoordinator::class.java, DefaultProductFactory(MultiRegionAppSetupCoordinator::class.java))
                repositoryBuilder.add(CommerceProducts.PRODUCT_PATH, LoginDataFactory::class.java, DefaultProductFactory(MultiRegionLoginDataFactory::class.java))
            }
        }
    }
}
