/*
 * Date and time helpers built on SimpleDateFormat and Calendar in the device's default time zone
 * and locale. formatMillis and parseMillis are the core: most other methods are aliases of them or
 * use them. Formatting a value and parsing it back is the way a time is cut to the fields a
 * pattern shows. Day arithmetic goes through Calendar, so day starts and ends follow local
 * midnight. Text that cannot be parsed becomes null in the Long-returning methods and 0 in the
 * long-returning ones.
 */
package unnamed;

import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.server.DOB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Times are epoch millis. Month arguments next to a pattern follow
 * Calendar (0 = January), as date pickers give them; the three-int day/month/year forms take a
 * month from 1. Times of day kept as numbers are minutes from midnight (e.g. 570 = 09:30).
 */
public class DateUtils {
    /**
     * "hh" is the 12-hour clock, so TIME_PATTERN depends on the "aaa" marker to tell morning from
     * afternoon.
     */
    public static final String DATE_PATTERN = "dd/MM/yyyy", TIME_PATTERN = "hh:mm aaa";
    /**
     * Fixed milliseconds in 24 hours. It is used to turn a difference into whole days and to step
     * back whole days from now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    // ---------------------------------------------------------------- now

    public static long getCurrentTimeMillis() { return System.currentTimeMillis(); }
    public static long now() { return getCurrentTimeMillis(); }
    public static Long currentMillis() { return getCurrentTimeMillis(); }
    public static Long getCurrentTime() { return getCurrentTimeMillis(); }
    /** A fresh id from the clock, e.g. for a notification. */
    public static Long generateId() { return getCurrentTimeMillis(); }
    /**
     * Only boxes the value it is given.
     */
    public static Long getLongTime(long millis) { return millis; }

    public static Calendar getCalendarInstance() { return Calendar.getInstance(); }
    public static Calendar getCalendar() { return Calendar.getInstance(); }

    /** Now, cut to what the pattern shows (e.g. the start of today for a date pattern). */
    public static Calendar getCalendar(String pattern) {
        Calendar c = Calendar.getInstance();
        // nowMillisFormatted returns a Long, and a pattern whose output does not parse back gives
        // null, which would throw when unboxed here.
        c.setTimeInMillis(nowMillisFormatted(pattern));
        return c;
    }

    public static Long nowMillisFormatted(String pattern) {
        // Formats now and parses it back, dropping the fields the pattern omits. At 14:35,
        // "dd/MM/yyyy" gives local midnight today. "hh:mm aaa" gives 14:35 on the epoch day,
        // because the parse fills missing date fields with epoch values.
        return parseMillis(pattern, formatMillis(pattern, getCurrentTimeMillis()));
    }

    /**
     * These long forms unbox the result, so they need a pattern that parses back.
     */
    public static long getCurrentDateInMillis(String pattern) { return nowMillisFormatted(pattern); }
    public static long getCurrentDateMillis(String pattern) { return nowMillisFormatted(pattern); }
    public static long getTodayInMillis(String pattern) { return nowMillisFormatted(pattern); }
    public static long getTodayMillis(String pattern) { return nowMillisFormatted(pattern); }
    public static long getTodayTimeInMillis(String pattern) { return nowMillisFormatted(pattern); }
    public static long getDateInFormat(String pattern) { return nowMillisFormatted(pattern); }

    public static String getCurrentFormattedDate(String pattern) { return formatMillis(pattern, getCurrentTimeMillis()); }
    public static String getFormattedCurrentDate(String pattern) { return getCurrentFormattedDate(pattern); }
    public static String getCurrentDateInFormat(String pattern) { return getCurrentFormattedDate(pattern); }
    public static String currentDateString(String pattern) { return getCurrentFormattedDate(pattern); }
    public static String getCurrentTime(String pattern) { return getCurrentFormattedDate(pattern); }
    /**
     * The no-argument forms use DATE_PATTERN.
     */
    public static String getCurrentFormattedDate() { return getCurrentFormattedDate(DATE_PATTERN); }
    public static String getCurrentDate() { return getCurrentFormattedDate(DATE_PATTERN); }

    // ---------------------------------------------------------------- formatting

    public static SimpleDateFormat getDateFormat(String pattern) { return new SimpleDateFormat(pattern, Locale.getDefault()); }
    /**
     * A new formatter on each call, so no SimpleDateFormat instance is shared between callers or
     * threads. Month names, weekday names and the am/pm marker follow the device locale.
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) { return getDateFormat(pattern); }

    /** The time formatted with the pattern; "" for null. */
    public static String formatMillis(String pattern, Long millis) {
        // Null gives "" rather than the text "null", so the result can go straight into a view.
        return millis == null ? "" : getDateFormat(pattern).format(new Date(millis));
    }

    public static String format(String pattern, Long millis) { return formatMillis(pattern, millis); }
    public static String formatDate(String pattern, Long millis) { return formatMillis(pattern, millis); }
    public static String formatMillisToDate(String pattern, Long millis) { return formatMillis(pattern, millis); }
    public static String formatTime(String pattern, Long millis) { return formatMillis(pattern, millis); }
    public static String formatTimestamp(String pattern, Long millis) { return formatMillis(pattern, millis); }
    public static String formatDateMillis(String pattern, Long millis) { return formatMillis(pattern, millis); }
    public static String getFormattedDate(String pattern, Long millis) { return formatMillis(pattern, millis); }
    public static String formatDate(Long millis) { return formatMillis(DATE_PATTERN, millis); }
    public static String getFormattedDate(Long millis) { return formatMillis(DATE_PATTERN, millis); }
    /**
     * A null Date also gives "".
     */
    public static String getFormattedDate(Date date) { return date == null ? "" : formatDate(date.getTime()); }
    /**
     * Date and time in one text, as "dd/MM/yyyy hh:mm aaa".
     */
    public static String formatDateTime(Long millis) { return formatMillis(DATE_PATTERN + " " + TIME_PATTERN, millis); }
    public static String getFormattedDateTime(Long millis) { return formatDateTime(millis); }
    /** The date of an estimated arrival, e.g. "Mon, 03 Jun 24". */
    public static String getTimeSlotText(Long millis) { return formatMillis("EEE, dd MMM yy", millis); }

    /** "Today", "Tomorrow", "Yesterday" or the date. */
    public static String getRelativeDay(Long millis) {
        if (millis == null) return "";
        // Both sides are cut to local midnight before the difference is divided by DAY, so only
        // the calendar day counts: 23:59 today against 00:01 tomorrow gives 1, "Tomorrow".
        long days = (getStartOfDay(millis) - getStartOfDay(getCurrentTimeMillis())) / DAY;
        return days == 0 ? "Today" : days == 1 ? "Tomorrow" : days == -1 ? "Yesterday" : formatDate(millis);
    }

    /** Date parts (month from 1) as dd/MM/yyyy. */
    public static String formatDate(int day, int month, int year) {
        // Locale.US keeps ASCII digits whatever the device locale is. Fields are zero-padded to 2,
        // 2 and 4 digits and are not range-checked, e.g. (5, 6, 7) gives "05/06/0007".
        return String.format(Locale.US, "%02d/%02d/%04d", day, month, year);
    }

    public static String getFormattedDate(int day, int month, int year) { return formatDate(day, month, year); }
    public static String getFormattedDayMonthYear(int day, int month, int year) { return formatDate(day, month, year); }

    /** The millis of the given fields; month from 0. */
    public static long getTimeInMillis(String pattern, int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear() resets every field, milliseconds included, so nothing is left from the current
        // time. The lenient Calendar then rolls overflowing fields over: month 12 becomes January
        // of the next year.
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    public static String formatDate(String pattern, int year, int month, int day, int hour, int minute, int second) {
        return formatMillis(pattern, getTimeInMillis(pattern, year, month, day, hour, minute, second));
    }

    public static String formatDateFields(String p, int y, int mo, int d, int h, int mi, int s) { return formatDate(p, y, mo, d, h, mi, s); }
    public static String formatDateFromParts(String p, int y, int mo, int d, int h, int mi, int s) { return formatDate(p, y, mo, d, h, mi, s); }
    public static String formatDateTime(String p, int y, int mo, int d, int h, int mi, int s) { return formatDate(p, y, mo, d, h, mi, s); }
    public static String getFormattedDate(String p, int y, int mo, int d, int h, int mi, int s) { return formatDate(p, y, mo, d, h, mi, s); }
    public static String getFormattedDateTime(String p, int y, int mo, int d, int h, int mi, int s) { return formatDate(p, y, mo, d, h, mi, s); }

    /** A time of day, e.g. (0, 570) -> "09:30 AM": minutes past the hours roll over. */
    public static String formatTime(String pattern, int hour, int minute) {
        // Putting the time on a fixed reference day means only the time of day shows. Hours of 24
        // or more carry into the next day and wrap, e.g. (25, 0) gives "01:00 AM".
        return formatDate(pattern, 2000, 0, 1, hour, minute, 0);
    }

    public static String getFormattedTime(String pattern, int hour, int minute) { return formatTime(pattern, hour, minute); }
    public static String getFormattedTime(int hour, int minute) { return formatTime(TIME_PATTERN, hour, minute); }
    public static String formatTimeFromMinutes(int hour, int minute) { return formatTime(TIME_PATTERN, hour, minute); }

    /**
     * For example, 570 gives hour 9 and minute 30.
     */
    public static int getHour(int minutesOfDay) { return minutesOfDay / 60; }
    public static int getMinute(int minutesOfDay) { return minutesOfDay % 60; }

    public static String getFormattedDateDaysBefore(String pattern, int days) {
        // days * DAY is long arithmetic. It steps back whole 24-hour blocks from now and keeps the
        // time of day, so 7 gives the same clock time a week earlier.
        return formatMillis(pattern, getCurrentTimeMillis() - days * DAY);
    }

    public static String convertDateFormat(String fromPattern, String toPattern, String text) {
        Long millis = parseMillis(fromPattern, text);
        // Text that does not parse in fromPattern is returned unchanged, so a caller always gets
        // something to show.
        return millis == null ? text : formatMillis(toPattern, millis);
    }

    /** A part for a file name: "_" and the text with only letters, digits and underscores. */
    public static String formatForFileName(String text) {
        // String.valueOf turns null into "null", giving "_null". Each run of other characters
        // becomes one underscore, e.g. "Blood test.pdf" gives "_Blood_test_pdf".
        return "_" + String.valueOf(text).trim().replaceAll("[^A-Za-z0-9]+", "_");
    }

    // ---------------------------------------------------------------- parsing

    /** The millis of text in the pattern, or null when it does not parse. */
    public static Long parseMillis(String pattern, String text) {
        try {
            // The text is trimmed first. DateFormat.parse(String) reads from the start and may
            // leave trailing text unused, so extra characters after a match do not make it fail.
            return text == null ? null : getDateFormat(pattern).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private static long parse(String pattern, String text) {
        Long millis = parseMillis(pattern, text);
        // 0 stands for failure here, and it cannot be told apart from a real time at the epoch.
        return millis == null ? 0 : millis;
    }

    /**
     * The long forms give 0 for unparsable text and the Long forms give null.
     */
    public static long parseDate(String pattern, String text) { return parse(pattern, text); }
    public static long parseToMillis(String pattern, String text) { return parse(pattern, text); }
    public static long parseDateMillis(String pattern, String text) { return parse(pattern, text); }
    public static long getLongFromFormattedDate(String pattern, String text) { return parse(pattern, text); }
    public static long getLongFromDateText(String pattern, String text) { return parse(pattern, text); }
    public static long getTimeInMillis(String pattern, String text) { return parse(pattern, text); }
    public static Long getMillisFromFormattedDate(String pattern, String text) { return parseMillis(pattern, text); }
    public static Long parseDateToMillis(String pattern, String text) { return parseMillis(pattern, text); }
    public static Long getDateInMillis(String pattern, String text) { return parseMillis(pattern, text); }

    /** Minutes from midnight of a time text, e.g. "09:30 AM" -> 570. */
    public static Float parseTimeString(String pattern, String text) {
        Long millis = parseMillis(pattern, text);
        // Null when the text does not parse. Otherwise only the parsed hour and minute count.
        return millis == null ? null : toFloat(millis);
    }

    /** Minutes from midnight of a time. */
    public static Float toFloat(Long millis) {
        if (millis == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Seconds and milliseconds are dropped, e.g. 14:45:30 gives 885.
        return (float) (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
    }

    /** A date of birth from dd/MM/yyyy text. */
    public static DOB parseDob(String text) { return parseDob(DATE_PATTERN, text); }

    public static DOB parseDob(String pattern, String text) {
        Long millis = parseMillis(pattern, text);
        // Null for unparsable text, so no DOB is built from a bad entry.
        if (millis == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        DOB dob = new DOB();
        dob.setDays(c.get(Calendar.DAY_OF_MONTH));
        // Calendar months count from 0, so a parsed June (MONTH 5) is stored as 6.
        dob.setMonths(c.get(Calendar.MONTH) + 1);
        dob.setYears(c.get(Calendar.YEAR));
        return dob;
    }

    // ---------------------------------------------------------------- calendars from text

    /** The calendar set to the text's date and time in the pattern; unchanged when it does not parse. */
    public static Calendar getCalendarFromFormattedDate(Calendar calendar, String pattern, String text) {
        Long millis = parseMillis(pattern, text);
        // The given calendar is changed in place and returned. Unparsable text leaves it as it
        // was.
        if (millis != null) calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static Calendar getCalendarFromFormattedDate(String pattern, Calendar c, TextView view) {
        return getCalendarFromFormattedDate(c, pattern, CommonUtils.getText(view));
    }

    public static Calendar getCalendarFromView(String pattern, Calendar c, TextView view) { return getCalendarFromFormattedDate(pattern, c, view); }
    public static Calendar prepareCalendar(String pattern, Calendar c, TextView view) { return getCalendarFromFormattedDate(pattern, c, view); }
    /**
     * A fresh calendar, so a view whose text does not parse gives now.
     */
    public static Calendar getCalendarFromString(String pattern, TextView view) { return getCalendarFromFormattedDate(pattern, Calendar.getInstance(), view); }
    public static Calendar getCalendarFromText(String pattern, TextView view) { return getCalendarFromString(pattern, view); }
    public static Calendar getCalendarFromTextView(String pattern, TextView view) { return getCalendarFromString(pattern, view); }
    public static Calendar getCalendarFromDate(Calendar c, String text) { return getCalendarFromFormattedDate(c, DATE_PATTERN, text); }
    public static Calendar getCalendarWithDate(Calendar c, String text) { return getCalendarFromDate(c, text); }

    /**
     * The time a time picker opens at: the text's time when useText is set, else now rounded up
     * to the next step of stepMinutes.
     */
    public static Calendar getCalendarForTime(String pattern, String text, boolean useText, int stepMinutes) {
        Calendar c = Calendar.getInstance();
        // useText with text that does not parse falls through to the rounding branch.
        Long millis = useText ? parseMillis(pattern, text) : null;
        if (millis != null) {
            Calendar t = Calendar.getInstance();
            t.setTimeInMillis(millis);
            // Only hour and minute are copied. The date, seconds and milliseconds stay those of
            // now.
            c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        } else if (stepMinutes > 0) {
            int m = c.get(Calendar.MINUTE);
            // Adds the minutes needed to reach the next multiple of the step. At 10:07 with step
            // 15 this is (15 - 7) % 15 = 8, giving 10:15. At 10:15 it is 15 % 15 = 0, so nothing
            // changes. At 10:55 the added 5 rolls the hour to 11:00. A step of 0 or less leaves
            // now unchanged.
            c.add(Calendar.MINUTE, (stepMinutes - m % stepMinutes) % stepMinutes);
        }
        return c;
    }

    public static Calendar getCalendarFromTime(String pattern, String text, boolean useText, int stepMinutes) {
        return getCalendarForTime(pattern, text, useText, stepMinutes);
    }

    /** The calendar cut to what the format shows. */
    public static Calendar getFormattedCalendar(Calendar c, SimpleDateFormat format) {
        try {
            // Formatting and parsing back drops the fields the format lacks; the calendar is
            // changed in place. On a parse failure the error is logged and the calendar keeps its
            // value.
            c.setTime(format.parse(format.format(c.getTime())));
        } catch (ParseException e) {
            AppLogger.log("DateUtils", e.toString());
        }
        return c;
    }

    public static Calendar applyDateFormat(Calendar c, SimpleDateFormat format) { return getFormattedCalendar(c, format); }

    /** Copies the date (not the time) of source into target. */
    public static Calendar copyDate(Calendar target, Calendar source) {
        // Sets only year, month and day, so the target's hour, minute and second stay as they
        // were.
        target.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
        return target;
    }

    /** The time of day of time (as the pattern shows it) on the day of date. */
    public static Long combineDateAndTime(String pattern, Long time, long date) {
        if (time == null) return null;
        Calendar t = Calendar.getInstance(), d = Calendar.getInstance();
        // The time is first cut to what the pattern shows. Text that does not parse back gives 0,
        // and the time of day is then read from the epoch.
        t.setTimeInMillis(parse(pattern, formatMillis(pattern, time)));
        d.setTimeInMillis(date);
        d.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        d.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        // Seconds and milliseconds are zeroed, so a time at 14:45 placed on any day gives that day
        // at 14:45:00.000.
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    // ---------------------------------------------------------------- day arithmetic

    public static long getStartOfDay(Long millis) {
        Calendar c = Calendar.getInstance();
        // Null counts as the epoch. Midnight is local midnight in the default time zone.
        c.setTimeInMillis(millis == null ? 0 : millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long getDayStart(Long millis) { return getStartOfDay(millis); }

    /** The last millisecond of the day. */
    public static long endOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getStartOfDay(millis));
        // Adds a calendar day, not DAY, so a 23- or 25-hour day still ends one millisecond before
        // the next local midnight, at 23:59:59.999.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    public static long getMaxDateMillis(long millis) { return endOfDay(millis); }
    public static long toMaxDateMillis(long millis) { return endOfDay(millis); }

    public static long addDays(Long millis, int days) {
        Calendar c = Calendar.getInstance();
        // A calendar day step keeps the wall-clock time. Null starts from the epoch and a negative
        // count goes back.
        c.setTimeInMillis(millis == null ? 0 : millis);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static long addDaysToMillis(long millis, int days) { return addDays(millis, days); }
    public static long getDayAfter(long millis) { return addDays(millis, 1); }

    /** Today plus the number of days (a whole number of days from now). */
    public static long toDate(Number days) {
        // Null means 0 days, i.e. now. intValue truncates fractions, so 2.9 adds 2 days.
        return addDays(getCurrentTimeMillis(), days == null ? 0 : days.intValue());
    }

    /** The start of the day the number of days before today (a negative number is after). */
    public static long getStartOfDayBefore(int days) { return getStartOfDay(addDays(getCurrentTimeMillis(), -days)); }
    public static long getStartMillisDaysBefore(int days) { return getStartOfDayBefore(days); }
    /**
     * For example, 1 gives the last millisecond of yesterday and 0 the end of today.
     */
    public static long getEndOfDayBefore(int days) { return endOfDay(addDays(getCurrentTimeMillis(), -days)); }
    public static long getEndMillisDaysBefore(int days) { return getEndOfDayBefore(days); }

    /** The start of the day as the "from" value of a query. */
    public static long formatFromDate(long millis) { return getStartOfDay(millis); }
    /** The end of the day as the "to" value of a query. */
    public static long formatToDate(long millis) { return endOfDay(millis); }

    /** Millis since the time. */
    public static long getTimeDifferenceFromNow(Long millis) {
        // Null measures from the epoch. A time in the future gives a negative result.
        return getCurrentTimeMillis() - (millis == null ? 0 : millis);
    }

    // ---------------------------------------------------------------- comparing

    public static boolean isAfter(Long a, Long b) { return a != null && b != null && a > b; }
    /**
     * Equal values count, unlike isAfter.
     */
    public static boolean isGreaterOrEqual(long a, long b) { return a >= b; }

    /** Compares two times of day in the time pattern. */
    public static boolean isTimeGreaterOrEqual(String time, String other) {
        // Both texts parse onto the same epoch day, so only the time of day is compared.
        // Unparsable text counts as 0, and two equal times give true.
        return parse(TIME_PATTERN, time) >= parse(TIME_PATTERN, other);
    }

    /**
     * A null Date gives "".
     */
    public static String formatDate(Date date) { return getFormattedDate(date); }
}
