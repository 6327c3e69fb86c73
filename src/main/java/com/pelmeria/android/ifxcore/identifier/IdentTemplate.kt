package com.pelmeria.android.ifxcore.identifier

import com.pelmeria.android.ifxcore.jni.JNIReader
import com.pelmeria.android.ifxcore.serialization.ResourceReader
import com.pelmeria.android.ifxcore.serialization.SerializableResource

/**
 * A template for creating [Ident]s.
 */
interface IdentTemplate : SerializableResource {
    /** The base url template used for scoping identifier urls. */
    val urlTemplate: String

    /**
     * Returns a ref with an ident constructed with the given arguments.
     *
     * @param args the query string arguments with which to construct the ident.
     */
    fun identWithArgs(args: Map<String, String>): Ident

    /**
     * Every factory hands its arguments straight to JNIIdentTemplate. Nullable readers, base
     * idents and url templates pass through unchecked, so null handling happens on the native
     * side.
     */
    companion object {
        /** Creates a new, unspecified template instance. */
        fun create(): IdentTemplate {
            return JNIIdentTemplate.create()
        }

        /**
         * Creates a new [IdentTemplate] with a given [ResourceReader].
         *
         * This method should be used to deserialize a previously serialized [IdentTemplate] using
         * its C++ serialization methods.
         *
         * @param reader the [ResourceReader] used to deserialize the template.
         */
        fun createWithReader(reader: ResourceReader?): IdentTemplate {
            // The two createWithReader overloads differ only in reader type. A bare null literal
            // is ambiguous in Kotlin and needs a cast to pick one.
            return JNIIdentTemplate.createWithReader(reader)
        }

        /**
         * Creates a new [IdentTemplate] with the given [JNIReader].
         *
         * This method should be used to deserialize a previously serialized [IdentTemplate] using
         * its C++ serialization methods.
         *
         * @param reader the [JNIReader] used to deserialize the template.
         */
        fun createWithReader(reader: JNIReader?): IdentTemplate {
            return JNIIdentTemplate.createWithReader(reader)
        }

        /**
         * Creates a new [IdentTemplate] with the given base [Ident] and url template.
         *
         * @param baseIdent the base ident.
         * @param urlTemplate the url template, e.g. "/products"
         */
        fun createWithBaseIdentAndUrlTemplate(
            baseIdent: Ident?,
            urlTemplate: String?
        ): IdentTemplate = JNIIdentTemplate.createWithBaseIdentAndUrlTemplate(
            baseIdent, urlTemplate
        )

        /**
         * Creates a new [IdentTemplate] with a given [Ident] base and url template.
         *
         * @param baseIdent the base [Ident] for the template.
         * @param urlTemplate the url template, e.g. "/products"
         */
        fun createWithUrlTemplate(baseIdent: Ident?, urlTemplate: String?): IdentTemplate {
            // Takes the same arguments as createWithBaseIdentAndUrlTemplate but calls a separate
            // JNIIdentTemplate function.
            return JNIIdentTemplate.createWithUrlTemplate(baseIdent, urlTemplate)
        }
    }
}
