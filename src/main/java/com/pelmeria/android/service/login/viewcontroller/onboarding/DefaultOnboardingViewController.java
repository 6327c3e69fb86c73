/*
 * Controller for the onboarding screen. At assembly it reads from configuration whether
 * registration and skipping login are offered. When the view is created it adds a Login button
 * plus any enabled Register and Skip buttons to the OnboardingUI, sets the logo from the logo
 * strategy and routes clicks. Login and Skip go to the delegate, and Register goes to a
 * registration event handler. Each time the view appears or its layout changes, it measures the
 * logo offset and passes it, with the current orientation, to the SyncLogoStrategy. The status bar
 * color follows the UI background when that is a plain color.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.appstart.AppStartConfiguration;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.event.handler.registration.RegistrationEventHandler;
import com.pelmeria.android.service.sync.SyncLogoStrategy;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = OnboardingViewController.class)
public class DefaultOnboardingViewController extends ViewControllerBase implements OnboardingViewController,
    ComponentAssembly, View.OnLayoutChangeListener {

  @Inject
  private ComponentFactory _factory;

  private OnboardingUI _onboardingUI;
  private OnboardingLogoStrategy _logoStrategy;
  private SyncLogoStrategy _syncLogoStrategy;
  private OnboardingDelegate _delegate;
  private RegistrationEventHandler _registrationEventHandler;
  private boolean _hasRegistrationOption;
  private boolean _hasSkipLoginOption;

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
    _onboardingUI = factory.create(OnboardingUI.class);
    _logoStrategy = factory.create(OnboardingLogoStrategy.class);
    _syncLogoStrategy = factory.create(SyncLogoStrategy.class);
    AppStartConfiguration appStartConfig = factory.create(AppStartConfiguration.class);
    _hasRegistrationOption = appStartConfig.getHasRegistrationOption();
    GeneralConfiguration generalConfiguration = factory.create(GeneralConfiguration.class);
    // Skip is offered only when the general configuration does not require login.
    _hasSkipLoginOption = !generalConfiguration.isLoginRequired;
  }

  @Override
  public Integer getStatusBarAdjacentColor() {
    // A non-null color comes from a plain background color on the UI; otherwise the base class
    // decides.
    Integer statusBarColor = _onboardingUI.getBackgroundColor();

    if (statusBarColor != null) {
      return statusBarColor;
    }

    return super.getStatusBarAdjacentColor();
  }

  @Override
  public void setDelegate(OnboardingDelegate delegate) {
    _delegate = delegate;
  }

  @Override
  public void setHasAnimation(boolean hasAnimation) {
    _onboardingUI.setHasAnimation(hasAnimation);
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    // createButtons clears the old buttons first, so building the view again does not duplicate
    // them.
    createButtons(_onboardingUI);

    int logoId = _logoStrategy.getLogo(getContext());
    _onboardingUI.setLogo(logoId);

    // This listener stays registered for every layout change, unlike the UI's one-shot animation
    // listener.
    _onboardingUI.getRoot().addOnLayoutChangeListener(this);

    // The handler is created with the activity here, so register() depends on onCreateView having
    // run first.
    _registrationEventHandler = _factory.create(RegistrationEventHandler.class, getActivity());

    return _onboardingUI.getRoot();
  }

  @Override
  public void onAppear() {
    super.onAppear();

    measureAndStoreLogoOffset();
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
      int oldBottom) {
    measureAndStoreLogoOffset();
  }

  protected void createButtons(OnboardingUI onboardingUI) {
    onboardingUI.removeAllButtons();
    onboardingUI.addButton(R.string.login, v -> login());

    if (_hasRegistrationOption) {
      onboardingUI.addButton(R.string.register, v -> register());
    }
    if (_hasSkipLoginOption) {
      onboardingUI.addButton(R.string.skip, v -> skip());
    }
  }

  private void measureAndStoreLogoOffset() {
    View root = getView();

    // Posting defers the measurement until after pending layout, so the spacer height read is
    // current. The context check skips it when getContext returns null by the time it runs.
    root.post(
        () -> {
          Context context = getContext();
          if (context != null) {
            final float logoOffset = _onboardingUI.measureLogoOffset();
            int orientation = context.getResources().getConfiguration().orientation;
            _syncLogoStrategy.setLogoOffset(logoOffset, orientation);
          }
        });
  }

  private void login() {
    if (_delegate != null) {
      // The flag is false for login and true for skip, so the delegate can tell the two choices
      // apart.
      _delegate.continueAppStart(false);
    }
  }

  private void register() {
    _registrationEventHandler.handleEvent(new RegistrationEvent());
  }

  private void skip() {
    if (_delegate != null) {
      _delegate.continueAppStart(true);
    }
  }

  @Override
  public boolean hasNavigationBar() {
    return false;
  }

  @Override
  public boolean onBackPressed() {
    return true;
  }
}
