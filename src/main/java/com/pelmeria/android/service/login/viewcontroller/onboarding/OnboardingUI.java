package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * UI for the onboarding view.
 */
@ProductId
public interface OnboardingUI extends ComponentUI
{
    /**
     * Sets the logo.
     *
     * @param logo Resource ID of the logo drawable.
     */
    void setLogo( int logo );

    /**
     * Adds a button.
     *
     * @param caption         The caption.
     * @param onClickListener The click listener.
     */
    void addButton( int caption, View.OnClickListener onClickListener );

    /**
     * Sets the has animation flag.
     *
     * @param hasAnimation Flag specifying if the UI has animation effects.
     */
    void setHasAnimation( boolean hasAnimation );

    /**
     * Removes all buttons from the UI.
     */
    void removeAllButtons();

    /**
     * Measures and returns the current logo offset.
     */
    float measureLogoOffset();

    /**
     * Applies the given style.
     *
     * @param style The style.
     */
    void applyStyle( OnboardingStyle style );

    /**
     * The background color.
     */
    Integer getBackgroundColor();
}
