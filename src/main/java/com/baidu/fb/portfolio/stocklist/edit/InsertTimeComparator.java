package com.baidu.fb.portfolio.stocklist.edit;

import com.baidu.fb.common.db.StockStruct;

import java.util.Comparator;

/** 自定义排序比较方法类 */
final class InsertTimeComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Every element must be a StockStruct, or the cast throws ClassCastException.
        StockStruct p1 = (StockStruct) o1; // 强制转换
        StockStruct p2 = (StockStruct) o2;
        // Sorts in descending order of insert time. Only the sign of the long difference is
        // returned, so large gaps keep their order.
        return Long.signum(p2.mInsertTime - p1.mInsertTime);
    }
}
