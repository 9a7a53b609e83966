package com.baidu.fb.trade_us_robinhood.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.fb.trade_us_robinhood.data.model.PositionTime;

/**
 * Texts about the time of the data shown, and paging and account number formats.
 */
public final class TradeTimeHelper {
    private TradeTimeHelper() {
    }

    /** "最后更新 HH:mm:ss" from the server time, or "" without one. */
    public static String getLastUpdatedLabel(PositionTime time) {
        return time == null || TextUtils.isEmpty(time.cur_time) ? "" : "最后更新 " + time.cur_time;
    }

    /** The toast after a refresh: the data's time, or "" without one. */
    public static String getToastText(PositionTime time) {
        return time == null || TextUtils.isEmpty(time.cur_time) ? "" : "已更新至 " + time.cur_time;
    }

    public static String getErrorToastText(boolean timeout) {
        return timeout ? "请求超时，请稍后重试" : "网络不给力，请稍后重试";
    }

    /** The cursor of the next page's address (the paging parameter that getOrders takes). */
    public static String getNextPageUrl(String next) {
        return TextUtils.isEmpty(next) ? null : Uri.parse(next).getQueryParameter("cursor");
    }

    /** Shows only the last four digits: "**** 1234". */
    public static String formatAccountNumber(String number) {
        if (TextUtils.isEmpty(number) || number.length() <= 4) {
            return number;
        }
        return "**** " + number.substring(number.length() - 4);
    }
}
