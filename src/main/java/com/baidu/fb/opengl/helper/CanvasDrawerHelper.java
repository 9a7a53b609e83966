/*
 * Static helpers for chart drawing. They measure text with a fresh Paint to place labels
 * (centered, right-aligned, fitted to a width) and map values to screen offsets. They format
 * prices, volumes, percentages, dates and times as strings, scaling large values by 1E4, 1E8 or
 * 1E12 with the matching suffix. The drawing methods set anti-aliasing and fill style on the
 * caller's Paint, then draw each text item. The list versions take the text size from the first
 * item, and the type lookups pick icons and point arrays from ChartResources.
 */
package com.baidu.fb.opengl.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Pair;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.shapes.TextLabel;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Holds no state: every member is static, so calls do not depend on each other except through the
 * Paint passed to the draw methods.
 */
public class CanvasDrawerHelper {


    /**
     * Converts 2 dp to pixels at the application's display density; getRightAlignedX uses the same
     * 2 dp margin.
     */
    public static float twoDpToPx() {
        return DisplayUtils.dpToPx(FbApplication.getInstance(), 2.0f);
    }

    /**
     * get mid point of two points
     * @param end1 one point value
     * @param end2 the other point value
     * @return mid point value of two points
     */
    public static float getMidpoint(float end1, float end2) {
        // Works whichever end is larger, e.g. end1 = 10, end2 = 4 gives (10 - 4) / 2 + 4 = 7.
        return (end1 - end2) / 2 + end2;
    }

    public static float computeOffset(float boundingSize, float availableSize, float value) {
        // Maps value across [0, boundingSize] onto [availableSize, -availableSize], with the
        // midpoint mapping to 0; e.g. boundingSize 200, availableSize 50, value 50 gives (1 -
        // 50/100) * 50 = 25.
        return (1f - value / (boundingSize / 2f)) * availableSize;
    }

    public static float getHalfTextWidth(String value, float textSizeInDp) {
        // Each call builds a new Paint with only the text size set, so measurement uses the
        // default typeface; the size goes unchanged to Paint.setTextSize, which works in pixels.
        Paint paint = new Paint();
        paint.setTextSize(textSizeInDp);
        return paint.measureText(value) / 2f;
    }

    public static float getRightAlignedX(String value, float textSizeInDp, float widthInDp) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeInDp);
        // The text then ends 2 dp before widthInDp; the result is negative when the text plus that
        // margin is wider than the width.
        return widthInDp - paint.measureText(value) -
                DisplayUtils.dpToPx(FbApplication.getInstance(), 2.0f);
    }

    public static int fitTextSize(float width, String text, int maxTextSizeInDp) {
        // With no usable width or no text there is nothing to measure, so the starting size is
        // returned as is.
        if (width <= 0 || text == null) {
            return maxTextSizeInDp;
        }

        while (getRightAlignedX(text, maxTextSizeInDp, width) < 0) {
            // Each pass shrinks the size by the display density, rounded; e.g. density 3 takes 14
            // to (int)(14 - 3 + 0.5) = 11, then 8, until getRightAlignedX is no longer negative.
            maxTextSizeInDp = (int) (maxTextSizeInDp - FbApplication.getDisplayMetrics().density + 0.5f);
            // Floor at 1, so text that never fits still ends the loop.
            if (maxTextSizeInDp <= 1) {
                return 1;
            }
        }
        return maxTextSizeInDp;
    }

    /**
     * formatWithUnit divides by 1E8 for YI and by 1E4 for WAN, and YUAN is left unscaled;
     * getUnitFor picks the constant with the same thresholds as formatAmount.
     */
    public enum Unit {
        YI("亿元"),
        WAN("万元"),
        YUAN("元");
        public String label;
        Unit(String label) {
            this.label = label;
        }
    }

    public static int roundToHundred(int value) {
        // Integer division truncates toward zero, so 250 gives 200 and -250 gives -200.
        return (value / 100) * 100;
    }

    /**
     * @return {@code baseNumber, unit}
     */
    public static Pair<String, String> splitNumberAndUnit(
            KLineConfig.StockExchangeType stockExchangeType,
            int market,
            double number) {
        // Returns (number string, unit). Type A divides by 100 and uses 手 with an integer; HK with
        // market 4 uses 元 with two decimals; every other case uses 股 with an integer. Above 10000
        // the unit is cleared and the scaling block below always fills both parts. For example, A
        // with 2,500,000 becomes 25000, which gives ("2.50", "万手").
        String baseUnit;
        String prefix = null;
        String unit;
        String shares;
        String dollarNat;
        if (stockExchangeType == KLineConfig.StockExchangeType.A) {
            shares = "手";
            number = number / 100;
            baseUnit = shares;
            unit = shares;
            prefix = String.valueOf((int) number);
        }  else if (stockExchangeType == KLineConfig.StockExchangeType.HK && market == 4) {
            dollarNat = "元";
            baseUnit = dollarNat;
            unit = dollarNat;
            if (number <= 10000) {
                prefix = CanvasDrawerHelper.formatTwoDecimals(number);
            } else {
                unit = null;
            }
        }

        else {
            shares = "股";
            baseUnit = shares;
            unit = shares;
            if (number <= 10000) {
                prefix = String.valueOf((int) number);
            } else {
                unit = null;
            }
        }

        // Thresholds are strict and test the already divided number, so exactly 1E8 takes the 万
        // branch and gives "10000.00".
        if (number > 1E12) {
            prefix = CanvasDrawerHelper.formatTwoDecimals(number / 1E12);
            unit = "万亿" + baseUnit;
        } else if (number > 1E08){
            prefix = CanvasDrawerHelper.formatTwoDecimals(number / 1E08);
            unit = "亿" + baseUnit;
        } else if (number > 10000.0){
            prefix = CanvasDrawerHelper.formatTwoDecimals(number / 10000.0);
            unit = "万" + baseUnit;
        }
        return new Pair<String, String>(prefix, unit);
    }

    public static String formatThreeDecimals(double value) {
        // The pattern always prints three decimals and at least one integer digit; DecimalFormat
        // rounds half-even and uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("##0.000");
        return df.format(value);
    }

    public static String formatWithUnit(double number, Unit unit) {
        // For example, 123456789 with YI gives 1.23456789, formatted "1.23"; a null unit falls
        // through to the unscaled branch.
        if (Unit.YI == unit) {
            number /= 100000000;
            return CanvasDrawerHelper.formatTwoDecimals(number);
        } else if (Unit.WAN == unit) {
            number /= 10000;
            return CanvasDrawerHelper.formatTwoDecimals(number);
        } else {
            return CanvasDrawerHelper.formatTwoDecimals(number);
        }
    }

    public static String formatPercent(float value) {
        // NaN and infinities become "--". The value is already a percentage and is not multiplied,
        // so 12.3f gives "12.30%".
        if (!isFinite(value)) {
            return "--";
        }
        return formatTwoDecimalsFloat(value) + "%";
    }

    public static String formatDateYmd(long date){
        // Reads a yyyyMMdd number by its digits, e.g. 20140325 gives "2014-03-25"; fewer than six
        // digits makes substring throw.
        String dateString = String.valueOf(date);
        // format: 20140325;
        StringBuilder sb = new StringBuilder();
        sb.append(dateString.substring(0, 4));
        sb.append("-");
        sb.append(dateString.substring(4, 6));
        sb.append("-");
        sb.append(dateString.substring(6, dateString.length()));
        return sb.toString();
    }

    /**
     * @param max in share
     * @param current in share
     * @return number string (may includes decimals or just integral)
     */
    public static String formatLargeNumber(
            KLineConfig.StockExchangeType stockExchangeType,
            int market,
            double max,
            double current) {
        // The scale step is chosen from max but applied to current, so every label on one axis
        // shares the step. Type A divides both by 100. If current is above 10000 in the
        // HK/market-4 or other branch and max is not above 10000, null is returned. Example for a
        // non-A type: max 5E8, current 3E7 gives 3E7 / 1E8, formatted "0.30".
        String numberString = null;
        if (stockExchangeType == KLineConfig.StockExchangeType.A) {
            current = current / 100;
            max = max / 100;
            numberString = String.valueOf((int) current);
        }  else if (stockExchangeType == KLineConfig.StockExchangeType.HK && market == 4) {
            if (current <= 10000) {
                numberString = CanvasDrawerHelper.formatTwoDecimals(current);
            }
        }

        else {
            if (current <= 10000) {
                numberString = String.valueOf((int) current);
            }
        }

        // 10000 * 10000 is 1E8 as an int, which fits before the multiply by 10000d widens it to
        // 1E12.
        if (max > 10000 * 10000 * 10000d) {
            numberString = CanvasDrawerHelper.formatTwoDecimals(current / 1E12);
        } else if (max > 10000 * 10000d){
            numberString = CanvasDrawerHelper.formatTwoDecimals(current / 1E08);
        } else if (max > 10000d){
            numberString = CanvasDrawerHelper.formatTwoDecimals(current / 10000d);
        }
        return numberString;
    }

    public static String formatPriceDecimals(KLineConfig.StockExchangeType type, int market, float value) {
        DecimalFormat df;
        // Prints three decimals for HK or US values under 0.5 and for markets 5, 14 and 15,
        // otherwise two; e.g. HK 0.123 gives "0.123", while an A-share value of 0.123 gives
        // "0.12".
        if ((type == KLineConfig.StockExchangeType.HK ||
                type == KLineConfig.StockExchangeType.US) && value < 0.5) {
            df = new DecimalFormat("##0.000");
        } else if (market == 5 || market == 15 || market == 14) {
            df = new DecimalFormat("##0.000");
        } else {
            df = new DecimalFormat("##0.00");
        }
        return df.format(value);
    }

    /**
     * @return a dash sign if value is zero else returns original value
     */
    public static String dashIfZero(String value) {
        // Only the exact string "0.00" becomes a dash, so "0", "0.000" or "-0.00" come back
        // unchanged; a null value throws.
        if (value.equals("0.00")) {
            return "--";
        } else {
            return value;
        }
    }

    public static boolean isFinite(Float value) {
        // Takes a boxed Float, so primitive arguments are autoboxed and unboxed again for the
        // comparisons; a null argument throws on unboxing.
        if(value == Float.NEGATIVE_INFINITY ||
                value == Float.POSITIVE_INFINITY ||
                Float.isNaN(value)) {
            return false;
        } else  {
            return true;
        }

    }

    /**
     * @param boundingSize width
     * @param axisSize height
     * @param value different from boundingSize / 2
     */
    public static float computeInverseOffset(float boundingSize, float axisSize, float value) {
        // Opposite sign to computeOffset: value 0 gives -axisSize, boundingSize / 2 gives 0, and
        // boundingSize gives +axisSize.
        return (value / (boundingSize / 2f) - 1f) * axisSize;
    }



    public static float getTextWidth(String value, float textSizeInDp) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeInDp);
        return paint.measureText(value);
    }

    public static float getCenteredX(String val, float textSizeInDp, float widthInDp) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeInDp);
        // Left x that centers the text in the width; negative when the text is wider than the
        // width.
        return (widthInDp - paint.measureText(val)) / 2f;
    }

    public static CharSequence formatTwoDecimalsString(String numberString) {
        // Non-numeric text makes Double.valueOf throw NumberFormatException.
        double number = Double.valueOf(numberString).doubleValue();
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(number);
    }

    public static String formatTwoDecimals(double value) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(value);
    }

    public static String formatFourDecimals(double value) {
        DecimalFormat df = new DecimalFormat("##0.0000");
        return df.format(value);
    }

    public static String formatPercentFourDecimals(float value) {
        if (!isFinite(value)) {
            return "--";
        }
        return formatFourDecimalsFloat(value) + "%";
    }

    public static String formatPercentThreeDecimals(float value) {
        if (!isFinite(value)) {
            return "--";
        }
        return formatThreeDecimalsFloat(value) + "%";
    }

    /**
     * @param value 100000000
     * @return 10:00
     */
    public static String formatHourMinute(int value) {
        // value packs HHMM followed by five more digits, e.g. 93000000 / 100000 = 930, which gives
        // "09:30".
        int hour = value / 100000;
        StringBuilder sb = new StringBuilder();
        appendTwoDigits(hour / 100, sb).append(":");
        appendTwoDigits(hour % 100, sb);
        return sb.toString();
    }

    /**
     * @param value 20150117
     * @return 01-17
     */
    public static String formatMonthDayInt(int value) {
        StringBuilder sb = new StringBuilder();
        // Only the last four digits are used, so the year is ignored; 20150117 gives 117, month 1
        // becomes "01", day 17.
        int month = (value % 10000) / 100;
        if (month < 10) {
            sb.append("0" + month);
        } else {
            sb.append(month);
        }
        sb.append("-");
        int day = (value % 10000) % 100;
        if (day < 10) {
            sb.append("0" + day);
        } else {
            sb.append(day);
        }

        return sb.toString();
    }

    public static String formatMonthDay(long value) {
        StringBuilder sb = new StringBuilder();
        // Same digit split as formatMonthDayInt, for long values.
        long month = (value % 10000) / 100;
        if (month < 10) {
            sb.append("0" + month);
        } else {
            sb.append(month);
        }

        sb.append("-");
        long day = (value % 10000) % 100;
        if (day < 10) {
            sb.append("0" + day);
        } else {
            sb.append(day);
        }

        return sb.toString();
    }

    /**
     * @param timestamp until seconds
     * @return 11-24 15:01
     */
    public static String formatMonthDayTimeSeconds(int timestamp) {
        Calendar cal = Calendar.getInstance();
        // The 1000L factor makes the multiplication long, so a seconds timestamp cannot overflow
        // int. Calendar.getInstance uses the default time zone.
        cal.setTimeInMillis(timestamp * 1000L);
        StringBuilder sb = new StringBuilder();
        appendTwoDigits(cal.get(Calendar.MONTH) + 1, sb).append("-");
        appendTwoDigits(cal.get(Calendar.DATE), sb).append(" ");
        appendTwoDigits(cal.get(Calendar.HOUR_OF_DAY), sb).append(":");
        appendTwoDigits(cal.get(Calendar.MINUTE), sb);
        return sb.toString();
    }

    /**
     * @param timestamp until millis
     * @return 11-24
     */
    public static String formatMonthDayMillis(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        StringBuilder sb = new StringBuilder();
        // Calendar.MONTH counts from 0, hence the + 1.
        appendTwoDigits(cal.get(Calendar.MONTH) + 1, sb).append("-");
        appendTwoDigits(cal.get(Calendar.DATE), sb);
        return sb.toString();
    }

    /**
     * @param timestamp until millis
     * @return 2015-02-02
     */
    public static String formatDate(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        StringBuilder sb = new StringBuilder();
        // The year is appended unpadded; month and day get two digits each.
        sb.append(cal.get(Calendar.YEAR)).append("-");
        appendTwoDigits(cal.get(Calendar.MONTH) + 1, sb).append("-");
        appendTwoDigits(cal.get(Calendar.DATE), sb);
        return sb.toString();
    }

    public static float getTextHeight(float textSizeInDp) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeInDp);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Half of the padded line height; e.g. descent 5 and top -20 give ceil(25) + 8 = 33,
        // halved to 16.5.
        return (float) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 8.0f) / 2f;
    }

    public static String formatTwoDecimalsFloat(float value) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(value);
    }

    public static StringBuilder appendTwoDigits(int value, StringBuilder sb) {
        // Returns the same builder so calls can chain; 7 gives "07" and 123 gives "123".
        if (value < 10) {
            return sb.append("0" + value);
        } else {
            return sb.append(value);
        }
    }

    public static String formatThreeDecimalsFloat(float value) {
        DecimalFormat df = new DecimalFormat("##0.000");
        return df.format(value);
    }

    public static String formatFourDecimalsFloat(float value) {
        DecimalFormat df = new DecimalFormat("##0.0000");
        return df.format(value);
    }

    public static float computeXFromRatio(float width, float axisSize, float value) {
        // Maps value in [-axisSize, axisSize] onto [0, width] with 0 at the center; e.g. width
        // 200, axisSize 10, value 5 gives 100 + 50 = 150.
        return width / 2f + (value / (axisSize) * width / 2f);
    }

    public static CharSequence formatThreeDecimalsString(String numberString) {
        double number = Double.valueOf(numberString).doubleValue();
        DecimalFormat df = new DecimalFormat("##0.000");
        return df.format(number);
    }

    public static float getDescentDp(float textSizeInDp) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeInDp);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Dividing by density turns the pixel descent back into dp.
        return fontMetrics.descent / FbApplication.getDisplayMetrics().density;
    }

    public static void drawTextItem(Canvas canvas, Paint paint, TextStyle item) {
        // These settings stay on the caller's Paint. Color and text size are not set here, so
        // whatever the Paint already holds is used.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(item.getText(), item.getX(), item.getY(), paint);
    }

    /**
     * @param items should have same textSize
     */
    public static void drawTextItems(Canvas canvas, Paint paint, List<TextStyle> items) {
        // An empty list returns without touching the Paint; only the first item's text size is
        // applied to all items.
        if (items.size() == 0) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setTextSize(items.get(0).getTextSize());
        paint.setStyle(Paint.Style.FILL);
        for (TextStyle item : items) {
            paint.setColor(item.getColor());
            canvas.drawText(item.getText(), item.getX(), item.getY(), paint);
        }
    }

    /**
     * @param seriesList should have same textSize
     */
    public static void drawLabelSeries(Canvas canvas, Paint paint, List<TextLabel> seriesList) {
        // Same as drawTextItems, iterating the TextLabel list through its TextStyle view.
        if (seriesList.size() == 0) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setTextSize(seriesList.get(0).getTextSize());
        paint.setStyle(Paint.Style.FILL);
        for (TextStyle series : seriesList) {
            paint.setColor(series.getColor());
            canvas.drawText(series.getText(), series.getX(), series.getY(), paint);
        }
    }

    public static float[] getPointArray(int type) {
        float[] redPoints;
        // Types 1 to 3 select their own array and any other code gets the default; the returned
        // value is the ChartResources array reference itself.
        if (type == 1) {
            redPoints = ChartResources.POINTS_FOR_TYPE_ONE;
        } else if (type == 2) {
            redPoints = ChartResources.POINTS_FOR_TYPE_TWO;
        } else if (type == 3) {
            redPoints = ChartResources.POINTS_FOR_TYPE_THREE;
        } else {
            redPoints = ChartResources.POINTS_DEFAULT;
        }
        return redPoints;
    }

    public static int getIconResId(int type) {
        int resId;
        // Same type codes as getPointArray, mapped to icon resource ids.
        if (type == 1) {
            resId = ChartResources.ICON_FOR_TYPE_ONE;
        } else if (type == 2) {
            resId = ChartResources.ICON_FOR_TYPE_TWO;

        } else if (type == 3) {
            resId = ChartResources.ICON_FOR_TYPE_THREE;
        } else {
            resId = ChartResources.ICON_DEFAULT;
        }
        return resId;
    }


    public static String formatAmountChinese(float value) {
        // The value is divided by 100 first, e.g. 3E8 becomes 3E6, which is above 10000 and gives
        // "300.00万"; at or below 10000 the fraction is truncated.
        value = value/100;
        String number = "";
        String unit = "";
        if(value > 100000000f) {
            number = CanvasDrawerHelper.formatTwoDecimalsFloat(value/100000000f);
            unit = "亿";
        } else if(value > 10000f) {
            number = CanvasDrawerHelper.formatTwoDecimalsFloat(value/10000f);
            unit = "万";
        } else {
            number = String.valueOf((int)value);
            unit = "";
        }
        return  number + unit;
    }

    public static String formatAmount(float value) {
        String number = "";
        String unit = "";
        // No pre-division here, and one decimal: 123456 gives 12.3456, formatted "12.3万".
        if(value > 100000000f) {
            number = CanvasDrawerHelper.formatOneDecimal(value/100000000f);
            unit = "亿";
        } else if(value > 10000f) {
            number = CanvasDrawerHelper.formatOneDecimal(value/10000f);
            unit = "万";
        } else {
            number = String.valueOf((int)value);
            unit = "";
        }
        return  number + unit;
    }


    public static Unit getUnitFor(float value) {
        Unit unit;
        // Strict thresholds, so exactly 10000 gives YUAN.
        if(value > 100000000f) {
            unit = Unit.YI;
        } else if(value > 10000f) {
            unit = Unit.WAN;
        } else {
            unit = Unit.YUAN;
        }
        return unit;
    }

    public static String formatOneDecimal(float value) {
        DecimalFormat df = new DecimalFormat("##0.0");
        return df.format(value);
    }

}
