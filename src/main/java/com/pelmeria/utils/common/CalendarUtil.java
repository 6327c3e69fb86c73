/*
 * Date arithmetic, comparison and formatting helpers built on GregorianCalendar and
 * SimpleDateFormat, with one locale shared by all methods. Dates are taken apart by formatting a
 * single field and parsing its digits back in getDatePart. getCalendar(Date) rebuilds a calendar
 * from those parts before days, months or years are added. 'Today' means the current date at
 * midnight, while getDateNow keeps the current time. The isSame* checks first bound the distance
 * between the two dates and only then compare one field.
 */
package com.pelmeria.utils.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarUtil {

    /**
     * Filled lazily from Locale.getDefault() on first use; setLocale replaces it for every later
     * call, and setting null falls back to the default on the next read.
     */
    private static Locale _locale;

    /**
     * DAY_MILLIS is 86,400,000; the month and year bounds below are multiples of it, held as long.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final long HOUR_MILLIS = 60 * 60 * 1000;
    public static final long MONTH_MIN_MILLIS = DAY_MILLIS * 28;
    public static final long MONTH_MAX_MILLIS = DAY_MILLIS * 31;
    public static final long YEAR_SIMPLE_MILLIS = DAY_MILLIS * 365;
    public static final long YEAR_LEAP_MILLIS = DAY_MILLIS * 366;

    /**
     * Private selector codes for getDatePart; any other value makes it return -1.
     */
    private static final int YEAR = 1;
    private static final int MONTH = 2;
    private static final int DAY = 3;
    private static final int HOUR = 4;
    private static final int MINUTE = 5;
    private static final int SECOND = 6;
    private static final int MILLIS = 7;

    /**
     * Constants follow Calendar's numbering (SUNDAY = 1 to SATURDAY = 7), so each ordinal equals
     * its day id minus one, which getWeekday and getFirstWeekday rely on.
     */
    enum Weekday {

        SUNDAY(Calendar.SUNDAY), MONDAY(Calendar.MONDAY),
        TUESDAY(Calendar.TUESDAY), WEDNESDAY(Calendar.WEDNESDAY),
        THURSDAY(Calendar.THURSDAY), FRIDAY(Calendar.FRIDAY),
        SATURDAY(Calendar.SATURDAY);

        Integer _dayId;

        private Weekday(Integer dayId) {

            _dayId = dayId;
        }

        public Integer getDayId() {

            return _dayId;
        }

    }

    private static Locale getLocale() {

        if (_locale == null) {

            _locale = Locale.getDefault();
        }

        return _locale;
    }

    private static GregorianCalendar getCalendar() {

        // Current date with the time of day cleared to 00:00:00.000.
        return (getCalendar(0, 0, 0, 0));
    }

    private static GregorianCalendar getCalendar(int hour, int minute,
                                                 int second, int millis) {

        GregorianCalendar calendar = new GregorianCalendar(getLocale());

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millis);

        return calendar;
    }

    /**
     * Returns a calendar set to the date and time of day of the passed date.
     */
    private static GregorianCalendar getCalendar(Date date) {

        int day = getDatePart(date, DAY);
        int month = getDatePart(date, MONTH);
        int year = getDatePart(date, YEAR);

        GregorianCalendar calendar = getCalendar(getDatePart(date, HOUR),
                getDatePart(date, MINUTE), getDatePart(date, SECOND),
                getDatePart(date, MILLIS));
        // The month from getDatePart is already zero-based as Calendar.set expects: a formatted
        // '03' becomes 2, Calendar's value for March.
        calendar.set(year, month, day);

        return calendar;
    }

    public static void setLocale(Locale locale) {

        _locale = locale;
    }

    public static Date getDateNow() {

        GregorianCalendar calendar = new GregorianCalendar(getLocale());

        return calendar.getTime();
    }

    public static Date getDateToday() {

        return getCalendar().getTime();
    }

    /**
     * Whole days, truncated and never negative: dates 36 hours apart give 1.
     */
    public static long getDaysBetweenDates(Date date, Date compareDate) {

        long millis = getTimeBetweenDates(date, compareDate);

        return millis / DAY_MILLIS;
    }

    public static long getTimeBetweenDates(Date date, Date compareDate) {

        return Math.abs(date.getTime() - compareDate.getTime());
    }

    public static Date getDateByAddingDays(int days, Date date) {

        GregorianCalendar calendar = getCalendar(date);

        calendar.add(GregorianCalendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    public static Date getDateByAddingDays(int days) {

        return getDateByAddingDays(days, getDateToday());
    }

    public static Date getDateByAddingMonths(int months, Date date) {

        GregorianCalendar calendar = getCalendar(date);

        calendar.add(GregorianCalendar.MONTH, months);
        return calendar.getTime();
    }

    public static Date getDateByAddingMonths(int months) {

        return getDateByAddingMonths(months, getDateToday());
    }

    public static Date getDateByAddingYears(int years, Date date) {

        GregorianCalendar calendar = getCalendar(date);

        calendar.add(GregorianCalendar.YEAR, years);
        return calendar.getTime();
    }

    public static Date getDateByAddingYears(int years) {

        return getDateByAddingYears(years, getDateToday());
    }

    public static long getTimeSince(Date date) {

        return getTimeBetweenDates(getCalendar().getTime(), date);
    }

    public static String getFormattedDate(Date date, String pattern) {

        Locale printLocale = getLocale();

        // The pattern is applied in the shared locale, so month and day names follow setLocale.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, printLocale);

        return formatter.format(Long.valueOf(date.getTime()));
    }

    public static String getFormattedDate(int style) {

        return getFormattedDate(style, getDateNow());
    }

    /**
     * Formats only the time of day, using a DateFormat style such as DateFormat.SHORT, in the JVM
     * default locale rather than the shared one.
     */
    public static String getFormattedDate(int style, Date date) {

        DateFormat dateFormat = DateFormat.getTimeInstance(style);

        return dateFormat.format(date);
    }

    /**
     * Returns the field's number via its formatted digits: 'MM' giving '07' parses to 7, which is
     * lowered to 6 to match Calendar's zero-based months; an unknown part yields -1.
     */
    public static int getDatePart(Date date, int part) {

        String format = "";

        if (part == DAY) {

            format = "dd";
        }

        else if (part == MONTH) {

            format = "MM";
        }

        else if (part == YEAR) {

            format = "yyyy";
        }

        else if (part == HOUR) {

            format = "HH";
        }

        else if (part == MINUTE) {

            format = "mm";
        }

        else if (part == SECOND) {

            format = "ss";
        }

        else if (part == MILLIS) {

            format = "SSS";
        }

        int datePart;

        if (!format.isEmpty()) {

            String formattedPart = getFormattedDate(date, format);
            datePart = Integer.parseInt(formattedPart);

            if (part == MONTH) {

                datePart--;
            }
        }

        else {

            datePart = -1;
        }

        return datePart;
    }

    /**
     * Compares only day-of-month values, ignoring month and year: the 3rd and the 28th give 25
     * whatever months they fall in.
     */
    public static int getDayDelta(Date firstDate, Date secondDate) {

        int dayDelta = Math.abs(getDatePart(firstDate, DAY)
                - getDatePart(secondDate, DAY));

        return dayDelta;
    }

    public static int getDayInMonth(Date date) {

        int dayInMonth = getDatePart(date, DAY);

        return dayInMonth;
    }

    public static int getMonthDelta(Date firstDate, Date secondDate) {

        int monthDelta = Math.abs(getDatePart(firstDate, MONTH)
                - getDatePart(secondDate, MONTH));

        return monthDelta;
    }

    public static int getYearDelta(Date firstDate, Date secondDate) {

        int yearDelta = Math.abs(getDatePart(firstDate, YEAR)
                - getDatePart(secondDate, YEAR));

        return yearDelta;
    }

    public static boolean isSameDay(Date date, Date compareDate) {

        long daysBetween = getTimeBetweenDates(date, compareDate);

        // Dates at most 24 hours apart share a day exactly when their day-of-month matches;
        // further apart the result is false.
        if (daysBetween <= DAY_MILLIS) {

            return getDatePart(date, DAY) == getDatePart(compareDate, DAY);
        }

        return false;
    }

    public static boolean isSameMonth(Date date, Date compareDate) {

        long daysBetween = getTimeBetweenDates(date, compareDate);

        // Within 31 days the same month number cannot recur, so equal numbers mean the same month;
        // beyond that the result is false.
        if (daysBetween <= MONTH_MAX_MILLIS) {

            return getDatePart(date, MONTH) == getDatePart(compareDate, MONTH);
        }

        return false;
    }

    public static boolean isSameYear(Date date, Date compareDate) {

        // The bound uses the length of date's own year: 366 days if it is a leap year, else 365.
        long minDifference = isLeapYear(date) ? YEAR_LEAP_MILLIS
                : YEAR_SIMPLE_MILLIS;

        long daysBetween = getTimeBetweenDates(date, compareDate);

        if (daysBetween <= minDifference) {

            return getDatePart(date, YEAR) == getDatePart(compareDate, YEAR);
        }

        return false;
    }

    public static int getNumberOfDaysInMonth(Date date) {

        GregorianCalendar calendar = getCalendar(date);

        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isLeapYear(Date date) {

        int year = getDatePart(date, YEAR);

        // Any calendar instance can answer isLeapYear for any year, so today's calendar is used.
        return getCalendar().isLeapYear(year);
    }

    public static int getWeeksBetweenDates(Date firstDate, Date secondDate) {

        // Dates given in reverse order yield the same count negated.
        if (secondDate.before(firstDate)) {

            // Make sure the first date is the earlier one
            return -getWeeksBetweenDates(secondDate, firstDate);
        }

        // Both dates pass through getCalendar(Date), which keeps their full time of day.
        Date dateDate = getCalendar(firstDate).getTime();
        Date compareDate = getCalendar(secondDate).getTime();
        int weekCount = 0;

        GregorianCalendar workingCalendar = new GregorianCalendar();
        workingCalendar.setTime(dateDate);

        // Less than a full week apart counts as zero weeks
        workingCalendar.add(GregorianCalendar.WEEK_OF_YEAR, 1);
        if (workingCalendar.getTime().after(compareDate)) {

            return 0;
        }

        // Counts further weekly steps while the running date is still before compareDate; for
        // dates 10 days apart, start plus 7 days is before, the loop moves to plus 14, counts 1
        // and stops.
        while (workingCalendar.getTime().before(compareDate)) {

            workingCalendar.add(GregorianCalendar.WEEK_OF_YEAR, 1);
            weekCount++;
        }

        return weekCount;
    }

    public static Weekday getWeekday(Date date) {

        int dayId = getCalendar(date).get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives the enum ordinal;
        // Monday, 2, maps to index 1.
        return Weekday.values()[dayId - 1];
    }

    public static Weekday getFirstWeekday() {

        // The first day of the week comes from the shared locale, e.g. Sunday for Locale.US and
        // Monday for Locale.GERMANY.
        int dayId = getCalendar().getFirstDayOfWeek();

        return Weekday.values()[dayId - 1];
    }

    public static List<Weekday> getWeekdayList() {

        // A new modifiable list in enum order starting with SUNDAY, whatever the locale.
        List<Weekday> weekdays = new ArrayList<CalendarUtil.Weekday>();
        Weekday[] allDays = Weekday.values();

        for (int i = 0; i < Weekday.values().length; i++) {

            weekdays.add(allDays[i]);
        }

        return weekdays;
    }

}
