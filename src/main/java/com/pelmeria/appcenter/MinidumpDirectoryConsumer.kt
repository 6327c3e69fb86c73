package com.pelmeria.appcenter

import com.microsoft.appcenter.utils.async.AppCenterConsumer

/**
 * Lets the native crash handler write its minidumps into App Center's minidump directory, so
 * App Center reports native crashes too.
 */
internal object MinidumpDirectoryConsumer : AppCenterConsumer<String> {
    override fun accept(path: String?) {
        if (path != null) JNIBridging().setupNativeCrashesListener(path)
    }
}
