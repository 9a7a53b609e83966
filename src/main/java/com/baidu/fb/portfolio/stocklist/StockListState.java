/*
 * Holds one process-wide flag in a static field that says whether leaving the watch-list screens
 * should return to the main screen. It keeps its value until it is set again or the process ends.
 */
package com.baidu.fb.portfolio.stocklist;

/**
 * 自选股列表的全局状态：离开当前页面时是否需要回到主界面
 */
public final class StockListState {
    private static boolean returnToMain;

    private StockListState() {
    }

    public static boolean isReturnToMain() {
        return returnToMain;
    }

    public static void setReturnToMain(boolean returnToMain) {
        StockListState.returnToMain = returnToMain;
    }
}
