package com.baidu.fb.market.more.derails.rank;

import static com.baidu.fb.market.fragment.MarketTabTest.rank;
import static com.baidu.fb.market.more.MarketMoreTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

import dalberen.pb.RankList;
import dalberen.pb.StockRank;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankDetailTest {

    @Test
    public void rankDetailListsTheCachedRanksAndItsHeaderTurnsTheSortOrder() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RankList.Builder ranks = new RankList.Builder();
        ranks.date = 20231115;
        ranks.time = 150000;
        ranks.rank = Arrays.asList(rank("600000", "浦发银行", 10.5f, 9.98f), rank("600004", "白云机场", 12f, 5f));
        StockRank.Builder reply = new StockRank.Builder();
        reply.errorNo = 0;
        reply.name = "涨幅榜";
        reply.rankList = ranks.build(true);
        LoginHelper.getStringCache().putBytes("2001713allriseRatioList", reply.build(true).toByteArray());

        MarketMoreDetailsRankActivity.start(caller, "all", "riseRatioList", "涨幅榜");
        ListView list = open(caller, MarketMoreDetailsRankActivity.class, R.id.marketMoreDetailsListView);
        MarketMoreDetailsRankActivity activity = (MarketMoreDetailsRankActivity) list.getContext();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        TextView header = activity.findViewById(R.id.listHeadNetchangeRadio);
        assertEquals("涨幅", header.getText().toString());
        header.performClick();
        assertTrue(activity.sortAscending);
        assertEquals(1, activity.isDown);
    }
}
