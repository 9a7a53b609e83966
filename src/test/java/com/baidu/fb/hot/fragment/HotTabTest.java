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

    static void await(ExpandableListView list) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getExpandableListAdapter() == null
                || list.getExpandableListAdapter().getGroupCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen with the hot tab's first page answered by the server. */
    static ActivityController<MainActivity> mainWithConcepts() throws InterruptedException {
        ConceptMessageStocksRequest<?> request = new ConceptMessageStocksRequest<Object>();
        request.prepareUrl();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        main.create();
        LoginHelper.getStringCache().remove(request.getBuiltUrl());
        main.start().postCreate(null).resume().visible();
        await(((PullToRefreshExpandableListView) main.get().findViewById(R.id.hotMessageStockListView)).getRefreshableView());
        return main;
    }

    @Test
    public void hotTabShowsTheMostFollowedConceptsAndATapOpensThatConceptsDetail() throws InterruptedException {
        ActivityController<MainActivity> main = mainWithConcepts();
        PullToRefreshExpandableListView pull = main.get().findViewById(R.id.hotMessageStockListView);
        ExpandableListView list = pull.getRefreshableView();

        // Cards: concepts, announcements, research, good and bad opinions; concepts.txt's three
        // most followed concepts, 数字金融, 白酒 and 大金融.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(5, adapter.getGroupCount());
        assertEquals(3, adapter.getChildrenCount(0));
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(new View(main.get()), flat, 0);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), open.getComponent().getClassName());

        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, open).setup().get();
        ViewPager pager = detail.findViewById(R.id.hotDetailViewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ArrayList<ConceptData> sent = open.getParcelableArrayListExtra("conceptData");
        assertEquals("c002", sent.get(1).getConceptId());
        assertEquals("白酒", sent.get(1).getConceptName());
        main.pause().stop().destroy();
    }

    @Test
    public void specialTabShowsTheServersThemesWithTheirStocks() throws InterruptedException {
        ThemeListRequest request = new ThemeListRequest();
        request.prepareUrl();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginHelper.getStringCache().remove(request.getBuiltUrl());
        HotFragmentNew hot = (HotFragmentNew) main.get().getSupportFragmentManager().findFragmentByTag("mHot");
        hot.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshExpandableListView pull = hot.specialStockFragment.getView().findViewById(R.id.hotMessageStockListView);
        await(pull.getRefreshableView());

        // themes.txt's three themes, the latest updated (长线价值, three stocks) first.
        ExpandableListAdapter adapter = pull.getRefreshableView().getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals(3, adapter.getChildrenCount(0));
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
}
