package com.pelmeria.android.ifxcore.identifier

import com.pelmeria.android.ifxcore.serialization.ResourceReader

object JNIIdentFactory {
    /**
     * Returns an unspecified instance of [Ident].
     */
    fun create(): Ident {
        return JNIIdent.create()
    }

    /**
     * Returns an [Ident] with the given string identifier.
     */
    fun create(identifier: String): Ident {
        return JNIIdent.createWithString(identifier)
    }

    /**
     * Builds the ident by deserializing it from the reader.
     */
    fun create(reader: ResourceReader): Ident {
        return JNIIdent.createWithReader(reader)
    }

    /**
     * Returns a ref to an [Ident] from a byte array.
     */
    fun createIdentByteArray(bytes: ByteArray): Ident {
        return JNIIdent.createWithBytes(bytes)
    }

    /**
     * Returns an [Ident] for the given base64 encoded identifier.
     */
    fun createIdentByteArray(base64Identifier: String): Ident {
        // Unlike the ByteArray overload, this string is decoded as base64 because the flag is
        // true.
        return JNIIdent.createWithIdentifier(base64Identifier, true)
    }

    /**
     * Returns an [Ident] with the given base [Ident], arguments, and an optional url template.
     */
    fun createIdentWithArgs(baseIdentifier: Ident, args: Map<String, String>, urlTemplate: String?): Ident {
        return JNIIdent.createWithBaseIdentifierArgsAndUrlTemplate(baseIdentifier, args, urlTemplate)
    }

    /**
     * Returns a [Ident] with the given identifier, which is not base64 encoded.
     */
    fun createIdentWithArgs(identifier: String): Ident {
        // The flag is false, so the identifier string is used as-is, not base64-decoded.
        return JNIIdent.createWithIdentifier(identifier, /*base64*/false)
    }

    /**
     * Returns a [Ident] with the base string, arguments, and an optional url template.
     */
    fun createIdentWithArgs(
        baseIdentifier: String,
        args: Map<String, String>,
        urlTemplate: String?
    ): Ident {
        // The base string becomes a plain ident first. Arguments and the optional url template are
        // then layered onto it.
        val base = JNIIdent.createWithString(baseIdentifier)
        return JNIIdent.createWithBaseIdentifierArgsAndUrlTemplate(base, args, urlTemplate)
    }

    /**
     * Returns a [Ident] with the base string, variants, and an optional url template.
     */
    fun createIdentWithArgs(baseIdentifier: String, variant: String, urlTemplate: String?): Ident {
        // Takes an already-built variant string instead of an argument map, such as one produced
        // by Ident.variant.
        val base = JNIIdent.createWithString(baseIdentifier)
        return JNIIdent.createWithBaseIdentifierVariantAndUrlTemplate(base, variant, urlTemplate)
    }
}
