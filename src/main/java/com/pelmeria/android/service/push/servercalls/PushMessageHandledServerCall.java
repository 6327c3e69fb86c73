/*
 * Reports what the user did with one push message, by adding the message id and an action name to
 * the shared push fields and posting them to the push service's handled URL.
 */
package com.pelmeria.android.service.push.servercalls;

import com.pelmeria.android.App;

import java.util.Map;

/**
 * Tells the server what the user did with a push message.
 */
public final class PushMessageHandledServerCall {

    public enum MessageAction {
        OPENED,
        DELETED
    }

    private PushMessageHandledServerCall() {
    }

    public static void sendCall(String messageId, MessageAction action) {
        // Without a message id, nothing is sent and no error is raised.
        if (messageId == null) {
            return;
        }
        Map<String, String> values = PushServerCall.baseValues();
        values.put("messageId", messageId);
        // The enum constant name is sent, so the server receives "OPENED" or "DELETED".
        values.put("action", action.name());
        PushServerCall.post(App.getInstance().getPushService().getPushMessageHandledURL(), values);
    }
}
