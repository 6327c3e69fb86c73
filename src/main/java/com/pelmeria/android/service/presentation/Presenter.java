/*
 * Lets PresentationService hand a controller to its host activity and close that host.
 */
package com.pelmeria.android.service.presentation;

import com.pelmeria.android.common.viewcontroller.ViewController;

interface Presenter
{
    void init( ViewController viewController, Runnable cancelAction );

    void dismiss();
}
