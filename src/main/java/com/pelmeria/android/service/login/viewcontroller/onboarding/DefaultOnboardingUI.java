/*
 * Builds the onboarding view tree: a scroll view wrapping a vertical container of top spacer,
 * logo, bottom spacer and button container, all styled from an OnboardingStyle. Buttons are added
 * at runtime, each preceded by a divider. The UI keeps its own lists of buttons and dividers, so a
 * later applyStyle restyles them too. If animation is requested before the first layout, a
 * one-shot layout listener moves the logo to the vertical middle and pushes the buttons below the
 * bottom edge. It then animates both back to their laid-out positions. The UI also reports the
 * logo's measured offset and, when there is one, the plain background color.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.util.DebouncingClickListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = OnboardingUI.class)
public class DefaultOnboardingUI extends ComponentUIBase implements OnboardingUI, ComponentAssembly {

  @Inject
  private ComponentFactory _factory;

  private ScrollUI _scrollUI;
  private LinearLayoutUI _container;
  private ViewUI _topSpacer;
  private ImageUI _logo;
  private ViewUI _bottomSpacer;
  private LinearLayoutUI _buttonContainer;

  private OnboardingStyle _style;

  /**
   * These lists mirror what has been added to _buttonContainer. removeAllButtons clears the
   * container and both lists together, keeping them in step.
   */
  private List<TextUI> _buttons = new ArrayList<>();
  private List<ViewUI> _dividers = new ArrayList<>();
  private boolean _needsAnimation = false;

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
    _scrollUI = factory.create(ScrollUI.class);

    _container = factory.create(LinearLayoutUI.class);
    _scrollUI.addComponent(_container);

    _topSpacer = factory.create(ViewUI.class);
    _logo = factory.create(ImageUI.class);
    _bottomSpacer = factory.create(ViewUI.class);

    _container.addElement(_topSpacer);
    _container.addElement(_logo);
    _container.addElement(_bottomSpacer);

    _buttonContainer = factory.create(LinearLayoutUI.class);
    _container.addElement(_buttonContainer);

    // Styling has to wait until every sub-UI above exists, because applyStyle dereferences each of
    // them.
    _style = factory.create(OnboardingStyle.class);
    applyStyle(_style);

    setRoot(_scrollUI.getRoot());

    // The listener removes itself after the first layout change, whether or not it animated. The
    // appear animation can therefore run at most once per instance, and setHasAnimation has no
    // effect once layout has happened.
    getRoot().addOnLayoutChangeListener(
        new View.OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
              int oldRight, int oldBottom) {
            if (_needsAnimation) {
              layoutForAppearAnimation();
              animateAppear();
            }

            getRoot().removeOnLayoutChangeListener(this);
          }
        });
  }

  @Override
  public void applyStyle(OnboardingStyle style) {
    _style = style;

    _scrollUI.applyStyle(style.getScrollStyle());
    _container.applyStyle(style.getContainerStyle());
    _topSpacer.applyStyle(style.getSpacerStyle());
    _logo.applyStyle(style.getLogoStyle());
    _bottomSpacer.applyStyle(style.getSpacerStyle());
    _buttonContainer.applyStyle(style.getButtonContainerStyle());

    for (TextUI button : _buttons) {
      button.applyStyle(style.getButtonStyle());
    }

    for (ViewUI divider : _dividers) {
      divider.applyStyle(style.getDividerStyle());
    }
  }

  public void setLogo(int resourceId) {
    _logo.setImageResourceId(resourceId);
  }

  @Override
  public void addButton(int stringRes, View.OnClickListener listener) {
    addDividerUI();
    addButtonUI(stringRes, listener);
  }

  @Override
  public void removeAllButtons() {
    _buttonContainer.removeAllElements();
    _buttons.clear();
    _dividers.clear();
  }

  @Override
  public void setHasAnimation(boolean hasAnimation) {
    // The net effect is that _needsAnimation takes the value of hasAnimation.
    if (!_needsAnimation && hasAnimation) {
      _needsAnimation = true;
    } else if (!hasAnimation) {
      _needsAnimation = false;
    }
  }

  @Override
  public float measureLogoOffset() {
    // The logo's distance from the top equals the top spacer's measured height. It is in pixels, 0
    // before the first measure pass, and converted to dp here.
    int pixelOffset = _topSpacer.getRoot().getMeasuredHeight();
    return StyleUtil.pixelToDp(pixelOffset);
  }

  @Override
  public Integer getBackgroundColor() {
    // The scroll background wins, with the container background as the fallback. Only a
    // ColorDrawable yields a color; any other drawable, or none, returns null so the caller can
    // fall back.
    Drawable drawable = _style.getScrollStyle().getBackground();

    if (drawable == null) {
      drawable = _style.getContainerStyle().getBackground();
    }

    if (drawable instanceof ColorDrawable) {
      return ((ColorDrawable) drawable).getColor();
    }

    return null;
  }

  private void layoutForAppearAnimation() {
    int logoHeight = _logo.getRoot().getMeasuredHeight();
    int onboardingHeight = getRoot().getMeasuredHeight();
    float topSpacerHeight = _topSpacer.getRoot().getMeasuredHeight();

    // Integer halves of the measured heights, e.g. a 1000 px screen and a 200 px logo give 400.
    float logoPos = (onboardingHeight / 2) - (logoHeight / 2);

    // The logo already sits below the top spacer, so only the difference is added. With a 150 px
    // spacer it moves down 250 px to reach 400.
    _logo.getRoot().setTranslationY(logoPos - topSpacerHeight);

    float bottomSpacerHeight = _bottomSpacer.getRoot().getMeasuredHeight();
    // The button container naturally starts below both spacers and the logo, e.g. 150+200+150 =
    // 500. Translating it by 1000-500 = 500 puts its top at the bottom edge, out of view.
    float buttonsContainerPosition = onboardingHeight - (topSpacerHeight + logoHeight + bottomSpacerHeight);
    _buttonContainer.getRoot().setTranslationY(buttonsContainerPosition);
  }

  private void animateAppear() {
    animateVertically(_logo);
    animateVertically(_buttonContainer);
  }

  private void addButtonUI(int stringRes, View.OnClickListener listener) {
    TextUI button = _factory.create(TextUI.class);
    button.setText(stringRes);

    debouncedClickListener(button, listener);

    _buttons.add(button);
    _buttonContainer.addElement(button);

    // The button takes the current shared style, and the drawables are then copied back into that
    // style. The button just styled keeps the old instances, and the next button gets new ones, so
    // no two buttons draw the same Drawable and share its state, such as ripple progress.
    TextStyle buttonStyle = _style.getButtonStyle();
    button.applyStyle(buttonStyle);
    cloneRippleEffectForReuse(buttonStyle);
  }

  private void addDividerUI() {
    ViewUI divider = _factory.create(ViewUI.class);
    divider.applyStyle(_style.getDividerStyle());

    _dividers.add(divider);
    _buttonContainer.addElement(divider);
  }

  /**
   * Animates translationY from the offset set in layoutForAppearAnimation back to 0 over 300 ms,
   * decelerating.
   */
  private void animateVertically(ComponentUI ui) {
    View view = ui.getRoot();

    float yTrans = view.getTranslationY();
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", yTrans, 0f);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.setDuration(300);
    anim.start();
  }

  private void cloneRippleEffectForReuse(Style style) {
    style.setForegroundDrawable(cloneDrawable(style.getForeground()));
    style.setBackgroundDrawable(cloneDrawable(style.getBackground()));
  }

  private Drawable cloneDrawable(Drawable drawable) {
    // A drawable without a constant state cannot be copied. Null is returned, which then clears
    // that drawable on the style.
    if (drawable != null && drawable.getConstantState() != null) {
      return drawable.getConstantState().newDrawable().mutate();
    }
    return null;
  }

  private void debouncedClickListener(TextUI buttonUI, View.OnClickListener listener) {
    // Clicks pass through a DebouncingClickListener, whose doClick forwards them to the given
    // listener.
    buttonUI.getRoot().setOnClickListener(new DebouncingClickListener() {
                                            @Override
                                            public void doClick(View v) {
                                              listener.onClick(v);
                                            }
                                          }
    );
  }
}
