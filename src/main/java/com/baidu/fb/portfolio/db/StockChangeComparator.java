/*
 * Orders stocks for the change sort from three settings. sortMode picks direction (0 newest insert
 * time first, 1 descending, 2 ascending, any other value all equal). metric picks the value (0
 * change ratio, 1 net change, 2 capitalization), and a variant of 2 replaces that result with a
 * plain change-ratio comparison. In both directions, stocks with status 0, 1 or 3, asset 12 or 13
 * under net change, a zero close or, for capitalization, unusable data get large offsets added to
 * their value, which moves them past every ordinary stock to the end.
 */
package com.baidu.fb.portfolio.db;

import com.baidu.fb.common.db.StockStruct;

import java.util.Comparator;

final class StockChangeComparator implements Comparator {
    /**
     * Direction: 0, 1 or 2; any other value makes compare return 0.
     */
    private int sortMode;
    /**
     * Only compared with 2; getFilteredSortedStocks passes its marketTab here.
     */
    private int variant;
    /**
     * 0 change ratio, 1 net change, 2 capitalization; any other value leaves the result 0 unless
     * variant is 2.
     */
    private int metric;

    StockChangeComparator(final int sortModeValue, final int variantValue, final int metricValue) {
        sortMode = sortModeValue;
        variant = variantValue;
        metric = metricValue;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        final StockStruct stock0 = (StockStruct) first;
        final StockStruct stock1 = (StockStruct) second;
        switch (sortMode) {
            case 0:
                long timecompare = stock1.mInsertTime - stock0.mInsertTime;
                return Long.signum(timecompare);

            case 1: {
                int l = 0, r = 0;
                int leftEtf = 0, rightEtf = 0;
                int leftCap = 0, rightCap = 0;
                int result = 0;
                final int change = variant, ratio = metric;
                // l and r are offsets near Integer.MIN_VALUE added to each side's value, and later
                // checks overwrite earlier ones, so a zero close outranks asset type, which
                // outranks status. Any status other than 0, 1 or 3 keeps 0 and sorts by its own
                // value. The offsets grow more negative in the order status 0, status 3, status 1,
                // asset 12 or 13, zero close, so these groups follow ordinary stocks in that
                // order.
                if (stock0.mStockStatus == 0) {
                    l = -2147480647;
                } else if (stock0.mStockStatus == 1) {
                    l = -2147481647;
                } else if (stock0.mStockStatus == 3) {
                    l = -2147481147;
                }
                if (((stock0.mAsset == 12)
                        || (stock0.mAsset == 13))
                        && (ratio == 1)) { // 资产类型12、13按涨跌额排序时置底
                    leftEtf = -2147482147;
                    l = leftEtf;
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
                if (((stock1.mAsset == 12)
                        || (stock1.mAsset == 13))
                        && (ratio == 1)) { // 资产类型12、13按涨跌额排序时置底
                    rightEtf = -2147482147;
                    r = rightEtf;
                }
                if (stock1.mClose == 0.0f) {
                    r = -2147482647;
                }

                // Capitalization offsets are used only when metric is 2; they mark asset 4, a zero
                // close or zero capitalization and are lower than every status offset, so such
                // stocks end up last.
                if ((stock0.mAsset == 4) || (stock0.mClose == 0.0f)
                        || (stock0.mCapitalization == 0)) {
                    leftCap = -2147483647;
                }

                if ((stock1.mAsset == 4) || (stock1.mClose == 0.0f)
                        || (stock1.mCapitalization == 0)) {
                    rightCap = -2147483647;
                }

                // Arguments are swapped, stock1 first, to get descending order. Example, metric 0:
                // ratios 3.5 and 1.2, both with offset 0, give compareFloat(1.2, 3.5) = -1, so the
                // 3.5 stock comes first; if the 3.5 stock had status 0, its side would drop near
                // Integer.MIN_VALUE and it would sort after.
                if (ratio == 0) {
                    final float compare0 = r + stock1.mNetChangeRatio;
                    final float compare2 = l + stock0.mNetChangeRatio;
                    result = PortfolioStore.compareFloat(compare0, compare2);
                } else if (ratio == 1) {
                    final float compare0 = r + stock1.mNetChange;
                    final float compare2 = l + stock0.mNetChange;
                    result = PortfolioStore.compareFloat(compare0, compare2);

                } else if (ratio == 2) {
                    // Capitalization is scaled down by 100000000.0 and compared as a double, with
                    // the offset added on.
                    final double compare0 = stock1.mCapitalization / 100000000.0 + rightCap;
                    final double compare2 = leftCap + stock0.mCapitalization / 100000000.0;
                    result = PortfolioStore.compareDouble(compare0, compare2);
                }

                // Runs after the metric branch and replaces its result, so with variant 2 neither
                // offsets nor metric count: only change ratio decides, descending.
                if (change == 2) {
                    result = PortfolioStore.compareFloat(stock1.mNetChangeRatio, stock0.mNetChangeRatio);
                }
                return result;
            }
            case 2: {
                int l = 0, r = 0;
                int leftEtf = 0, rightEtf = 0;
                int leftCap = 0, rightCap = 0;
                int result = 0;
                final int change = variant, ratio = metric;
                // Mirror of mode 1 with offsets near Integer.MAX_VALUE and unswapped arguments:
                // values ascend, and since the offsets rise in the same group order as before, the
                // flagged stocks still land after ordinary stocks in that order.
                if (stock0.mStockStatus == 0) {
                    l = 2147480647;
                } else if (stock0.mStockStatus == 1) {
                    l = 2147481647;
                } else if (stock0.mStockStatus == 3) {
                    l = 2147481147;
                }
                if (((stock0.mAsset == 12)
                        || (stock0.mAsset == 13))
                        && (ratio == 1)) {
                    leftEtf = 2147482147;
                    l = leftEtf;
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
                if (((stock1.mAsset == 12)
                        || (stock1.mAsset == 13))
                        && (ratio == 1)) {
                    rightEtf = 2147482147;
                    r = rightEtf;
                }
                if (stock1.mClose == 0.0f) {
                    r = 2147482647;
                }

                // Integer.MAX_VALUE exceeds every other offset, so stocks without usable
                // capitalization end last in this direction too.
                if ((stock0.mAsset == 4) || (stock0.mClose == 0.0f)
                        || (stock0.mCapitalization == 0)) {
                    leftCap = Integer.MAX_VALUE;
                }

                if ((stock1.mAsset == 4) || (stock1.mClose == 0.0f)
                        || (stock1.mCapitalization == 0)) {
                    rightCap = Integer.MAX_VALUE;
                }

                // stock0 first gives ascending order. Example: ratios 3.5 and 1.2 give
                // compareFloat(3.5, 1.2) = 1, so the 1.2 stock comes first.
                if (ratio == 0) {
                    final float compare0 = l + stock0.mNetChangeRatio;
                    final float compare2 = r + stock1.mNetChangeRatio;
                    result = PortfolioStore.compareFloat(compare0, compare2);
                } else if (ratio == 1) {
                    final float compare0 = l + stock0.mNetChange;
                    final float compare2 = r + stock1.mNetChange;
                    result = PortfolioStore.compareFloat(compare0, compare2);
                } else if (ratio == 2) {
                    final double compare0 = stock0.mCapitalization / 100000000.0 + leftCap;
                    final double compare2 = stock1.mCapitalization / 100000000.0 + rightCap;
                    result = PortfolioStore.compareDouble(compare0, compare2);
                }

                // Same override as in mode 1, but ascending by change ratio.
                if (change == 2) {
                    result = PortfolioStore.compareFloat(stock0.mNetChangeRatio, stock1.mNetChangeRatio);
                }

                return result;
            }
            // Unknown modes make every pair equal, so the stable sort keeps the list's current
            // order.
            default:
                return 0;
        }
    }
}
