/*
 * Formats timestamps for display. getDisplayTimeAndDesc uses distanceDay and isSameYear to choose
 * between clock time, a localized "yesterday", month-day or year-month-day, depending on how far
 * the time lies from now. distanceDay counts calendar days by rebuilding both dates at midnight
 * from the date part of StringUtil.formatGivenDate output. The remaining methods are standalone
 * helpers: fixed-pattern year-month-day and hour:minute formatters, a weekday name from a
 * yyyy-MM-dd string, and a same-week test.
 */
package com.lordatia.iconvnet.utils;

import android.content.Context;

import com.lordatia.iconvnet.R;
import com.zenbeza.string.StringUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TransitionTime {
    /**
     * One day in milliseconds, 86,400,000. The int product fits without overflow and is widened to
     * long.
     */
    private static final long ONE_DAY = 24 * 3600 * 1000;
    /**
     * title显示的时间 规则：
     * 1.如果是当天的的就显示  时：分
     * 2.如果是昨天的就显示  昨天
     * 3.如果是同一年的就显示  月日
     * 4.如果不是同一年显示   年月日
     *
     * @param context
     * @param time
     */
    public static String getDisplayTimeAndDesc(Context context, long time) {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        Date date2 = new Date(time);


        // A future time always gets the month-day form whatever its year. This check comes first,
        // so such a time never reaches the day-distance tests.
        if (now - time < 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(String.format("MM%sdd%s", context.getResources().getString(R.string.month), context.getResources().getString(R.string.day)));
            return dateFormat.format(time);
        }
        // 0 means the same calendar day, so a time just after midnight today still shows as a
        // clock time.
        if (distanceDay(time) == 0) {
            return getHHMM(time);
        }
        if (distanceDay(time) == 1) {
            return context.getResources().getString(R.string.yesterday);
        }

        // Reached for times two or more days back. For example, three days ago within the current
        // year gives month-day.
        if (isSameYear(date, date2)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(String.format("MM%sdd%s", context.getResources().getString(R.string.month), context.getResources().getString(R.string.day)));
            return dateFormat.format(time);
        }
        // Earlier years get year-month-day, with the separators taken from string resources and
        // placed after each part.
        SimpleDateFormat dateFormat = new SimpleDateFormat(String.format("yyyy%sMM%sdd%s", context.getResources().getString(R.string.year), context.getResources().getString(R.string.month), context.getResources().getString(R.string.day)));
        return dateFormat.format(time);
    }

    /**
     * 得到年月日 时间
     * @param time
     */
    public static String getYYMMDDTime(long time){
        // Uses fixed Chinese characters as separators, independent of the string resources used
        // above.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return dateFormat.format(time);
    }

    /* 得到时分
     * @param time
     */
    public static String getHHMM(long time) {
        // 24-hour clock, for example 14:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(time);
    }

    /**
     * 根据日期转换为星期
     */
    public static String stringDataWek(String Time) {
        // The string must start with a yyyy-MM-dd date. Parsing with a ParsePosition stops where
        // the pattern ends, so any trailing text is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = sdf.parse(Time, pos);
        Calendar cal = Calendar.getInstance();
        cal.setTime(strtodate);
        // EEEE gives the full weekday name in the default locale.
        SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE");
        return sdf1.format(cal.getTime());
    }


    private static boolean isSameYear(Date date, Date date2) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal.setTime(date);
        cal2.setTime(date2);
        // Compares only the YEAR field.
        return cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) ? true : false;
    }

    /**
     * Within one year, equal WEEK_OF_YEAR means the same week. Across adjacent years, a match is
     * allowed only when the earlier date falls in December (MONTH 11), because a late-December
     * date can carry week 1 of the next year.
     */
    public static boolean isSameWeek(Date date, Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTime(date);
        c2.setTime(date2);

        int i1 = c1.get(Calendar.YEAR);
        int i2 = c2.get(Calendar.YEAR);
        int i3 = c1.get(Calendar.MONTH);
        int i4 = c2.get(Calendar.MONTH);

        if (i1 - i2 == 0) {
            if (c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (i1 - i2 == 1) {
            if (i4 == 11) {
                if (c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR)) {
                    return true;
                }
            }
        } else if (i1 - i2 == -1) {
            if (i3 == 11) {
                if (c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR)) {
                    return true;
                }
            }
        }

        return false;
    }
    //得到相隔几天
    public static int distanceDay(long time) {
        int distanceDays = 0;//相隔几天
        // Both times go through StringUtil.formatGivenDate, and the part before the first space is
        // taken as the date. The code expects that part to split on '-' into year, month and day,
        // and returns 0 otherwise.
        String[] splitNowTime = StringUtil.formatGivenDate(System.currentTimeMillis()).split(" ");
        String[] splitSelectedTime = StringUtil.formatGivenDate(time).split(" ");

        if (splitNowTime!= null && splitNowTime.length > 0 && splitSelectedTime != null && splitSelectedTime.length > 0) {
            String[] splitNowDay = splitNowTime[0].split("-");//yyyy-MM-dd
            String[] splitSelectedDay = splitSelectedTime[0].split("-");//yyyy-MM-dd

            if (splitNowDay != null && splitNowDay.length == 3 && splitSelectedDay != null && splitSelectedDay.length == 3) {
                // 按完整的年月日计算，避免跨月时只比较日期号出错
                Calendar nowDay = Calendar.getInstance();
                // clear() drops the time of day so that both calendars sit at midnight. Months are
                // 0-based, hence the -1.
                nowDay.clear();
                nowDay.set(Utils.string2Int(splitNowDay[0]), Utils.string2Int(splitNowDay[1]) - 1, Utils.string2Int(splitNowDay[2]));
                Calendar selectedDay = Calendar.getInstance();
                selectedDay.clear();
                selectedDay.set(Utils.string2Int(splitSelectedDay[0]), Utils.string2Int(splitSelectedDay[1]) - 1, Utils.string2Int(splitSelectedDay[2]));
                // Rounding absorbs an hour gained or lost across a daylight-saving change, so a
                // 23-hour gap still counts as 1. If now is the 1st and time is the last day of the
                // previous month, the result is 1; a future day gives a negative count.
                distanceDays = (int) Math.round((nowDay.getTimeInMillis() - selectedDay.getTimeInMillis()) / (double) ONE_DAY);
            }
        }
        return distanceDays;
    }

}
