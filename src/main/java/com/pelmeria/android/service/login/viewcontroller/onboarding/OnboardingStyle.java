/*
 * Holds the styles of the onboarding screen as setter and getter pairs, one pair per styled
 * element, so a caller can fill an instance and pass it to OnboardingUI.applyStyle. Layout styles
 * cover both the outer container and the button container, while spacers and dividers share the
 * plain view style type.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The onboarding styles.
 */
@ProductId
public interface OnboardingStyle
{
    void setContainerStyle( LinearLayoutStyle containerStyle );

    LinearLayoutStyle getContainerStyle();

    void setLogoStyle( ImageStyle logoStyle );

    ImageStyle getLogoStyle();

    void setScrollStyle( ScrollStyle scrollStyle );

    ScrollStyle getScrollStyle();

    void setButtonStyle( TextStyle buttonStyle );

    TextStyle getButtonStyle();

    void setButtonContainerStyle( LinearLayoutStyle containerStyle );

    LinearLayoutStyle getButtonContainerStyle();

    void setSpacerStyle( ViewStyle style );

    ViewStyle getSpacerStyle();

    void setDividerStyle( ViewStyle style );

    ViewStyle getDividerStyle();
}
