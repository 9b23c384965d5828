/*
 * Passes date and time work on to DateUtils under other names, so each method behaves as its
 * DateUtils counterpart. Its own logic covers null handling and time-of-day checks. Time texts
 * become minutes from midnight, with unparsable text counted as 0, and are then compared or tested
 * against the minimum gap.
 */
package unnamed;

import java.util.Calendar;

/**
 * The date helpers some screens use under this name; they work as DateUtils' (times in millis,
 * times of day as minutes from midnight, time texts in "hh:mm aaa").
 */
public class DateFormatUtils {
    /** Smallest gap between a from and a to time, in minutes. */
    public static final int MIN_TIME_GAP_MINUTES = 15;

    public static long getCurrentTimeMillis() { return DateUtils.getCurrentTimeMillis(); }
    public static Long now() { return DateUtils.getCurrentTimeMillis(); }
    public static Long getCurrentDate() { return DateUtils.getCurrentTimeMillis(); }
    public static Calendar getCalendarInstance() { return Calendar.getInstance(); }
    public static String getCurrentDate(String pattern) { return DateUtils.getCurrentFormattedDate(pattern); }
    public static String getFormattedCurrentDate(String pattern) { return DateUtils.getCurrentFormattedDate(pattern); }
    /**
     * Now cut to what the pattern shows: with "dd/MM/yyyy" this is midnight today, because the
     * time fields are lost when the value is formatted and parsed back.
     */
    public static long getCurrentTimeInMillis(String pattern) { return DateUtils.nowMillisFormatted(pattern); }

    /**
     * Null becomes 0, the epoch, so arithmetic on an unset time still gives a number.
     */
    public static long getTimeMillis(Long millis) { return millis == null ? 0 : millis; }

    /**
     * Hours are turned into milliseconds in long arithmetic, e.g. 2 hours adds 7,200,000. A null
     * start time counts from the epoch.
     */
    public static long addHours(Long millis, int hours) { return getTimeMillis(millis) + hours * 60 * 60 * 1000L; }

    public static String formatDate(Long millis) { return DateUtils.formatDate(millis); }
    public static String formatDate(String pattern, Long millis) { return DateUtils.formatMillis(pattern, millis); }
    public static String getFormattedDate(String pattern, Long millis) { return DateUtils.formatMillis(pattern, millis); }
    /**
     * "dd" gives the zero-padded day of the month and "EEE" gives the short weekday name in the
     * device locale.
     */
    public static String formatDayOfMonth(long millis) { return DateUtils.formatMillis("dd", millis); }
    public static String formatDayOfWeek(long millis) { return DateUtils.formatMillis("EEE", millis); }

    /**
     * The month here counts from 0, as Calendar and date pickers give it.
     */
    public static String buildDateString(String p, int y, int mo, int d, int h, int mi, int s) { return DateUtils.formatDate(p, y, mo, d, h, mi, s); }
    public static long getTimeInMillis(String p, int y, int mo, int d, int h, int mi, int s) { return DateUtils.getTimeInMillis(p, y, mo, d, h, mi, s); }

    /**
     * Every form formats the time on a fixed reference day, so only the time of day shows. With
     * the default pattern, (13, 5) gives "01:05 PM".
     */
    public static String formatTime(String pattern, int hour, int minute) { return DateUtils.formatTime(pattern, hour, minute); }
    public static String formatTime(int hour, int minute) { return DateUtils.getFormattedTime(hour, minute); }
    public static String getFormattedTime(String pattern, int hour, int minute) { return DateUtils.formatTime(pattern, hour, minute); }
    public static String getFormattedTime(int hour, int minute) { return DateUtils.getFormattedTime(hour, minute); }
    public static String formatTimeValue(int hour, int minute) { return DateUtils.getFormattedTime(hour, minute); }
    public static String getTimeFromMinutes(int hour, int minute) { return DateUtils.getFormattedTime(hour, minute); }

    /**
     * With useText false, or text that does not parse, the picker opens at now rounded up to the
     * next multiple of stepMinutes.
     */
    public static Calendar getCalendar(String pattern, String text, boolean useText, int stepMinutes) {
        return DateUtils.getCalendarForTime(pattern, text, useText, stepMinutes);
    }

    public static Calendar getCalendarForTime(String pattern, String text, boolean useText, int stepMinutes) {
        return DateUtils.getCalendarForTime(pattern, text, useText, stepMinutes);
    }

    /** The calendar set to a dd/MM/yyyy date text. */
    public static Calendar setCalendarDate(Calendar c, String text) { return DateUtils.getCalendarFromDate(c, text); }

    /**
     * Unparsable text gives 0 here, but null from parseDate.
     */
    public static long getLongFromFormattedDate(String pattern, String text) { return DateUtils.getLongFromFormattedDate(pattern, text); }
    public static Long parseDate(String pattern, String text) { return DateUtils.parseMillis(pattern, text); }

    /** Minutes from midnight of a time text. */
    public static Float parseTime(String text) { return DateUtils.parseTimeString(DateUtils.TIME_PATTERN, text); }
    /**
     * Same as parseTime: minutes from midnight, or null when the text does not parse.
     */
    public static Float parseFloat(String text) { return parseTime(text); }

    /**
     * Unparsable or null text counts as 0, midnight, so the comparisons below never meet null.
     */
    private static float minutes(String text) {
        Float f = parseTime(text);
        return f == null ? 0 : f;
    }

    /**
     * Strictly greater: two equal times give false.
     */
    public static boolean isTimeGreater(String time, String other) { return minutes(time) > minutes(other); }
    public static boolean isTimeAfter(String time, String other) { return isTimeGreater(time, other); }

    /** At least MIN_TIME_GAP_MINUTES between the two times. */
    public static boolean hasMinimumTimeDifference(String time, String other) {
        // The order of the two times does not matter. For example, 09:00 AM against 09:10 AM is a
        // 10-minute gap, below 15, so the result is false.
        return Math.abs(minutes(time) - minutes(other)) >= MIN_TIME_GAP_MINUTES;
    }

    public static boolean isValidTimeGap(String time, String other) { return hasMinimumTimeDifference(time, other); }

    /**
     * Both texts become millis with 0 for unparsable text, so two texts that both fail to parse
     * compare as the same date.
     */
    public static boolean areSameDates(String pattern, String date, String other) {
        return DateUtils.getLongFromFormattedDate(pattern, date) == DateUtils.getLongFromFormattedDate(pattern, other);
    }

    /**
     * Strictly earlier: the same date gives false.
     */
    public static boolean isDateBefore(String pattern, String date, String other) {
        return DateUtils.getLongFromFormattedDate(pattern, date) < DateUtils.getLongFromFormattedDate(pattern, other);
    }
}
