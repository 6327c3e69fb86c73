package com.pelmeria.android.service.login.configuration;

import com.pelmeria.android.CommerceProducts;
import com.pelmeria.android.service.login.viewcontroller.login.DomainUserLoginFormStrategy;
import com.pelmeria.android.service.login.viewcontroller.login.LoginFormStrategy;
import com.pelmeria.android.service.login.viewcontroller.login.SimpleLoginFormStrategy;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

/**
 * Registers the login form that produces the configured kind of principal.
 */
public class LoginConfigurator {
    public static void configure(TreeProductRepositoryBuilder builder) {
        LoginConfiguration config = new LoginConfiguration();

        // The domain user form builds on the simple form, so that one is always available.
        builder.add(CommerceProducts.PRODUCT_PATH, SimpleLoginFormStrategy.class, new DefaultProductFactory(SimpleLoginFormStrategy.class));
        if (config.getPrincipalStrategy() == PrincipalStrategy.SimplePrincipal) {
            builder.add(CommerceProducts.PRODUCT_PATH, LoginFormStrategy.class, new DefaultProductFactory(SimpleLoginFormStrategy.class));
        } else {
            builder.add(CommerceProducts.PRODUCT_PATH, LoginFormStrategy.class, new DefaultProductFactory(DomainUserLoginFormStrategy.class));
        }
    }
}
