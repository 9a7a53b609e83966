package com.baidu.fb.portfolio.stockdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.TestFbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.data.NoticeWrapper;
import com.baidu.fb.portfolio.stockdetails.activity.StockBigEventDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsF10DataActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsNoticeActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailUSActivity;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsNoticesFragment;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.portfolio.simulation.WinLossTest;

import dalberen.pb.InfoContent;
import dalberen.pb.StockNoticeContent;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A stock's notices, research reports and big events: the lists that the stock screen opens and their details. */
@RunWith(RobolectricTestRunner.class)
public class StockNoticesTest {

    private static <T extends Activity> T open(Class<T> type, Activity caller) {
        T screen = Robolectric.buildActivity(type, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        return screen;
    }

    /** The rows of a pull-to-refresh list once the served ones are in, without its footer. */
    private static ListAdapter rows(View list) throws InterruptedException {
        ListView view = ((PullToRefreshListView) list).getRefreshableView();
        PortfolioTest.waitFor(() -> view.getAdapter() != null && !view.getAdapter().isEmpty());
        ListAdapter adapter = view.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The detail screen's title, date and text, once the served content is in. */
    private static String detail(View detail) throws InterruptedException {
        LinearLayout content = detail.findViewById(R.id.llContent);
        PortfolioTest.waitFor(() -> content.getChildCount() > 0);
        return text(detail, R.id.tvTitle) + " " + text(detail, R.id.tvRelativeStock) + " "
                + ((TextView) content.getChildAt(0)).getText().toString().trim();
    }

    /** The first view under root (itself included) of which 'test' holds. */
    public static View find(View root, Predicate<View> test) {
        for (int i = 0; !test.test(root) && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return test.test(root) ? root : null;
    }

    @Test
    public void theNoticeListShowsTheServedNoticesOfItsStockNewestFirstAndATapShowsTheNoticesText() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As the stock screen's notice tab opens its full list.
        StockDetailsNoticeActivity.start(caller, "sh600000", "浦发银行", "sh");
        StockDetailsNoticeActivity list = open(StockDetailsNoticeActivity.class, caller);
        ListAdapter notices = rows(list.findViewById(R.id.stock_notice_list));
        // notices.txt: three notices of sh600000.
        assertEquals(3, notices.getCount());
        assertEquals("浦发银行董事会决议公告", ((NoticeWrapper) notices.getItem(2)).notice.title);
        ((PullToRefreshListView) list.findViewById(R.id.stock_notice_list)).getRefreshableView().performItemClick(null, 0, 0);
        StockDetailsReportDetailActivity notice = open(StockDetailsReportDetailActivity.class, list);
        assertEquals("浦发银行2026年度业绩预增公告 2026-12-14 预计2026年度归属于股东的净利润同比增长12%至15%。",
                detail(notice.getWindow().getDecorView()));
        assertTrue(titleUnderTheBar(notice));
        // The text, its link to the original and its date lie in the scroll view: a notice longer than the screen reads to its end.
        View scroll = notice.findViewById(R.id.horizontalScrollView1);
        for (int id : new int[]{R.id.llContent, R.id.tvOriginal, R.id.tvRelativeStock}) {
            assertNotNull(scroll.findViewById(id));
        }
    }

    @Test
    public void aNoticeWhoseDateComesAsChineseTextStillShowsItsText() throws Exception {
        java.util.Map<String, standin.StandIn.Handler> routes = TestFbApplication.standInRoutes();
        String route = "pb-api.example/stocks/stocknoticecontent";
        standin.StandIn.Handler served = routes.get(route);
        // The server gives the notice's date as 2026年12月14日 instead of 20261214.
        routes.put(route, request -> {
            StockNoticeContent.Builder reply = new StockNoticeContent.Builder(
                    WireHolder.wire.parseFrom(served.handle(request).body, StockNoticeContent.class));
            InfoContent.Builder info = new InfoContent.Builder(reply.infoContent);
            info.date = "2026年12月14日";
            reply.infoContent = info.build(true);
            return standin.StandIn.Reply.pb(reply.build(true));
        });
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            StockDetailsNoticeActivity.start(caller, "sh600000", "浦发银行", "sh");
            StockDetailsNoticeActivity list = open(StockDetailsNoticeActivity.class, caller);
            rows(list.findViewById(R.id.stock_notice_list));
            ((PullToRefreshListView) list.findViewById(R.id.stock_notice_list)).getRefreshableView().performItemClick(null, 0, 0);
            View notice = open(StockDetailsReportDetailActivity.class, list).getWindow().getDecorView();
            LinearLayout content = notice.findViewById(R.id.llContent);
            PortfolioTest.waitFor(() -> content.getChildCount() > 0);
            assertEquals("浦发银行2026年度业绩预增公告 预计2026年度归属于股东的净利润同比增长12%至15%。", text(notice, R.id.tvTitle)
                    + " " + ((TextView) content.getChildAt(0)).getText().toString().trim());
        } finally {
            routes.put(route, served);
        }
    }

    /** Whether a detail screen's title stands under its title bar, clear of it. */
    private static boolean titleUnderTheBar(Activity detail) {
        int[] title = new int[2];
        int[] bar = new int[2];
        View actionBar = detail.findViewById(R.id.actionBar);
        detail.findViewById(R.id.tvTitle).getLocationOnScreen(title);
        actionBar.getLocationOnScreen(bar);
        return actionBar.getHeight() > 0 && title[1] >= bar[1] + actionBar.getHeight();
    }

    @Test
    public void atNightTheNoticeListsTitleReadsOnWhatShowsBehindIt() {
        CommonEnv.setNightMode(true);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            StockDetailsNoticeActivity.start(caller, "sh600000", "浦发银行", "sh");
            TextView title = open(StockDetailsNoticeActivity.class, caller).findViewById(R.id.title_text);
            // The bar has no colour of its own: what shows behind the title is the first background up from it.
            assertTrue(WinLossTest.reads(title));
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    @Test
    public void aUsStocksNoticeOpensTheScreenOfItsServedDocuments() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // notices.txt: usAAPL's one notice, whose content id lists its document.
        StockDetailsNoticeActivity.start(caller, "usAAPL", "苹果", "us");
        StockDetailsNoticeActivity list = open(StockDetailsNoticeActivity.class, caller);
        assertEquals(1, rows(list.findViewById(R.id.stock_notice_list)).getCount());
        ((PullToRefreshListView) list.findViewById(R.id.stock_notice_list)).getRefreshableView().performItemClick(null, 0, 0);
        StockDetailsReportDetailUSActivity notice = open(StockDetailsReportDetailUSActivity.class, list);
        ListView files = notice.findViewById(R.id.tvListView);
        PortfolioTest.waitFor(() -> files.getAdapter() != null && !files.getAdapter().isEmpty());
        assertEquals("10-K.pdf", text(files.getAdapter().getView(0, null, files), R.id.tvFileName));
        assertTrue(titleUnderTheBar(notice));
    }

    @Test
    public void theReportListShowsTheServedReportsOfItsStockAndATapShowsTheReportsText() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As the stock screen's report tab opens its full list.
        StockDetailsReportActivity.start(caller, "sh600000", "浦发银行");
        StockDetailsReportActivity list = open(StockDetailsReportActivity.class, caller);
        ListAdapter reports = rows(list.findViewById(R.id.stockdetailsReportListview));
        // reports.txt: three reports on sh600000, the newest by 中信证券 rating it a buy.
        assertEquals(3, reports.getCount());
        View first = reports.getView(0, null, null);
        assertEquals("中信证券 买入 2026-12-12", text(first, R.id.tabReportName) + " " + text(first, R.id.tabReportClass)
                + " " + text(first, R.id.tabReportDate));
        ((PullToRefreshListView) list.findViewById(R.id.stockdetailsReportListview)).getRefreshableView().performItemClick(null, 0, 0);
        View report = open(StockDetailsReportDetailActivity.class, list).getWindow().getDecorView();
        assertEquals("息差企稳，资产质量改善 2026-12-12 维持买入评级，目标价12.50元。", detail(report));
        assertEquals("中信证券", text(report, R.id.tvdate));
    }

    @Test
    public void aStockWithoutNoticesOrReportsShowsTheEmptyMessageOnBothLists() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // notices.txt and reports.txt hold nothing of sh601398: each list says so instead of loading on.
        StockDetailsNoticeActivity.start(caller, "sh601398", "工商银行", "sh");
        TextView notices = open(StockDetailsNoticeActivity.class, caller).findViewById(R.id.stockNoticeLoading).findViewById(R.id.tvMsg);
        StockDetailsReportActivity.start(caller, "sh601398", "工商银行");
        TextView reports = open(StockDetailsReportActivity.class, caller).findViewById(R.id.stockProfilesLoading).findViewById(R.id.tvMsg);
        assertTrue(PortfolioTest.waitFor(() -> notices.isShown() && reports.isShown()));
        assertEquals("暂无数据 暂无数据", notices.getText() + " " + reports.getText());
    }

    /** The picture that a mark shows in its present state. */
    private static Bitmap star(Drawable mark) {
        return ((BitmapDrawable) mark.getCurrent()).getBitmap();
    }

    @Test
    public void aCollectedReportStaysCheckedWithTheFilledStarAfterTheServersReplyAndASecondTapCancelsIt() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailsReportActivity.start(caller, "sh600000", "浦发银行");
        StockDetailsReportActivity list = open(StockDetailsReportActivity.class, caller);
        rows(list.findViewById(R.id.stockdetailsReportListview));
        ((PullToRefreshListView) list.findViewById(R.id.stockdetailsReportListview)).getRefreshableView().performItemClick(null, 0, 0);
        StockDetailsReportDetailActivity report = open(StockDetailsReportDetailActivity.class, list);
        detail(report.getWindow().getDecorView());
        // The page asks whether the report is collected as it opens: that reply (not collected) unchecks the box, so it comes before the tap.
        assertTrue("the page's requests still under way", TestFbApplication.awaitRequests());
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox collect = report.findViewById(R.id.cbCollection);
        // 收藏 shows the news detail's star: outlined, and filled once collected.
        assertTrue(star(collect.getButtonDrawable()).sameAs(star(report.getDrawable(R.drawable.collection_icon))));
        Taps.tap(collect);
        // The collect's reply is in once the device's record of it is synced and the requests have ended: the box still shows the report collected.
        assertTrue("the collect not taken", PortfolioTest.waitFor(() -> LoginHelper.loadNewsList("r001") != null
                && LoginHelper.loadNewsList("r001").isCollected() && LoginHelper.loadNewsList("r001").isSynced()));
        assertTrue("the collect's request still under way", TestFbApplication.awaitRequests());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(collect.isChecked());
        assertTrue(star(collect.getButtonDrawable()).sameAs(star(report.getDrawable(R.drawable.collection_icon_selected))));
        Taps.tap(collect);
        // The cancel is taken once the device's record of it is gone.
        assertTrue("the cancel not taken", PortfolioTest.waitFor(() -> LoginHelper.loadNewsList("r001") == null));
        assertFalse(collect.isChecked());
    }

    /** The list of a stock screen's tab, opened by its title, once it holds more than 'rows' rows. */
    private static ListView tab(Activity screen, String title, int rows) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        find(root, v -> v instanceof TextView && title.contentEquals(((TextView) v).getText())).performClick();
        ListView tab = (ListView) find(root.findViewById(R.id.stockDetailsTabContentView), v -> v instanceof ListView);
        PortfolioTest.waitFor(() -> tab.getAdapter() != null && tab.getAdapter().getCount() > rows);
        return tab;
    }

    @Test
    public void theStockScreensReportTabShowsTheServedReportsOfItsStockAndOpensTheTappedOne() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.launch(caller, StockDetailTest.pufa());
        StockDetailActivity screen = open(StockDetailActivity.class, caller);
        ListView tab = tab(screen, "研报", 2);
        ListAdapter reports = ((HeaderViewListAdapter) tab.getAdapter()).getWrappedAdapter();
        assertEquals(3, reports.getCount());
        assertEquals("国泰君安", text(reports.getView(2, null, null), R.id.tabReportName));
        // Row 0 is the tab's header: row 1 opens the newest report.
        tab.performItemClick(null, 1, 1);
        assertEquals("r001", shadowOf(screen).getNextStartedActivity().getStringExtra("content_id"));
    }

    @Test
    public void aFundScreensNoticeTabShowsTheServedNoticesOfItsFundAndATapShowsTheNoticesText() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct fund = StockDetailTest.stock("fd", "110011", "易方达优质精选");
        fund.asset = 12;
        StockDetailActivity.launch(caller, fund);
        StockDetailActivity screen = open(StockDetailActivity.class, caller);
        ListView tab = tab(screen, "公告", 1);
        ListAdapter notices = ((HeaderViewListAdapter) tab.getAdapter()).getWrappedAdapter();
        // notices.txt: one notice of the fund 110011.
        assertEquals(1, notices.getCount());
        assertEquals("易方达优质精选混合型基金2026年第3季度报告", ((NoticeWrapper) notices.getItem(0)).notice.title);
        // A tap on it opens the notice, whose detail names the fund (funds.txt) as a stock's names its stock.
        Taps.tap(tab.getChildAt(0));
        assertEquals("易方达优质精选混合型基金2026年第3季度报告 2026-12-12 本基金报告期内份额净值增长率为8.61%。",
                detail(open(StockDetailsReportDetailActivity.class, screen).getWindow().getDecorView()));
    }

    @Test
    public void f10sNoticeTabListsTheServedNoticesOfItsStock() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As the F10 list opens its first tab, the company notices of an A share.
        StockDetailsF10DataActivity.start(caller, "sh600000", "浦发银行", "sh", 0, 0);
        StockDetailsF10DataActivity screen = open(StockDetailsF10DataActivity.class, caller);
        View page = StockDetailPagesTest.page(screen, StockDetailsNoticesFragment.class).getView();
        ListAdapter notices = rows(page.findViewById(R.id.stock_notice_list));
        assertEquals(3, notices.getCount());
        assertEquals("浦发银行2026年度业绩预增公告", ((NoticeWrapper) notices.getItem(0)).notice.title);
    }

    @Test
    public void theBigEventListShowsTheServedEventsOfItsStockNewestFirst() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockBigEventDetailActivity.launch(caller, 0, StockDetailTest.pufa());
        StockBigEventDetailActivity screen = open(StockBigEventDetailActivity.class, caller);
        ListAdapter events = rows(screen.findViewById(R.id.bigEventListView));
        // events.txt: three events of sh600000, in a list that has the screen's room.
        assertEquals(3, events.getCount());
        assertTrue(screen.findViewById(R.id.bigEventListView).getHeight() > 0);
        View first = events.getView(0, null, null);
        assertEquals("业绩预告 2026-12-14", text(first, R.id.eventTitle) + " " + text(first, R.id.dateTv));
    }
}
