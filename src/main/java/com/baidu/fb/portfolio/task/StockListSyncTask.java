/*
 * Copies the portfolio's stocks, sorted by insert time, into AdvertisementLoader's stored stock
 * list. It returns null, so no response message is produced.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.advertisement.AdvertisementLoader;

import java.util.List;

/**
 * 同步股票列表
 */
public final class StockListSyncTask implements MessageTask.TaskConfig {

    @Override
    public ResponseMessage<?> process(Request2<?> request) {

        // The current key is built from the portfolio store and the stored key from
        // AdvertisementLoader. Comparing them decides between update and insert.
        String curKey = PortfolioStore.getInstance().buildStockListKey();
        String storedKey = AdvertisementLoader.buildStockCodeKey();

        List<StockStruct> list = PortfolioStore.getInstance().sortAllByInsertTime();
        // Matching keys update the stored list; any mismatch inserts the list instead.
        if (curKey.equals(storedKey)) {
            AdvertisementLoader.updateStockList(list);
        } else {
            AdvertisementLoader.insertStockList(list);
        }
        return null;
    }
}
