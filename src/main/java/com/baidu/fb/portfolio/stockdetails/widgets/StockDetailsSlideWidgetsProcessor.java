/*
 * Declares two private enums that list the stock detail page's tab identifiers, split into two
 * separate tab sets.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

public class StockDetailsSlideWidgetsProcessor {

    private static enum STOCK_TAB_TYPE {
        TAB_NEWS, TAB_NOTICE, TAB_BASIC, TAB_REPORT;
    }

    private static enum STOCK_LAST_TAB_TYPE {
        TAB_FUNDS, TAB_PROFILES, TAB_FINANCE, TAB_SHOLDER;
    }
}
