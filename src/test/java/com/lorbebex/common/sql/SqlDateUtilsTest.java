/*
 * Checks how SqlDateUtils converts between Calendar values and SQL-style date strings, which are
 * yyyy-MM-dd with an optional HH:mm:ss part, and its day-level comparisons that ignore the time of
 * day.
 */
package com.lorbebex.common.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class SqlDateUtilsTest {

    @Test
    public void addingDaysKeepsTheInputFormat() {
        assertEquals("2012-03-07", SqlDateUtils.addGivenDaysToDate("2012-03-05", 2));
        // 2012 is a leap year, so one day after February 29 is March 1, and the time part is kept
        // because the input had one.
        assertEquals("2012-03-01 10:00:00", SqlDateUtils.addGivenDaysToDate("2012-02-29 10:00:00", 1));
    }

    @Test
    public void parsingFallsBackFromDateTimeToDate() {
        Calendar dateTime = SqlDateUtils.getLocalDateFromString("2012-03-05 10:20:30");
        assertEquals(10, dateTime.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, dateTime.get(Calendar.SECOND));
        // A date-only string fails the date-time pattern and falls back to the date pattern,
        // giving midnight; text matching neither gives null.
        Calendar date = SqlDateUtils.getLocalDateFromString("2012-03-05");
        assertEquals(5, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, date.get(Calendar.HOUR_OF_DAY));
        assertNull(SqlDateUtils.getLocalDateFromString("March 5th"));
    }

    @Test
    public void endOfDayIsItsLastMillisecond() {
        Calendar cal = SqlDateUtils.getCalendarFromLocalDateTimeString("2012-03-05 10:20:30");
        Calendar end = SqlDateUtils.getEndOfDay(cal);
        assertEquals("2012-03-05 23:59:59", SqlDateUtils.getSQLDateTimeString(end));
        assertEquals(999, end.get(Calendar.MILLISECOND));
        // The input calendar still shows hour 10, so getEndOfDay leaves its argument unchanged.
        assertEquals(10, cal.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void sameDayAndAfterDateCompareDaysOnly() {
        Calendar morning = SqlDateUtils.getCalendarFromLocalDateTimeString("2012-03-05 08:00:00");
        Calendar evening = SqlDateUtils.getCalendarFromLocalDateTimeString("2012-03-05 22:00:00");
        Calendar nextYear = SqlDateUtils.getCalendarFromLocalDateTimeString("2013-01-01 00:00:00");
        assertTrue(SqlDateUtils.timestampsAreOnTheSameDay(morning, evening));
        // Both calendars fall on 5 March, so the later evening is not after the morning's date;
        // only a later calendar day counts.
        assertFalse(SqlDateUtils.isTimestampAfterDate(evening, morning));
        assertTrue(SqlDateUtils.isTimestampAfterDate(nextYear, evening));
        assertFalse(SqlDateUtils.isTimestampAfterDate(morning, nextYear));
    }
}
