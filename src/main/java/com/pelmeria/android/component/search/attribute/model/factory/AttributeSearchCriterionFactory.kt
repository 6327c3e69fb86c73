/*
 * Builds core search criteria by wrapping JNI criterion classes behind the SearchCriterion and
 * AttributeValues interfaces. Methods that take AttributeValues cast them to JNIAttributeValues,
 * so only JNI-backed values are accepted. The Ident vararg overloads pack their idents into
 * JNIKeyAttributeValues and delegate to the matching AttributeValues overload. Range criteria are
 * normalized to inclusive bounds, and the two string builders share one private helper that
 * differs only in StringMatchType.
 */
package com.pelmeria.android.component.search.attribute.model.factory

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIApproxStringValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIContainedValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIKeysInSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIMultiValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIOrSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIRangeValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNISearchCriterion
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIStringValueAttributeSearchCriterion
import com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues
import com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion
import com.pelmeria.android.ifxcore.search.values.AttributeValues
import com.pelmeria.utils.common.IfxAssert

object AttributeSearchCriterionFactory {
    fun keysInSearchCriterion(values: AttributeValues): SearchCriterion {
        return JNIKeysInSearchCriterion.createWithValues(values as JNIAttributeValues)
    }

    fun orSearchCriterion(vararg searchCriterions: SearchCriterion): SearchCriterion {
        // Criteria not backed by JNISearchCriterion are dropped without error, so the OR may cover
        // fewer criteria than were passed, or none.
        val criteria = searchCriterions.filterIsInstance<JNISearchCriterion>().toTypedArray()
        return JNIOrSearchCriterion.createWithCriteria(*criteria)
    }

    /**
     * Builds a contained-value criterion from an integer value, while the next overload builds one
     * from an Ident.
     */
    fun searchCriterionContains(attributeId: Short, value: Int): SearchCriterion {
        return JNIContainedValueAttributeSearchCriterion.createWithAttributeAndValue(
            attributeId,
            value
        )
    }

    fun searchCriterionContains(attributeId: Short, value: Ident): SearchCriterion {
        return JNIContainedValueAttributeSearchCriterion.createWithAttributeAndIdent(
            attributeId,
            value
        )
    }

    /**
     * Once the idents are wrapped in JNIKeyAttributeValues, the call resolves to the
     * AttributeValues overload rather than recursing into this one.
     */
    fun searchCriterionIntersects(attributeId: Short, vararg values: Ident): SearchCriterion {
        return searchCriterionIntersects(
            attributeId,
            JNIKeyAttributeValues.createWithIdents(values.toList())
        )
    }

    /**
     * Same wrapping as above, delegating to the superset overload that takes AttributeValues.
     */
    fun searchCriterionSuperset(attributeId: Short, vararg values: Ident): SearchCriterion {
        return searchCriterionSuperset(
            attributeId,
            JNIKeyAttributeValues.createWithIdents(values.toList())
        )
    }

    fun searchCriterionRange(
        attributeId: Short,
        from: Int,
        to: Int,
        including: Boolean
    ): SearchCriterion {
        // Exclusive bounds are converted to inclusive ones by moving each end inward by one. For
        // example, 5 to 10 exclusive becomes 6..9, and adjacent bounds such as 9 and 10 become
        // 10..9.
        var fromValue = from
        var toValue = to
        if (!including) {
            // Guards the decrement, since Int.MIN_VALUE minus one would wrap around to
            // Int.MAX_VALUE.
            IfxAssert.assertTrue(
                toValue > Int.MIN_VALUE,
                "Excluding range criterion must have upper value > Int.MIN_VALUE."
            )
            // Guards the increment, since Int.MAX_VALUE plus one would wrap around to
            // Int.MIN_VALUE.
            IfxAssert.assertTrue(
                fromValue < Int.MAX_VALUE,
                "Excluding range criterion must have lower value < Int.MAX_VALUE."
            )
            fromValue += 1
            toValue -= 1
        }
        // The JNI range builder takes the attribute id as an Int, so the Short is widened here.
        return JNIRangeValueAttributeSearchCriterion.createWithAttributeAndRange(
            attributeId.toInt(),
            fromValue,
            toValue
        )
    }

    /**
     * Differs from searchCriterionSuperset only in passing SetMatchType.INTERSECTION.
     */
    fun searchCriterionIntersects(attributeId: Short, values: AttributeValues): SearchCriterion {
        return JNIMultiValueAttributeSearchCriterion.createWithAttributeMatchTypeAndValues(
            attributeId,
            SetMatchType.INTERSECTION,
            values as JNIAttributeValues
        )
    }

    fun searchCriterionSuperset(attributeId: Short, values: AttributeValues): SearchCriterion {
        return JNIMultiValueAttributeSearchCriterion.createWithAttributeMatchTypeAndValues(
            attributeId,
            SetMatchType.SUPERSET,
            values as JNIAttributeValues
        )
    }

    fun searchCriterionFuzzyStringQuery(
        attributeId: Short,
        fuzzyStringQuery: String
    ): SearchCriterion {
        // Fixed table passed as the lengths argument and rebuilt on every call. It depends on
        // neither attributeId nor the query.
        val uglyfiedMap: Map<Short, Int> = mapOf(
            1.toShort() to 4,
            2.toShort() to 8
        )
        return JNIApproxStringValueAttributeSearchCriterion.createWithAttributeQueryAndLengths(
            attributeId,
            fuzzyStringQuery,
            uglyfiedMap
        )
    }

    /**
     * Shares searchCriterionQuery with searchCriterionStringMatch, differing only in
     * StringMatchType.QUERY versus MATCH.
     */
    fun searchCriterionStringQuery(attributeId: Short, query: String): SearchCriterion {
        return searchCriterionQuery(attributeId, query, StringMatchType.QUERY)
    }

    fun searchCriterionStringMatch(attributeId: Short, query: String): SearchCriterion {
        return searchCriterionQuery(attributeId, query, StringMatchType.MATCH)
    }

    private fun searchCriterionQuery(
        attributeId: Short,
        query: String,
        matchType: StringMatchType
    ): SearchCriterion {
        // This JNI builder takes the attribute id as an Int, unlike the other attribute criteria
        // here, which take the Short directly.
        return JNIStringValueAttributeSearchCriterion.createWithAttributeQueryAndMatchType(
            attributeId.toInt(),
            query,
            matchType
        )
    }
}
