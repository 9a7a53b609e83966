package com.baidu.fb.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import android.view.View;
import android.widget.ExpandableListAdapter;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;

import dalberen.pb.RankLonghuList;
import dalberen.pb.RankLonghuListContent;
import dalberen.pb.RankLonghuListStock;

import java.util.Collections;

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

    @Test
    public void fundFlowHomeShowsTheSectorsAndStocksByTheMoneyThatFlowedIn() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.getStringCache().remove("2001723");
        FundFlowActivity.startFundFlowHome(caller);
        ExpandableListAdapter ranks = listOf(open(caller, FundFlowActivity.class), R.id.pullExpandableListView);
        // Industries, concepts, and the stocks in and out (stocks.txt's eight A shares).
        assertEquals(4, ranks.getGroupCount());
        assertEquals(8, ranks.getChildrenCount(2));
    }

    @Test
    public void winnerListShowsTheCachedListOfTheDay() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RankLonghuListStock.Builder stock = new RankLonghuListStock.Builder();
        stock.exchange = "sh";
        stock.stockSymbol = "600000";
        stock.stockName = "浦发银行";
        RankLonghuListContent.Builder reason = new RankLonghuListContent.Builder();
        reason.reasonId = "r1";
        reason.reasonDesc = "日涨幅偏离值达7%";
        reason.stocks = Collections.singletonList(stock.build(true));
        RankLonghuList.Builder reply = new RankLonghuList.Builder();
        reply.errorNo = 0;
        reply.responseTime = 1700000000;
        reply.content = Collections.singletonList(reason.build(true));
        LoginHelper.getStringCache().putBytes("2001731", reply.build(true).toByteArray());
        WinnerListActivity.startWinnerList(caller);
        ExpandableListAdapter list = listOf(open(caller, WinnerListActivity.class), R.id.pullExpandableListView);
        assertEquals(1, list.getGroupCount());
        assertEquals(1, list.getChildrenCount(0));
    }

    @Test
    public void productCategoryScreenOpensWithItsCategoryList() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MarketProductCategoryActivity.startProductCategory(caller);
        assertNotNull(open(caller, MarketProductCategoryActivity.class).getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void newStockScreenOpensFromTheMarketPanel() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewStockPubActivity.startNewStockPub(caller);
        open(caller, NewStockPubActivity.class);
    }
}
