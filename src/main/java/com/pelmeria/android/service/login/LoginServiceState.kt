/*
 * Keeps a skip-login flag and saves or restores it under one key through the defaults writer and
 * reader.
 */
package com.pelmeria.android.service.login

import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

private const val KEY_SKIP_LOGIN = "setSkipLogin"

class LoginServiceState : IFXDefaultsSerializable {
    var isSkipLogin :Boolean = false

    override fun read(reader: IFXDefaultsReader) {
        // A missing entry reads as false, so login is not skipped by default.
        this.isSkipLogin = reader.getBoolean(KEY_SKIP_LOGIN,false)
    }

    override fun write(writer: IFXDefaultsWriter) {
        writer.putBoolean(KEY_SKIP_LOGIN, this.isSkipLogin)
    }
}
