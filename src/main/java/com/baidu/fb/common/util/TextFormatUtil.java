/*
 * Formats numbers, counts and times into display strings. The number methods round half away from
 * zero by hand: they take the absolute value, add half a unit of the last kept digit, truncate
 * through an int cast and restore the sign. A DecimalFormat is then created on first use, reused,
 * and pads the digits. The time methods compare against the DateUtils clock and take their wording
 * or date patterns from two string arrays. Both arrays are read from resources when the class is
 * first used, so AppInitializer must already provide the application context.
 */
package com.baidu.fb.common.util;

import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 关于各种格式化转换的工具方法类
 */
public final class TextFormatUtil {

	/**
	 * 相对时间的单位文字
	 */
	private static final String[] timeUnits = AppInitializer.getAppContext().getResources().getStringArray(R.array.time);
	/**  评论时间所用的格式*/
	private static final String[] commentTimeUnits = AppInitializer.getAppContext().getResources().getStringArray(R.array.comment_time);
	/**
	 * 时间单位转换临界点:60秒/3600秒/24小时/8天
	 */
	private static final long[] thresholds = { 60 * 1000, 60 * 60 * 1000,
			24 * 3600 * 1000, 8 * 24 * 3600 * 1000 };

	/** 整数形式 ,不带小数*/
	private static DecimalFormat wholeFormat = null;
	/** 精确到小数点后一位*/
	private static DecimalFormat oneDecimalFormat = null;
	/** 精确到小数点后两位*/
	private static DecimalFormat twoDecimalFormat = null;
	/** 精确到小数点后三位*/
	private static DecimalFormat threeDecimalFormat = null;
	/** 精确到小数点后四位*/
	private static DecimalFormat fourDecimalFormat = null;

	/** 将yyyyMMdd格式的时间转化成Date类型所用的Formatter*/
	private static SimpleDateFormat parserYyyyMMdd = null;
	/** 将yyyyMMdd格式的Date类型时间转化成yyyy-MM-dd格式所用的formatter*/
	private static SimpleDateFormat formatYyyyMMdd = null;
	
	/**
	 * 保留两位小数，以四舍五入方式
	 * 
	 * @param value
	 * @return
	 */
	public static float roundToTwoDecimals(float value) {
		boolean negative = false;
		if (value < 0) {
			negative = true;
		}
		// Adding 0.005 before truncating rounds to the nearest hundredth: 1.006 gives 101.1, cast
		// to 101, returned as 1.01, and -1.006 gives -1.01. The int cast saturates, so the result
		// is only meaningful while the magnitude times 100 fits in an int.
		float rounded = ((int) ((Math.abs(value) + 0.005f) * 100)) / 100f;
		return negative ? -rounded : rounded;
	}

	/**
	 * 将value 转换为 整数形式 ,不带小数
	 * 
	 * @param value
	 * @return
	 */
	public static String formatWhole(double value) {
		boolean negative = false;
		if (value < 0)
			negative = true;
		// Rounds half away from zero before formatting, so 2.5 becomes 3 and -2.5 becomes -3. The
		// pattern then prints the integral value with no decimals or grouping.
		value = (int) (Math.abs(value) + 0.5);
		if (negative)
			value = -value;
		if (wholeFormat == null) {
			wholeFormat = new DecimalFormat("##0");
		}
		return wholeFormat.format(value);
	}

	/**
	 * 根据当前Android设备的时间，将传入的时间与当前时间做比较，
	 * 给出转换后的时间单位描述。
	 * 
	 * @param milliseconds
	 * @return
	 */
	public static String formatRelativeTime(long milliseconds) {
		long tmpTimeInterval = 0;
		String result = "";
		// A time in the future gives a negative interval and falls into the first branch.
		tmpTimeInterval = DateUtils.getTimeMillis() - milliseconds;
		if (tmpTimeInterval < thresholds[0]) {
			result = timeUnits[0];
		} else if (tmpTimeInterval < thresholds[1]) {
			result = (int) (tmpTimeInterval / thresholds[0]) + timeUnits[1];
		} else if (tmpTimeInterval < thresholds[2]) {
			// Integer division floors. For example, 90 minutes ago is 5,400,000 ms, which lands
			// here as 5,400,000 / 3,600,000 = 1 followed by timeUnits[2].
			result = (int) (tmpTimeInterval / thresholds[1]) + timeUnits[2];
		} else if (tmpTimeInterval < thresholds[3]) {
			result = (int) (tmpTimeInterval / thresholds[2]) + timeUnits[3];
		} else {
			// At eight days or more the relative wording stops and an absolute date is shown.
			result = formatTime(milliseconds, "yyyy-MM-dd");
		}
		return result;

	}

	/**
	 * 将时间格式化成相应格式的字符串
	 * 
	 * @param time
	 * @param format
	 * @return
	 */
	public static String formatTime(long time, String format) {
		return DateUtils.formatWithPattern(time, format);
	}

	/**
	 * 将yyyyMMdd格式的时间转化成yyyy-MM-dd
	 * 
	 * @param time
	 * @return
	 */
	public static String formatDateString(String time) {
		String result = "";
		Date parseDate = null;
		// Both formatters are created on the first call and kept for later calls.
		if(parserYyyyMMdd == null){
			parserYyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		}
		if(formatYyyyMMdd == null){
			formatYyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		}
		// Any failure while parsing or formatting is logged, and the method returns the empty
		// string.
		try {
			parseDate = parserYyyyMMdd.parse(time);
			result = formatYyyyMMdd.format(parseDate);
		} catch (Exception e) {
			LogUtils.error(time+" date is not illegal!!!");
		}
		return result;
	}

	/**
	 * 保留一位小数，以四舍五入而不是省略方式
	 * 
	 * @param value
	 * @return
	 */
	public static String formatOneDecimal(double value) {
		boolean negative = false;
		String result = "";
		if (value < 0)
			negative = true;
		// 对低位进行四舍五入
		value = (int) ((Math.abs(value) + 0.05) * 10) / 10.0;
		if (negative)
			value = -value;
		if (oneDecimalFormat == null)
			oneDecimalFormat = new DecimalFormat("0.0");
		result = oneDecimalFormat.format(value);
		return result;
	}
	
	/**
	 * 根据count的大小将其格式化为带有万或者亿单位的字符串
	 * 
	 * @param count
	 * @return
	 */
	public static String formatCount(long count) {
		// Negative counts also take this branch and print unchanged.
		if (count < 10 * 1000) {// 少于万
			return String.valueOf(count);
		} else if (count < 10000 * 10000) {// 少于亿
			// For example, 12345 becomes 1.2345, which formatOneDecimal rounds to 1.2, followed by
			// the ten-thousand suffix.
			return formatOneDecimal(count / 10000.0)
					+ AppInitializer.getAppContext().getResources().getString(R.string.ten_thousand);
		} else {
			return formatOneDecimal(count / 100000000.0)
					+ AppInitializer.getAppContext().getResources().getString(R.string.hundred_million);
		}
	}
	
	/**
	 * 保留两位小数，以四舍五入而不是省略方式
	 * 
	 * @param value
	 * @return
	 */
	public static String formatTwoDecimals(double value) {
		boolean negative = false;
		String result = "";
		if (value < 0)
			negative = true;
		// 四舍五入
		value = (int) ((Math.abs(value) + 0.005) * 100) / 100.0;
		if (negative)
			value = -value;
		if (twoDecimalFormat == null)
			twoDecimalFormat = new DecimalFormat("0.00");
		result = twoDecimalFormat.format(value);
		return result;
	}
	
	/**
	 * 将订阅数格式化为带单位的字符串，万及以上保留一位小数（省略方式）
	 * 
	 * @param value
	 * @return
	 */
	public static String formatSubscribeCount(long value) {
		if(value < 1){
			value = 1; // 订阅人数不能小于1
		}
		if (value < 10 * 1000) {// 少于万
			return value
					+ AppInitializer.getAppContext().getResources().getString(R.string.news_subscribe_count);
		} else if (value < 10000 * 10000) {// 少于亿
			// Truncates rather than rounds, using long arithmetic: 19,999 gives 199,990 / 10,000 =
			// 19, then 1.9. Concatenating the double prints a decimal, so 20,000 shows as 2.0.
			return value * 10 / 10000 / 10.0
					+ AppInitializer.getAppContext().getResources().getString(R.string.news_subscribe_count_ten_thousand);
		} else {
			// The same truncation is scaled to hundred millions: 123,456,789 gives 12, then 1.2.
			return value * 10 / 100000000 / 10.0
					+ AppInitializer.getAppContext().getResources().getString(R.string.news_subscribe_count_hundred_million);
		}
	}

	/**
	 * 保留三位小數，以四捨五入而不是省略方式
	 * @param value
	 * @return
	 */
	public static String formatThreeDecimals(double value){
		boolean negative = false;
		if(value<0){
			negative = true;
		}
		// For example, 1.2346 plus 0.0005 is 1.2351, times 1000 is 1235.1, truncated to 1235,
		// giving 1.235.
		value = (int)((Math.abs(value)+0.0005)*1000)/1000.0;
		if (negative) {
			value = -value;
		}
		if (threeDecimalFormat == null) {
			threeDecimalFormat = new DecimalFormat("0.000");
		}
		return threeDecimalFormat.format(value);
	}
	
	/**
	 * 评论或回复列表显示的时间
	 * @param time 长整型
	 * @return
	 */
	public static String formatDayTime(long time) {
		// Today is judged in the device's time zone; isSameDay takes seconds.
		if (DateUtils.isSameDay(time / 1000, DateUtils.nowSeconds())) { // 今天
			// Entry 2 of the comment-time array is the pattern for today's times, and entry 4 is
			// the pattern for any other day.
			return DateUtils.formatWithPattern(time, commentTimeUnits[2]);
		}
		return DateUtils.formatWithPattern(time, commentTimeUnits[4]);
	}
	
	/**
	 * 保留四位小数，以四舍五入而不是省略方式<br>
	 * 
	 * @param value
	 * @return
	 */
	public static String formatFourDecimals(double value){
		boolean negative = false;
		if(value<0){
			negative = true;
		}
		// For example, 0.12344 plus 0.00005 is 0.12349, times 10000 is 1234.9, truncated to 1234,
		// giving 0.1234.
		value = (int)((Math.abs(value)+0.00005)*10000)/10000.0;
		if (negative) {
			value = -value;
		}
		if (fourDecimalFormat == null) {
			fourDecimalFormat = new DecimalFormat("0.0000");
		}
		return fourDecimalFormat.format(value);
	}
}
