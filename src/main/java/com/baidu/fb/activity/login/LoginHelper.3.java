package com.baidu.fb.activity.login;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

import client.CreateChannelMessageRep;

import com.baidu.android.common.util.Util;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.tag.AtTag;
import com.baidu.fb.comment.tag.StockTag;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.data.NewsTopicData;
import com.baidu.fb.opengl.helper.CanvasDrawerHelper;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;
import com.baidu.fb.push.rcvmsg.CreateChannelReMsg;
import com.baidu.fb.push.rcvmsg.ReceiveMsg;
import com.baidu.fb.push.util.WireHolder;
import com.baidu.fb.util.UiUtil;
import dalberen.pb.ConceptBoard;
import dalberen.pb.ConceptBriefInfo;
import dalberen.pb.ConceptBriefInterface;
import dalberen.pb.EarningAbstractResponse;
import dalberen.pb.NewsCategory;
import dalberen.pb.StockInfo;
import dalberen.pb.TopicInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/*
 * Static helpers: calendar layout, push-message parsing, number and price
 * formatting, text and HTML helpers, encryption helpers and the conversions
 * from network responses to app models.
 */
public final class LoginHelper implements PortraitListener {
    private static Application application;

    /**
     * Returns null for a null response. Error codes 1, 201 and 502 mark the account invalid with
     * "--" placeholders; code 200 copies the values with "--" for empty ones; any other code
     * leaves the fields at their defaults.
     */
    public static AccountInfo toAccountInfo(final EarningAbstractResponse response) {
        AccountInfo info;
        if (response == null) {
            info = null;
        } else {
            info = new AccountInfo();
            // The value is read and discarded. This throws if updatetime is null.
            response.updatetime.longValue();
            switch (response.errorNo) {
                case 1:
                case 201:
                case 502:
                    info.valid = false;
                    info.currentEarning = "--";
                    info.totalEarning = "--";
                    info.marketValue = "--";
                    break;
                case 200:
                    info.valid = true;
                    if (TextUtils.isEmpty(response.currentEarning)) {
                        info.currentEarning = "--";
                    } else {
                        info.currentEarning = response.currentEarning;
                    }
                    if (TextUtils.isEmpty(response.totalEarning)) {
                        info.totalEarning = "--";
                    } else {
                        info.totalEarning = response.totalEarning;
                    }
                    if (TextUtils.isEmpty(response.myCapitalization)) {
                        info.marketValue = "--";
                        break;
                    }
                    info.marketValue = response.myCapitalization;
                    break;
                default:
                    break;
            }
        }
        return info;
    }

    /**
     * Positive ratios get a leading "+" and nonzero ones a "%"; zero prints "0.00" with no sign
     * and no percent, for example 1.5f gives "+1.50%".
     */
    public static String formatChangeRatio(final float changeRatio) {
        if (changeRatio > 0) {
            return "+" + formatFloat2(changeRatio) + "%";
        }
        if (changeRatio < 0) {
            return formatFloat2(changeRatio) + "%";
        }
        return formatFloat2(changeRatio);
    }

    public static String formatDateNumber(final long date) {
        String dateStr = String.valueOf(date);
        // Only 8-digit values are reformatted, 20240105 becoming "2024-01-05"; any other length is
        // returned as plain digits.
        if (dateStr.length() == 8) {
            dateStr = String.format("%s-%s-%s", dateStr.substring(0, 4), dateStr.substring(4, 6), dateStr
                    .substring(6, 8));
        }
        return dateStr;
    }

    public static String formatFloat2(Float value) {
        return new DecimalFormat("##0.00").format(value);
    }

    public static String formatWithUnit(final double value, final CanvasDrawerHelper.Unit unit) {
        return unit == CanvasDrawerHelper.Unit.YI ? formatTwoDecimals(value / 1.0E8) : unit == CanvasDrawerHelper.Unit.WAN ? formatTwoDecimals(value / 10000.0) : formatTwoDecimals(value);
    }

    public static String formatWithConfig(final double value, final ChartParams chartParams) {
        return chartParams == null ? formatDecimalPlaces(value, 2) : LoginHelper.formatByMarket(value, chartParams.getIndex(), chartParams.getText());
    }

    /**
     * Unlisted types fall through to two places. Types 0 and 4 in the hk or us markets use three
     * places below 0.5; types 5, 14 and 15 use three and type 12 uses four.
     */
    public static String formatByMarket(final double value, final int type, final String market) {
        switch (type) {
            default:
            case 1:
                return LoginHelper.formatDecimalPlaces(value, 2);
            case 0:
            case 4:
                if ("hk".equals(market) || "us".equals(market)) {
                    if (value < 0.5) {
                        return LoginHelper.formatDecimalPlaces(value, 3);
                    }
                    return LoginHelper.formatDecimalPlaces(value, 2);
                }
                return LoginHelper.formatDecimalPlaces(value, 2);
            case 5:
            case 14:
            case 15:
                return LoginHelper.formatDecimalPlaces(value, 3);
            case 12:
                return LoginHelper.formatDecimalPlaces(value, 4);
        }
    }

    /**
     * Zero or negative decimalPlaces gives an integer pattern "##0"; 3 gives "##0.000".
     */
    public static String formatDecimalPlaces(final double value, final int decimalPlaces) {
        StringBuilder format = new StringBuilder();
        format.append("##0");
        if (decimalPlaces > 0) {
            format.append(".");
        }
        int i = 1;
        while (i <= decimalPlaces) {
            format.append("0");
            i++;
        }
        return new DecimalFormat(format.toString()).format(value);
    }

    public static String formatDouble3(final double value) {
        return new DecimalFormat("##0.000").format(value);
    }

    public static String formatDouble4(final Double value) {
        return new DecimalFormat("##0.0000").format(value);
    }

    public static StringBuilder appendTwoDigits(final int number, final StringBuilder str) {
        // Pads only single-digit non-negative numbers, so 7 becomes "07"; negative numbers get a
        // "0" too.
        return number < 10 ? str.append("0" + number) : str.append(number);
    }

    public static short readShortLittleEndian(final byte[] data, final int offset) {
        // The high byte keeps its sign and the low byte is masked, so bytes {0x34, 0x12} give
        // 0x1234. The array needs at least offset + 2 bytes.
        return (short) (data[offset + 1] << 8 | data[offset] & 0xFF);
    }

    /**
     * Builds a 6 x 7 grid of 42 days: trailing days of the previous month, the whole month, then
     * leading days of the next month. firstDayOfWeek is the count of cells before day 1.
     */
    public static CalendarPage buildCalendarMonth(int year, int month, final int type) {
        CalendarPage calendarPageData = new CalendarPage();
        // Month and year are read here before being normalised below, so getMonthDays and
        // getFirstDayOfWeek must accept month values of 0, 13 and month - 1.
        int monthDays = LoginHelper.getMonthDays(year, month);
        int firstDayOfWeek = LoginHelper.getFirstDayOfWeek(year, month);
        final int preMonthDays = LoginHelper.getMonthDays(year, month - 1);
        // The next-month filler count is 42 - totalDays, for example 31 days with 6 leading cells
        // leaves 5. A total above 42 would add nothing.
        final int totalDays = monthDays + firstDayOfWeek;
        if (month <= 0) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        calendarPageData.title = year + "\u5e74" + (month > 9 ? Integer.valueOf(month) : "0" + month) + "\u6708";
        final List<CalendarDay> days = new ArrayList(42);
        // Days of the previous month that fill the first week
        if (firstDayOfWeek != 0) {
            for (int i = firstDayOfWeek - 1; i >= 0; i--) {
                final CalendarDay p = new CalendarDay();
                if (month - 1 <= 0) {
                    p.month = 12;
                    p.year = year - 1;
                } else {
                    p.month = month - 1;
                    p.year = year;
                }
                p.type = type;
                p.monthOffset = 1;
                p.day = preMonthDays - i;
                p.dateText = formatDateParts(p.year, p.month, p.day);
                // Calendar field 5 is DAY_OF_MONTH. Only the day number is compared, not the
                // month, so any cell with today's day number in the given range can be
                // highlighted.
                if (type == 2 && p.day == Calendar.getInstance().get(5)) {
                    p.highlighted = true;
                }
                days.add(p);
            }
        }
        for (int j = 1; j <= monthDays; j++) {
            final CalendarDay p = new CalendarDay();
            p.year = year;
            p.month = month;
            p.type = type;
            p.monthOffset = 0;
            p.day = j;
            p.dateText = formatDateParts(p.year, p.month, p.day);
            if (type == 0 && p.day == Calendar.getInstance().get(5)) {
                p.highlighted = true;
                // anchorIndex is the grid position of the cell: leading cells plus the zero-based
                // day. Type 0 anchors today, type 1 the last day, type 2 the first.
                calendarPageData.anchorIndex = (firstDayOfWeek != 0 ? firstDayOfWeek : 0) + (j - 1);
            }
            if (type == 1 && j == monthDays) {
                calendarPageData.anchorIndex = (firstDayOfWeek != 0 ? firstDayOfWeek : 0) + (j - 1);
            }
            if (type == 2 && j == 1) {
                calendarPageData.anchorIndex = (firstDayOfWeek != 0 ? firstDayOfWeek : 0) + (j - 1);
            }
            days.add(p);
        }
        // Days of the next month that fill the grid of 42 cells
        if (42 - totalDays != 0) {
            for (int j = 1; j <= 42 - totalDays; j++) {
                final CalendarDay p = new CalendarDay();
                if (month + 1 > 12) {
                    p.month = 1;
                    p.year = year + 1;
                } else {
                    p.month = month + 1;
                    p.year = year;
                }
                p.type = type;
                p.monthOffset = 2;
                p.day = j;
                p.dateText = formatDateParts(p.year, p.month, p.day);
                if (type == 1 && p.day == Calendar.getInstance().get(5)) {
                    p.highlighted = true;
                }
                days.add(p);
            }
        }
        calendarPageData.days = days;
        return calendarPageData;
    }

    public static ReceiveMsg parseReceiveMsg(final int type, final byte[] data) {
        ReceiveMsg msg = null;
        switch (type) {
            case 129:
                msg = parseCreateChannelMsg(data);
                break;
            case 131:
                msg = parsePushMessage(data);
                break;
            case 134:
                msg = parseUpdateGroupMsg(data);
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * A parse failure returns a message with error number 10003 instead of throwing.
     */
    private static ReceiveMsg parseCreateChannelMsg(final byte[] data) {
        CreateChannelReMsg msg = new CreateChannelReMsg();
        try {
            CreateChannelMessageRep rep = WireHolder.getWire().parseFrom(data, CreateChannelMessageRep.class);
            msg.setErrorNo(rep.error_no.intValue());
            msg.setChannelId(rep.channel_id);
        } catch (IOException e) {
            msg.setErrorNo(10003);
        }
        return msg;
    }

    /**
     * Returns null when the field is absent or cannot be read.
     */
    public static Object getFieldValue(final Object target, final String fieldName) {
        Field field = findField(target, fieldName);
        if (field != null) {
            try {
                field.setAccessible(true);
                return field.get(target);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * subdir is appended without a separator, so it must begin with one. mkdir creates a single
     * level and its result is ignored.
     */
    public static String ensureDataDir(final Context context, final String subdir) {
        String dir = context.getApplicationInfo().dataDir;
        dir += subdir;
        final File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        return dir;
    }

    public static String editableToHtml(final Editable e) {
        final StringBuilder sb = new StringBuilder(e);
        if (e instanceof Spannable) {
            final URLSpan[] urlSpans = e.getSpans(0, e.length(), URLSpan.class);
            if (urlSpans != null && urlSpans.length > 0) {
                int offset = 0;
                URLSpan[] spans;
                final int count = (spans = urlSpans).length;
                for (int index = 0; index < count; index++) {
                    final URLSpan span = spans[index];
                    final int start = e.getSpanStart(span);
                    switch (0) {
                        case 0: {
                            final int end = e.getSpanEnd(span);
                            final String url = htmlEscape(span.getURL());
                            // The closing tag is inserted first, at the higher position, so that
                            // the insert at start does not move end.
                            sb.insert(end + offset, "</a>").insert(start + offset, "<a href='" + url + "'>");
                            // Each link adds its markup plus its escaped url to the builder, so
                            // later span positions must be shifted by that amount. Spans are
                            // assumed to come back in text order, since the offset only grows.
                            offset += ("<a href=''></a>" + url).length();
                            break;
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String atTagToHtml(final AtTag tag) {
        return String.format("<a href='bdpersonal://comment?id=%s&name=%s&head=%s'>@%s</a>", htmlEscape(tag.id), htmlEscape(tag.name), htmlEscape(tag.head), htmlEscape(tag.name));
    }

    private static String htmlEscape(final Object value) {
        // String.valueOf turns null into "null" before it is escaped.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    public static String stockTagToHtml(final StockTag tag) {
        return String.format("<a href='bdstock://comment?exchange=%s&code=%s&name=%s&asset=%s'>$%s$</a>", htmlEscape(tag.exchange), htmlEscape(tag.code), htmlEscape(tag.name), htmlEscape(tag.asset), htmlEscape(tag.name));
    }

    /**
     * Null or empty input gives "" rather than a parse.
     */
    public static String stripHtml(final CharSequence s) {
        return !TextUtils.isEmpty(s) ? Html.fromHtml(s.toString()).toString() : "";
    }

    public static String formatLargeNumber(final KLineConfig.StockExchangeType type, final int index, final double mainFlow, final double volume) {
        String volumeStr = null;
        double volume2 = volume;
        double mainFlow2 = mainFlow;
        if (type == KLineConfig.StockExchangeType.A) {
            // A-share figures are divided by 100 before any threshold is tested, so the thresholds
            // below apply to the scaled values.
            volume2 = volume / 100.0;
            mainFlow2 = mainFlow / 100.0;
            volumeStr = String.valueOf((int) volume2);
        } else if (type == KLineConfig.StockExchangeType.HK && index == 4) {
            if (volume2 <= 10000.0) {
                volumeStr = LoginHelper.formatTwoDecimals(volume2);
            }
        } else if (volume2 <= 10000.0) {
            volumeStr = String.valueOf((int) volume2);
        }
        // The unit is chosen from mainFlow but applied to volume: with mainFlow 2.0E8 and volume
        // 3.5E8 the text is "3.50". A null return is possible for HK index 4 or other markets when
        // volume exceeds 10000 and mainFlow is at most 10000.
        if (mainFlow2 > 1.0E12) {
            volumeStr = LoginHelper.formatTwoDecimals(volume2 / 1.0E12);
        } else if (mainFlow2 > 1.0E8) {
            volumeStr = LoginHelper.formatTwoDecimals(volume2 / 1.0E8);
        } else if (mainFlow2 > 10000.0) {
            volumeStr = LoginHelper.formatTwoDecimals(volume2 / 10000.0);
        }
        return volumeStr;
    }

    public static String formatPriceByExchange(final KLineConfig.StockExchangeType type, final int index, final float price) {
        DecimalFormat df = null;
        // Prices below 0.5 in HK or US use three places, ahead of the index checks.
        if ((type == KLineConfig.StockExchangeType.HK || type == KLineConfig.StockExchangeType.US) && price < 0.5) {
            df = new DecimalFormat("##0.000");
        } else if (index == 5 || index == 15 || index == 14) {
            df = new DecimalFormat("##0.000");
        } else {
            df = new DecimalFormat("##0.00");
        }
        return df.format(price);
    }

    public static String formatStockPrice(final StockInfo info) {
        String priceStr = "- -  ";
        switch (0) {
            case 0: {
                // A zero price keeps the "- -  " placeholder, as does a null exchange. Non-hk/us
                // assets 5, 14 and 15 use three places; 12 and 13 use four.
                if (info.price.floatValue() != 0.0f) {
                    if (info.exchange != null) {
                        if (info.exchange.equals("hk")) {
                            if (info.price.floatValue() < 0.5) {
                                priceStr = LoginHelper.formatFloatThreeDecimals(info.price);
                                break;
                            }
                            priceStr = LoginHelper.formatFloat2(info.price);
                            break;
                        } else if (info.exchange.equals("us")) {
                            if (info.price.floatValue() < 0.5) {
                                priceStr = LoginHelper.formatFloatThreeDecimals(info.price);
                                break;
                            }
                            priceStr = LoginHelper.formatFloat2(info.price);
                            break;
                        } else {
                            final int type = info.asset;
                            switch (type) {
                                case 5:
                                case 14:
                                case 15: {
                                    priceStr = LoginHelper.formatFloatThreeDecimals(info.price);
                                    break;
                                }
                                default: {
                                    switch (type) {
                                        case 12: {
                                            priceStr = LoginHelper.formatFourDecimals(info.price);
                                            break;
                                        }
                                        case 13: {
                                            priceStr = LoginHelper.formatFourDecimals(info.price);
                                            break;
                                        }
                                        default: {
                                            priceStr = LoginHelper.formatFloat2(info.price);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
                break;
            }
        }
        // A nonzero price with stock status -1 is also shown as the placeholder.
        if (info.price.floatValue() != 0.0f && info.stockStatus.intValue() == -1) {
            priceStr = "- -  ";
        }
        return priceStr;
    }

    private static String applyPriceText(final StockInfo stock, final TextView textView, final String price) {
        final String text = (stock.netChangeRatio.floatValue() > 0.0f) ? FbApplication.getInstance().getString(R.string.portfolio_show_price, new Object[]{price}) : FbApplication.getInstance().getString(R.string.portfolio_show_price_nagative, new Object[]{price});
        textView.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), stock.netChangeRatio.floatValue()));
        return text;
    }

    public static String urlEncode(final String url) {
        // Null or empty input is returned as it is.
        if (!TextUtils.isEmpty(url)) {
            try {
                return URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.logException(e);
            }
        }
        return url;
    }

    public static String readAssetText(final String path, final Resources res) {
        String result = null;
        try {
            final InputStream in = res.getAssets().open(path);
            final ByteArrayOutputStream buff = new ByteArrayOutputStream();
            // Reads one byte at a time until end of stream. Any failure returns null, and CRLF
            // line endings are turned into LF.
            while (true) {
                final int b = in.read();
                if (b == -1) {
                    break;
                }
                buff.write(b);
            }
            final byte[] data = buff.toByteArray();
            buff.close();
            in.close();
            result = new String(data, "UTF-8");
            result = result.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressLint({"TrulyRandom"})
    public static String encryptParam(final String param, final PublicKey key) throws NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        return URLEncoder.encode(LoginHelper.encryptRsa(param, key), "UTF-8");
    }

    @SuppressLint({"TrulyRandom"})
    public static String encryptSegments(final String request, final PublicKey key, final String[] paramLables) throws NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        String result = "";
        if (TextUtils.isEmpty(request)) {
            result = "";
        } else {
            final StringBuilder builder = new StringBuilder();
            // The request is encrypted in segments of 100 characters, one parameter each
            final int totals = request.length() / 100 + 1;
            // Too few labels yields an empty result rather than a partial one, so the caller
            // cannot tell it apart from an empty request.
            if (paramLables != null && paramLables.length >= totals) {
                // Each step advances start by 100, or to the end when fewer than 100 characters
                // remain, so every segment is request.substring(start, end) with at most 100
                // characters.
                for (int i = 0, start = 0; i < totals; ++i, start = request.length() > start + 100 - 1 ? start + 100 : request.length()) {
                    final int end = request.length() > start + 100 ? start + 100 : request.length();
                    builder.append("&");
                    builder.append(paramLables[i]);
                    builder.append("=");
                    builder.append(LoginHelper.encryptParam(request.substring(start, end), key));
                }
                result = builder.toString();
            } else {
                result = "";
            }
        }
        return result;
    }

    public static String signParams(final HashMap<String, String> requestParams, final String signKey) {
        String result = "";
        if (requestParams == null) {
            result = "";
        } else {
            final Iterator<Map.Entry<String, String>> it = requestParams.entrySet().iterator();
            final List<String> valueList = new ArrayList<String>();
            while (it.hasNext()) {
                final Map.Entry<String, String> entry = it.next();
                if (!TextUtils.isEmpty(entry.getValue())) {
                    valueList.add(entry.getKey());
                }
            }
            // Keys are sorted so the signature does not depend on HashMap iteration order. Only
            // values are appended, after the sign key, and entries with empty values are left out
            // of the digest.
            Collections.sort(valueList);
            final StringBuilder temp = new StringBuilder(signKey);
            for (final String key : valueList) {
                temp.append(requestParams.get(key));
            }
            // getBytes() uses the platform default charset, so non-ASCII values sign the same only
            // where that charset matches.
            result = Util.toMd5(temp.toString().getBytes(), false);
        }
        return result;
    }

    public static String buildBoardLinks(final List<ConceptBoard> boards, final int maxLength) {
        final StringBuilder builder = new StringBuilder();
        if (boards != null) {
            // At most maxLength boards, separated by four non-breaking spaces.
            for (int length = Math.min(boards.size(), maxLength), i = 0; i < length; ++i) {
                if (i != 0) {
                    builder.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                builder.append(String.format("<a href=\"bdboard://board?boardName=%s&boardId=%s&boardType=%s\">%s</a>", htmlEscape(boards.get(i).boardName), htmlEscape(boards.get(i).boardId), htmlEscape(boards
                        .get(i).boardType), htmlEscape(boards.get(i).boardName)));
            }
        }
        return builder.toString();
    }

    public static String entityToString(final HttpEntity entity) {
        if (entity == null) {
            return null;
        }
        // A Content-Encoding containing "gzip" sends the entity to the gzip reader; otherwise a
        // failed read returns null.
        boolean isZip = false;
        if (entity != null) {
            final Header header = entity.getContentEncoding();
            if (header != null) {
                final String value = header.getValue();
                if (value != null && value.contains("gzip")) {
                    isZip = true;
                }
            }
        }
        String result;
        if (isZip) {
            result = LoginHelper.readGzipEntity(entity);
        } else {
            try {
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                return null;
            }
        }
        return result;
    }

    public static String getHeaderValue(final HttpResponse response, final String headerName) {
        final Header header = response.getFirstHeader(headerName);
        return header == null ? null : header.getValue();
    }

    public static ArrayList<ConceptData> toConceptList(final ConceptBriefInterface briefInfos) {
        final ArrayList<ConceptData> dataList = new ArrayList<ConceptData>();
        if (briefInfos != null && briefInfos.conceptBriefInfos != null) {
            ConceptData item = null;
            for (final ConceptBriefInfo conceptBriefInfo : briefInfos.conceptBriefInfos) {
                item = new ConceptData();
                item.setIndustry(conceptBriefInfo.conceptBrief);
                item.setRank(conceptBriefInfo.conceptflag);
                item.setType(conceptBriefInfo.followColor);
                item.setName(conceptBriefInfo.conceptId);
                item.setCode(conceptBriefInfo.conceptName);
                item.setDate(conceptBriefInfo.findTime);
                item.setChangeRate(conceptBriefInfo.followIndex);
                item.setLeader(conceptBriefInfo.followPercent);
                item.setVolume(conceptBriefInfo.followTime);
                item.setScore(conceptBriefInfo.close);
                item.setTag(conceptBriefInfo.exchange);
                item.setHeat(conceptBriefInfo.netChangeRatio);
                item.setSummary(conceptBriefInfo.stockCode);
                item.setReason(conceptBriefInfo.stockName);
                item.setCount(briefInfos.updatetime);
                dataList.add(item);
            }
        }
        return dataList;
    }

    public static List<ConceptData> toConceptListFromResponse(final NetworkResponse<ConceptBriefInterface> response) {
        final List<ConceptData> dataList = new ArrayList<ConceptData>();
        if (response != null && !response.hasError() && response.data != null && response.data.conceptBriefInfos != null) {
            ConceptData item = null;
            for (final ConceptBriefInfo conceptBriefInfo : response.data.conceptBriefInfos) {
                item = new ConceptData();
                item.setIndustry(conceptBriefInfo.conceptBrief);
                item.setRank(conceptBriefInfo.conceptflag);
                item.setType(conceptBriefInfo.followColor);
                item.setName(conceptBriefInfo.conceptId);
                item.setCode(conceptBriefInfo.conceptName);
                item.setDate(conceptBriefInfo.findTime);
                item.setChangeRate(conceptBriefInfo.followIndex);
                item.setLeader(conceptBriefInfo.followPercent);
                item.setVolume(conceptBriefInfo.followTime);
                item.setScore(conceptBriefInfo.close);
                item.setTag(conceptBriefInfo.exchange);
                item.setHeat(conceptBriefInfo.netChangeRatio);
                item.setSummary(conceptBriefInfo.stockCode);
                item.setReason(conceptBriefInfo.stockName);
                item.setCount(response.data.updatetime);
                dataList.add(item);
            }
        }
        return dataList;
    }

    public static List<NewsTopicData> toNewsTopics(final TopicInfo topic) {
        final List<NewsTopicData> topicList = new ArrayList<NewsTopicData>();
        // Only errorNo 0 with a topic and categories yields items; errorNo must not be null.
        if (topic != null && topic.errorNo.intValue() == 0 && topic.topic != null && topic.topic.category != null) {
            NewsTopicData item = null;
            for (final NewsCategory newsCategory : topic.topic.category) {
                item = new NewsTopicData();
                item.setTitle(newsCategory.title);
                item.setNewsList(LoginHelper.toNewsDataList(newsCategory.news));
                NewsManager.refreshNewsList(item.getNewsList());
                topicList.add(item);
            }
        }
        return topicList;
    }
}
