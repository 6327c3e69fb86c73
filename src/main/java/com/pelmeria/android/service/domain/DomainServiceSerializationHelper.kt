/*
 * Converts a role-to-domain-key map into a set of strings and back. Each string is encodedRole|id,
 * or encodedRole|id|encodedQualifier when a qualifier exists. Role and qualifier text are
 * Base64-encoded, and Base64 has no "|", so splitting on "|" cannot cut them apart. The numeric id
 * is written as plain text.
 */
package com.pelmeria.android.service.domain

import android.util.Base64
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier

internal object DomainServiceSerializationHelper {

    fun writableDomainByRole(domainsByRole: Map<String, DomainKey>): Set<String> {
        return domainsByRole.map {
            val encodedRole = encode(it.key)
            val encodedQualifier = it.value.domainQualifier?.let {  "|" + encode(it.stringRepresentation()) } ?: ""
            encodedRole + "|" + it.value.id + encodedQualifier
        }.toSet()
    }

    fun parseDomainsByRole(source: Set<String>): MutableMap<String, DomainKey> {
        return source.map {
            val components = it.split("|")
            val role = decode(components[0])
            // A malformed id makes toInt throw, and that aborts the whole parse.
            val id =  components[1].toInt()
            // Two components mean the key had no qualifier when it was written.
            val qualifier = if (components.size == 3)
                JNIDomainQualifier.withString(decode(components[2]))
            else
                null

            role to GenericDomainKey(id, qualifier)
        }.toMap().toMutableMap()
    }

    /**
     * NO_WRAP keeps the output on one line. Both sides use Kotlin's UTF-8 default, so any role
     * text survives the round trip.
     */
    private fun encode(value: String): String =
        Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)

    private fun decode(value: String): String =
        String(Base64.decode(value, Base64.NO_WRAP))
}
