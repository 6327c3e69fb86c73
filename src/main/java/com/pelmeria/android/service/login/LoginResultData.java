/*
 * Immutable result of one successful login: the LoginData and the password that were submitted,
 * plus the server's login result. The service reads the session id and the permissions from that
 * result.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.remoting.RPCLoginResult;

public class LoginResultData {
    public LoginResultData(LoginData loginData, String password, RPCLoginResult loginResult) {
        this.loginData = loginData;
        this.password = password;
        this.loginResult = loginResult;
    }
    public final LoginData loginData;
    public final String password;
    public final RPCLoginResult loginResult;
}
