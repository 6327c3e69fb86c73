/*
 * Carries an optional principal for login and saves or restores it under one key as a serializable
 * object; equality checks the exact class and the principal, while the hash uses the principal
 * alone.
 */
package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

private const val KEY_PRINCIPAL = "principal"

open class LoginData(
    /** the principal  */
    var principal: Principal? = null
): IFXDefaultsSerializable {

    override fun read(reader: IFXDefaultsReader) {
        this.principal = reader.getObject(KEY_PRINCIPAL) as Principal?
    }

    override fun write(writer: IFXDefaultsWriter) {
        writer.putObject(KEY_PRINCIPAL, this.principal as IFXDefaultsSerializable?)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps a subclass instance from ever equalling a plain
        // LoginData.
        if (other?.javaClass != javaClass) return false
        other as LoginData
        if (principal != other.principal) return false
        return true
    }

    override fun hashCode(): Int {
        // A null principal hashes to 0.
        return principal?.hashCode() ?: 0
    }
}
