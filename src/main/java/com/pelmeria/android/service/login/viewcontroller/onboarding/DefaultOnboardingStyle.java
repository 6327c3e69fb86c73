/*
 * Default style set for the onboarding screen, building one style object per visual part. The
 * parts are a full-size scroll view, a vertical container centered horizontally with the app-start
 * background, a logo sized to 80% of a reference width, spacers that share leftover height, and
 * full-width buttons split by one-pixel dividers. assemble reads the AppStartTheme first, because
 * the container and button styling read colors from it. It then creates each style and configures
 * it through a protected hook that subclasses can override. Setters replace a style object
 * outright, and getters hand the current objects to the UI that applies them.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = OnboardingStyle.class)
public class DefaultOnboardingStyle implements OnboardingStyle, ComponentAssembly {

  @Inject
  private Context _context;

  /**
   * Read by styleContainer and styleButton, so it must be assigned before either runs in assemble.
   */
  private AppStartTheme _appStartTheme;
  private ScrollStyle _scrollStyle;
  private LinearLayoutStyle _containerStyle;
  private ImageStyle _logoStyle;
  private ViewStyle _spacerStyle;
  private LinearLayoutStyle _buttonContainerStyle;
  private TextStyle _buttonStyle;
  private ViewStyle _dividerStyle;

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
    _appStartTheme = factory.create(AppStartTheme.class);

    _scrollStyle = factory.create(ScrollStyle.class);
    styleScrollView(_scrollStyle);

    _containerStyle = factory.create(LinearLayoutStyle.class);
    styleContainer(_containerStyle);

    _logoStyle = factory.create(ImageStyle.class);
    styleLogo(_logoStyle);

    _spacerStyle = factory.create(ViewStyle.class);
    styleSpacer(_spacerStyle);

    _buttonContainerStyle = factory.create(LinearLayoutStyle.class);
    styleButtonContainer(_buttonContainerStyle);

    // Buttons start from the secondary text style and are then customised, yet stored under the
    // plain TextStyle type.
    _buttonStyle = factory.create(SecondaryTextStyle.class);
    styleButton(_buttonStyle);

    _dividerStyle = factory.create(ViewStyle.class);
    styleDivider(_dividerStyle);
  }

  public LinearLayoutStyle getContainerStyle() {
    return _containerStyle;
  }

  public ViewStyle getSpacerStyle() {
    return _spacerStyle;
  }

  public ImageStyle getLogoStyle() {
    return _logoStyle;
  }

  public LinearLayoutStyle getButtonContainerStyle() {
    return _buttonContainerStyle;
  }

  public TextStyle getButtonStyle() {
    return _buttonStyle;
  }

  public ViewStyle getDividerStyle() {
    return _dividerStyle;
  }

  public ScrollStyle getScrollStyle() {
    return _scrollStyle;
  }

  @Override
  public void setContainerStyle(LinearLayoutStyle containerStyle) {
    _containerStyle = containerStyle;
  }

  @Override
  public void setLogoStyle(ImageStyle logoStyle) {
    _logoStyle = logoStyle;
  }

  @Override
  public void setSpacerStyle(ViewStyle spacerStyle) {
    _spacerStyle = spacerStyle;
  }

  @Override
  public void setButtonContainerStyle(LinearLayoutStyle buttonContainerStyle) {
    _buttonContainerStyle = buttonContainerStyle;
  }

  @Override
  public void setButtonStyle(TextStyle buttonStyle) {
    _buttonStyle = buttonStyle;
  }

  @Override
  public void setDividerStyle(ViewStyle dividerStyle) {
    _dividerStyle = dividerStyle;
  }

  @Override
  public void setScrollStyle(ScrollStyle scrollStyle) {
    _scrollStyle = scrollStyle;
  }

  protected void styleScrollView(ScrollStyle scrollStyle) {
    scrollStyle.setWidth(-1.0f);
    scrollStyle.setHeight(-1.0f);
  }

  protected void styleContainer(LinearLayoutStyle containerStyle) {
    containerStyle.setWidth(-1.0f);
    containerStyle.setHeight(-1.0f);
    containerStyle.setOrientation(LinearLayout.VERTICAL);
    containerStyle.setGravity(Gravity.CENTER_HORIZONTAL);
    containerStyle.setBackgroundColor(_appStartTheme.getAppStartBackgroundColor());
  }

  protected void styleLogo(ImageStyle logoStyle) {

    float width;
    
    logoStyle.setWidth(-1.0f);

    // Tablets size the logo from the floating window width, converted from pixels to dp. Phones
    // use the screen width in portrait, so the logo keeps one size when the device rotates.
    if (App.getInstance().isTablet()) {
      Resources r = _context.getResources();
      int widthInPx = r.getDimensionPixelSize(R.dimen.floatingWindowWidth);
      width = StyleUtil.pixelToDp(widthInPx);
    } else {
      width = StyleUtil.getScreenWidthInPortrait();
    }

    // The logo gets 80% of the reference width, e.g. a 400 dp portrait width gives a 320 dp logo.
    logoStyle.setWidth(width * 0.8f);

    logoStyle.setPaddingTop(30);
    logoStyle.setPaddingBottom(30);
  }

  protected void styleSpacer(ViewStyle spacerStyle) {
    spacerStyle.setWidth(-1.0f);
    // Zero height with weight 1 lets the spacers take only leftover height. The UI applies this
    // one style to both spacers, so they split that height equally around the logo.
    spacerStyle.setHeight(0);
    spacerStyle.setWeight(1.f);
    spacerStyle.setBackgroundColor(Color.TRANSPARENT);
  }

  protected void styleButtonContainer(LinearLayoutStyle buttonCointainerStyle) {
    buttonCointainerStyle.setWidth(-1.0f);
    buttonCointainerStyle.setHeight(-2.0f);
    buttonCointainerStyle.setOrientation(LinearLayout.VERTICAL);
  }

  protected void styleButton(TextStyle buttonStyle) {
    buttonStyle.setWidth(-1.0f);
    buttonStyle.setHeight(64.0f);
    // Button text uses the app-start action color, so the buttons stand out from the background
    // set on the container.
    buttonStyle.setTextColor(_appStartTheme.getAppStartActionColor());
    buttonStyle.setGravity(Gravity.CENTER);
    buttonStyle.setRippleColor(-2302756);
    buttonStyle.setTextSize(AppTheme.getLargeFontSize());
  }

  protected void styleDivider(ViewStyle style) {
    // Converting one pixel to dp makes the divider one physical pixel thick at any density, e.g.
    // about 0.33 dp at density 3.
    style.setHeight(StyleUtil.pixelToDp(1.f));
  }
}
