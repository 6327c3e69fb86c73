package com.pelmeria.android.component.order

import android.content.Context
import android.text.format.DateFormat
import com.pelmeria.android.resources.time.DateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Groups dates by calendar month, latest month first. Dates without a value go last.
 */
class DateGrouper {

    fun getGroupId(date: DateTime?): Int {
        if (date == null) {
            return Int.MAX_VALUE
        }
        val calendar = Calendar.getInstance().apply { time = date.toDate() }
        return -(calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH))
    }

    /**
     * The month and year, e.g. "March 2024"; empty for the group without a date.
     */
    fun getTitle(context: Context, groupId: Int): String {
        if (groupId == Int.MAX_VALUE) {
            return ""
        }
        val month = -groupId
        val calendar = Calendar.getInstance().apply {
            clear()
            set(month / 12, month % 12, 1)
        }
        val locale = Locale.getDefault()
        return SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMMyyyy"), locale).format(calendar.time)
    }
}
