package com.baidu.fb.portfolio.simulation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.portfolio.request.GroupEarningAnalysisRequest;

import java.util.Arrays;

import dalberen.pb.GroupEarningAnalysis;
import dalberen.pb.GroupEarningAnalysisResponse;
import dalberen.pb.TabEarningAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A group's simulated earnings, one tab per market. */
@RunWith(RobolectricTestRunner.class)
public class WinLossStatisticsTest {

    static TabEarningAnalysis market(String exchange, String today, String rate) {
        GroupEarningAnalysis.Builder sum = new GroupEarningAnalysis.Builder();
        sum.currentEarning = today;
        sum.totalEarning = today;
        sum.myCapitalization = "10000.00";
        sum.earningRate = rate;
        TabEarningAnalysis.Builder tab = new TabEarningAnalysis.Builder();
        tab.exchange = exchange;
        tab.groupEarningAnalysis = sum.build(true);
        return tab.build(true);
    }

    static NetworkResponse<GroupEarningAnalysisResponse> reply(int errorNo, TabEarningAnalysis... tabs) {
        GroupEarningAnalysisResponse.Builder analysis = new GroupEarningAnalysisResponse.Builder();
        analysis.errorNo = errorNo;
        analysis.tabList = Arrays.asList(tabs);
        analysis.updatetime = 1765700000000L;
        NetworkResponse<GroupEarningAnalysisResponse> reply =
                new NetworkResponse<GroupEarningAnalysisResponse>(analysis.build(true), "UTF-8");
        reply.setRequestMessage(new GroupEarningAnalysisRequest());
        return reply;
    }

    static String today(WinLossStatisticsActivity screen) {
        return ((TextView) screen.statisticsFragment.getView().findViewById(R.id.winloss_today)).getText().toString();
    }

    @Test
    public void theGroupShowsItsEarningsPerMarketAndAnErrorReplyClearsThem() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WinLossStatisticsActivity.start(caller, "g1", "我的组合");
        WinLossStatisticsActivity screen = Robolectric.buildActivity(WinLossStatisticsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        screen.statisticsFragment.handleResult(reply(200, market("hk", "-20.00", "-0.20"), market("sh", "+35.50", "1.25")));
        assertEquals("+35.50", today(screen));
        assertEquals("1.25%", ((TextView) screen.statisticsFragment.getView().findViewById(R.id.winloss_rate)).getText().toString());
        screen.statisticsFragment.getView().findViewById(R.id.rBtnHk).performClick();
        assertEquals("-20.00", today(screen));

        screen.statisticsFragment.handleResult(reply(500));
        assertEquals(screen.getString(R.string.stockdetails_default_value), today(screen));
    }
}
