/*
 * Converts between strings, java.util.Date and java.sql.Timestamp with SimpleDateFormat, and keeps
 * one date split into six static string fields. Methods that take a pattern build a fresh
 * formatter per call. setDate or setTimestamp fills all six fields from the shared Calendar, each
 * single setter overwrites one field, and the getters read them back, so every caller sees the
 * same values.
 */
package com.mellator.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilTime {
    /**
     * The methods without a pattern parameter share this formatter with "yyyy-MM-dd HH:mm:ss"; the
     * others format or parse with their own pattern.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The fields start as "0" and hold plain decimal strings without zero padding, e.g. minute 5
     * is "5", not "05".
     */
    static String year = "0";
    static String mouth = "0";
    static String day = "0";
    static String hour = "0";
    static String minute = "0";
    static String second = "0";
    /**
     * Created once at class load with the default time zone and locale; setDate and setTimestamp
     * reuse and mutate it.
     */
    static Calendar calendar = Calendar.getInstance();

    public UtilTime() {
    }

    public static java.sql.Timestamp getCurrentTime2Timestamp() {
        java.sql.Timestamp timestamp = new java.sql.Timestamp(System.currentTimeMillis());
        return timestamp;
    }

    /**
     * Parsing starts at the beginning of the string and ignores trailing text; the formatter is
     * lenient, so "2013-13-01" with "yyyy-MM-dd" rolls over to 2014-01-01 instead of failing.
     */
    public static java.sql.Timestamp getTimestampClassForString(String pattern, String dateTimeStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        java.util.Date date = formatter.parse(dateTimeStr);
        return new Timestamp(date.getTime());
    }

    public static java.util.Date getDateClassForString(String pattern, String dateTimeStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        java.util.Date date = formatter.parse(dateTimeStr);
        return date;
    }

    /**
     * With the shared pattern, "2013-01-01 15:22:22" becomes a Timestamp for that local time with
     * zero nanoseconds.
     */
    public static java.sql.Timestamp getTimestampClassForString(String dateTimeStr) throws ParseException {
        java.util.Date date = sdf.parse(dateTimeStr);
        return new Timestamp(date.getTime());
    }

    public static Date getCurrentDateClassForString(String dateTimeStr) throws ParseException {
        return sdf.parse(dateTimeStr);
    }

    /**
     * Timestamp.toString gives "yyyy-mm-dd hh:mm:ss" plus a fraction with trailing zeros dropped,
     * e.g. "2013-01-01 15:22:22.5".
     */
    public static String getCurrentTime2String() {
        java.sql.Timestamp timestamp = new java.sql.Timestamp(System.currentTimeMillis());
        return timestamp.toString();
    }

    /**
     * EEE writes the weekday name in the default locale, so the text changes with the JVM locale;
     * null input returns null.
     */
    public static String getChinaFormat2String(java.util.Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 EEE");
        return formatter.format(date);
    }

    public static String getLocalFormat2String(java.sql.Timestamp timestamp) {
        if (timestamp == null) {
            return null;
        }
        return sdf.format(timestamp);
    }

    /**
     * The overload is chosen by the static type, so a Timestamp held in a java.util.Date variable
     * goes to the date-only version above.
     */
    public static String getChinaFormat2String(java.sql.Timestamp timestamp) {
        if (timestamp == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 EEE HH点mm分ss秒");
        return formatter.format(timestamp);
    }

    /**
     * Unlike the other formatters, a null date is not checked here and goes straight to format.
     */
    public static String getOtherFormat2String(String pattern, java.util.Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public static void setDate(java.util.Date date) {
        calendar.setTime(date);
        year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so January is stored as "1".
        mouth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DATE));
        // HOUR_OF_DAY runs 0 to 23, so 15:22 gives "15", not "3".
        hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        minute = String.valueOf(calendar.get(Calendar.MINUTE));
        second = String.valueOf(calendar.get(Calendar.SECOND));
    }

    /**
     * Only whole seconds reach the fields; the Timestamp's fraction is not read.
     */
    public static void setTimestamp(java.sql.Timestamp timestamp) {
        calendar.setTime(timestamp);
        year = String.valueOf(calendar.get(Calendar.YEAR));
        mouth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DATE));
        hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        minute = String.valueOf(calendar.get(Calendar.MINUTE));
        second = String.valueOf(calendar.get(Calendar.SECOND));
    }

    /**
     * These setters store any string unchecked, and the getters return it as is.
     */
    public static void setHour(String ahour) {
        hour = ahour;
    }
    public static void setSecond(String asecond) {
        second = asecond;
    }
    public static void setMinute(String aminute) {
        minute = aminute;
    }

    public static void setMouth(String amouth) {
        mouth = amouth;
    }

    public static void setYear(String ayear) {
        year = ayear;
    }

    public static void setDay(String aday) {
        day = aday;
    }

    public static String getDay() {
        return day;
    }

    public static String getMouth() {
        return mouth;
    }

    public static String getYear() {
        return year;
    }

    public static String getMinute() {
        return minute;
    }

    public static String getHour() {
        return hour;
    }

    public static String getSecond() {
        return second;
    }
    
    /**
     * Formatting the parsed value with the same pattern prints "2013-01-01 15:22:22" again; the
     * second line prints Date.toString of the current time.
     */
    public static void main(String[] args) throws ParseException {
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date=formatter.parse("2013-01-01 15:22:22");
		String dateString=formatter.format(date);
		System.out.println(dateString);
		Date d=new Date(System.currentTimeMillis());
		System.out.println(d);
	}
}
