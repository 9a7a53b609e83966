/*
 * Robolectric test that opens the rank detail screen twice, first for scope "all" and then for the
 * index sh000001, and checks the number of stock rows, the first row's name and the title. Between
 * the two openings, one click on the change column's header must flip the screen's sort flags.
 * Each opening first clears a string-cache entry, then goes through the shared open helper, which
 * hands back the screen's list view.
 */
package com.baidu.fb.market.more.derails.rank;

import static com.baidu.fb.market.more.MarketMoreTest.open;
import static com.baidu.fb.market.more.MarketMoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankDetailTest {

    @Test
    public void rankDetailListsEveryStockOfTheScopeByChangeAndItsHeaderTurnsTheSortOrder() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the cached list whose key ends with the scope and list name passed below, so the
        // rows counted come from this run's load.
        LoginHelper.getStringCache().remove("2001713allriseRatioList");

        MarketMoreDetailsRankActivity.start(caller, "all", "riseRatioList", "涨幅榜");
        ListView list = open(caller, MarketMoreDetailsRankActivity.class, R.id.marketMoreDetailsListView);
        MarketMoreDetailsRankActivity activity = (MarketMoreDetailsRankActivity) list.getContext();
        // stocks.txt's ten A shares, 万科A (+10.05%) first.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The list's adapter also counts header and footer views, so subtracting both leaves only
        // stock rows, and position getHeaderViewsCount() is the first stock row.
        assertEquals("万科A", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tvName));

        TextView header = activity.findViewById(R.id.listHeadNetchangeRadio);
        assertEquals("涨幅", header.getText().toString());
        // The flags are asserted right after the click, with no looper idling, so the click must
        // change them synchronously.
        header.performClick();
        assertTrue(activity.sortAscending);
        assertEquals(1, activity.isDown);

        // An index's "more" (RiseTab) lists its stocks: 上证指数's four of stocks.txt, 中国平安 (+1.67%) first.
        LoginHelper.getStringCache().remove("2001713sh000001riseRatioList");
        // Same clearing and opening as above, with the index code as scope; list now refers to the
        // second screen's list.
        MarketMoreDetailsRankActivity.start(caller, "sh000001", "riseRatioList", "涨幅榜");
        list = open(caller, MarketMoreDetailsRankActivity.class, R.id.marketMoreDetailsListView);
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("中国平安", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tvName));
        // The fourth argument of start is the action bar's title.
        assertEquals("涨幅榜", ((MarketMoreDetailsRankActivity) list.getContext()).actionBar.getTitle());
    }
}
