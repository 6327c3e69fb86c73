package com.pelmeria.android.ifxcore.domain

import com.pelmeria.android.ifxcore.jni.JNIDomainKey

/**
 * An identifying key for a domain.
 *
 * A domain key pairs an integer identifier with a [DomainQualifier].
 */
interface DomainKey {

    /** The integer ID of the domain key. */
    val id: Int

    /** The qualifier of the domain represented by this [DomainKey]. */
    val domainQualifier: DomainQualifier

    companion object {

        /** Creates a [DomainKey] from a given ID. */
        fun createWithId(id: Int): DomainKey {
            return JNIDomainKey.withId(id)
        }

        /**
         * Compares two [DomainKey] objects for value equality.
         *
         * @param lhs the left-hand side object to compare.
         * @param rhs the right-hand side object to compare.
         *
         * @return true if the two are value-equal, otherwise false.
         */
        fun equals(lhs: DomainKey?, rhs: Any?): Boolean {
            // A null left side equals only a null right side. A non-null left side is never equal
            // to null or to a non-DomainKey.
            if (lhs == null) return rhs == null
            if (rhs !is DomainKey) return false
            // Keys are equal only when both the ID and the qualifier match. The qualifiers are
            // compared with their own equals.
            return lhs.id == rhs.id && lhs.domainQualifier == rhs.domainQualifier
        }

        /**
         * Calculates a hash code for the given domain ID and [DomainQualifier].
         *
         * @param domainId the domain ID to hash.
         * @param qualifier the optional [DomainQualifier] to hash.
         *
         * @return the hash code.
         */
        fun calculateHashCode(domainId: Int, qualifier: DomainQualifier?): Int {
            // Example: ID 3 with a null qualifier hashes to 51. The multiply wraps on Int
            // overflow.
            return domainId * 17 + (qualifier?.hashCode() ?: 0)
        }
    }
}
