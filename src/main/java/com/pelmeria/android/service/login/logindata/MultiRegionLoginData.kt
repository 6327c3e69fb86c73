/*
 * Adds an optional shop domain id to the login data, stored after the inherited principal in the
 * same record; equality and hash extend the parent's checks with that id.
 */
package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsWriter

private const val KEY_SHOP_DOMAIN_ID = "shop_domain_id"

class MultiRegionLoginData(principal: Principal? = null,
                           var shopDomainId: Int? = null) : LoginData(principal) {

    override fun read(reader: IFXDefaultsReader) {
        super.read(reader)

        // -1 marks an absent id, so a stored value of -1 comes back as null.
        val value = reader.getInt(KEY_SHOP_DOMAIN_ID, -1)
        this.shopDomainId = if (value != -1) value else null
    }

    override fun write(writer: IFXDefaultsWriter) {
        super.write(writer)
        writer.putInt(KEY_SHOP_DOMAIN_ID, this.shopDomainId ?: -1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as MultiRegionLoginData

        if (shopDomainId != other.shopDomainId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // For example, a parent hash of 7 and id 3 give 31 * 7 + 3 = 220; a null id counts as 0.
        result = 31 * result + (shopDomainId ?: 0)
        return result
    }
}
