/*
 * Static helpers for the portfolio list screen. They map a sort column index to its label and
 * format a timestamp into a toast, and optionally into the pull-to-refresh label. They also move a
 * stock to the front by giving it the next insert time and pushing that time to the store, the
 * database and the sync manager.
 */
package com.baidu.fb.portfolio.stocklist;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.portfolio.db.PortfolioStockDao;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.edit.GroupSelectCallback;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.widget.ToastTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class PortfolioUtil {

    /**
     * Public and non-final, so callers can replace these labels; getSortLabel reads the current
     * values on each call.
     */
    public static String changeRateLabel = "涨跌幅";

    public static String changeAmountLabel = "涨跌额";

    public static String totalValueLabel = "总市值";

    /**
     * 根据当前排序表头状态获得参数的值.
     * 
     * @param curordertype 排序类型
     */
    public static String getSortLabel(int curordertype) {
        // Index 0 gives change rate, 1 change amount and 2 total value; any other index, such as
        // 3, falls back to change rate.
        String orderType = changeRateLabel;
        switch (curordertype) {
        case 0:
            orderType = changeRateLabel;
            break;

        case 1:
            orderType = changeAmountLabel;
            break;

        case 2:
            orderType = totalValueLabel;
            break;
        default:
            break;
        }

        return orderType;
    }

    /**
     * 显示刷新时间.
     */
    public static void showUpdateTime(long date, boolean isShow, ToastTextView toast_time) {
        if (toast_time != null) {
            // The time is formatted even when isShow is false, but nothing is shown then; the
            // toast lasts 1000 ms.
            String time = DateUtils.format2(date, new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
            if (isShow) {
                String content = FbApplication.getInstance().getString(R.string.portfolio_update_success, time);
                toast_time.showToastFor(content, 1000L);
            }
        }
    }

    /**
     * 显示刷新时间.
     */
    public static void showUpdateTimeWithLabel(long date, boolean isShow, ToastTextView toast_time, PullToRefreshListView mPullList) {
        // Needs both views; besides the toast, it sets the list's last-updated label from the same
        // formatted time.
        if (mPullList != null && toast_time != null) {
            String time = DateUtils.format2(date, new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
            if (isShow) {
                String content = FbApplication.getInstance().getString(R.string.portfolio_update_success, time);
                toast_time.showToastFor(content, 1000L);
                mPullList.setLastUpdatedLabel(FbApplication.getInstance().getString(R.string.portfolio_msg_last_update, time));
            }
        }
    }

    /**
     * 将股票置顶.
     * 
     * @param stocks 分组股票
     * @param stock 该股票
     */
    public static void insertStockAtTop(List<StockStruct> stocks, StockStruct stock, String groupCode) {
        // While the store is enabled, the counter is seeded with the larger of the display list
        // size and the stock count plus one. The store is then disabled, so later calls keep
        // counting from the saved counter.
        if (PortfolioStore.getInstance().isEnabled()) {
            Long oldSize = (long) PortfolioStore.getInstance().getDisplayList().size();
            Long empSize = AdvertisementLoader.getStockCount() + 1;
            if (oldSize > empSize) {
                PortfolioStore.getInstance().setInsertTimeCounter(oldSize);
            } else {
                PortfolioStore.getInstance().setInsertTimeCounter(empSize);
            }
            PortfolioStore.getInstance().setEnabled(false);
        }
        // 将自选股放置首位
        Long insertTime = PortfolioStore.getInstance().getInsertTimeCounter();
        // The stock takes the counter value and the counter moves on by one: a counter of 20 gives
        // the stock 20 and leaves 21.
        stock.mInsertTime = insertTime;
        Long nextInsertTime = insertTime + 1;
        PortfolioStore.getInstance().setInsertTimeCounter(nextInsertTime);
        // The passed list is re-sorted before the store's two updates and the database write.
        GroupSelectCallback.sortByInsertTime(stocks);
        PortfolioStore.getInstance().updateAllInsertTime(stock);
        // 单独更新自选股InsertTime
        PortfolioStore.getInstance().updateInsertTime(stock);
        // 本地数据库持久化序列号
        PortfolioStockDao.getInstance(AppInitializer.getAppContext()).updateInsertTime(stock);
        // The unique code is passed twice; onRetryFinished follows, as in the PortfolioManager add
        // paths.
        StockListSyncManager.getInstance().addStocksForward(groupCode, stock.mStockUniqueCode, stock.mStockUniqueCode);
        StockListSyncManager.getInstance().onRetryFinished();
    }

}
