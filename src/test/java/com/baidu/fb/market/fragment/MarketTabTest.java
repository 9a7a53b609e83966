package com.baidu.fb.market.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.data.FundFlowItem;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.FundRank;
import dalberen.pb.FundRankList;
import dalberen.pb.IndexInfo;
import dalberen.pb.MainRank;
import dalberen.pb.RankInfo;
import dalberen.pb.RankList;
import dalberen.pb.StockBasic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    public static StockBasic stock(String exchange, String code, String name) {
        StockBasic.Builder b = new StockBasic.Builder();
        b.exchange = exchange;
        b.stockCode = code;
        b.stockName = name;
        return b.build(true);
    }

    public static RankList.Rank rank(String code, String name, float price, float ratio) {
        RankList.Rank.Builder b = new RankList.Rank.Builder();
        StockBasic.Builder basic = new StockBasic.Builder(stock("sh", code, name));
        basic.stockStatus = 2; // trading
        b.stockBasic = basic.build(true);
        b.price = price;
        b.netChangeRatio = ratio;
        return b.build(true);
    }

    public static RankInfo rankInfo(int code, String name, RankList.Rank... ranks) {
        RankList.Builder list = new RankList.Builder();
        list.date = 20231115;
        list.time = 150000;
        list.rank = Arrays.asList(ranks);
        RankInfo.Builder b = new RankInfo.Builder();
        b.rankCode = code;
        b.rankName = name;
        b.rankCodeName = code == 1 ? "riseRatioList" : "dropRatioList";
        b.rankScope = "all";
        b.rankList = list.build(true);
        return b.build(true);
    }

    public static MainRank hushenReply() {
        IndexInfo.Builder index = new IndexInfo.Builder();
        index.indexCode = stock("sh", "000001", "上证指数");
        index.price = 3000.5f;
        index.netChangeRatio = 1.2f;
        index.amplitudeRatio = 35.6f;
        MainRank.Builder b = new MainRank.Builder();
        b.errorNo = 0;
        b.utc = 1700000000L;
        b.indexInfo = Collections.singletonList(index.build(true));
        b.rankInfo = Arrays.asList(rankInfo(1, "涨幅榜", rank("600000", "浦发银行", 10.5f, 9.98f)),
                rankInfo(2, "跌幅榜", rank("600001", "邯郸钢铁", 0.25f, -5f)));
        return b.build(true);
    }

    /** As the market button of the main screen is tapped; taps closer than 200 ms are taken back (ClickThrottle). */
    static MarketFragment openMarketTab(MainActivity main) throws InterruptedException {
        Thread.sleep(250);
        main.findViewById(R.id.rBtnMarket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(250);
        return (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_MARKET");
    }

    @Test
    public void marketTabShowsTheRankListsThatTheServerSortedByTheStoredChanges() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginHelper.getStringCache().remove("2001701");
        MarketFragment market = openMarketTab(main.get());
        HuShenMarketFragment hushen = (HuShenMarketFragment) market.tabFragments.get(0);
        for (int i = 0; i < 500 && hushen.groupAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Industry and concept sectors first, then the six rank lists; of stocks.txt's A shares
        // 万科A (7.86 to 8.65) rose most and 五粮液 (141.20 to 138.75) fell most.
        assertEquals(8, hushen.groupAdapter.getGroupCount());
        RankGroup rise = (RankGroup) hushen.groupAdapter.getGroup(2);
        FundFlowItem top = rise.getItems().get(0);
        assertEquals("万科A", top.getName());
        assertEquals("8.65", top.getCode());
        assertEquals("+10.05%", top.getFlowType());
        RankGroup drop = (RankGroup) hushen.groupAdapter.getGroup(3);
        assertEquals("五粮液", drop.getItems().get(0).getName());
        assertEquals("-1.74%", drop.getItems().get(0).getFlowType());

        // A row shows the stock's code and change, and a tap opens the stock with that code.
        View row = hushen.groupAdapter.getChildView(2, 0, true, null, hushen.expandableListView);
        assertEquals("000002", ((TextView) row.findViewById(R.id.subText1)).getText().toString());
        row.findViewById(R.id.itemView).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        ArrayList<IntentListStruct> stocks = open.getParcelableArrayListExtra("stockCodes");
        assertEquals("sz000002", stocks.get(0).uniqueCode);
        main.pause().stop().destroy();
    }

    @Test
    public void fundsTabListsTheCachedFundRanksAndATapOpensTheFund() throws InterruptedException {
        FundRank.Builder fund = new FundRank.Builder();
        fund.fundname = "华夏成长";
        fund.code = "000001";
        fund.exchange = "of";
        fund.networth = 1.2345;
        fund.ratio = 1.5f;
        fund.date = 20231115;
        FundRankList.Builder ranks = new FundRankList.Builder();
        ranks.rankName = "股票型基金涨幅榜";
        ranks.rankCode = "stockFund";
        ranks.fundRank = Collections.singletonList(fund.build(true));
        MainRank.Builder reply = new MainRank.Builder();
        reply.errorNo = 0;
        reply.fundRankList = Collections.singletonList(ranks.build(true));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginHelper.getStringCache().putBytes("2001706", reply.build(true).toByteArray());
        MarketFragment market = openMarketTab(main.get());
        TabBaseFragment funds = market.tabFragments.get(1);
        for (int i = 0; i < 500 && funds.groupAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View row = funds.groupAdapter.getChildView(0, 0, true, null, funds.expandableListView);
        assertEquals("1.2345", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertEquals("+1.50%", ((TextView) row.findViewById(R.id.text3)).getText().toString());
        assertEquals("2023-11-15", ((TextView) row.findViewById(R.id.subText1)).getText().toString());
        row.findViewById(R.id.itemView).performClick();
        ArrayList<IntentListStruct> opened = shadowOf(main.get()).getNextStartedActivity().getParcelableArrayListExtra("stockCodes");
        assertEquals("of000001", opened.get(0).uniqueCode);
        main.pause().stop().destroy();
    }
}
