package com.baidu.fb.portfolio.db;

import com.baidu.fb.common.db.StockStruct;

import java.util.Comparator;

/**
 * Same ordering as InsertTimeComparator, newest first. Large time gaps keep their sign in the
 * result.
 */
final class RecentFirstComparator implements Comparator {
    @Override
    public final int compare(final Object first, final Object second) {
        final StockStruct stock0 = (StockStruct) first;
        final StockStruct stock1 = (StockStruct) second;
        long timecompare = stock1.mInsertTime - stock0.mInsertTime;
        return Long.signum(timecompare);
    }
}
