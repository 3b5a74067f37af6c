/*
 * Converts between Calendar or Date objects and the text forms "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"
 * and "yyyy-MM-dd HH:mm", and finds day boundaries and same-day or later-day relations. A new
 * SimpleDateFormat is made on each call. The formatting methods set the formatter to the
 * Calendar's own time zone, while the parsing methods read in the default zone and return
 * Calendar.getInstance() results. Parse failures give null instead of throwing, and the two-format
 * readers try date-time before date-only.
 */
package com.lorbebex.common.sql;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utils to convert Calendar <-> SQL date strings.
 */
public class SqlDateUtils {

    final static String LOCAL_DATE_FORMAT_STR = "yyyy-MM-dd";
    final static String LOCAL_DATE_TIME_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * The result keeps the input's form: the formatter that parsed the string is also used to
     * format it, so a date-only input fails the date-time pattern, parses as a date and comes back
     * date-only.
     */
    public static String addGivenDaysToDate(String dateStr, int days) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sqlDateFormat = new SimpleDateFormat(LOCAL_DATE_TIME_FORMAT_STR);
        // check if the string passed is a datetime string or just date String
        Date date = convertFromString(dateStr, sqlDateFormat);
        if (date == null) {
            sqlDateFormat = new SimpleDateFormat(LOCAL_DATE_FORMAT_STR);
            date = convertFromString(dateStr, sqlDateFormat);
        }
        c.setTime(date);
        addDaysToDate(c, days);
        return sqlDateFormat.format(c.getTime());
    }

    public static void addDaysToDate(Calendar date, int days) {
        // Calendar.add carries into month and year, so adding days past a month's end moves to the
        // next month. A negative count moves back. The passed Calendar is changed in place.
        date.add(Calendar.DAY_OF_MONTH, days);
    }

    private static Date convertFromString(String dateStr, SimpleDateFormat sqlDateFormat) {
        Date date = null;
        try {
            // parse(String) may stop before the end of the text, so a date-time string also parses
            // under the date-only pattern, with its time dropped. This is why callers try
            // date-time first.
            date = sqlDateFormat.parse(dateStr);
        } catch (ParseException parseEx) {
            // not in this format, null is returned
        }
        return date;
    }

    public static String getSQLDateTimeString(Calendar logTime) {
        final SimpleDateFormat sqlDateFormat = new SimpleDateFormat(LOCAL_DATE_TIME_FORMAT_STR);
        // Without this, the default zone would be used, and a Calendar in another zone would print
        // different hour or date fields.
        sqlDateFormat.setTimeZone(logTime.getTimeZone());
        return sqlDateFormat.format( logTime.getTime());
    }

    /**
     * DO NOT USE IF YOU NEED SECONDS / MILLISECONDS IN YOUR timestamp column!!!!!!!!
     */
    public static String getSQLDateTimeStringWithMinuteAccuracy(Calendar date) {
        // These sets change the caller's Calendar, unlike getBeginningOfDay, which works on a
        // clone.
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        final SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sqlDateFormat.setTimeZone(date.getTimeZone());
        return sqlDateFormat.format( date.getTime());
    }

    public static Calendar getCalendarFromLocalDateTimeString(String sqlDateString) {
        final SimpleDateFormat sqlDateFormat = new SimpleDateFormat(LOCAL_DATE_TIME_FORMAT_STR);
        try {
            final Calendar calendar = Calendar.getInstance();
            final Date date = sqlDateFormat.parse(sqlDateString);
            calendar.setTime(date);
            return calendar;

        } catch (ParseException e) {
            // On failure this prints a message and returns null, while the date-only parser below
            // returns null silently.
            System.out.println("SqlDateUtils: Parsing of SQLite DATETIME field failed!");
            return null;
        }
    }

    public static String getSQLDateString(Calendar date) {
        final SimpleDateFormat sqlDateFormat = new SimpleDateFormat(LOCAL_DATE_FORMAT_STR);
        sqlDateFormat.setTimeZone(date.getTimeZone());
        return sqlDateFormat.format(date.getTime());
    }

    public static Calendar getCalendarFromLocalDateString(String sqlDateString) {
        SimpleDateFormat sqlDateFormat = new SimpleDateFormat(LOCAL_DATE_FORMAT_STR);

        try {
            Calendar calendar = Calendar.getInstance();
            Date date = sqlDateFormat.parse(sqlDateString);
            calendar.setTime(date);
            return calendar;

        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar getLocalDateFromString(String dateString) {
        // The order matters: date-only parsing first would accept a date-time string and lose its
        // time of day.
        Calendar calendar = SqlDateUtils.getCalendarFromLocalDateTimeString(dateString);
        if (calendar == null)
            calendar = SqlDateUtils.getCalendarFromLocalDateString(dateString);
        return calendar;
    }

    public static Calendar getCalendarFromSQLStringWithMinuteAccuracy(String sqlDateString) {
        final SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            final Calendar calendar = Calendar.getInstance();
            final Date date = sqlDateFormat.parse(sqlDateString);
            calendar.setTime(date);
            return calendar;

        } catch (ParseException e) {
            System.out.println("SqlDateUtils: Parsing of SQLite DATETIME field failed!");
            return null;
        }
    }

    public static Calendar getBeginningOfDay(Calendar cal) {
        Calendar beginningOfDay = (Calendar)cal.clone();   // We don't want to modify the passed-in cal object
        beginningOfDay.set(Calendar.HOUR_OF_DAY, 0);
        beginningOfDay.set(Calendar.MINUTE, 0);
        beginningOfDay.set(Calendar.SECOND, 0);
        beginningOfDay.set(Calendar.MILLISECOND, 0);
        return beginningOfDay;
    }

    public static Calendar get8AmOnDay(Calendar cal) {
        Calendar eightAmDay = getBeginningOfDay(cal);
        eightAmDay.set(Calendar.HOUR_OF_DAY, 8);
        return eightAmDay;
    }

    // Returns the last millisecond of day
    public static Calendar getEndOfDay(Calendar cal) {
        Calendar endOfDay = getBeginningOfDay(cal);
        // One day is added and then one millisecond taken away, which gives 23:59:59.999 on the
        // same day.
        endOfDay.add(Calendar.DAY_OF_YEAR, 1);
        endOfDay.add(Calendar.MILLISECOND, -1);
        return endOfDay;
    }

    public static boolean timestampsAreOnTheSameDay(Calendar cal1, Calendar cal2) {
        // Each Calendar's fields are read in its own zone, so two instants are judged by their
        // local dates.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isTimestampAfterDate(Calendar timestamp, Calendar date) {
        // Only the calendar date counts: a later time on the same day returns false, and any day
        // of a later year returns true.
        return (timestamp.get(Calendar.YEAR) > date.get(Calendar.YEAR))
                || (timestamp.get(Calendar.YEAR) == date.get(Calendar.YEAR) && timestamp.get(Calendar.DAY_OF_YEAR) > date.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Creates a new Calender object from a Date object
     * @param date
     * @return newly created Calender object
     */
    public static Calendar getCalendarFromDate(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar getCalendarFromTimeInMillis(long timeInMillis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

}
