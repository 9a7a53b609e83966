package com.baidu.fb.portfolio.db;

import com.baidu.fb.common.db.StockStruct;

import java.util.Comparator;

/**
 * Newest insert time first. The long difference is cast to int, so gaps of 2^31 ms or more can
 * give the wrong sign.
 */
final class InsertTimeComparator implements Comparator {
    @Override
    public final int compare(final Object arg0, final Object arg1) {
        final StockStruct stock0 = (StockStruct) arg0;
        final StockStruct stock1 = (StockStruct) arg1;
        long timecompare = stock1.mInsertTime - stock0.mInsertTime;
        return (int) timecompare;
    }
}
