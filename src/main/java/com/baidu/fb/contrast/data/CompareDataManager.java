/*
 * Holds one shared set of stock-comparison results and turns it into a table of percentage-change
 * strings. A caller passes the server response and the stock list to setCompareData, which sets
 * the chart type, builds the titles and calls loadChartData. That method finds the one-, three-
 * and six-month positions in the first stock's yearly series, then writes the rows in the same
 * order as the titles, using rowIndex as a cursor shared by the fill methods. mapStockResources
 * separately assigns colour and icon ids per stock code, and clear empties the lists and maps.
 */
package com.baidu.fb.contrast.data;

import android.util.SparseArray;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView.CompareChartType;

import dalberen.pb.StockCompare;
import dalberen.pb.StockCompareMinuteDataItem;
import dalberen.pb.StockCompareYearDataItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对比页面数据管理类
 */
public final class CompareDataManager {

    /**
     * The only instance is the one built by InstanceHolder, so all screens share the same fields.
     */
    private CompareDataManager() {}

    /**
     * 五日涨跌幅所用的数据索引
     */
    public int yearSpan = 4;

    /**
     * 一个月前的开始点
     */
    public int oneMonthIndex = 0;

    /**
     * 三个月前的开始点
     */
    public int threeMonthIndex = 0;

    /**
     * 六个月前的开始点
     */
    public int sixMonthIndex = 0;

    /**
     * 标题列表
     */
    public ArrayList<String> titles;

    /**
     * 数据列表
     */
    public SparseArray<List<String>> rows = new SparseArray<List<String>>();

    /**
     * 股票信息列表
     */
    public ArrayList<StockStruct> stocks;

    /**
     * 对应的股票颜色索引
     */
    private Map<String, Integer> colorResIds = new HashMap<String, Integer>();

    /**
     * Takes a time in seconds as a decimal string and turns it into milliseconds by appending
     * three zeros. It moves the date by offset calendar months and returns seconds again. For
     * example, with offset -1 a March 31 stamp becomes the last day of February.
     */
    private static long shiftDate(final String stamp, final int offset) {
        long result = 0;
        String stampTime = stamp + "000";
        Calendar the = Calendar.getInstance();
        the.setTime(new Date(Long.valueOf(stampTime).longValue()));
        the.add(Calendar.MONTH, offset);
        result = the.getTime().getTime() / 1000;
        return result;
    }

    /**
     * @return 单例
     */
    public static final CompareDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The nested holder is initialised only on the first getInstance call, so the instance is
     * created lazily by class loading.
     */
    static final class InstanceHolder {
        private static final CompareDataManager INSTANCE = new CompareDataManager();
    }

    /**
     * 计算涨跌幅并格式化为百分比字符串
     */
    private static String formatChangeRate(float closePrice, float changeRate, float preClosePrice) {
        // A zero divisor would give Infinity or NaN, so it is shown as a fixed "0.0%" instead,
        // with one decimal rather than two.
        if (preClosePrice == 0) {
            return "0.0%";
        } else {

            // The result is (closePrice - changeRate) / preClosePrice as a percentage, despite the
            // parameter names: closePrice 11, changeRate 10, preClosePrice 10 gives "10.00%".
            return String.format("%.2f", (closePrice - changeRate) / preClosePrice * 100) + "%";
        }

    }

    /**
     * 当前的行索引
     */
    private int rowIndex;

    /**
     * @param row 行索引
     * @param index 对比的年数据索引
     */
    private void fillYearRow(int row, int index) {
        List<StockCompareYearDataItem> listYearData = null;
        StockCompareYearDataItem firstItem = null;
        StockCompareYearDataItem oneMonthItem = null;
        List<String> data = new ArrayList<String>();
        // Each stock is compared between its entry 0 and its entry at index. Any failure for one
        // stock, such as a short list, a null list or a null price, becomes "--" for that stock
        // alone.
        for (int i = 0; i < stockCount; i++) {
            try {
                listYearData = compareData.item.get(i).yearData;
                firstItem = listYearData.get(0);
                oneMonthItem = listYearData.get(index);
                // A zero normal close at the target entry falls back to the entry one step nearer
                // index 0. With index 0 this reads index -1, which throws and yields "--".
                if (oneMonthItem.normalClosePrice == 0) {
                    oneMonthItem = listYearData.get(index - 1);
                }
                data.add(formatChangeRate(firstItem.frontClosePrice.floatValue(), oneMonthItem.frontClosePrice
                        .floatValue(), oneMonthItem.normalClosePrice));
            } catch (Exception e) {
                data.add("--");
            }
        }
        // SparseArray.append puts the list under key row, replacing any list already stored there.
        rows.append(row, data);
    }

    /**
     * 基准日期
     */
    private int baseDate;

    /**
     * 加载数据到图表
     */
    private void loadChartData() {
        boolean hasYearData;
        try {
            // Only the first stock is checked, and a missing list or element throws and is treated
            // as no year data. The positions found below are then used for every stock.
            hasYearData = compareData.item != null && compareData.item.get(0) != null
                    && compareData.item.get(0).yearData != null && compareData.item.get(0).yearData.get(0) != null;
        } catch (Exception e) {
            hasYearData = false;
        }
        if (hasYearData) {
            List<StockCompareYearDataItem> listYearData = compareData.item.get(0).yearData;
            // baseDate keeps the first entry's time in seconds for getBaseDateString.
            baseDate = listYearData.get(0).dateTime;

            int length = listYearData.size();
            // 检查一月
            long yearStamp = shiftDate("" + listYearData.get(0).dateTime, -1);
            // Entry 0 is the reference date. The scan finds the first index from 15 onward whose
            // time is not later than one month before it. If none matches, oneMonthIndex keeps its
            // earlier value: 0 at first, or the result of a previous load, because the instance is
            // shared.
            for (int i = 15; i < length; i++) {
                if (listYearData.get(i) != null) {
                    long day = (yearStamp - listYearData.get(i).dateTime);
                    // A difference of zero or more means the entry falls on or before the shifted
                    // stamp.
                    if (day >= 0) {
                        oneMonthIndex = i;
                        break;
                    }
                }
            }

            // 检查三月
            yearStamp = shiftDate("" + listYearData.get(0).dateTime, -3);
            // Same search for three months back, starting at index 45.
            for (int i = 45; i < length; i++) {
                if (listYearData.get(i) != null) {
                    long day = (yearStamp - listYearData.get(i).dateTime);
                    if (day >= 0) {
                        threeMonthIndex = i;
                        break;
                    }
                }
            }

            // 检查6月

            yearStamp = shiftDate("" + listYearData.get(0).dateTime, -6);
            // Same search for six months back, starting at index 90.
            for (int i = 90; i < length; i++) {
                if (listYearData.get(i) != null) {
                    long day = (yearStamp - listYearData.get(i).dateTime);
                    if (day >= 0) {
                        sixMonthIndex = i;
                        break;
                    }
                }
            }
        }

        // The row order must match the titles built in setCompareData: the optional daily row,
        // then five-day, month, quarter, half-year, year, then the finance rows. fillDailyRow also
        // resets rowIndex to 0.
        fillDailyRow();
        // yearSpan 4 compares entry 0 with entry 4, which spans five entries.
        fillYearRow(rowIndex, yearSpan);
        ++rowIndex;
        fillYearRow(rowIndex, oneMonthIndex);
        ++rowIndex;
        fillYearRow(rowIndex, threeMonthIndex);
        ++rowIndex;
        fillYearRow(rowIndex, sixMonthIndex);
        ++rowIndex;
        fillLastYearRow();

        // 填充其他的行
        for (int i = 0; i < compareData.finance.size(); i++) {
            // Finance rows take the server's value lists as they come, starting at the cursor
            // after the year row.
            rows.put(rowIndex + i, compareData.finance.get(i).values);
        }
    }

    /**
     * Fills row 0 only in minute mode, and rowIndex advances only when that row is written. A
     * stock whose minute data cannot be read yields "--" for that stock only.
     */
    private void fillDailyRow() {
        try {
            rowIndex = 0;
            // getInstance returns this same object, so this is the minute-mode check on the
            // current data.
            if (CompareDataManager.getInstance().isMinuteMode()) {

                // 当日的数据
                List<String> data = new ArrayList<String>();
                StockCompareMinuteDataItem firstItem = null;
                StockCompareMinuteDataItem lastItem = null;
                for (int i = 0; i < stockCount; i++) {
                    try {
                        // The rate is (first close - last close) / last close. For example, a
                        // first close of 10.5 and a last close of 10 gives "5.00%".
                        firstItem = compareData.item.get(i).minuteData.get(0);
                        lastItem = compareData.item.get(i).minuteData.get(compareData.item.get(i).minuteData.size() - 1);
                        data.add(formatChangeRate(firstItem.closePrice.floatValue(), lastItem.closePrice.floatValue(),
                                lastItem.closePrice.floatValue()));
                    } catch (Exception e) {
                        data.add("--");
                    }
                }
                rows.append(rowIndex, data);
                ++rowIndex;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Compares each stock's entry 0 with its last entry, which gives the one-year row. Unlike
     * fillYearRow, it writes at the cursor and advances it itself.
     */
    private void fillLastYearRow() {
        List<StockCompareYearDataItem> listYearData = null;
        StockCompareYearDataItem firstItem = null;
        StockCompareYearDataItem oneMonthItem = null;
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < stockCount; i++) {
            try {
                listYearData = compareData.item.get(i).yearData;
                firstItem = listYearData.get(0);
                oneMonthItem = listYearData.get(listYearData.size() - 1);
                // A zero normal close in the last entry falls back to the second-to-last entry. A
                // list of one entry then throws and yields "--".
                if (oneMonthItem.normalClosePrice == 0) {
                    oneMonthItem = listYearData.get(listYearData.size() - 2);
                }
                data.add(formatChangeRate(firstItem.frontClosePrice.floatValue(),
                        oneMonthItem.frontClosePrice.floatValue(), oneMonthItem.normalClosePrice));
            } catch (Exception e) {
                data.add("--");
            }
        }
        rows.append(rowIndex, data);
        ++rowIndex;

    }

    /**
     * @param Stocks 用于分配颜色和图标资源的股票列表
     */
    public void mapStockResources(ArrayList<StockStruct> Stocks) {
        if (Stocks != null) {
            for (int i = 0; i < Stocks.size(); i++) {
                // Ids are made by adding the list position to the first colour and icon ids, so
                // the stock at position 2 gets the ids two steps after color_index_0 and
                // mark_contrast_block_01. Duplicate codes keep the later position's ids, and
                // entries from earlier calls stay until clear.
                colorResIds.put(Stocks.get(i).mStockUniqueCode, R.color.color_index_0 + i);
                iconResIds.put(Stocks.get(i).mStockUniqueCode, R.drawable.mark_contrast_block_01 + i);
            }
        }
    }

    /**
     * 对应的股票图标资源ID
     */
    private Map<String, Integer> iconResIds = new HashMap<String, Integer>();

    /**
     * @return the stockColorResIds
     */
    public Map<String, Integer> getColorResIds() {
        // Returns the map itself, so changes by the caller change this instance's state.
        return colorResIds;
    }

    /**
     * 获取图标资源ID
     * 
     * @return 图标资源ID
     */
    public Map<String, Integer> getIconResIds() {
        return iconResIds;
    }

    /**
     * @return the compareData
     */
    public StockCompare getCompareData() {
        return compareData;
    }

    private StockCompare compareData;

    /**
     * 股票支数
     */
    private int stockCount;

    /**
     * @param compareData the compareData to set
     */
    public final void setCompareData(StockCompare compareData, ArrayList<StockStruct> stocks) {
        // Both arguments are read before any null check, so neither may be null. The stocks list
        // is stored by reference, not copied.
        this.compareData = compareData;
        this.stocks = stocks;
        stockCount = this.stocks.size();
        // A displayMinute of 1 selects the daily chart; any other value selects the five-day
        // chart.
        if (this.compareData.displayMinute == 1) {
            chartType = CompareChartType.DAILY;
        } else {
            chartType = CompareChartType.FIVEDAYS;
        }
        // The title order here defines the row keys that loadChartData writes. The daily title
        // exists only in minute mode, just as fillDailyRow writes row 0 only then.
        titles = new ArrayList<String>();
        if (CompareDataManager.getInstance().isMinuteMode()) {
            titles.add("当日涨跌幅");
        }
        titles.add("五日涨跌幅");
        titles.add("月涨跌幅");
        titles.add("季涨跌幅");
        titles.add("半年涨跌幅");
        titles.add("一年涨跌幅");

        if (this.compareData != null && this.compareData.finance != null) {
            for (int i = 0; i < this.compareData.finance.size(); i++) {
                titles.add(this.compareData.finance.get(i).title);
            }
        }
        // Must run last, because the fill methods read compareData and stockCount set above.
        loadChartData();
    }

    public final boolean isMinuteMode() {
        // Returns false when no data has been set.
        return compareData != null && compareData.displayMinute == 1;
    }

    /**
     * 图表类型
     */
    private CompareChartType chartType;

    public final void setChartType(CompareChartType type) {
        // Overrides the type chosen from displayMinute in setCompareData until the next call to
        // that method.
        chartType = type;
    }

    /**
     * @return the chartType
     */
    public CompareChartType getChartType() {
        return chartType;
    }

    /**
     * @return the baseDate
     */
    public String getBaseDateString() {
        // baseDate is in seconds, so three zeros are appended to pass milliseconds to the
        // formatter.
        return com.baidu.fb.portfolio.stockdetails.StockFormatter.formatMonthDay(Long.parseLong(baseDate + "000"));
    }

    /**
     * 清楚所有数据
     */
    public final void clear() {
        // Nothing is cleared while compareData is null. The index fields, baseDate and chartType
        // keep their values.
        if (compareData != null) {
            compareData = null;
            if (stocks != null) {
                // This empties the list that was passed to setCompareData, because the reference
                // is shared.
                stocks.clear();
            }
            titles.clear();
            rows.clear();
            colorResIds.clear();
            iconResIds.clear();
        }
    }

}
