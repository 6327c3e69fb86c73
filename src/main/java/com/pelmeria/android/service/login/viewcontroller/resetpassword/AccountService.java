package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import com.pelmeria.android.ifxcore.remoting.Cancelable;

/**
 * Service for providing information about user accounts.
 */
public interface AccountService extends Cancelable
{
    /**
     * Returns the URL to use in web browsers to register accounts of this type.
     */
    String getRegistrationURL();

    /**
     * Returns the URL to use in web browsers to delete accounts of this type.
     *
     * @return The URL.
     */
    String getAccountDeletionURL();

    /**
     * Resets the password for the given email address.
     *
     * @param email Email address of the user to send to password reset request for.
     * @return TRUE if the user could be located.
     */
    boolean resetPassword( String email );
}
