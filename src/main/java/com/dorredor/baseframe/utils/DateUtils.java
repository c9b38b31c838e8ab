package com.dorredor.baseframe.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static long ONE_HOUR_MILLIS = 3600 * 1000;//小时

    /**
     * Called by a screen before it shows dates. There is nothing to prepare: each method makes the
     * formats it needs when it is called.
     */
    public static void init() {
    }

    /**
     * 获得当前年份
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static String formatDateTime(String dateTimeStr) {
        String str = "";
        try {
            SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat needFormat = new SimpleDateFormat("yyyy.MM.dd");

            str = DateUtils.convertDateFormat(dateTimeStr, currentFormat, needFormat);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 日期格式转换
     *
     * @param dateStr    传入的时间
     * @param format     要解析的格式
     * @param needFormat 要转换的格式
     */
    public static String convertDateFormat(String dateStr, SimpleDateFormat format, SimpleDateFormat needFormat) throws ParseException {
        String str = "";
        if (TextUtils.isEmpty(dateStr)) {
            return str;
        }
        Date date = format.parse(dateStr);
        str = needFormat.format(date);
        return str;
    }

    /*******************
     * 判断日期
     /********************/

    /**
     * ss1 的时间在ss2的时间之前
     */
    public static boolean isDateBefore(String ss1, String ss2) {
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy.MM.dd");

        boolean temp = false;
        try {
            Date date1 = format2.parse(ss1);
            Date date2 = format2.parse(ss2);
            if (date1.getTime() < date2.getTime()) {
                temp = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return temp;
    }

}
