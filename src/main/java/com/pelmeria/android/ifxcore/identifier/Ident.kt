package com.pelmeria.android.ifxcore.identifier

import com.pelmeria.android.ifxcore.serialization.SerializableResource

import java.io.Serializable

/**
 * An identifier that is both Java Serializable and a SerializableResource. Every factory shown
 * builds it natively.
 */
interface Ident : Serializable, SerializableResource {

    /**
     * Only TYPE_STRING_ARGS counts as having variants. getZeroIdent builds a fresh one-byte ident
     * on every call.
     */
    companion object {
        /** The type for identifiers with basic string representation. */
        const val TYPE_STRING = 0

        /** The type for identifiers supporting arguments (e.g. variants, query strings, etc.). */
        const val TYPE_STRING_ARGS = 1

        /** Returns an identifier made of a single zero byte. */
        fun getZeroIdent(): Ident =
            JNIIdentFactory.createIdentByteArray(byteArrayOf(0.toByte()))

        /** Returns the ident variant string corresponding to the given map of arguments. */
        fun variant(args: Map<String, String>): String = JNIIdent.variant(args)

        /**
         * Returns `true` if identifiers of the given [type] support arguments.
         *
         * @param type the type of ident to test.
         */
        fun hasVariants(type: Int): Boolean = type == TYPE_STRING_ARGS
    }

    // region Properties

    /** The base url. May be empty. */
    val urlTemplate: String

    /** The parsed arguments. */
    val args: Map<String, String>

    /** The bytes representing the ident. */
    val bytes: ByteArray

    /** The raw ident object. */
    val originalIdent: Ident

    // endregion

    // region Instance functions

    /**
     * Retrieves a base64 string from the ident bytes.
     */
    fun toBase64(): String

    /**
     * Retrieves the identifier string of the ident.
     *
     * @param encodeBase64 `true` if the identifier should be base64 encoded.
     *
     * @return the ident identifier string.
     */
    fun getIdentifier(encodeBase64: Boolean): String

    /** Returns `true` if there is a fallback variant defined or inferred, otherwise `false`. */
    fun hasFallbackVariant(): Boolean

    /** Sets the fallback variant. */
    fun setFallbackVariant(fallbackVariant: String)

    // endregion
}
