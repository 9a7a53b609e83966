/*
 * Reacts to a tab selection on a stock detail page. The values array maps a tab index to the
 * stored slide value, so tab must be a valid index into it. If the clicked view is the pinned copy
 * of the tab bar, that copy is reset. On the page in view, the choice is also saved per stock type
 * and market and copied to neighbouring pages that share the same key.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.common.widget.PinnedListView;
import com.baidu.fb.portfolio.stockdetails.widgets.OnTabSelectListener;
import com.baidu.fb.util.StockTabPreferences;

final class PinnedItemUpdateListener implements OnTabSelectListener {
    private StockDetailsfragmentBase fragment;
    private int[] values;

    PinnedItemUpdateListener(StockDetailsfragmentBase fragment, int[] values) {
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public final void onTabSelected(int tab, View view) {
        // 头部状态回置
        if (view == ((PinnedListView) fragment.scrollView
                .getRefreshableView()).getPinnedView()) {
            ((PinnedListView)fragment.scrollView.getRefreshableView()).resetPinnedView();
        }

        // 平移两个slide fragment的tab状态
        if (fragment.isCurrentPage()) {
            // Only the page in view saves the choice, so tab events on off-screen pages change
            // neither the stored preference nor their neighbours.
            StockTabPreferences.setTabValue(fragment.stockType, fragment.market,
                    values[tab]);

            if (fragment.getPrevFragment() != null) {
                int stockType = fragment.getPrevFragment().stockType;
                String market = fragment.getPrevFragment().market;

                String key = StockTabPreferences.getTabKey(
                        fragment.stockType, fragment.market);
                String prevKey = StockTabPreferences.getTabKey(stockType,
                        market);
                // A neighbour is updated only when its tab key equals this page's; for example,
                // with values {3, 5, 7} and tab 1, both pages move to 5, while a neighbour whose
                // key differs keeps its own index.
                if (TextUtils.equals(key, prevKey)) {
                    fragment.getPrevFragment().setSlideIndex(values[tab]);
                }
            }

            if (fragment.getNextFragment() != null) {
                int stockType = fragment.getNextFragment().stockType;
                String market = fragment.getNextFragment().market;

                String key = StockTabPreferences.getTabKey(
                        fragment.stockType, fragment.market);
                String nextKey = StockTabPreferences.getTabKey(stockType,
                        market);
                if (TextUtils.equals(key, nextKey)) {
                    // The next page is checked independently of the previous one, so either, both
                    // or neither neighbour may be updated.
                    fragment.getNextFragment().setSlideIndex(values[tab]);
                }
            }
        }
    }
}
