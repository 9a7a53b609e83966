/*
 * Static helpers that turn raw stock-detail numbers, dates and status codes into display text for
 * Chinese-language screens. Large numbers are scaled into 亿 or 万 units and returned as (text,
 * unit) pairs, with DecimalFormat patterns fixing the decimals. Numeric dates such as yyyyMMdd and
 * times such as HHmmss are split by repeated division by 100. Integer codes map to Chinese labels
 * or colour resource ids, and two bind methods write composed text and a leading icon into a
 * TextView. The only shared state is a set of constant arrays and reusable SimpleDateFormat
 * instances.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 股票详情的格式化工具类
 */
public final class StockFormatter {

    // 去万
    public static int toWan(int wan) {
        // Integer division truncates toward zero: 25000 gives 2, 9999 gives 0 and -25000 gives -2.
        return (wan / 10000);
    }

    // 市场种类
    public static int getMarketType(int status, String market) {
        // Starts at -1 and keeps it when the market is null or empty or when no case matches.
        // Status 0 with sh or sz gives 0, status 0 with hk or us gives 1, and status 14 gives 2
        // for any non-empty market; for example (0, "us") gives 1 and (3, "sh") gives -1.
        int type = -1;

        if (!TextUtils.isEmpty(market)) {
            if (status == 0) {
                if (market.equals("sh") || market.equals("sz")) {
                    type = 0;
                } else if (market.equals("hk") || market.equals("us")) {
                    type = 1;
                }
            } else if (status == 14) {
                type = 2;
            }
        }
        return type;
    }

    // 股中文单位数组
    private static final String[] shareUnits = new String[] {"亿股", "万股", "股"};
    // 金额中文单位数组
    private static final String[] amountUnits = new String[] {"亿", "万"};

    /**
     * Picks the unit from the exponent in Float.toString, which switches to scientific notation
     * from 10^7 upward, so the exponent gives the magnitude without dividing. Each exponent branch
     * strips the suffix and rescales the mantissa into 亿股 or 万股 with two decimals.
     */
    public static Pair<String, String> splitFloatWithUnit(float value) {
        String valueText = String.valueOf(value);
        float f = value;
        String unit = "";
        String formatText = "";

        if (valueText.endsWith("E10")) {
            valueText = valueText.substring(0, valueText.length() - 3);
            // The mantissa times 100 gives 亿: "1.5E10" becomes 150, shown as "150.00" 亿股.
            f = Float.parseFloat(valueText) * 100;
            formatText = formatTwoDecimals(f);
            unit = shareUnits[0];
        } else if (valueText.endsWith("E9")) {
            valueText = valueText.substring(0, valueText.length() - 2);
            // Exponent 9 needs one factor of ten: "2.5E9" becomes "25.00" 亿股.
            f = Float.parseFloat(valueText) * 10;
            formatText = formatTwoDecimals(f);
            unit = shareUnits[0];
        } else if (valueText.endsWith("E8")) {
            valueText = valueText.substring(0, valueText.length() - 2);
            // Exponent 8 is already in 亿: "3.0E8" gives "3.00" 亿股.
            f = Float.parseFloat(valueText);
            formatText = formatTwoDecimals(f);
            unit = shareUnits[0];
        } else if (valueText.endsWith("E7")) {
            valueText = valueText.substring(0, valueText.length() - 2);
            // Exponent 7 is shown in 万 instead: "3.2E7" becomes 3.2 * 1000, shown as "3200.00" 万股.
            f = Float.parseFloat(valueText) * 1000;
            formatText = formatTwoDecimals(f);
            unit = shareUnits[1];
        } else {
            // Reached for values under 10^7, for negative exponents, and for exponents above 10,
            // because "E11" and larger skip the suffix checks above. At 10000 or more the value is
            // shown in 万 using double arithmetic: 50000 gives "5.00" 万股, while 1234.5 gives
            // "1234.50" 股.
            if (f >= 10000) {
                formatText = formatDoubleTwo(value * 0.0001);
                unit = shareUnits[1];
            } else {
                formatText = formatTwoDecimals(f);
                unit = shareUnits[2];
            }
        }
        return new Pair<String, String>(formatText, unit);
    }

    /**
     * Scales to 亿 above 10^8 and to 万 from 10^4, both with two decimals after a float cast. The 亿
     * threshold is strict, so exactly 100000000.0 gives "10000.00" 万, while 250000000.0 gives
     * "2.50" 亿. Unboxing a null value throws NullPointerException.
     */
    public static Pair<String, String> splitDoubleWithUnit(Double value) {
        Double f = value;
        String formatText = "";
        String unit = "";
        if (f > 100000000) {
            f = value * 0.00000001;
            formatText = formatTwoDecimals((float) f.doubleValue());
            unit = amountUnits[0];
        } else {
            if (f >= 10000) {
                f = value * 0.0001;
                formatText = formatTwoDecimals((float) f.doubleValue());
                unit = amountUnits[1];
            } else {
                // Below 10000 the unit stays the empty string: 1234.5 gives "1234.50" and "".
                formatText = formatDoubleTwo(f);
            }
        }
        return new Pair<String, String>(formatText, unit);
    }

    /**
     * Unlike splitDoubleWithUnit, the 亿 threshold here is inclusive, so 100000000 gives "1.00" 亿股.
     * As further examples, 123456789 gives "1.23" 亿股 and 56789 gives "5.68" 万股.
     */
    public static Pair<String, String> splitLongWithUnit(Long value) {
        Long l = value;
        String formatText = null;
        String unit = "";

        if (l >= 100000000) {
            formatText = formatTwoDecimals((float) (l * 0.00000001));
            unit = shareUnits[0];
        } else {
            if (l >= 10000) {
                formatText = formatTwoDecimals((float) (l * 0.0001));
                unit = shareUnits[1];
            } else {
                // Small counts keep their plain integer text with no decimals: 42 gives "42" 股.
                formatText = value.toString();
                unit = shareUnits[2];
            }
        }
        return new Pair<String, String>(formatText, unit);
    }

    // 手中文单位数组
    private static final String[] handUnits = new String[] {"亿手", "万手", "手"};

    /**
     * Both thresholds are strict, so exactly 10000 stays "10000" 手, while 25000 gives "2.50" 万手.
     */
    public static Pair<String, String> splitHandUnit(float value) {
        String formatText = null;
        String unit = "";

        if (value > 100000000f) {
            formatText = formatDoubleTwo(value * 0.00000001);
            unit = handUnits[0];
        } else if (value > 10000f) {
            formatText = formatDoubleTwo(value * 0.0001);
            unit = handUnits[1];
        } else {
            // The cast truncates the fraction toward zero: 99.7 gives "99".
            formatText = String.valueOf((int) value);
            unit = handUnits[2];
        }
        return new Pair<String, String>(formatText, unit);
    }

    // 单位支持“亿”
    public static Pair<String, String> splitYiUnit(Double value) {
        // Always expresses the value in 亿 with two decimals: 350000000.0 gives "3.50" 亿. When the
        // scaled float equals zero, both the text and the unit are null, so callers must handle a
        // pair of nulls.
        String amountUnit = amountUnits[0];
        String amount = null;
        float f = (float) (value * 0.00000001);
        if (f != 0) {
            amount = formatTwoDecimals(f);
        } else {
            amountUnit = null;
        }
        return new Pair<String, String>(amount, amountUnit);
    }

    /**
     * Formats epoch milliseconds with whichever formatter is passed in, using that formatter's own
     * pattern, time zone and locale.
     */
    public static String formatDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Each date formatter is built once at class load with the device's default locale and is then
     * reused by every call to its wrapper.
     */
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static String formatHourMinute(long millis) {
        return formatDate(millis, hourMinuteFormat);
    }

    private static SimpleDateFormat minuteFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public static String formatDateMinute(long millis) {
        return formatDate(millis, minuteFormat);
    }

    private static SimpleDateFormat secondFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());

    public static String formatDateTime(long millis) {
        return formatDate(millis, secondFormat);
    }

    private static SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

    public static String formatMonthDay(long millis) {
        return formatDate(millis, dayFormat);
    }

    public static String formatDateMd(String yyyyMMdd) {
        // Reads only characters 4 to 8 of a yyyyMMdd-shaped string: "12345678" gives "56-78". A
        // null string or one shorter than 8 characters returns null, and characters after the
        // eighth are ignored.
        if (yyyyMMdd != null && yyyyMMdd.length() >= 8) {
            return yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6, 8);
        } else {
            return null;
        }
    }

    public static String formatDateYmd(String yyyyMMdd) {
        // Follows the same rule as formatDateMd but also keeps the first four characters:
        // "12345678" gives "1234-56-78".
        if (yyyyMMdd != null && yyyyMMdd.length() >= 8) {
            return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6, 8);
        } else {
            return null;
        }
    }

    public static String formatFloat4(Float value) {
        // The pattern ##0.0000 keeps at least one integer digit and exactly four decimals, with no
        // grouping: 0.5 gives "0.5000". A new formatter is built on each call and uses
        // DecimalFormat's default half-even rounding.
        DecimalFormat dct = new DecimalFormat("##0.0000");

        return dct.format(value);
    }

    public static String formatDouble4(Double value) {
        DecimalFormat dct = new DecimalFormat("##0.0000");

        return dct.format(value);
    }

    public static String formatThreeDecimals(float value) {
        // Keeps three fixed decimals: 1.5 gives "1.500".
        DecimalFormat dct = new DecimalFormat("##0.000");

        return dct.format(value);
    }

    public static String formatDoubleThree(Double value) {
        DecimalFormat dct = new DecimalFormat("##0.000");

        return dct.format(value);
    }

    public static String formatTwoDecimals(float value) {
        // Keeps two fixed decimals with no thousands separator; most helpers here build on this.
        // For example, 1234.5 gives "1234.50".
        DecimalFormat df = new DecimalFormat("##0.00");

        return df.format(value);
    }

    public static String formatDoubleTwo(Double value) {
        DecimalFormat df = new DecimalFormat("##0.00");

        return df.format(value);
    }

    public static String formatAdaptiveDecimals(float value) {
        DecimalFormat df = null;

        // Zero, negative values and anything below 0.5 get three decimals (0.123 gives "0.123").
        // Other values get two (0.5 gives "0.50").
        if (value < 0.5) {
            df = new DecimalFormat("##0.000");
        } else {
            df = new DecimalFormat("##0.00");
        }

        return df.format(value);
    }

    public static String formatLongDateYmd(long value) {
        // Peels digits off a yyyyMMdd-shaped number by repeated division by 100. For 12345678 the
        // day is 78, then the month is 56, then the year is 1234, joined as "1234-56-78". The year
        // keeps only its last four digits and is padded to two digits at most.
        StringBuilder sb = new StringBuilder();
        String day = padLong(value % 100);
        value /= 100;
        String month = padLong(value % 100);
        value /= 100;
        String year = padLong(value % 10000);
        sb.append(year).append("-").append(month).append("-").append(day);
        return sb.toString();
    }

    public static String formatIntDateYmd(int value) {
        // Splits the digits the same way as formatLongDateYmd, but for an int.
        StringBuilder sb = new StringBuilder();
        String day = padTwoDigit(value % 100);
        value /= 100;
        String month = padTwoDigit(value % 100);
        value /= 100;
        String year = padTwoDigit(value % 10000);
        sb.append(year).append("-").append(month).append("-").append(day);
        return sb.toString();
    }

    public static String formatIntDateFull(int value) {
        // Unlike formatIntDateYmd, the year here is whatever remains after the day and month are
        // removed, unpadded and not reduced: 12345678 gives "1234-56-78", and 10203 gives
        // "1-02-03".
        StringBuilder sb = new StringBuilder();
        String day = padTwoDigit(value % 100);
        value /= 100;
        String month = padTwoDigit(value % 100);
        value /= 100;
        String year = String.valueOf(value);
        sb.append(year).append("-").append(month).append("-").append(day);
        return sb.toString();
    }

    public static String formatIntDateMd(int value) {
        // Only the low four digits are used: 12345678 gives "56-78".
        StringBuilder sb = new StringBuilder();
        String day = padTwoDigit(value % 100);
        value /= 100;
        String month = padTwoDigit(value % 100);
        sb.append(month).append("-").append(day);

        return sb.toString();
    }

    public static String formatIntTime(int value) {
        // Splits an HHmmss-shaped number: 93005 gives second 05, minute 30 and hour 9, so
        // "09:30:05". The hour is everything left after two divisions, so it can be longer than
        // two digits.
        StringBuilder sb = new StringBuilder();

        String second = padTwoDigit(value % 100);
        value /= 100;
        String minute = padTwoDigit(value % 100);
        value /= 100;
        String hour = padTwoDigit(value);
        sb.append(hour).append(":").append(minute).append(":").append(second);

        return sb.toString();
    }

    public static String formatIntTimeShort(int value) {
        // Expects three extra low digits below the seconds. For 93005123, dividing by 1000 gives
        // 93005, and dividing by 100 again gives 930, so the result is "09:30".
        value /= 1000;

        StringBuilder sb = new StringBuilder();
        // 去掉秒
        value /= 100;
        String minute = padTwoDigit(value % 100);
        value /= 100;
        String hour = padTwoDigit(value);
        sb.append(hour).append(":").append(minute);
        return sb.toString();
    }

    private static String padTwoDigit(int value) {
        // Adds a leading zero only below 10; larger values are returned as they are, so 123 stays
        // "123".
        return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
    }

    private static String padLong(long value) {
        return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
    }

    public static String formatPercentTwoDecimals(Float value) {
        return formatTwoDecimals(value) + "%";
    }

    public static String formatPercentFourDecimals(Float value) {
        return formatFloat4(value) + "%";
    }

    public static String formatSignedPercent(float value) {
        // Positive values get an explicit "+". Zero prints "0.00%" with no sign, and negative
        // values keep DecimalFormat's minus: 1.5 gives "+1.50%", and -2 gives "-2.00%".
        DecimalFormat df = new DecimalFormat("##0.00");

        if (value > 0) {
            return "+" + df.format(value) + "%";
        } else {
            return df.format(value) + "%";
        }
    }

    public static String formatSignedFloat(float value) {
        // Uses the same sign rule as formatSignedPercent, without the percent sign.
        DecimalFormat df = new DecimalFormat("##0.00");

        if (value > 0) {
            return "+" + df.format(value);
        } else {
            return df.format(value);
        }
    }

    public static String formatPositiveOrDash(float value) {
        // Zero and negative values show "--" instead of a number.
        if (value > 0) {
            DecimalFormat df = new DecimalFormat("##0.00");
            return df.format(value);
        } else {
            return "--";
        }
    }

    public static String formatSignedThree(float value) {
        // Uses the same sign rule with three decimals: 0.1 gives "+0.100".
        DecimalFormat df = new DecimalFormat("##0.000");

        if (value > 0) {
            return "+" + df.format(value);
        } else {
            return df.format(value);
        }
    }

    // ============ 停牌、熔断状态 ============
    public static String getStockStatusLabel(int status) {
        // Codes 0, 1, 3, 4 and 5 have labels, and any other code, including 2, yields null. These
        // labels are the same strings that bindStockStatusText compares stockStatus against.
        switch (status) {
            case 0:
                return "停牌";
            case 1:
                return "退市";
            case 3:
                return "未上市";
            case 4:
                return "临时熔断";
            case 5:
                return "全天熔断";
        }
        return null;
    }

    // ============ 评级类别 ============
    private static final String[] tradeDirectionLabels = new String[] {
            "买入", // 2
            "增持", // 1
            "中性", // 0
            "减持", // -1
            "卖出", // -2
    };

    public static String getTradeDirectionLabel(int tradeDirection) {
        // The array index is 2 minus the direction: 2 picks index 0 (买入) and -2 picks index 4
        // (卖出). Any other value returns null.
        switch (tradeDirection) {
            case 2:
                return tradeDirectionLabels[0];
            case 1:
                return tradeDirectionLabels[1];
            case 0:
                return tradeDirectionLabels[2];
            case -1:
                return tradeDirectionLabels[3];
            case -2:
                return tradeDirectionLabels[4];
        }
        return null;
    }

    public static int getReportClassColor(int rating) {
        // Rating 2 and any unmatched value keep report_class_0; otherwise the suffix is 2 minus
        // the rating, so -1 gives report_class_3. The result is a colour resource id, not a colour
        // value.
        int color = R.color.report_class_0;
        switch (rating) {
            case 0:
                color = R.color.report_class_2;
                break;
            case -1:
                color = R.color.report_class_3;
                break;
            case -2:
                color = R.color.report_class_4;
                break;
            case 1:
                color = R.color.report_class_1;
                break;
        }
        return color;
    }

    // ============ 开放状态 ============
    public static String getOpenStatusLabel(int openStatus) {
        // Only 1 and 2 have labels; every other value returns null.
        switch (openStatus) {
            case 1:
                return "开放";
            case 2:
                return "暂停";
        }
        return null;
    }

    // ============ 入选标签 ============
    public static String getSelectionTagLabel(int selectionTag) {
        // Values 1 to 3 map to tag labels; anything else returns null.
        switch (selectionTag) {
            case 1:
                return "入选最新热点";
            case 2:
                return "入选优选公告";
            case 3:
                return "入选热搜个股";
        }
        return null;
    }

    // ============ 基金投资类型 ============
    public static String getFundTypeLabel(int type) {
        // Values 1 to 7 map to fund type names; anything else returns null.
        switch (type) {
            case 1:
                return "股票型";
            case 2:
                return "债券型";
            case 3:
                return "指数型";
            case 4:
                return "混合型";
            case 5:
                return "QDII";
            case 6:
                return "货币型";
            case 7:
                return "保本型";
        }

        return null;
    }

    /**
     * 缩短股票名称，含英文的保留11个字符，否则保留8个字符
     */
    public static String truncateStockName(String name) {
        // Checks only the first two characters for ASCII letters. If either one is a letter, the
        // name may keep 11 characters; otherwise it keeps 8. So "ABCDEFGHIJKLMN" becomes
        // "ABCDEFGHIJK", and a name starting with two non-ASCII characters is cut to 8. An empty
        // name is returned unchanged, and a null name throws NullPointerException.
        char[] nameChars = name.toCharArray();
        boolean hasEnglish = false;

        if (nameChars.length >= 2) {
            if ((nameChars[0] >= 'a' && nameChars[0] <= 'z') || (nameChars[0] >= 'A' && nameChars[0] <= 'Z')
                    || (nameChars[1] >= 'a' && nameChars[1] <= 'z')
                    || (nameChars[1] >= 'A' && nameChars[1] <= 'Z')) {
                hasEnglish = true;
            }
        } else if (nameChars.length == 1) {
            if ((nameChars[0] >= 'a' && nameChars[0] <= 'z') || (nameChars[0] >= 'A' && nameChars[0] <= 'Z')) {
                hasEnglish = true;
            }
        }
        if (hasEnglish == false) {
            // do not have english name
            if (name.length() > 8) {
                name = name.substring(0, 8);
            }
        } else {
            // have english name
            if (name.length() > 11) {
                name = name.substring(0, 11);
            }
        }
        return name;
    }

    /**
     * 根据status的值，绑定“icon+text”组件的文字
     */
    public static void bindIconText(Context context, TextView textView, int status, String price,
            String netChange, String changeRatio) {
        // Status 12 shows the price and change ratio, status 13 shows a localized title and the
        // price, and every other status shows the price, net change and ratio. The parts are
        // space-separated, and a null string argument is appended as the text "null".
        StringBuilder sb = new StringBuilder();

        switch (status) {
            case 12:
                sb.append(price).append(" ").append(changeRatio);
                break;
            case 13:
                sb.append(context.getString(R.string.stockdetails_icon_price_title)).append(" ").append(price);
                break;
            default:
                sb.append(price).append(" ").append(netChange).append(" ").append(changeRatio);
                break;
        }

        textView.setText(sb);
    }

    /**
     * 根据status的值，绑定“icon+status”的停牌和熔断状态的图标与文字
     */
    public static void bindStockStatusText(Context context, TextView textView, IntentStockBaseInfoStruct model) {
        // The stock type picks the branch. Within a branch, a non-null stockStatus takes
        // precedence over tradingStatus: suspension, delisting and not-yet-listed set a leading
        // icon and add no text, while circuit-breaker labels are added as text. For types 0, 17
        // and 4, the open date and delay time are then appended after a space each, followed by
        // the US tag for the us market.
        StringBuilder sb = new StringBuilder();

        String market = model.market;
        String tradingStatus = model.tradingStatus;
        String usTag = model.usTag;
        String status = model.stockStatus;
        int type = model.stockType;
        String openDate = model.openDate;
        String delayTime = model.delayTime;
        String quotaDate = model.quotaDate;
        String quotaAmount = model.quotaAmount;

        switch (type) {
            case 0:
            case 17:
                if (status != null) {
                    if (status.equals("停牌")) {
                        Resources res = FbApplication.getInstance().getResources();
                        Drawable drawable = res.getDrawable(R.drawable.stockdetails_stop);
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (status.equals("退市")) {
                        Resources res = FbApplication.getInstance().getResources();
                        Drawable drawable = res.getDrawable(R.drawable.stockdetails_quit);
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (status.equals("未上市")) {
                        Resources res = FbApplication.getInstance().getResources();
                        Drawable drawable = res.getDrawable(R.drawable.stockdetails_new);
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (status.equals("临时熔断") || status.equals("全天熔断")) {
                        sb.append(status);
                    }
                } else if (tradingStatus != null) {
                    // For an hk stock whose trading status is 交易中, an icon replaces the status
                    // text; any other trading status is shown as text.
                    if (market.equals("hk") && tradingStatus.equals("交易中")) {
                        Resources res = FbApplication.getInstance().getResources();
                        Drawable drawable = res.getDrawable(R.drawable.stockdetails_hk_d);
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        LoginHelper.setNightDrawable(textView, context, R.drawable.stockdetails_hk_d);
                    } else {
                        sb.append(tradingStatus);
                    }
                }

                // Each trailing part carries a leading space, so the text starts with a space when
                // no status text was added before it.
                if (openDate != null) {
                    sb.append(" ").append(openDate);
                }
                if (delayTime != null) {
                    sb.append(" ").append(delayTime);
                }
                // market is dereferenced here on every pass through this branch, so types 0 and 17
                // need a non-null market.
                if (market.equals("us")) {
                    if (usTag != null) {
                        sb.append(" ").append(usTag);
                    }
                }
                break;
            case 4:
                // Type 4 shows a delay icon for an hk or us stock whose trading status is 交易中.
                // Otherwise it clears any existing icon and shows the trading status as text. This
                // is the only branch that explicitly removes a drawable.
                if (tradingStatus != null && tradingStatus.equals("交易中")
                        && (market.equals("hk") || market.equals("us"))) {
                    Resources res = FbApplication.getInstance().getResources();
                    Drawable drawable = res.getDrawable(R.drawable.stockdetails_hk_delay);
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (tradingStatus != null) {
                        sb.append(tradingStatus);
                    }
                }

                if (openDate != null) {
                    sb.append(" ").append(openDate);
                }
                if (delayTime != null) {
                    sb.append(" ").append(delayTime);
                }
                if (market.equals("us")) {
                    if (usTag != null) {
                        sb.append(" ").append(usTag);
                    }
                }
                break;
            case 5:
            case 14:
            case 15:
                // Types 5, 14 and 15 use the same status rules without any market checks, except
                // that type 15 never shows circuit-breaker text. No US tag is appended for these
                // types.
                if (status != null) {
                    if (status.equals("停牌")) {
                        Resources res = FbApplication.getInstance().getResources();
                        Drawable drawable = res.getDrawable(R.drawable.stockdetails_stop);
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (status.equals("退市")) {
                        Resources res = FbApplication.getInstance().getResources();
                        Drawable drawable = res.getDrawable(R.drawable.stockdetails_quit);
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (type != 15
                            && (status.equals("临时熔断") || status.equals("全天熔断"))) {
                        sb.append(status);
                    }
                } else if (tradingStatus != null) {
                    sb.append(tradingStatus);
                }

                if (openDate != null) {
                    sb.append(" ").append(openDate);
                }
                if (delayTime != null) {
                    sb.append(" ").append(delayTime);
                }
                break;
            case 12:
                // Fund types 12 and 13 place any circuit-breaker status directly before the
                // resource string, with no separator. They then add the quota amount for type 12
                // or the quota date for type 13.
                if (status != null) {
                    if (status.equals("临时熔断") || status.equals("全天熔断")) {
                        sb.append(status);
                    }
                }
                sb.append(context.getString(R.string.stockdetails_fund_icon_base_1)).append(" ").append(quotaAmount);
                break;
            case 13:
                if (status != null) {
                    if (status.equals("临时熔断") || status.equals("全天熔断")) {
                        sb.append(status);
                    }
                }
                sb.append(context.getString(R.string.stockdetails_fund_icon_base_1)).append(" ").append(quotaDate);
                break;
            default:
                break;
        }

        // setText runs for every type, so an unhandled type clears any previous text to an empty
        // string.
        textView.setText(sb);
    }

    /**
     * 根据所有子项的高度动态计算listview的高度
     */
    public static void fitListViewHeight(ListView listView) {
        // Inflates every row through the adapter with no recycled view and measures it with
        // unspecified width and height (measure(0, 0)), then adds one divider per gap; three 100
        // px rows with 1 px dividers give 302. The list's layout params are replaced with
        // FrameLayout.LayoutParams of match-parent width. Without an adapter nothing changes, and
        // with an empty adapter the height becomes minus one divider height.
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null) {
            int totalHeight = 0;

            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);

                if (listItem != null) {
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }

            totalHeight += (listView.getDividerHeight() * (count - 1));

            listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, totalHeight));
        }
    }

    /**
     * isIndexCode consults only these six codes, not the longer public indexCodes list.
     */
    private static String[] mainIndexCodes = {"000001", "399001", "399006", "000300", "399300", "399005"};
    /**
     * This public list holds twelve codes: the six above followed by six non-numeric symbols.
     */
    public static final String[] indexCodes = {"000001", "399001", "399006", "000300", "399300", "399005", "HSI",
            "HSCEI", "HSCCI", ".DJI", ".IXIC", ".INX"};

    /**
     * Makes an exact, case-sensitive match against mainIndexCodes; a null code returns false.
     */
    public static boolean isIndexCode(String code) {
        boolean isIndex = false;
        for (int i = 0; i < mainIndexCodes.length; i++) {
            if (mainIndexCodes[i].equals(code)) {
                isIndex = true;
                break;
            }
        }
        return isIndex;
    }

    public static boolean isShanghaiOrShenzhen(String market) {
        // Throws NullPointerException when market is null.
        return market.equals("sh") || market.equals("sz");
    }

    // 特殊类型返回1，否则返回0
    public static int isSpecialStatus(int status) {
        // Returns 1 for 5, 12, 13, 15 and 17, and 0 for everything else, including 0, 4 and 14.
        switch (status) {
            case 5:
            case 12:
            case 13:
            case 15:
            case 17:
                return 1;
            default:
                break;
        }
        return 0;
    }

    /**
     * Holds the same eight values that bindStockStatusText handles as stock types. isDetailStatus
     * scans them linearly, so any value outside this list returns false.
     */
    private static int[] detailStatusCodes = new int[] {0, 4, 5, 12, 13, 14, 15, 17};

    public static boolean isDetailStatus(int status) {
        boolean isDetail = false;
        for (int i = 0; i < detailStatusCodes.length; i++) {
            if (status == detailStatusCodes[i]) {
                isDetail = true;
                break;
            }
        }
        return isDetail;
    }

}
