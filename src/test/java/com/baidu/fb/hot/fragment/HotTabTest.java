package com.baidu.fb.hot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.comment.view.CommentEntryView;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.sapi2.SapiWebView;
import com.baidu.fb.hot.activity.HotAttentionActivity;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshExpandableListView;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.activity.HotHistoryNewActivity;
import com.baidu.fb.hot.activity.HotHistoryOpinionActivity;
import com.baidu.fb.hot.activity.HotHistoryResearchActivity;
import com.baidu.fb.hot.activity.HotLastestHistoryActivity;
import com.baidu.fb.hot.activity.HotSpecialStockDetailActivity;
import com.baidu.fb.hot.activity.HotStockNoticesActivity;
import com.baidu.fb.hot.concept.ConceptMessageStocksRequest;
import com.baidu.fb.hot.concept.ThemeListRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.simulation.WinLossTest;
import com.baidu.fb.remind.center.RemindMessageCenterTest;

import java.util.ArrayList;
import java.util.List;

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

    /** The main screen showing the hot tab (tapped as a user does), its first page answered by the server. */
    static ActivityController<MainActivity> mainWithConcepts() throws InterruptedException {
        ConceptMessageStocksRequest<?> request = new ConceptMessageStocksRequest<Object>();
        request.prepareUrl();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        main.create();
        LoginHelper.getStringCache().remove(request.getBuiltUrl());
        main.start().postCreate(null).resume().visible();
        // Tab changes closer than 200 ms to the last click are taken back (ClickThrottle).
        Thread.sleep(250);
        Taps.tap(main.get().findViewById(R.id.rBtnHot));
        await(((PullToRefreshExpandableListView) main.get().findViewById(R.id.hotMessageStockListView)).getRefreshableView());
        return main;
    }

    /** The row that the list shows for a card's child. */
    static View row(ExpandableListView list, int group, int child) {
        shadowOf(Looper.getMainLooper()).idle();
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** The colour of the dot that a chart label shows before its text. */
    public static int dotColour(View page, int label) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        ((TextView) page.findViewById(label)).getCompoundDrawables()[0].draw(canvas);
        return shadowOf(canvas).getDrawnCircle(0).paint.getColor();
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
        // The announcements card is dated by the day of the page, 2026-12-14 (yyyyMMdd as it reads it).
        assertEquals("2026-12-14  查看全部", ((TextView) adapter.getGroupView(1, true, null, list)
                .findViewById(R.id.hotMessageStockGroupDate)).getText().toString());
        // concepts.txt's times are Shanghai's, and the device shows them in its zone (the tests' Asia/Shanghai).
        TextView found = adapter.getChildView(0, 0, false, null, list).findViewById(R.id.tvTime);
        assertEquals("发现于2026-12-14 09:40", found.getText().toString());
        // A tap on a card's lead stock opens that stock (数字金融's 东方财富), a tap on its title the concept.
        Taps.tap(row(list, 0, 0).findViewById(R.id.leadStockCmd));
        Intent stock = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), stock.getComponent().getClassName());
        Taps.tap(row(list, 0, 1).findViewById(R.id.tvTitle));
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), open.getComponent().getClassName());

        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, open).setup().get();
        ViewPager pager = detail.findViewById(R.id.hotDetailViewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ArrayList<ConceptData> sent = open.getParcelableArrayListExtra("conceptData");
        assertEquals("c002", sent.get(1).getConceptId());
        assertEquals("白酒", sent.get(1).getConceptName());

        // The page shows the served detail: 白酒's two stocks of concepts.txt.
        TextView title = null;
        for (int i = 0; i < 500 && (title == null || !"白酒".contentEquals(title.getText())); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View page = pager.getChildCount() > 1 ? ((HotDetailFragment) ((android.support.v4.app.FragmentStatePagerAdapter)
                    pager.getAdapter()).instantiateItem(pager, 1)).getView() : null;
            title = page == null ? null : page.findViewById(R.id.hotDetailTitle);
        }
        View page = (View) title.getParent();
        while (page.findViewById(R.id.hotDetailStockList) == null) {
            page = (View) page.getParent();
        }
        assertEquals(2, ((android.widget.ListView) page.findViewById(R.id.hotDetailStockList)).getAdapter().getCount());
        Taps.assertShows(title);
        // The attention chart draws the served follows (index line, price curve) and its labels show the last one's:
        // today's, at the index that the card reads and the price of the lead stock's row.
        View chart = page.findViewById(R.id.aiView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        assertTrue(shadowOf(canvas).getPathPaintHistoryCount() > 1);
        assertEquals("12-14", ((TextView) page.findViewById(R.id.LabelHoldingDate)).getText().toString());
        assertEquals(((TextView) row(list, 0, 1).findViewById(R.id.tvAttentionCount)).getText().toString(),
                ((TextView) page.findViewById(R.id.LabelHoldingAI)).getText().toString());
        assertEquals(((TextView) ((android.widget.ListView) page.findViewById(R.id.hotDetailStockList)).getChildAt(0)
                .findViewById(R.id.tvClose)).getText().toString(), ((TextView) page.findViewById(R.id.priceIndex)).getText().toString());
        // The price curve draws in the colour of its legend dot (股价), apart from the grid and the index line's dot.
        int price = dotColour(page, R.id.followText);
        boolean priceDrawn = false;
        for (int i = 0; i < shadowOf(canvas).getPathPaintHistoryCount(); i++) {
            priceDrawn |= shadowOf(canvas).getDrawnPathPaint(i).getColor() == price;
        }
        assertTrue(priceDrawn);
        TypedArray style = detail.obtainStyledAttributes(null, R.styleable.AIView, R.attr.aIViewStyle, 0);
        assertNotEquals(style.getColor(R.styleable.AIView_aiv_h_gridColor, 0), price);
        assertNotEquals(dotColour(page, R.id.LabelHoldingLabel), price);
        style.recycle();
        // A news day's row shows its date over a rating of small stars, no taller than the date.
        View day = ((ExpandableListView) page.findViewById(R.id.hotDetailNewsList)).getChildAt(0);
        View stars = day.findViewById(R.id.hotDetailNewsGroupRate);
        assertTrue(stars.getHeight() > 0 && stars.getHeight() <= day.findViewById(R.id.hotDetailNewsGroupTime).getHeight());
        assertTrue(stars.getWidth() < day.getWidth() / 2);
        // The back icon (in the row above the page, which has no action bar) shows a mark, not a plain colour block,
        // and a tap where it shows closes the screen.
        assertFalse(detail.findViewById(R.id.hotDetailBackIcon).getBackground() instanceof ColorDrawable);
        Taps.tap(detail.findViewById(R.id.hotDetailBackIcon));
        assertTrue(detail.isFinishing());
        main.pause().stop().destroy();
    }

    @Test
    public void atNightTheCardsHeadersAndTitlesReadOnTheDarkBackground() throws InterruptedException {
        CommonEnv.setNightMode(true);
        try {
            ActivityController<MainActivity> main = mainWithConcepts();
            ExpandableListView list = ((PullToRefreshExpandableListView) main.get().findViewById(R.id.hotMessageStockListView))
                    .getRefreshableView();
            int background = ((ColorDrawable) main.get().getWindow().getDecorView().getBackground()).getColor();
            // The concepts card's header (最新热点) and its first concept's title (数字金融).
            View header = list.getExpandableListAdapter().getGroupView(0, true, null, list);
            for (TextView text : new TextView[]{header.findViewById(R.id.hotMessageStockGroupName), row(list, 0, 0).findViewById(R.id.tvTitle)}) {
                assertTrue(text.getText() + " on the dark background",
                        ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 4.5);
            }
            // 热搜历史: its day's date and a stock's news line, on the first background behind them.
            HotHistoryNewActivity.start(main.get(), 0);
            Activity history = Robolectric.buildActivity(HotHistoryNewActivity.class,
                    shadowOf(main.get()).getNextStartedActivity()).setup().visible().get();
            ExpandableListView days = ((PullToRefreshPinnedExpandableListView) history.findViewById(R.id.hotHistoryList)).getRefreshableView();
            await(days);
            View day = days.getChildAt(days.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)) - days.getFirstVisiblePosition());
            for (TextView text : new TextView[]{day.findViewById(R.id.text3), row(days, 0, 0).findViewById(R.id.hotSearchNewsContent)}) {
                assertTrue(text.getText() + " on what shows behind it", WinLossTest.reads(text));
            }
            // Its first stock's figures, sent as the fractions the row reads: 东方财富's 当日涨幅 +2.79% (26.15 to 26.88)
            // and 搜索增幅 10%, where they read +279.16% and 976%.
            View figures = row(days, 0, 0).findViewById(R.id.hotHistorySearchItemRadioView);
            Canvas canvas = new Canvas(Bitmap.createBitmap(figures.getWidth(), figures.getHeight(), Bitmap.Config.ARGB_8888));
            figures.draw(canvas);
            ArrayList<String> drawn = new ArrayList<>();
            for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
                drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
            }
            assertTrue(drawn.toString(), drawn.containsAll(java.util.List.of("东方财富", "+2.79%", "10%")));
            main.pause().stop().destroy();
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    @Test
    public void aConceptFollowedOnItsDetailPageIsAmongTheFollowedOnesThatTheServerListsLater() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("follower01", "s3cret!");
        shadowOf(Looper.getMainLooper()).idle();
        try {
            ActivityController<MainActivity> main = mainWithConcepts();
            ExpandableListView list = ((PullToRefreshExpandableListView) main.get().findViewById(R.id.hotMessageStockListView))
                    .getRefreshableView();
            // 白酒 (c002) followed by a tap on its card's 关注.
            Taps.tap(row(list, 0, 1).findViewById(R.id.rlAdd));
            list.performItemClick(new View(main.get()), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
            HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class,
                    shadowOf(main.get()).getNextStartedActivity()).setup().get();
            ViewPager pager = detail.findViewById(R.id.hotDetailViewpager);
            shadowOf(Looper.getMainLooper()).idle();
            HotDetailFragment page = (HotDetailFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                    .instantiateItem(pager, 0);
            // Both follows reach the server before the followed list asks it. The page's follow runs in a task that may not
            // have started when awaitRequests looks: the page's answers are passed on to it here until the follow's is in.
            List<ResponseMessage<?>> answers = com.baidu.fb.TestFbApplication.passOn(page.getUniqueId(), page);
            page.attentionView.findViewById(CommentEntryView.ID_COMMENT_MODULE1).performClick();
            assertTrue("the page's follow not answered", com.baidu.fb.portfolio.PortfolioTest.waitFor(() -> answers.stream()
                    .anyMatch(answer -> answer.getRequest().getCmd() == 2001604 && !answer.hasError())));
            TaskManager2.getInstance().register(page.getUniqueId(), page);
            assertTrue("requests still under way", com.baidu.fb.TestFbApplication.awaitRequests());

            // The followed list (concepts.txt's 数字金融, c001) comes from the server's record of the follow: read once
            // the page shows the server's reply, each concept once.
            HotAttentionActivity.start(main.get());
            HotAttentionActivity followed = Robolectric.buildActivity(HotAttentionActivity.class,
                    shadowOf(main.get()).getNextStartedActivity()).setup().get();
            android.widget.ListView rows = ((PullToRefreshListView) followed.findViewById(R.id.lvAttention)).getRefreshableView();
            TextView updated = ((com.baidu.fb.util.BdActionBar) followed.findViewById(R.id.hotAttentionActionBar)).subTitle;
            assertTrue(com.baidu.fb.portfolio.PortfolioTest.waitFor(() -> updated.getText().toString().startsWith("更新于")));
            // The time is that of the server's answer just received (its day, 12-14, at 15:00).
            assertEquals("更新于 12-14 15:00", updated.getText().toString());
            java.util.List<String> ids = new ArrayList<>();
            for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
                ids.add(((ConceptData) rows.getAdapter().getItem(i)).getConceptId());
            }
            java.util.Collections.sort(ids);
            assertEquals("[c001, c002]", ids.toString());
            // The rows show; the edit bar with its select-all box and delete button waits for edit mode.
            Taps.assertShows(rows.getChildAt(rows.getHeaderViewsCount()));
            View delete = followed.findViewById(R.id.ivSubscribeBottomDel);
            assertFalse(delete.isShown());
            Taps.tap(((com.baidu.fb.util.BdActionBar) followed.findViewById(R.id.hotAttentionActionBar)).getRightTextZoneView());
            Taps.tap(followed.findViewById(R.id.ivSubscribeBottomCheck));
            assertEquals(followed.getString(R.string.btn_delete_select, "2"), ((TextView) delete).getText().toString());
            Taps.assertShows(delete);
            main.pause().stop().destroy();
        } finally {
            LoginHelper.logout();
        }
    }

    @Test
    public void aFollowSavedByTheTapAndByItsRequestAtOnceIsListedOnce() throws InterruptedException {
        // A tap saves its follow on the main thread while its request's task saves it on a worker: both at once here,
        // for three concepts (signed out).
        String[] ids = {"c003", "c004", "c005"};
        try {
            for (String id : ids) {
                java.util.concurrent.CyclicBarrier start = new java.util.concurrent.CyclicBarrier(2);
                Runnable follow = () -> {
                    ConceptData concept = new ConceptData();
                    concept.setConceptId(id);
                    try {
                        start.await();
                    } catch (InterruptedException | java.util.concurrent.BrokenBarrierException e) {
                        throw new IllegalStateException(e);
                    }
                    com.baidu.fb.hot.ConceptUtils.followConcept(concept, com.baidu.fb.adp.lib.util.FbUniqueId.generate(), 1L);
                };
                Thread task = new Thread(follow);
                task.start();
                follow.run();
                task.join();
            }
            // The followed list, read from the device, shows each of them once.
            HotAttentionActivity followed = Robolectric.buildActivity(HotAttentionActivity.class).setup().get();
            android.widget.ListView rows = ((PullToRefreshListView) followed.findViewById(R.id.lvAttention)).getRefreshableView();
            java.util.List<String> listed = new ArrayList<>();
            for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
                listed.add(((ConceptData) rows.getAdapter().getItem(i)).getConceptId());
            }
            listed.retainAll(java.util.List.of(ids));
            java.util.Collections.sort(listed);
            assertEquals("[c003, c004, c005]", listed.toString());
        } finally {
            for (String id : ids) {
                ConceptData concept = new ConceptData();
                concept.setConceptId(id);
                LoginHelper.uploadConcept(concept);
            }
        }
    }

    @Test
    public void specialTabShowsTheServersThemesWithTheirStocks() throws InterruptedException {
        ThemeListRequest request = new ThemeListRequest();
        request.prepareUrl();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginHelper.getStringCache().remove(request.getBuiltUrl());
        HotFragmentNew hot = (HotFragmentNew) main.get().getSupportFragmentManager().findFragmentByTag("mHot");
        Thread.sleep(250);
        Taps.tap(main.get().findViewById(R.id.rBtnHot));
        hot.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshExpandableListView pull = hot.specialStockFragment.getView().findViewById(R.id.hotMessageStockListView);
        await(pull.getRefreshableView());

        // themes.txt's three themes, the latest updated (长线价值, three stocks) first.
        ExpandableListAdapter adapter = pull.getRefreshableView().getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals(3, adapter.getChildrenCount(0));

        // A tap on the theme opens its detail with the theme's served stocks.
        ExpandableListView themes = pull.getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(themes.getChildAt(themes.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)) - themes.getFirstVisiblePosition()));
        Activity detail = Robolectric.buildActivity(HotSpecialStockDetailActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        android.widget.ListView stocks = detail.findViewById(R.id.hotSpecialStockDetailListView);
        for (int i = 0; i < 500 && (stocks.getAdapter() == null || stocks.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, stocks.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        Taps.assertShows(stocks.getChildAt(0).findViewById(R.id.tvName));
        // Its back icon, tapped where it shows, closes it.
        Taps.tap(detail.findViewById(R.id.backImage));
        assertTrue(detail.isFinishing());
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
            Taps.tap(main.get().findViewById(entries[i]));
            Intent open = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), open).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 0 || i == 2) {
                // The latest concepts by day (concepts.txt's first three days) and the research
                // visits by day (research.txt's three).
                ExpandableListView days = ((PullToRefreshPinnedExpandableListView) screen.findViewById(
                        i == 0 ? R.id.hotHistoryLastestList : R.id.hotHistoryResearchList)).getRefreshableView();
                await(days);
                assertEquals(3, days.getExpandableListAdapter().getGroupCount());
                if (i == 2) {
                    // A visit's row shows down to its count of visiting organisations.
                    Taps.assertShows(row(days, 0, 0).findViewById(R.id.hotResearchIndex));
                }
            }
            if (i == 3) {
                // The good opinions of opinions.txt: two stocks, 东方财富 (most commented) first.
                ExpandableListView opinions = ((PullToRefreshPinnedExpandableListView) screen.findViewById(R.id.hotHistoryOpinionList))
                        .getRefreshableView();
                await(opinions);
                assertEquals(2, opinions.getExpandableListAdapter().getChildrenCount(0));
                assertEquals("东方财富", ((com.baidu.fb.hot.data.HotSearchItem) opinions.getExpandableListAdapter().getChild(0, 0)).name);
                // Its row shows down to its comment count; a tap on it, where it shows, opens the stock.
                Taps.assertShows(row(opinions, 0, 0).findViewById(R.id.hotSearchStockCommentText2));
                Taps.tap(row(opinions, 0, 0).findViewById(R.id.hotSearchStockOpinionLayout));
                assertEquals(StockDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        main.pause().stop().destroy();
    }

    @Test
    public void offlineTheHistoryScreensShowTheDaysOfTheirLastAnswerOnce() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 机构调研, 热搜历史 and 舆情利好, each opened online and then offline: offline their last answer comes from the
        // cache and the request fails, and the list shows that answer's days once.
        Class<?>[] screens = {HotHistoryResearchActivity.class, HotHistoryNewActivity.class, HotHistoryOpinionActivity.class};
        int[] lists = {R.id.hotHistoryResearchList, R.id.hotHistoryList, R.id.hotHistoryOpinionList};
        int[] online = new int[lists.length];
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                RemindMessageCenterTest.offline();
            }
            for (int i = 0; i < lists.length; i++) {
                if (i == 0) {
                    HotHistoryResearchActivity.start(caller);
                } else if (i == 1) {
                    HotHistoryNewActivity.start(caller, 0);
                } else {
                    HotHistoryOpinionActivity.start(caller, 1);
                }
                Intent open = shadowOf(caller).getNextStartedActivity();
                Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), open).setup().visible().get();
                ExpandableListView days = ((PullToRefreshPinnedExpandableListView) screen.findViewById(lists[i])).getRefreshableView();
                await(days);
                assertTrue("requests still under way", com.baidu.fb.TestFbApplication.awaitRequests());
                shadowOf(Looper.getMainLooper()).idle();
                int shown = days.getExpandableListAdapter() == null ? 0 : days.getExpandableListAdapter().getGroupCount();
                if (pass == 0) {
                    assertTrue(screen.getClass().getSimpleName() + " shows no days", shown > 0);
                    online[i] = shown;
                } else {
                    assertEquals(screen.getClass().getSimpleName() + " offline", online[i], shown);
                }
            }
        }
    }

    @Test
    public void aResearchListThatTheServerAnswersWithAnErrorIsReportedAndNotCached() throws Exception {
        com.baidu.fb.hot.concept.ConceptResearchListRequest<?> first = new com.baidu.fb.hot.concept.ConceptResearchListRequest<Object>();
        first.putParam("page", 0);
        first.prepareUrl();
        LoginHelper.getStringCache().remove(first.getBuiltUrl());
        // The server answers the list with its own error number (the transport is fine) for this case.
        java.util.Map<String, standin.StandIn.Handler> routes = com.baidu.fb.TestFbApplication.standInRoutes();
        String path = "pb-api.example/concept/getresearchlist";
        standin.StandIn.Handler served = routes.get(path);
        routes.put(path, request -> {
            dalberen.pb.ResearchListInterface.Builder failed = new dalberen.pb.ResearchListInterface.Builder();
            failed.errorNo = 1;
            failed.errorMsg = "busy";
            return standin.StandIn.Reply.pb(failed.build(true));
        });
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            HotHistoryResearchActivity.start(caller);
            Activity screen = Robolectric.buildActivity(HotHistoryResearchActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().visible().get();
            assertTrue("requests still under way", com.baidu.fb.TestFbApplication.awaitRequests());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getString(R.string.update_market_failed),
                    ((com.baidu.fb.util.BdActionBar) screen.findViewById(R.id.hotHistoryResearchActionBar)).subTitle.getText().toString());
            assertTrue("requests still under way", com.baidu.fb.TestFbApplication.awaitRequests());
            assertEquals(null, LoginHelper.getStringCache().getBytes(first.getBuiltUrl()));
        } finally {
            routes.put(path, served);
        }
    }

    @Test
    public void aPullDownThatFailsAfterTheLastDayOfTheLatestConceptsKeepsTheDaysShown() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HotLastestHistoryActivity.start(caller);
        Activity screen = Robolectric.buildActivity(HotLastestHistoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        PullToRefreshPinnedExpandableListView pull = screen.findViewById(R.id.hotHistoryLastestList);
        ExpandableListView days = pull.getRefreshableView();
        await(days);
        // Paged on to the list's end, where the server's next page is empty.
        com.baidu.fb.common.widget.refreshbase.IPullToRefresh.State end = com.baidu.fb.common.widget.refreshbase.IPullToRefresh.State.NO_MORE_DATA;
        for (int i = 0; i < 10 && pull.getFooterLoadingLayout().getState() != end; i++) {
            pull.reloadData();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertTrue("requests still under way", com.baidu.fb.TestFbApplication.awaitRequests());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        assertEquals("the list's end", end, pull.getFooterLoadingLayout().getState());
        int shown = days.getExpandableListAdapter().getGroupCount();

        // Offline, a pull-down fails: the days stay, with no retry view over them, and the header goes back.
        RemindMessageCenterTest.offline();
        pull.doPullRefreshing(false, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue("requests still under way", com.baidu.fb.TestFbApplication.awaitRequests());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse("the retry view over the days", screen.findViewById(R.id.hotHistoryLastestLoading).isShown());
        assertEquals("the header after the answer", com.baidu.fb.common.widget.refreshbase.IPullToRefresh.State.RESET,
                pull.getHeaderLoadingLayout().getState());
        assertEquals(shown, days.getExpandableListAdapter().getGroupCount());
    }

    /** A concept page's attention chart taken off the screen while its data grows in, then put back, takes new data. */
    @Test
    public void theAttentionChartPutBackOnTheScreenTakesNewData() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(screen);
        screen.setContentView(frame);
        com.baidu.fb.hot.graphics2.view.AIView chart = new com.baidu.fb.hot.graphics2.view.AIView(screen);
        frame.addView(chart, 400, 300);
        shadowOf(Looper.getMainLooper()).idle();
        List<dalberen.pb.ConceptFollow> follows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            dalberen.pb.ConceptFollow.Builder follow = new dalberen.pb.ConceptFollow.Builder();
            follow.followIndex = 50f + i;
            follow.followTime = 1765700000000L + i * 60000L;
            follow.followPrice = 10f + i;
            follows.add(follow.build(true));
        }
        chart.setData(new com.baidu.fb.common.chart.ConceptFollowRange(follows));
        frame.removeView(chart);
        frame.addView(chart, 400, 300);
        shadowOf(Looper.getMainLooper()).idle();
        chart.setData(new com.baidu.fb.common.chart.ConceptFollowRange(follows));
        chart.setScale(12f);
    }
}
