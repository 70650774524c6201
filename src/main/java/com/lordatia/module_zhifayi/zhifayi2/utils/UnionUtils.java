/*
 * Builds a cache file path under a per-day folder dir/yyyyMMdd, named test plus the date and time
 * plus the extension. The folder is created if it is absent.
 */
package com.lordatia.module_zhifayi.zhifayi2.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UnionUtils
{
    //通过当前时间生成文件名
    public static String createCacheFileDependDate(String dir,String extension) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateString = dateFormat.format(date);//日期
        dateFormat = new SimpleDateFormat("HHmmss");
        String timeString = dateFormat.format(date);//时分秒

        String dp = dir+ File.separator+dateString;
        File df = new File(dp);
        if (!df.exists())
        {
            // mkdir creates only this last folder, so dir itself must already exist.
            df.mkdir();
        }

        return new File(dp,"test"+dateString+timeString+extension).getPath();
    }
}
