package com.pelmeria.android.component.externalcall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelmeria.android.appstart.StartActivity

/**
 * Entry of external calls: a tapped push notification ("notificationExtra") or a link (the
 * intent's data). It hands them to StartActivity, which starts or resumes the app and shows them,
 * and closes at once.
 */
class ExternalCallActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = Intent(this, StartActivity::class.java)
        intent.getSerializableExtra("notificationExtra")?.let { start.putExtra("notificationExtra", it) }
        intent.data?.let { start.putExtra("extra_external_call", it) }
        start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(start)
        finish()
    }
}
