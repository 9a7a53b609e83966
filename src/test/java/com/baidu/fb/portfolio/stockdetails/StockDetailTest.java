package com.baidu.fb.portfolio.stockdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.news.activity.NewsStockActivityV3;
import com.baidu.fb.news.data.NewsItemHolder;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsF10DataActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsRemarkActivity;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsASHolderFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsCapitalStructureFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsCompanyProfilesFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFinacialDataFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsIndustryStatusFragment;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.StockTabPreferences;
import com.baidu.fb.widget.FullTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

    /** A stock as a stock list hands it to the screens that it opens. */
    public static IntentListStruct stock(String exchange, String code, String name) {
        IntentListStruct stock = new IntentListStruct();
        stock.code = code;
        stock.name = name;
        stock.exchange = exchange;
        stock.uniqueCode = exchange + code;
        return stock;
    }

    /** sh600000 as a stock list hands it to the screens that it opens. */
    public static IntentListStruct pufa() {
        return stock("sh", "600000", "浦发银行");
    }

    /** The stock screen that a tap on sh600000 opens. */
    public static ActivityController<StockDetailActivity> stockScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.launch(caller, pufa());
        return Robolectric.buildActivity(StockDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    @Test
    public void stockScreenOpensFromItsLaunchIntentAndHearsTheSyncStatus() {
        ActivityController<StockDetailActivity> controller = stockScreen();
        StockDetailActivity activity = controller.get();
        assertNotNull(activity.findViewById(android.R.id.content));
        EventBus.getDefault().post(new StatusMessage(2, "StockDetailActivity"));
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** The title bar's back shows the back mark of the app's other bars, not the 退市 badge, and leaves the screen. */
    @Test
    public void theTitleBarsBackShowsTheBackMarkAndLeavesTheScreen() {
        StockDetailActivity activity = stockScreen().get();
        ImageView back = activity.findViewById(R.id.titlebar_back_img);
        assertEquals(activity.getResources().getDrawable(R.drawable.expand_left).getConstantState(), back.getDrawable().getConstantState());
        Taps.tap(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stockScreenShowsTheServedQuoteOfItsStock() throws InterruptedException {
        StockDetailActivity activity = stockScreen().get();
        // stocks.txt: 10.41, up 0.16 from 10.25.
        PortfolioTest.waitFor(() -> "10.41".equals(String.valueOf(((TextView) activity.findViewById(R.id.priceTitleA)).getText())));
        assertEquals("10.41", ((TextView) activity.findViewById(R.id.priceTitleA)).getText().toString());
        assertEquals("+0.16", ((TextView) activity.findViewById(R.id.priceTitleB)).getText().toString());
        // 今开 reads stocks.txt's 10.20 beside its caption, in the theme's text size and an opaque colour (it had size 0, colour 0).
        FullTextView open = activity.findViewById(R.id.detailTodayOpenValue);
        assertEquals("10.20", open.getText());
        assertEquals(activity.getResources().getDimension(R.dimen.text_small), open.getTextSize(), 0.5f);
        assertEquals(0xFF, Color.alpha(open.getTextColor()));
        // The body (charts and tabs) has the room that the title and the comment bar leave.
        assertTrue(activity.findViewById(R.id.stockdetailsScrollview).getHeight() > 0);
        // A share is no fund that the seller sells: its quote turns no button into the fund's "购买".
        assertEquals("买入", ((TextView) activity.findViewById(R.id.id_stock_comment_buy)).getText().toString());

        // The price header opens the day's figures: limits 10% from 10.25, the deals sold and bought, 委比 of the
        // five levels, 量比 of five days, finance.txt's 1.17 and 23.41 (10.41 / 23.41, and 每股净资产 itself, where it read
        // 0.00%; the % is the app's), shares.txt's shares.
        Taps.tap(activity.findViewById(R.id.stockdetailsPrice));
        String panel = texts(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(panel, panel.contains("涨停 11.28 跌停 9.23 内盘 19.36 万手 外盘 20.31 万手"));
        assertTrue(panel, panel.contains("委比 -5.58 量比 0.95 流通市值 2914.80 亿"));
        assertTrue(panel, panel.contains("市净率 0.44 每股收益 1.17 每股净资产 +23.41%"));
        assertTrue(panel, panel.contains("总股本 293.52 亿 流通股本 280.00 亿"));
    }

    /** The texts that a view shows, in order. */
    static String texts(View view) {
        if (view instanceof FullTextView || view instanceof TextView) {
            Object text = view instanceof TextView ? ((TextView) view).getText() : ((FullTextView) view).getText();
            return view.getVisibility() == View.VISIBLE && text != null ? text + " " : "";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString().replaceAll(" +", " ");
    }

    @Test
    public void anIndexsScreenShowsItsQuoteBesideItsRankTabs() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct index = new IntentListStruct();
        index.code = "000001";
        index.name = "上证指数";
        index.exchange = "sh";
        index.uniqueCode = "sh000001";
        index.asset = 4;
        // Opened on the risers' tab, the one the user chose last: its rank list is built with its header.
        StockTabPreferences.setTabValue(4, "sh", R.string.stockdetails_index_sz_tab_inc);
        StockDetailActivity.launch(caller, index);
        ActivityController<StockDetailActivity> controller = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        StockDetailActivity activity = controller.get();
        // stocks.txt: 3412.45.
        PortfolioTest.waitFor(() -> "3412.45".equals(String.valueOf(((TextView) activity.findViewById(R.id.priceTitleA)).getText())));
        assertEquals("3412.45", ((TextView) activity.findViewById(R.id.priceTitleA)).getText().toString());
        assertTrue(activity.findViewById(R.id.stockdetailsScrollview).getHeight() > 0);
        // Its price header opens its stocks' moves (boards.txt): 浦发银行, 工商银行 and 中国平安 up, 贵州茅台 down.
        Taps.tap(activity.findViewById(R.id.stockdetailsPrice));
        String panel = texts(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(panel, panel.contains("上涨 3 下跌 1 平盘 0"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aStockNotYetListedReadsUnlistedAtItsIssuePriceWithNoTrades() throws InterruptedException {
        StockDetailActivity activity = screenOf("sh", "688999", "芯源微电", "--");
        // newstocks.txt: issued at 36.80, not in stocks.txt: 昨收 reads the issue price, no price, no volume, its
        // subtitle the mark of 未上市; its news tab has none to show where it read 加载失败.
        TextView subtitle = activity.findViewById(R.id.stockdetailsSubTitle);
        PortfolioTest.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("暂无数据")
                && subtitle.getCompoundDrawables()[0] != null);
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("昨收 36.80 成交量 0 手") && !shown.contains("加载失败"));
        assertEquals("--", ((TextView) activity.findViewById(R.id.priceTitleA)).getText().toString());
        assertEquals(R.drawable.stockdetails_new, shadowOf(subtitle.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void aStockNotYetListedOpensItsF10PagesEmpty() throws InterruptedException {
        // sh688999, of newstocks.txt only: its F10 tab lists the pages where it read 加载失败, and its finance page
        // (tapped) has no report to show, nor its profile, capital structure, shareholder and 行业地位 pages beside it
        // (they showed a blank page, bare captions, only 实际控制人 and a lone 行业平均 row).
        StockTabPreferences.setTabValue(0, "sh", R.string.stockdetails_tab_title_f10list);
        StockDetailActivity screen = screenOf("sh", "688999", "芯源微电", "--");
        View content = screen.findViewById(android.R.id.content);
        PortfolioTest.waitFor(() -> texts(content).contains("股东进出") || texts(content).contains("加载失败"));
        assertFalse(texts(content), texts(content).contains("加载失败"));
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        content.findViewsWithText(rows, "财务数据", View.FIND_VIEWS_WITH_TEXT);
        Taps.tap(rows.get(0));
        StockDetailsF10DataActivity f10 = Robolectric.buildActivity(StockDetailsF10DataActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        for (Class<? extends Fragment> type : List.of(StockDetailsFinacialDataFragment.class, StockDetailsCompanyProfilesFragment.class,
                StockDetailsCapitalStructureFragment.class, StockDetailsASHolderFragment.class, StockDetailsIndustryStatusFragment.class)) {
            View page = StockDetailPagesTest.page(f10, type).getView();
            PortfolioTest.waitFor(() -> texts(page).contains("暂无数据") || texts(page).contains("加载失败"));
            // (The capital structure page keeps its parts' captions and their columns' in a scroll area that the message
            // leaves no room, the 行业地位 page its columns' captions.)
            assertTrue(type.getSimpleName(), texts(page).replace("下拉刷新 ", "").replace("上拉加载更多 ", "")
                    .replace("名称 初始投资 期末账面 收益 ", "").replace("参股公司 公司概况 ", "")
                    .replace(" 名称 市盈率 市净率 每股收益 净利润 营业收入 总市值 ", "").equals("暂无数据 "));
        }
    }

    /** The screen of a stock as a stock list opens it, once its price shows. */
    private static StockDetailActivity screenOf(String exchange, String code, String name, String price) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.launch(caller, stock(exchange, code, name));
        StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        PortfolioTest.waitFor(() -> price.equals(String.valueOf(((TextView) activity.findViewById(R.id.priceTitleA)).getText())));
        return activity;
    }

    /** At night the header's bar stays red (up) or green (down): its black price and change figures, dimmed to 0.8, still read on it as drawn (4.2:1 on red). */
    @Test
    public void atNightTheHeadersPriceAndChangesReadOnItsRedAndGreenBar() throws InterruptedException {
        CommonEnv.setNightMode(true);
        try {
            for (StockDetailActivity screen : List.of(screenOf("sh", "600000", "浦发银行", "10.41"), screenOf("sh", "600519", "贵州茅台", "1502.36"))) {
                int bar = ((ColorDrawable) screen.findViewById(R.id.stockdetailsPrice).getBackground()).getColor();
                for (int id : new int[]{R.id.priceTitleA, R.id.priceTitleC, R.id.priceTitleB}) {
                    TextView figure = screen.findViewById(id);
                    assertEquals(figure.getText() + "'s colour", Color.BLACK, figure.getCurrentTextColor());
                    assertEquals(figure.getText() + "'s night alpha", 0.8F, figure.getAlpha(), 0.001F);
                    int shown = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(figure.getCurrentTextColor(), Math.round(figure.getAlpha() * 255)), bar);
                    assertTrue(figure.getText() + " on " + Integer.toHexString(bar), ColorUtils.calculateContrast(shown, bar) >= 4);
                }
            }
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    @Test
    public void hkAndUsPanelsReadTheServedPeAndAnEarningFromIt() throws InterruptedException {
        // stocks.txt: 腾讯控股's P/E 19.8; 苹果's 38.6 and, finance.txt holding none, 250.42 / 38.6 a share.
        StockDetailActivity hk = screenOf("hk", "00700", "腾讯控股", "418.60");
        Taps.tap(hk.findViewById(R.id.stockdetailsPrice));
        String panel = texts(shadowOf(hk.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(panel, panel.contains("市盈率 19.80"));
        StockDetailActivity us = screenOf("us", "AAPL", "苹果", "250.42");
        Taps.tap(us.findViewById(R.id.stockdetailsPrice));
        panel = texts(shadowOf(us.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(panel, panel.contains("每股收益 6.49 市盈率 38.60"));
    }

    @Test
    public void theBottomButtonAddsAStockThatIsNotInThePortfolio() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.launch(caller, stock("sh", "601318", "中国平安"));
        StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.id_stock_comment_more).performClick();
        // A first add shows the group guide once; its "got it" button adds the stock.
        if (activity.findViewById(R.id.btn_iknow) != null) {
            activity.findViewById(R.id.btn_iknow).performClick();
        }
        List<StockStruct> stocks = PortfolioStore.getStocksByGroup(GroupOpProxy.getInstance().getSingleGroupId());
        assertEquals("sh601318", stocks.get(0).mStockUniqueCode);

        // Once it is in the portfolio, 更多 opens the menu, whose last item (删除自选) asks before it deletes.
        activity.findViewById(R.id.id_stock_comment_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_grid_view);
        View delete = menu.getChildAt(menu.getChildCount() - 1);
        assertEquals(activity.getString(R.string.stockdetails_more_menu_delete),
                ((TextView) delete.findViewById(R.id.share_menu_text)).getText().toString());
        Taps.tap(delete.findViewById(R.id.share_menu_image));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNewsTabsFooterOpensTheMoreListOfTheServedNewsOfItsStockNewestFirst() throws InterruptedException {
        StockTabPreferences.setTabValue(0, "sh", R.string.stockdetails_tab_title_news);
        StockDetailActivity screen = stockScreen().get();
        // Under the served news of the stock screen's news tab, its footer shows its label and opens the full list.
        PortfolioTest.waitFor(() -> screen.findViewById(R.id.stockdetailsNewsFooterText) != null
                && screen.findViewById(R.id.stockdetailsNewsFooterText).isShown());
        TextView more = screen.findViewById(R.id.stockdetailsNewsFooterText);
        assertEquals("更多", more.getText().toString());
        Taps.tap(more);
        NewsStockActivityV3 activity = Robolectric.buildActivity(NewsStockActivityV3.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listViewTab)).getRefreshableView();
        // The list holds its footer before the served news come.
        PortfolioTest.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        // news.txt: n002 (12-14) and n008 (12-12) name sh600000; the list also holds its footer.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("浦发银行发布年度业绩预增公告", ((NewsItemHolder) list.getAdapter().getItem(0)).item.news.title);
        assertEquals("浦发银行获机构增持", ((NewsItemHolder) list.getAdapter().getItem(1)).item.news.title);
    }

    private static StockDetailsRemarkActivity openRemark() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = new IntentListStruct();
        stock.code = "000002";
        stock.name = "万科A";
        stock.exchange = "sz";
        stock.uniqueCode = "sz000002";
        StockDetailsRemarkActivity.start(caller, R.string.stockdetails_more_menu_add_remark, stock);
        return Robolectric.buildActivity(StockDetailsRemarkActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void aSavedRemarkIsReadBackFromTheServerOnAnotherDevice() throws InterruptedException {
        CommentListTest.signIn("noter");
        StockDetailsRemarkActivity remark = openRemark();
        EditText content = remark.findViewById(R.id.remark_content);
        // A remark over 500 characters is refused; the shortened one is then saved.
        content.setText(new String(new char[501]).replace('\0', '长'));
        remark.findViewById(R.id.rightText).performClick();
        content.setText("等年报");
        remark.findViewById(R.id.rightText).performClick();
        PortfolioTest.waitFor(() -> AdvertisementLoader.getRemarkTime("sz000002") > 0);

        // Another device: nothing saved here, the server's remark is shown.
        AdvertisementLoader.saveRemarkText("sz000002", "");
        AdvertisementLoader.saveRemarkTime("sz000002", 0);
        EditText again = openRemark().findViewById(R.id.remark_content);
        PortfolioTest.waitFor(() -> again.getText().length() > 0);
        assertEquals("等年报", again.getText().toString());
    }
}
