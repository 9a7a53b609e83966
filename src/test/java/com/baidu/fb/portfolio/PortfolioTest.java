package com.baidu.fb.portfolio;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    private static List<String> codes(List<StockStruct> stocks) {
        List<String> codes = new ArrayList<>();
        for (StockStruct s : stocks) {
            codes.add(s.mStockCode);
        }
        return codes;
    }

    @Test
    public void addedStocksAreStoredAndListedNewestFirstAndADeletedOneLeavesTheList() {
        Context context = RuntimeEnvironment.getApplication();
        // As the search screen adds a stock when the user has a single group.
        String group = GroupOpProxy.getInstance().getSingleGroupId();
        PortfolioStore.getInstance().sortAllByInsertTime().clear();
        PortfolioManager.addStock(context, "sh600000", "600000", "浦发银行", "sh", 0, group);
        PortfolioManager.addStock(context, "sz000001", "000001", "平安银行", "sz", 0, group);

        // The list reads the group from the database, newest first.
        List<StockStruct> stocks = PortfolioStore.getStocksByGroup(group);
        assertEquals(Arrays.asList("000001", "600000"), codes(stocks));
        // Back on the tab, the group's list is rebuilt from the store: the added stocks are in it.
        assertEquals(Arrays.asList("000001", "600000"), codes(PortfolioStore.getInstance().getSortedGroupStocks(group, 0)));
        assertEquals("浦发银行", stocks.get(1).mStockName);
        assertEquals("sh", stocks.get(1).mExchange);

        AdvertisementLoader.deleteStocks(Collections.singletonList(stocks.get(0)));
        assertEquals(Collections.singletonList("600000"), codes(PortfolioStore.getStocksByGroup(group)));

        PortfolioManager.addStock(context, "sz000001", "000001", "平安银行", "sz", 0, group);
        assertEquals(Arrays.asList("000001", "600000"), codes(PortfolioStore.getStocksByGroup(group)));
    }
}
