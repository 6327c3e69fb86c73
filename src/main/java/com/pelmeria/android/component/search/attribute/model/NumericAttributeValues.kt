/*
 * Prepares a numeric attribute's values for a range selection. The raw Int values from
 * AttributeValues are merged with the selected range's endpoints, and each value is converted to
 * Long through fromRawValue. The values are then reduced to those that occur at least once or are
 * endpoints. The first and last kept values form indexRange. occurrenceCounts is computed again on
 * each read, from range overlaps or from per-value counts.
 */
package com.pelmeria.android.component.search.attribute.model

import com.pelmeria.android.ifxcore.search.values.AttributeValues
import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues
import com.pelmeria.android.ifxcore.search.values.RangeAttributeValues

class NumericAttributeValues(
    private val attributeValues: AttributeValues,
    selectedRange: NumericRange?,
    toRawValue: (Long) -> Int,
    fromRawValue: (Int) -> Long
) {
    val rawValues: IntArray
    val from: Int
    val to: Int
    val longValues: LongArray
    val nonZeroValues: List<Int>
    val indexRange: NumericRange

    init {
        val hasSelectedRange = selectedRange != null

        val existingValuesList = mutableListOf<Int>()


        var from = 0
        var to = 0

        for (value in attributeValues.toArray()) {
            existingValuesList.add(value)
        }

        // Endpoints are added only if absent, and the list is then sorted, so there are no
        // duplicates. For example, values [10, 30] with the range 20..30 give [10, 20, 30].
        // Without a range, the order stays as toArray returned it.
        if (hasSelectedRange) {
            from = toRawValue(selectedRange!!.getFrom())
            if (!existingValuesList.contains(from)) {
                existingValuesList.add(from)
            }

            to = toRawValue(selectedRange.getTo())
            if (!existingValuesList.contains(to)) {
                existingValuesList.add(to)
            }
            existingValuesList.sort()
        }

        val count = existingValuesList.size

        rawValues = IntArray(count)
        longValues = LongArray(count)

        for ((i, value) in existingValuesList.withIndex()) {
            rawValues[i] = value
            longValues[i] = fromRawValue(value)
        }

        // Order matters: nonZeroValues reads occurrenceCounts, which needs rawValues filled, and
        // indexRange reads nonZeroValues.
        nonZeroValues = createZeroValuesWithFrom(from, to, hasSelectedRange)
        indexRange = createIndexRange(fromRawValue)

        this.from = from
        this.to = to
    }

    private fun createZeroValuesWithFrom(
        from: Int,
        to: Int,
        hasSelectedRange: Boolean
    ): List<Int> {
        val zeroValues = mutableListOf<Int>()
        val occurrenceCounts = occurrenceCounts
        for (i in rawValues.indices) {
            val value = rawValues[i]
            // A value with zero occurrences is kept only if a range is selected and the value
            // equals one of its endpoints, so the endpoints remain present. Without a range, from
            // and to stay 0 and are ignored.
            if (occurrenceCounts[i] > 0 || hasSelectedRange && (value.toInt() == from || value.toInt() == to)) {
                zeroValues.add(value)
            }
        }

        return zeroValues
    }

    private fun createIndexRange(fromRawValue: (Int) -> Long): NumericRange {
        // Takes the first and last kept values as bounds, which are the minimum and maximum only
        // when rawValues is sorted.
        return if (nonZeroValues.isNotEmpty()) {
            NumericRange(
                fromRawValue(nonZeroValues[0]),
                fromRawValue(nonZeroValues[nonZeroValues.size - 1])
            )
        } else {
            // An empty kept list yields the range 0..0.
            NumericRange(0, 0)
        }
    }

    /**
     * Not cached: each read builds a new array, so createZeroValuesWithFrom copies it into a local
     * once before looping.
     */
    val occurrenceCounts: IntArray
        get() {
            if (attributeValues is RangeAttributeValues) {
                val ranges = attributeValues.ranges
                val mergedRanges = ranges.mergedRanges()
                // For range-valued attributes, the counts come from the merged ranges, one entry
                // per raw value.
                return mergedRanges.getOverlapCountsMatching(*rawValues)
            } else {
                val occurrenceCounts = IntArray(rawValues.size)
                for (i in rawValues.indices) {
                    // Any AttributeValues that is not a RangeAttributeValues is cast to
                    // OccurrenceCountedSetAttributeValues, so other types throw ClassCastException
                    // here.
                    occurrenceCounts[i] =
                        (attributeValues as OccurrenceCountedSetAttributeValues).getOccurrenceCountForValue(
                            rawValues[i]
                        ).toInt()
                }
                return occurrenceCounts
            }
        }
}
