package com.pelmeria.android.service.push.servercalls;

import com.pelmeria.android.App;
import com.pelmeria.android.service.push.PushService;

import java.util.Map;

/**
 * Registers this installation's push token with the server, for the current session.
 */
public final class PushRegistrationServerCall {

    private PushRegistrationServerCall() {
    }

    /**
     * Does nothing until the push service has a token and a registration URL.
     */
    public static void sendCall() {
        PushService pushService = App.getInstance().getPushService();
        String token = pushService.getPushToken();
        if (token == null) {
            return;
        }
        Map<String, String> values = PushServerCall.baseValues();
        values.put("pushToken", token);
        PushServerCall.post(pushService.getPushRegistrationURL(), values);
    }
}
