package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import com.pelmeria.android.event.Event;

/**
 * Sent after the server accepted a password reset request.
 */
public class PasswordResetSuccessfulEvent implements Event {
}
