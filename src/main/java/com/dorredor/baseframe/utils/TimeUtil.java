/*
 * Formats the current time as a compact 14-digit timestamp at a fixed GMT+08 offset. The pattern
 * fields are public and non-final, so changing compactTimestampFormat changes this output.
 */
package com.dorredor.baseframe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

	public static String dateFormat = "yyyy-MM-dd";
	public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	public static String compactTimestampFormat = "yyyyMMddHHmmss";
	public static String chineseDateFormat = "yyyy年M月d日";

	public static String currentTimestamp (){
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf =new SimpleDateFormat(compactTimestampFormat);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return sdf.format(new Date());
	}

}
