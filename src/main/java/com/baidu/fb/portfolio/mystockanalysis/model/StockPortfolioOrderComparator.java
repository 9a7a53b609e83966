/*
 * Sorts StockData so stocks in a given portfolio group come first, in the group's stored order,
 * followed by all other stocks. Each compare re-reads the group from PortfolioStore and checks
 * membership with an exchange-plus-code key. Members are then ranked by their position in a list
 * rebuilt from that group.
 */
package com.baidu.fb.portfolio.mystockanalysis.model;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.portfolio.db.PortfolioStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class StockPortfolioOrderComparator implements Comparator {

    private String groupId;

    public StockPortfolioOrderComparator(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int compare(Object o1, Object o2) {
        StockData stockData1 = (StockData) o1;
        StockData stockData2 = (StockData) o2;

        // A null argument ties with anything instead of throwing.
        if (stockData1 == null || stockData2 == null) {
            return 0;
        }

        List<StockStruct> sortedGroupStocks = PortfolioStore.getInstance().getSortedGroupStocks(this.groupId, 0); // 取得自选股组的个股列表
        if (LoginHelper.isListEmpty(sortedGroupStocks)) {
            return 0;
        }
        ArrayList<StockData> mPortFolioList = new ArrayList<StockData>(sortedGroupStocks.size());
        for (StockStruct stockList : sortedGroupStocks) {
            StockData stockData = new StockData();
            stockData.setExchange(stockList.mExchange);
            stockData.setStockCode(stockList.mStockCode);
            mPortFolioList.add(stockData);
        }

        // The key is plain concatenation, e.g. exchange sh with code 600000 gives sh600000.
        String myStock1 = stockData1.getExchange() + stockData1.getStockCode();
        String myStock2 = stockData2.getExchange() + stockData2.getStockCode();

        boolean isMyStock1 = PortfolioStore.getInstance().containsStock(myStock1, this.groupId);
        boolean isMyStock2 = PortfolioStore.getInstance().containsStock(myStock2, this.groupId);

        if (isMyStock1 && !isMyStock2) {
            return -1;
        } else if (isMyStock1 && isMyStock2) {

            // indexOf matches through StockData.equals, so only exchange and stock code count, not
            // name or status.
            int index1 = mPortFolioList.indexOf(stockData1);
            int index2 = mPortFolioList.indexOf(stockData2);

            // Positions 2 and 5 give 2 - 5 = -3, so the earlier group stock sorts first.
            return index1 - index2;
        } else if (!isMyStock1 && isMyStock2) {
            return 1;
        }

        // Neither stock is in the group, so they tie.
        return 0;
    }
}
