/*
 * Checks UtilTime parsing to Date and Timestamp with a given pattern, and formatting with a
 * pattern. It also covers the fixed Chinese and local formats with their null handling, and
 * setDate, which fills static fields read back as unpadded strings.
 */
package com.mellator.util;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class UtilTimeTest {

    /**
     * month is 1-based here; clear zeroes the milliseconds so the result equals a parsed value
     * exactly.
     */
    static Date date(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTime();
    }

    @Test
    public void parseWithAPattern() throws Exception {
        assertEquals(new Timestamp(date(2013, 1, 2, 15, 22, 0).getTime()),
                UtilTime.getTimestampClassForString("yyyy-MM-dd HH:mm", "2013-01-02 15:22"));
        assertEquals(date(2013, 1, 2, 0, 0, 0), UtilTime.getDateClassForString("yyyyMMdd", "20130102"));
    }

    @Test
    public void format() throws Exception {
        Date d = date(2013, 1, 2, 15, 22, 5);
        assertEquals("2013/01/02 15:22", UtilTime.getOtherFormat2String("yyyy/MM/dd HH:mm", d));
        // Only the date part of the Chinese format is checked for a Date, and only the time part
        // for a Timestamp.
        assertTrue(UtilTime.getChinaFormat2String(d).startsWith("2013年01月02日 "));
        assertTrue(UtilTime.getChinaFormat2String(new Timestamp(d.getTime())).endsWith(" 15点22分05秒"));
        // The casts pick each overload, and both must return null for null.
        assertNull(UtilTime.getChinaFormat2String((Date) null));
        assertNull(UtilTime.getChinaFormat2String((Timestamp) null));
        // Without a pattern the fixed form is yyyy-MM-dd HH:mm:ss, for formatting and parsing
        // alike.
        assertEquals("2013-01-02 15:22:05", UtilTime.getLocalFormat2String(new Timestamp(d.getTime())));
        assertEquals(new Timestamp(d.getTime()), UtilTime.getTimestampClassForString("2013-01-02 15:22:05"));
    }

    @Test
    public void setDateFillsTheFields() {
        UtilTime.setDate(date(2013, 5, 7, 8, 9, 4));
        assertEquals("2013", UtilTime.getYear());
        assertEquals("5", UtilTime.getMouth());
        assertEquals("7", UtilTime.getDay());
        assertEquals("8", UtilTime.getHour());
        assertEquals("9", UtilTime.getMinute());
        assertEquals("4", UtilTime.getSecond());
    }
}
