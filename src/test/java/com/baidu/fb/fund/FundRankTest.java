package com.baidu.fb.fund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.market.view.PullToRefreshHListView;
import com.baidu.fb.market.more.derails.fund.MarketMoreDetailsFundRankActivity;

import java.util.Arrays;

import dalberen.pb.FundRank;
import dalberen.pb.FundRankList;
import dalberen.pb.FundRankResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fund ranking keeps its last answer: offline, the ranking screen shows it from the cache. */
@RunWith(RobolectricTestRunner.class)
public class FundRankTest {

    static FundRank fund(String name, String code) {
        FundRank.Builder fund = new FundRank.Builder();
        fund.fundname = name;
        fund.fundcode = code;
        fund.networth = 1.2345;
        fund.ratio = 0.5f;
        return fund.build(true);
    }

    @Test
    public void offlineTheRankingShowsTheLastAnswerFromTheCache() throws InterruptedException {
        FundRankList.Builder list = new FundRankList.Builder();
        list.rankName = "股票型基金";
        list.fundRank = Arrays.asList(fund("华夏成长", "000001"), fund("易方达蓝筹", "005827"));
        list.utc = 1765700000L;
        FundRankResult.Builder result = new FundRankResult.Builder();
        result.errorNo = 0;
        result.fundRankList = list.build(true);
        // As FundRankTask keeps an answer: under the command number and the rank type.
        CacheManager.getInstance().put("2001715" + "1", result.build(true));
        for (int i = 0; i < 500 && LoginHelper.getStringCache().getBytes("20017151") == null; i++) {
            Thread.sleep(10);
        }

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MarketMoreDetailsFundRankActivity.launch(caller, "1", "股票型基金");
        MarketMoreDetailsFundRankActivity screen = Robolectric.buildActivity(MarketMoreDetailsFundRankActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView shown = (ListView) ((PullToRefreshHListView) screen.findViewById(R.id.marketMoreDetailsListView))
                .getRefreshableView();
        ListAdapter rows = shown.getAdapter();
        for (int i = 0; i < 500 && rows == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            rows = shown.getAdapter();
        }
        assertEquals(2, rows.getCount());
    }
}
