/*
 * Orders stocks for the price sort by mode: 0 newest insert time first, 1 close price descending,
 * 2 close price ascending, and any other mode treats every pair as equal. Modes 1 and 2 add a
 * large offset to the close of stocks with status 0, 1 or 3 or a zero close, so in either
 * direction those stocks fall after all others.
 */
package com.baidu.fb.portfolio.db;

import com.baidu.fb.common.db.StockStruct;

import java.util.Comparator;

final class StockSortComparator implements Comparator {
    private int mode;

    StockSortComparator(final int sortType) {
        mode = sortType;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        final StockStruct stock0 = (StockStruct) first;
        final StockStruct stock1 = (StockStruct) second;
        switch (mode) {
            case 0:
                // Only the sign of the long difference is returned, so large gaps keep their order.
                long timecompare = stock1.mInsertTime - stock0.mInsertTime;
                return Long.signum(timecompare);

            case 1: {
                int l = 0, r = 0;
                // Same offsets as StockChangeComparator's mode 1; a zero close overrides status,
                // and any status other than 0, 1 or 3 keeps 0.
                if (stock0.mStockStatus == 0) {
                    l = -2147480647;
                } else if (stock0.mStockStatus == 1) {
                    l = -2147481647;
                } else if (stock0.mStockStatus == 3) {
                    l = -2147481147;
                }
                if (stock0.mClose == 0.0f) {
                    l = -2147482647;
                }
                if (stock1.mStockStatus == 0) {
                    r = -2147480647;
                } else if (stock1.mStockStatus == 1) {
                    r = -2147481647;
                } else if (stock1.mStockStatus == 3) {
                    r = -2147481147;
                }
                if (stock1.mClose == 0.0f) {
                    r = -2147482647;
                }

                // Swapped arguments give a descending close. Example: closes 10.0 and 8.0 with no
                // offsets give compareFloat(8.0, 10.0) = -1, so 10.0 comes first; a zero close
                // gets the lowest offset and lands last.
                final float compare0 = r + stock1.mClose;
                final float compare2 = l + stock0.mClose;
                return PortfolioStore.compareFloat(compare0, compare2);
            }
            case 2: {
                int l = 0, r = 0;
                if (stock0.mStockStatus == 0) {
                    l = 2147480647;
                } else if (stock0.mStockStatus == 1) {
                    l = 2147481647;
                } else if (stock0.mStockStatus == 3) {
                    l = 2147481147;
                }
                if (stock0.mClose == 0.0f) {
                    l = 2147482647;
                }
                if (stock1.mStockStatus == 0) {
                    r = 2147480647;
                } else if (stock1.mStockStatus == 1) {
                    r = 2147481647;
                } else if (stock1.mStockStatus == 3) {
                    r = 2147481147;
                }
                if (stock1.mClose == 0.0f) {
                    r = 2147482647;
                }
                // Ascending: closes 10.0 and 8.0 give compareFloat(10.0, 8.0) = 1, so 8.0 comes
                // first. Flagged stocks carry offsets near Integer.MAX_VALUE and still end last.
                final float compare0 = l + stock0.mClose;
                final float compare2 = r + stock1.mClose;
                return PortfolioStore.compareFloat(compare0, compare2);
            }
        }

        // Reached for any mode other than 0, 1 and 2.
        return 0;
    }
}
