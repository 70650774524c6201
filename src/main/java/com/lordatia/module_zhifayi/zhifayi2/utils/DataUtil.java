/*
 * Date and time helpers. They parse a string with a given pattern into a Date or epoch
 * milliseconds, format a millisecond duration as hh:mm:ss, and build a year-month-day string for
 * watermarks.
 */
package com.lordatia.module_zhifayi.zhifayi2.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DataUtil
{
    public static long dateToLong(Date date)
    {
        return date.getTime();
    }



    public static Date stringToDate(String dateStr,String formatStr) throws ParseException {
        SimpleDateFormat dd = new SimpleDateFormat(formatStr);
        Date date = dd.parse(dateStr);
        return date;
    }

    public static long stringToLong(String strTime,String formatStr) //strTime的时间格式必须要与formatType的时间格式相同
    {
        Date date = null;
        try {
            date = stringToDate(strTime, formatStr); // String类型转成date类型
            if (date == null) {
                return 0;
            }

            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        } catch (ParseException e) {
            // A parse failure is printed and yields 0, the same value as the epoch itself, so
            // callers cannot tell the two apart.
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * @param millisecond 总毫秒数
     * @return 返回 hh:mm:ss 格式的时间
     */
    public static String formatTime(long millisecond) {
        long s = 0, m = 0, h = 0;
        String time = "";
        s = millisecond / 1000;
        // Any positive duration up to one second shows as 1 second; longer durations truncate, so
        // 1500 ms shows 1.
        if (millisecond > 0 && millisecond <= 1000) {
            s = 1;
        }
        if (s >= 60) {
            m = s / 60;
            s = s % 60;
        }
        if (m >= 60) {
            h = m / 60;
            m = m % 60;
        }

        // 3,725,000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min, printed 01:02:05; hours of
        // 100 or more print in full.
        time = (h >= 10 ? h : "0" + h) + ":" + (m >= 10 ? m : "0" + m) + ":" + (s >= 10 ? s : "0" + s);
        return time;
    }

    //获取当前日期，用于设置水印
    public static String getData()
    {

        Calendar cal = Calendar.getInstance();
        // Fields are read in GMT+8 whatever the device zone is. MONTH is zero-based, hence month +
        // 1, and parts are not zero-padded, so January prints as 1.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year =  cal.get(Calendar.YEAR);
        int month =  cal.get(Calendar.MONTH);
        int day =  cal.get(Calendar.DATE);
        int week =  cal.get(Calendar.DAY_OF_WEEK);
        String weeks = String.valueOf(week);
        String time = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day) + "  " ;

        return time;
    }
}
