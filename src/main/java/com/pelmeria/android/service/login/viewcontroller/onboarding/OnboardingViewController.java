package com.pelmeria.android.service.login.viewcontroller.onboarding;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * View controller for the onboarding screen.
 */
@ProductId
public interface OnboardingViewController extends ViewController
{
    /**
     * Sets the delegate.
     *
     * @param delegate The delegate or null.
     */
    void setDelegate( OnboardingDelegate delegate );

    /**
     * Sets the has animation flag.
     *
     * @param hasAnimation Flag specifying if the UI has animation effects.
     */
    void setHasAnimation( boolean hasAnimation );
}
