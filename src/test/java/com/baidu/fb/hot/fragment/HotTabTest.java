package com.baidu.fb.hot.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshExpandableListView;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.activity.HotHistoryOpinionActivity;
import com.baidu.fb.hot.activity.HotHistoryResearchActivity;
import com.baidu.fb.hot.activity.HotLastestHistoryActivity;
import com.baidu.fb.hot.activity.HotStockNoticesActivity;
import com.baidu.fb.hot.concept.ConceptMessageStocksRequest;
import com.baidu.fb.hot.concept.ThemeListRequest;
import com.baidu.fb.hot.data.ConceptData;

import dalberen.pb.ConceptBriefInfo;
import dalberen.pb.MessageConceptInfo;
import dalberen.pb.MessageStocksIndexInterface;
import dalberen.pb.StockInfo;
import dalberen.pb.ThemeBrief;
import dalberen.pb.ThemeList;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HotTabTest {

    static ConceptBriefInfo concept(String id, String name) {
        ConceptBriefInfo.Builder b = new ConceptBriefInfo.Builder();
        b.conceptId = id;
        b.conceptName = name;
        b.followIndex = 1234.9f;
        b.followPercent = "0.125";
        b.stockName = "浦发银行";
        b.stockCode = "600000";
        b.exchange = "sh";
        return b.build(true);
    }

    static void await(ExpandableListView list) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getExpandableListAdapter() == null
                || list.getExpandableListAdapter().getGroupCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen with the hot tab's concept card answered from the cache. */
    static ActivityController<MainActivity> mainWithConcepts() throws InterruptedException {
        MessageConceptInfo.Builder concepts = new MessageConceptInfo.Builder();
        concepts.conceptBriefInfos = Arrays.asList(concept("c1", "锂电池"), concept("c2", "芯片"));
        MessageStocksIndexInterface.Builder reply = new MessageStocksIndexInterface.Builder();
        reply.errorNo = 0;
        reply.returnTime = 1700000000000L;
        reply.messageConceptInfo = concepts.build(true);
        ConceptMessageStocksRequest<?> request = new ConceptMessageStocksRequest<Object>();
        request.prepareUrl();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        main.create();
        LoginHelper.getStringCache().putBytes(request.getBuiltUrl(), reply.build(true).toByteArray());
        main.start().postCreate(null).resume().visible();
        await(((PullToRefreshExpandableListView) main.get().findViewById(R.id.hotMessageStockListView)).getRefreshableView());
        return main;
    }

    @Test
    public void hotTabShowsTheCachedConceptCardAndATapOpensThatConceptsDetail() throws InterruptedException {
        ActivityController<MainActivity> main = mainWithConcepts();
        PullToRefreshExpandableListView pull = main.get().findViewById(R.id.hotMessageStockListView);
        ExpandableListView list = pull.getRefreshableView();

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(new View(main.get()), flat, 0);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), open.getComponent().getClassName());

        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, open).setup().get();
        ViewPager pager = detail.findViewById(R.id.hotDetailViewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ArrayList<ConceptData> sent = open.getParcelableArrayListExtra("conceptData");
        assertEquals("c2", sent.get(1).getConceptId());
        assertEquals("芯片", sent.get(1).getConceptName());
        main.pause().stop().destroy();
    }

    static ThemeList themes() {
        StockInfo.Builder stock = new StockInfo.Builder();
        stock.exchange = "sh";
        stock.stockCode = "600000";
        stock.stockName = "浦发银行";
        stock.price = 10.5f;
        ThemeBrief.Builder theme = new ThemeBrief.Builder();
        theme.themeId = "t1";
        theme.themeName = "长线价值";
        theme.investCycle = "长线";
        theme.stockUpdateTime = 1700000000000L;
        theme.stockList = Collections.singletonList(stock.build(true));
        ThemeList.Builder reply = new ThemeList.Builder();
        reply.errorNo = 0;
        reply.returnTime = 1700000000000L;
        reply.themeBriefList = Collections.singletonList(theme.build(true));
        return reply.build(true);
    }

    @Test
    public void specialTabShowsTheCachedThemesWithTheirStocks() throws InterruptedException {
        ThemeListRequest request = new ThemeListRequest();
        request.prepareUrl();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginHelper.getStringCache().putBytes(request.getBuiltUrl(), themes().toByteArray());
        HotFragmentNew hot = (HotFragmentNew) main.get().getSupportFragmentManager().findFragmentByTag("mHot");
        hot.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshExpandableListView pull = hot.specialStockFragment.getView().findViewById(R.id.hotMessageStockListView);
        await(pull.getRefreshableView());

        ExpandableListAdapter adapter = pull.getRefreshableView().getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        main.pause().stop().destroy();
    }

    @Test
    public void theHeaderEntriesOfTheHotListOpenTheirHistoryScreens() throws InterruptedException {
        ActivityController<MainActivity> main = mainWithConcepts();
        int[] entries = {R.id.hotMessageStockHeaderLastest, R.id.hotMessageStockHeaderNotice,
                R.id.hotMessageStockHeaderResearch, R.id.hotMessageStockHeaderOpinion};
        Class<?>[] screens = {HotLastestHistoryActivity.class, HotStockNoticesActivity.class,
                HotHistoryResearchActivity.class, HotHistoryOpinionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.get().findViewById(entries[i]).performClick();
            Intent open = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), open).setup().visible();
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.pause().stop().destroy();
    }

    @Test
    public void aFailedFirstLoadShowsRetryAndATapOnItLoadsTheListAgain() throws InterruptedException {
        ConceptMessageStocksRequest<?> request = new ConceptMessageStocksRequest<Object>();
        request.prepareUrl();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        main.create();
        LoginHelper.getStringCache().remove(request.getBuiltUrl());
        main.start().postCreate(null).resume().visible();
        HotFragmentNew hot = (HotFragmentNew) main.get().getSupportFragmentManager().findFragmentByTag("mHot");
        View loading = hot.messageStockFragment.getView().findViewById(R.id.hotMessageStockViewLoading);
        TextView message = loading.findViewById(R.id.tvMsg);
        String retry = main.get().getString(R.string.msg_retry);
        for (int i = 0; i < 500 && !retry.equals(message.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(retry, message.getText().toString());

        MessageStocksIndexInterface.Builder reply = new MessageStocksIndexInterface.Builder();
        reply.errorNo = 0;
        reply.messageConceptInfo = new MessageConceptInfo.Builder().build(true);
        LoginHelper.getStringCache().putBytes(request.getBuiltUrl(), reply.build(true).toByteArray());
        loading.findViewById(R.id.rlLoading).performClick();
        PullToRefreshExpandableListView pull = hot.messageStockFragment.getView().findViewById(R.id.hotMessageStockListView);
        await(pull.getRefreshableView());
        assertEquals(1, pull.getRefreshableView().getExpandableListAdapter().getGroupCount());
        main.pause().stop().destroy();
    }

    /** Answers path with body on 127.0.0.1 and points the app's server setting (ServerUrls.baseUrl) at it. */
    public static HttpServer serve(String path, byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ServerUrls.pbApiUrl = ServerUrls.pbApiUrl.replace(ServerUrls.baseUrl, local);
        ServerUrls.baseUrl = local;
        return server;
    }

    /** Stops the server and gives the app back the server setting it had. */
    public static void stop(HttpServer server, String baseUrl, String pbApiUrl) {
        server.stop(0);
        ServerUrls.baseUrl = baseUrl;
        ServerUrls.pbApiUrl = pbApiUrl;
    }

    @Test
    public void aThemeListAnsweredByTheServerIsShownOnTheSpecialTab() throws Exception {
        String baseUrl = ServerUrls.baseUrl;
        String pbApiUrl = ServerUrls.pbApiUrl;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HttpServer server = serve("/concept/getthemelist", themes().toByteArray());
        try {
            ThemeListRequest request = new ThemeListRequest();
            request.prepareUrl();
            LoginHelper.getStringCache().remove(request.getBuiltUrl());
            HotFragmentNew hot = (HotFragmentNew) main.get().getSupportFragmentManager().findFragmentByTag("mHot");
            hot.viewPager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            PullToRefreshExpandableListView pull = hot.specialStockFragment.getView().findViewById(R.id.hotMessageStockListView);
            await(pull.getRefreshableView());

            assertEquals(1, pull.getRefreshableView().getExpandableListAdapter().getGroupCount());
        } finally {
            stop(server, baseUrl, pbApiUrl);
            main.pause().stop().destroy();
        }
    }
}
