/*
 * Opens hot-topic screens with Robolectric and passes each a hand-built protobuf answer directly
 * to its result handler, then checks what the screen shows or lists and, for research, which
 * screen a row click starts. The answer helper wraps data in a ContentRequest that carries the
 * request's command and the request itself. The open helper replays the intent that the screen's
 * start method gave the caller, and stock builds the share rows that a theme lists. All answers
 * are built in the test, not fetched.
 */
package com.baidu.fb.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.concept.ConceptSummaryRequest;
import com.baidu.fb.hot.concept.FlushThemeStocksRequest;
import com.baidu.fb.hot.concept.SingleResearchRequest;
import com.baidu.fb.hot.concept.ThemeInfoRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.FlushTheme;
import dalberen.pb.ResearchOrgList;
import dalberen.pb.ResearchOrgTimes;
import dalberen.pb.StockInfo;
import dalberen.pb.SummaryDetail;
import dalberen.pb.ThemeInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hot screens given their server's answer, as the request framework hands it on (error code 0). */
@RunWith(RobolectricTestRunner.class)
public class HotAnswersTest {

    /**
     * The reply takes its command from the request and also carries the request object, so it
     * stands as the answer to that request.
     */
    static <T> ContentRequest<T> answer(Request2<?> request, T data) {
        ContentRequest<T> reply = new ContentRequest<T>(request.getCmd(), data);
        reply.setRequestMessage(request);
        return reply;
    }

    /**
     * Works only after the screen's start method ran on the caller, since it replays and consumes
     * the next intent the caller's shadow recorded.
     */
    static <A extends Activity> A open(Class<A> screen, Activity caller) {
        return Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * Every stock built here is on sh at 10.5, so the stocks differ only by code and name.
     */
    static StockInfo stock(String code, String name) {
        StockInfo.Builder stock = new StockInfo.Builder();
        stock.exchange = "sh";
        stock.stockCode = code;
        stock.stockName = name;
        stock.price = 10.5f;
        return stock.build(true);
    }

    @Test
    public void singleResearchListsTheVisitingOrgsAndARowOpensThatOrg() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HotSingleResearchActivity.start(caller, 1765700000000L, "sh600000");
        HotSingleResearchActivity screen = open(HotSingleResearchActivity.class, caller);
        ResearchOrgTimes.Builder org = new ResearchOrgTimes.Builder();
        org.researchOrgId = "o1";
        org.orgName = "中信证券";
        ResearchOrgList.Builder orgs = new ResearchOrgList.Builder();
        orgs.errorNo = 0;
        orgs.OrgNum = 1;
        orgs.researchOrgTimes = Collections.singletonList(org.build(true));
        orgs.updatetime = 1765700000000L;
        // The answer goes to handleResult on the test thread right away, with no request sent.
        screen.handleResult(answer(new SingleResearchRequest<Object>(), orgs.build(true)));

        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.hotSingleResearchListView)).getRefreshableView();
        // The click goes to position 1, and the test expects it to start the org detail screen for
        // the single org.
        rows.performItemClick(new View(screen), 1, 0);
        Intent org1 = shadowOf(screen).getNextStartedActivity();
        assertEquals(HotResearchOrgDetailActivity.class.getName(), org1.getComponent().getClassName());
    }

    @Test
    public void researchSummaryShowsTheSummaryText() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HotResearchSummaryActivity.start(caller, "sh600000", 1765700000000L);
        HotResearchSummaryActivity screen = open(HotResearchSummaryActivity.class, caller);
        SummaryDetail.Builder summary = new SummaryDetail.Builder();
        summary.errorNo = 0;
        summary.summaryName = "浦发银行调研纪要";
        summary.publiclishTime = 1765700000000L;
        summary.summaryText = "公司预计明年息差企稳";
        // A ConceptSummaryRequest answers the summary screen; only the summary text is checked.
        screen.handleResult(answer(new ConceptSummaryRequest<Object>(), summary.build(true)));
        assertEquals("公司预计明年息差企稳",
                ((TextView) screen.findViewById(R.id.hotResearchSummaryContent)).getText().toString());
    }

    @Test
    public void aThemeShowsItsStrategyAndStocksAndThePollReplacesTheStocks() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HotSpecialStockDetailActivity.start(caller, "t1", "长线价值", 2);
        HotSpecialStockDetailActivity screen = open(HotSpecialStockDetailActivity.class, caller);
        ThemeInfo.Builder theme = new ThemeInfo.Builder();
        theme.errorNo = 0;
        theme.themeId = "t1";
        theme.investCycle = "长线";
        theme.strategyDescription = "低估值蓝筹";
        theme.stockUpdateTime = 1765700000000L;
        theme.updateType = "";
        theme.commentNum = 0L;
        theme.stockList = Collections.singletonList(stock("600000", "浦发银行"));
        screen.handleResult(answer(new ThemeInfoRequest<Object>(), theme.build(true)));
        assertEquals("低估值蓝筹", ((TextView) screen.findViewById(R.id.hotSpecialStockDetailText1)).getText().toString());
        ListView stocks = screen.findViewById(R.id.hotSpecialStockDetailListView);
        // One stock in the answer gives one adapter row.
        assertEquals(1, stocks.getAdapter().getCount());

        FlushTheme.Builder poll = new FlushTheme.Builder();
        poll.errorNo = 0;
        poll.stockUpdateTime = 1765700060000L;
        poll.stockList = Arrays.asList(stock("600000", "浦发银行"), stock("600036", "招商银行"));
        // The poll answer goes to onPollResult, and its two stocks replace the single one, so the
        // same adapter counts two rather than three.
        screen.onPollResult(answer(new FlushThemeStocksRequest<Object>(), poll.build(true)));
        assertEquals(2, stocks.getAdapter().getCount());
    }
}
