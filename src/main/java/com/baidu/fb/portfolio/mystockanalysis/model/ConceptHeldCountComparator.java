/*
 * Orders ConceptData2 items so that concepts sharing more stocks with one portfolio group come
 * first. Each compare call reads the group's current stock list from PortfolioStore and rebuilds
 * it as StockData values carrying only exchange and stock code. It then counts how many of each
 * concept's stocks appear in that list. Matching uses StockData.equals, which compares exchange
 * and stock code only, so names and status never affect the count.
 */
package com.baidu.fb.portfolio.mystockanalysis.model;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.portfolio.db.PortfolioStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ConceptHeldCountComparator implements Comparator {

    private String groupId;

    public ConceptHeldCountComparator(String groupId) {
        this.groupId = groupId;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public final int compare(Object o1, Object o2) {
        ConceptData2 item1 = (ConceptData2) o1;
        ConceptData2 item2 = (ConceptData2) o2;

        // Null or stockless concepts count as holding none of the group's stocks.
        boolean empty1 = item1 == null || LoginHelper.isListEmpty(item1.getStockInfos());
        boolean empty2 = item2 == null || LoginHelper.isListEmpty(item2.getStockInfos());
        if (empty1 && empty2) {
            return 0;
        }

        List<StockStruct> sortedGroupStocks = PortfolioStore.getInstance().getSortedGroupStocks(this.groupId, 0); // 取得自选股组的个股列表
        // With no stocks in the group, every pair compares equal.
        if (LoginHelper.isListEmpty(sortedGroupStocks)) {
            return 0;
        }
        ArrayList<StockData> myStock = new ArrayList<StockData>(sortedGroupStocks.size());
        for (StockStruct stock : sortedGroupStocks) {
            StockData stockData = new StockData();
            stockData.setExchange(stock.mExchange);
            stockData.setStockCode(stock.mStockCode);
            myStock.add(stockData);
        }

        ArrayList<StockData> stocks1 = new ArrayList<StockData>();
        if (!empty1) {
            stocks1.addAll(item1.getStockInfos());
        }
        ArrayList<StockData> stocks2 = new ArrayList<StockData>();
        if (!empty2) {
            stocks2.addAll(item2.getStockInfos());
        }

        //求交集
        ArrayList<StockData> heldStocks1 = (ArrayList<StockData>) stocks1.clone();
        ArrayList<StockData> heldStocks2 = (ArrayList<StockData>) stocks2.clone();
        // retainAll keeps every entry equal to some group stock, so a stock listed twice in one
        // concept counts twice.
        heldStocks1.retainAll(myStock);
        heldStocks2.retainAll(myStock);

        // More held stocks sort first: item1 holding 3 and item2 holding 1 gives 1 - 3 = -2,
        // placing item1 before item2.
        return (heldStocks2.size() - heldStocks1.size());
    }

}
