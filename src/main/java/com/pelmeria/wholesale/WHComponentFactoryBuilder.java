/*
 * Extends the default component factory builder to add wholesale search controllers under
 * WHProducts.PRODUCT_PATH after the inherited products. The attribute search controller is always
 * registered, and on tablets a second factory for the same path and product id is added after it.
 */
package com.pelmeria.wholesale;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.AttributeSearchViewController;
import com.pelmeria.android.component.search.attribute.DefaultAttributeSearchTabletController;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

@SuppressWarnings({"WeakerAccess", "unused"})
public class WHComponentFactoryBuilder extends DefaultComponentFactoryBuilder {

  // Uses the superclass's no-argument constructor; the other overload passes a base directory
  // through.
  public WHComponentFactoryBuilder() {
  }

  public WHComponentFactoryBuilder(String baseDirectory) {
    super(baseDirectory);
  }

  @Override
  protected void registerProducts(TreeProductRepositoryBuilder productBuilder, ComponentPatchRegistryImpl patchRegistry) {
    // Super runs first, so the inherited products are registered before the wholesale ones.
    super.registerProducts(productBuilder, patchRegistry);

    productBuilder.add(WHProducts.PRODUCT_PATH, SearchViewController.class, new DefaultProductFactory(AttributeSearchViewController.class));
    // Which of the two registrations takes effect is decided by TreeProductRepositoryBuilder.add.
    if (App.getInstance().isTablet()) {
      productBuilder.add(WHProducts.PRODUCT_PATH, SearchViewController.class,
          new DefaultProductFactory(DefaultAttributeSearchTabletController.class));
    }
  }
}
