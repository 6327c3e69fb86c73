/*
 * Adapts the PresentationStrategy contract to PresentationService's static calls, presenting
 * without a cancel action and dismissing through dismissModalView, which also handles calls made
 * off the main thread.
 */
package com.pelmeria.android.service.presentation;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;

class PresentationServicePresentationStrategy implements PresentationStrategy
{
    @Override
    public void dismiss( ViewController viewController )
    {
        PresentationService.dismissModalView( viewController );
    }

    @Override
    public void present( ViewController viewController )
    {
        PresentationService.presentModalView( viewController );
    }
}
