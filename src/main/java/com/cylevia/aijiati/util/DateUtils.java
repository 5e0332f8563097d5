/*
 * Formats and parses times for display, mostly from second-based timestamps that are multiplied by
 * 1000 before a Date is built. Every method is static and uses the shared SimpleDateFormat fields.
 * The relative-time methods compare the input with the current clock and pick a bucket, from 刚刚 up
 * to a full date. formatBill splits that choice into a day label and a time. Inputs below a small
 * threshold count as unset and give an empty string.
 */
package com.cylevia.aijiati.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	/**
	 * Patterns used by the methods below; the YMDHMS and YMDHM patterns put two spaces between
	 * date and time.
	 */
	private static final SimpleDateFormat  sdfYMD       = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat  sdfYMDHMS    = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
	private static final SimpleDateFormat  sdfYMDHM     = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
	private static final SimpleDateFormat  sdfMD        = new SimpleDateFormat("MM-dd");
	private static final SimpleDateFormat  sdfHM        = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat  sdfMS        = new SimpleDateFormat("mm分ss秒");
	private static final SimpleDateFormat  sdfMDHM      = new SimpleDateFormat("MM-dd HH:mm");
	private static final SimpleDateFormat  sdfYMDChs    = new SimpleDateFormat("yyyy年MM月dd日");

	public static String getCurrentDate() {
		Date date = new Date(System.currentTimeMillis());
		return sdfYMD.format(date);
	}
	
	/**
	 * Takes seconds; values under 10000 count as unset and return an empty string.
	 */
	public static String formatDateToString(long date) {
		if (date < 10000) return "";
		return sdfYMDHMS.format(new Date(date * 1000));
	}

	// 参数为毫秒级时间戳
	public static String formatDateToStringMDHm(long date) {
		if (date < 10000) return "";
		return sdfMDHM.format(new Date(date));
	}

	public static String formatData2YMDChs(long date) {
		if (date < 10000) return "";
		return sdfYMDChs.format(new Date(date * 1000));
	}

	public static String getDataFromInt(long date) {
		if (date < 1000000)
			return "";
		return sdfYMD.format(new Date(date * 1000));
	}

	/**
	 * 将秒级时间戳格式化为 MM-dd
	 */
	public static String formatMD(long timestamp) {
		if (timestamp < 1000000)
			return "";
		return sdfMD.format(new Date(timestamp * 1000));
	}

	public static String formatHM(long timestamp) {
		if (timestamp < 1000000)
			return "";
		return sdfHM.format(new Date(timestamp * 1000));
	}

	public static long getStringToDate(String dateString) {
		Date date = new Date();
		try {
			// On a ParseException the initial Date holding the current moment stays in place, so
			// the current time in milliseconds is returned instead of the parsed day.
			date = sdfYMD.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	public static String converTime(long timestamp) {
		if (timestamp < 1000000)
			return "";

		long currentSeconds = System.currentTimeMillis() / 1000;
		// Gap in seconds, tested with strict bounds: 7200 gives 2小时前, 600 gives 10分钟前, exactly 300
		// gives 刚刚, and a future timestamp (negative gap) also falls through to 刚刚.
		long timeGap = currentSeconds - timestamp;
		String timeStr = null;
		if (timeGap > 3 * 24 * 3600) {
			timeStr = sdfYMDHM.format(new Date(timestamp * 1000));
		} else if (timeGap > 2 * 24 * 3600) {//前天
			timeStr = "前天" + sdfHM.format(new Date(timestamp * 1000));
		} else if (timeGap > 24 * 3600) {// 1天以上
			timeStr = "昨天" + sdfHM.format(new Date(timestamp * 1000));
		} else if (timeGap > 3600) {// 1小时-24小时
			timeStr = timeGap / 3600 + "小时前";
		} else if (timeGap > 5 * 60) {// 5分钟以上
			timeStr = timeGap / 60 + "分钟前";
		} else {// 5分钟以内
			timeStr = "刚刚";
		}
		return timeStr;
	}

	/**
	 * 与 converTime 相同，但三天以上的时间显示为 MM-dd HH:mm
	 */
	public static String convertTaskTime(long timestamp) {
		if (timestamp < 1000000)
			return "";

		long currentSeconds = System.currentTimeMillis() / 1000;
		long timeGap = currentSeconds - timestamp;
		String timeStr = null;
		// Only this branch differs from converTime: it drops the year and shows MM-dd HH:mm.
		if (timeGap > 3 * 24 * 3600) {
			timeStr = sdfMDHM.format(new Date(timestamp * 1000));
		} else if (timeGap > 2 * 24 * 3600) {// 前天
			timeStr = "前天" + sdfHM.format(new Date(timestamp * 1000));
		} else if (timeGap > 24 * 3600) {// 1天以上
			timeStr = "昨天" + sdfHM.format(new Date(timestamp * 1000));
		} else if (timeGap > 3600) {// 1小时-24小时
			timeStr = timeGap / 3600 + "小时前";
		} else if (timeGap > 5 * 60) {// 5分钟以上
			timeStr = timeGap / 60 + "分钟前";
		} else {// 5分钟以内
			timeStr = "刚刚";
		}
		return timeStr;
	}
	public static String alignedTime(int year, int month, int day){
		StringBuilder builder = new StringBuilder();
		builder.append(year);
		builder.append('-');
		// Month is shifted by one, matching zero-based Calendar months, and padded to two digits;
		// day is padded but not shifted, so month 2, day 5 yields year-03-05.
		if(month + 1 >= 10) builder.append(month + 1);
		else {
			builder.append(0);
			builder.append(month + 1);
		}
		builder.append('-');
		if(day >= 10) builder.append(day);
		else {
			builder.append(0);
			builder.append(day);
		}
		return builder.toString();
	}
	
	public static String covertVoiceTimes(long seconds){
		StringBuilder builder = new StringBuilder();
		// Minutes are not capped at 60; 125 seconds gives 2分05秒.
		long s = seconds % 60;
		builder.append(seconds / 60);
		builder.append("分");
		if(s >= 10)	builder.append(s);
		else {
			builder.append(0);
			builder.append(s);
		}
		builder.append("秒");
		return builder.toString();
	}

	/**
	 * Int overload taking seconds; multiplying by 1000L widens to long first, so a seconds value
	 * around 1.7 billion does not overflow int before the Date is built.
	 */
	public static String formatDateToStringMDHm(int date) {
		if (date < 10000) return "";
		return sdfMDHM.format(new Date(date * 1000L));
		
	}

	public static String[] formatBill(long date) {
		if (date < 10000)
			return new String[] { "", "" };
		long currentSeconds = System.currentTimeMillis() / 1000;
		long timeGap = currentSeconds - date;
		String[] timeStr;
		// Older than three days returns the weekday and MM-dd; otherwise a day label and HH:mm,
		// both through the helpers that return "" below 1000000.
		if (timeGap > 3 * 24 * 3600) {// 三天以上
			 timeStr = new String[]{getWeek(new Date(date * 1000)),
			 formatMD(date)};
		} else if (timeGap > 2 * 24 * 3600) {// 前天
			timeStr = new String[] { "前天", formatHM(date) };
		} else if (timeGap > 24 * 3600) {// 1天以上
			timeStr = new String[] { "昨天", formatHM(date) };
		} else
			timeStr = new String[] { "今天", formatHM(date) };
		return timeStr;
	}

	/**
	 * 获得星期几
	 * 
	 * @param date
	 * @return 周日、周一……周六
	 */
	public static String getWeek(Date date) {
		String[] weekDaysName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
		// from 周日.
		return weekDaysName[intWeek - 1];

	}
}
