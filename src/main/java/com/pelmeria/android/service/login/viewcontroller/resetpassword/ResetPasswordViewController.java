package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Asks for an e-mail address and requests a password reset for it.
 */
@ProductId
public interface ResetPasswordViewController extends ViewController {
}
