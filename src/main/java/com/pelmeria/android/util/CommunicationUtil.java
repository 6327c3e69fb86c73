package com.pelmeria.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CommunicationUtil {

    private CommunicationUtil() {
    }

    /**
     * Lets the user write an e-mail in an app of their choice.
     *
     * @param recipient the address, or null to let the user enter it.
     */
    public static void sendEmail(Context context, String recipient, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (recipient != null ? Uri.encode(recipient) : "")));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
