/*
 * Toolbar style for the login screen, registered under the commerce path as its own product.
 * Assembly first copies every setting from the regular ToolbarStyle, then overrides the background
 * and accent with the app-start navigation bar colors.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.res.ColorStateList;

import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarStyleBase;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

@Product(path = "commerce", productId = LoginNavigationBarStyle.class)
@ProductId
public class LoginNavigationBarStyle extends ToolbarStyleBase implements ToolbarStyle {

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    super.assemble(factory, context);

    // Copying must come before the setters below; done afterwards, it would overwrite the login
    // colors with the regular toolbar ones.
    copyFrom(factory.create(ToolbarStyle.class));

    AppStartTheme theme = factory.create(AppStartTheme.class);
    // One accent color is wrapped in a multi-state list, which is used for both the accent and the
    // menu item text so they stay in step.
    ColorStateList accentColor = ColorStateListUtil.createMultiStateColor(theme.getAppStartNavigationBarAccentColor());

    setBackgroundColor(theme.getAppStartNavigationBarBackgroundColor());
    setAccentColor(accentColor);

    getMenuItemTextStyle().setTextColorStateList(accentColor);
  }

}
