package com.pelmeria.android.common.progress;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen with the app logo and a progress bar with status text.
 */
@ProductId
public interface LogoProgressViewController extends ViewController {
    boolean isIndeterminate();

    void setIndeterminate(boolean indeterminate);

    /** Progress in percent. */
    void setProgress(int progress);

    void updateLogo();

    void setLogoVisibility(int visibility);
}
