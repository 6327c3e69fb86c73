/*
 * Keeps login data and a password in the app's defaults, with the password encrypted through
 * DataProtection. getLoginData falls back to building login data from a stored principal when no
 * login data is stored. store writes the encrypted password and the login data and clears the
 * principal. reset clears all three keys. Encryption and decryption failures are swallowed rather
 * than thrown.
 */
package com.pelmeria.android.model.user.account;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.logindata.LoginDataFactory;
import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.android.util.crypt.DataProtectionException;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.defaults.IFXDefaults;

public class Credential {
    private static final String KEY_LOGIN_DATA = "Credential.loginData";
    private static final String KEY_PASSWORD = "Credential.password";
    private static final String KEY_PRINCIPAL = "Credential.principal";
    /**
     * Built once in the constructor from the application context; store uses it to encrypt and
     * getPassword to decrypt.
     */
    private DataProtection _dataProtection;

    public Credential() {
        final Context applicationContext = App.getInstance().getApplicationContext();
        _dataProtection = Factory.instance.create(DataProtection.class, applicationContext);
    }

    public LoginData getLoginData() {
        LoginData result = (LoginData) defaults().getObject(KEY_LOGIN_DATA);
        // The principal fallback runs only when no login data is stored; store clears the
        // principal key, so after a store this branch reads stored login data instead. The result
        // is null when neither key holds a value.
        if (result == null) {
            final Principal principal = (Principal) defaults().getObject(KEY_PRINCIPAL);
            if (principal != null) {
                final LoginDataFactory factory = Factory.instance.create(LoginDataFactory.class, App.getInstance().getApplicationContext());
                result = factory.createLoginData(principal);
            }
        }
        return result;
    }

    public String getPassword() {
        String result = null;
        try {
            String encryptedPassword = defaults().getString(KEY_PASSWORD);
            if (encryptedPassword != null) {
                result = _dataProtection.decrypt(encryptedPassword);
            }
        } catch (DataProtectionException e) {
            // Nothing to do
        }
        return result;
    }

    public void store(LoginData loginData, String password) {
        try {
            // Encryption runs before any write, so if it throws, none of the three keys change and
            // earlier values stay.
            String encryptedPassword = _dataProtection.encrypt(password);
            IFXDefaults defaults = defaults();
            defaults.putString(KEY_PASSWORD, encryptedPassword);
            defaults.putObject(KEY_LOGIN_DATA, loginData);
            defaults.putObject(KEY_PRINCIPAL, null);
        } catch (DataProtectionException e) {
            // Nothing to do
        }
    }

    public void reset() {
        IFXDefaults defaults = defaults();
        defaults.putObject(KEY_LOGIN_DATA, null);
        defaults.putString(KEY_PASSWORD, null);
        defaults.putObject(KEY_PRINCIPAL, null);
    }

    /**
     * Looks up the defaults for the application context on every call; no instance is cached in
     * this class.
     */
    private IFXDefaults defaults() {
        return IFXDefaults.Companion.ifx(App.getInstance().getApplicationContext());
    }
}
