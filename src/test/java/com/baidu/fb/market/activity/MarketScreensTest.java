package com.baidu.fb.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.market.fragment.ui.RankAdapter;
import com.baidu.fb.portfolio.PortfolioTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {

    static FragmentActivity open(Activity caller, Class<? extends FragmentActivity> screen) throws InterruptedException {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        FragmentActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static ExpandableListAdapter listOf(FragmentActivity activity, int id) {
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        PinnedExpandableListView list = ((PullToRefreshPinnedExpandableListView) root.findViewById(id)).getRefreshableView();
        return list.getExpandableListAdapter();
    }

    static String firstName(ListView list) {
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) first.findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void fundFlowHomeShowsTheSectorsAndStocksByTheMoneyThatFlowedIn() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.getStringCache().remove("2001723");
        FundFlowActivity.startFundFlowHome(caller);
        FragmentActivity home = open(caller, FundFlowActivity.class);
        ExpandableListAdapter ranks = listOf(home, R.id.pullExpandableListView);
        // Industries, concepts, and the stocks in and out (stocks.txt's eight A shares).
        assertEquals(4, ranks.getGroupCount());
        assertEquals(8, ranks.getChildrenCount(2));

        // The stocks-in list's "more" opens its ranking: 东方财富 took in most (its amount, 26.08 to 26.88).
        LoginHelper.getStringCache().remove("2001724riseNetFundsFlowInList");
        ((RankAdapter) ranks).openItem(2);
        FragmentActivity more = open(home, FundFlowActivity.class);
        View root = more.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ListView stocks = ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        for (int i = 0; i < 500 && stocks.getAdapter().getCount() <= stocks.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("东方财富", firstName(stocks));
        assertEquals("个股资金流入榜", ((TextView) root.findViewById(R.id.titleText)).getText().toString());
        // Its 净流入 header, tapped where it shows, sorts the other way: 贵州茅台 took out most.
        TextView net = root.findViewById(R.id.fundsflowNavView).findViewById(R.id.text3);
        assertEquals("净流入", net.getText().toString());
        Taps.tap(net);
        PortfolioTest.waitFor(() -> "贵州茅台".equals(firstName(stocks)));
        assertEquals("贵州茅台", firstName(stocks));
    }

    @Test
    public void winnerListShowsTheLatestDaysStocksByTheReasonTheyAreListedFor() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.getStringCache().remove("2001731");
        WinnerListActivity.startWinnerList(caller);
        ExpandableListAdapter list = listOf(open(caller, WinnerListActivity.class), R.id.pullExpandableListView);
        // longhu.txt's 2026-12-14: 万科A for its rise, 东方财富 for its turnover; a row shows the
        // day's close and change.
        assertEquals(2, list.getGroupCount());
        assertEquals(1, list.getChildrenCount(0));
        View row = list.getChildView(0, 0, true, null, null);
        assertEquals("8.65", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertEquals("+10.05%", ((TextView) row.findViewById(R.id.text3)).getText().toString());
    }

    @Test
    public void productCategoryScreenOpensWithItsCategoryList() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MarketProductCategoryActivity.startProductCategory(caller);
        assertNotNull(open(caller, MarketProductCategoryActivity.class).getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void newStockScreenListsTheStocksToSubscribe() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewStockPubActivity.startNewStockPub(caller);
        FragmentActivity screen = open(caller, NewStockPubActivity.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToListView)).getRefreshableView();
        for (int i = 0; i < 500 && list.getAdapter().getCount() <= list.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // newstocks.txt: 华信科技 (12-16) and 创新医疗 (today) are still to subscribe.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // 待公布中签: 恒泰新材, whose lucky numbers come on 12-15; 芯源微电's came out on 12-12.
        View pages = list.getRootView().findViewById(R.id.viewpager);
        ((android.support.v4.view.ViewPager) pages).setCurrentItem(1);
        ListView waiting = ((PullToRefreshListView) ((ViewGroup) pages).getChildAt(1).findViewById(R.id.pullToListView))
                .getRefreshableView();
        for (int i = 0; i < 500 && waiting.getAdapter().getCount() <= waiting.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, waiting.getAdapter().getCount() - waiting.getHeaderViewsCount() - waiting.getFooterViewsCount());
        View row = waiting.getAdapter().getView(waiting.getHeaderViewsCount(), null, waiting);
        assertEquals("恒泰新材", ((TextView) row.findViewById(R.id.text1)).getText().toString());

        // The back icon fills its 48dp zone, where a tap closes the screen.
        ImageView back = screen.findViewById(R.id.backImage);
        assertEquals(back.getWidth(), back.getDrawable().getIntrinsicWidth());
        Taps.tap(back);
        assertTrue(screen.isFinishing());
    }
}
