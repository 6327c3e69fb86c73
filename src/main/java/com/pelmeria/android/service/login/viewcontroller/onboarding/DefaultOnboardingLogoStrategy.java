package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.content.Context;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The onboarding shows the sync logo: its measured position is where the sync screen puts that
 * logo, so the logo stays in place from onboarding to sync.
 */
@Product(path = "commerce", productId = OnboardingLogoStrategy.class)
public class DefaultOnboardingLogoStrategy implements OnboardingLogoStrategy {

    @Override
    public int getLogo(Context context) {
        return R.drawable.sync_logo;
    }
}
