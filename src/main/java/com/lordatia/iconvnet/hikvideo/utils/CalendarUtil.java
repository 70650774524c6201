/*
 * Builds the day bounds and timestamp text used for playback times. The day bounds come from
 * Calendar.getInstance, so they follow the device's default time zone.
 */
package com.lordatia.iconvnet.hikvideo.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times of the video playback: days and the time text of the video platform.
 */
public class CalendarUtil {

    /** Today at 00:00:00.000. */
    public static Calendar getDefaultStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The last millisecond (23:59:59.999) of the day of timeMillis. */
    public static long getCurDayEndTime(long timeMillis) {
        // Keeps the date of timeMillis in the default zone and replaces only the time of day, so
        // any moment of a day maps to that day's 23:59:59.999.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /** For example 2024-01-01T00:00:00.000+08:00. */
    public static String calendarToyyyy_MM_dd_T_HH_mm_SSSZ(Calendar calendar) {
        // XXX writes the offset with a colon, such as +08:00. The formatter takes the calendar's
        // own zone, so the offset matches the calendar rather than the device. A new
        // SimpleDateFormat per call avoids sharing that non-thread-safe class.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
