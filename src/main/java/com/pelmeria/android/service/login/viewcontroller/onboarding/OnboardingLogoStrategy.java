package com.pelmeria.android.service.login.viewcontroller.onboarding;

import com.pelmeria.android.service.LogoStrategy;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The logo shown on the onboarding screen.
 */
@ProductId
public interface OnboardingLogoStrategy extends LogoStrategy {
}
