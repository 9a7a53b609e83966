/*
 * Stores a saved tab choice per tab type and market, plus a portfolio group id, in one private
 * SharedPreferences file. getTabKey maps a type and market to a fixed key, or to null, and
 * getTabValue and setTabValue both go through that mapping.
 */
package com.baidu.fb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;

/**
 * StockTabPreferences
 *
 */
public final class StockTabPreferences {

    private static String aStockTabKey = "a_stock_tab_value";
    private static String usStockTabKey = "us_stock_tab_value";
    private static String hkStockTabKey = "hk_stock_tab_value";
    private static String aIndexTabKey = "a_index_tab_value";
    private static String usIndexTabKey = "us_index_tab_value";
    private static String hkIndexTabKey = "hk_index_tab_value";
    private static String inOutSideTabKey = "in_out_side_tab_value";
    private static String iconTabKey = "icon_tab_value";
    private static String bTabKey = "b_tab_value";

    public static String notCacheGroupPage = "not_cache_group_page";

    /**
     * Every read and write goes through this private file, taken from the application instance.
     */
    private static SharedPreferences getPreferences() {
        return FbApplication.getInstance().getSharedPreferences("default_stock_detail_tab_value",
                Context.MODE_PRIVATE);
    }

    public static int getTabValue(int tabType, String market) {
        String key = getTabKey(tabType, market);
        // An unmapped pair reads as 0, the same as a mapped key with nothing stored.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key))
            return 0;
        return getPreferences().getInt(key, 0);
    }

    public static String getPortfolioGroupId() {
        return getPreferences().getString("portfolio_group_id", null);
    }

    public static void setTabValue(int tabType, String market, int tabValue) {
        String key = getTabKey(tabType, market);
        // A tabValue of 0 is not written, so storing 0 leaves any earlier value in place; writes
        // use apply, which saves asynchronously.
        if (TextUtils.isEmpty(key) || tabValue == 0 || TextUtils.isEmpty(key))
            return;
        getPreferences().edit().putInt(key, tabValue).apply();
    }

    public static void setPortfolioGroupId(String id) {
        getPreferences().edit().putString("portfolio_group_id", id).apply();
    }

    public static String getTabKey(int tabType, String market) {
        String stockTabKey = null;
        switch (tabType) {
        // Types 0 and 4 depend on the market: sh and sz share one key, us and hk get their own,
        // and any other market leaves the key null.
        case 0:
            if (TextUtils.equals("sh", market) || TextUtils.equals("sz", market)) {
                stockTabKey = aStockTabKey;
            } else if (TextUtils.equals("us", market)) {
                stockTabKey = usStockTabKey;
            } else if (TextUtils.equals("hk", market)) {
                stockTabKey = hkStockTabKey;
            }
            break;
        case 4:
            if (TextUtils.equals("sh", market) || TextUtils.equals("sz", market)) {
                stockTabKey = aIndexTabKey;
            } else if (TextUtils.equals("hk", market)) {
                stockTabKey = hkIndexTabKey;
            } else if (TextUtils.equals("us", market)) {
                stockTabKey = usIndexTabKey;
            }
            break;

        // Types 5 and 12 share one key and types 13 and 14 each have their own, all ignoring the
        // market, so getTabKey(12, null) returns in_out_side_tab_value.
        case 5:
        case 12:
            stockTabKey = inOutSideTabKey;
            break;
        case 13:
            stockTabKey = iconTabKey;
            break;
        case 14:
            stockTabKey = bTabKey;
            break;
        // Any other type returns null.
        default:
        }
        return stockTabKey;
    }
}
