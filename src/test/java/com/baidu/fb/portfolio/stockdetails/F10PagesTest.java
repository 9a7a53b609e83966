package com.baidu.fb.portfolio.stockdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsF10DataActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsFinanceDataActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsMainBusinessActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsMarginTradingActivity;
import com.baidu.fb.portfolio.stockdetails.adapter.InterfaceItemAdapter;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsASHolderFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsCapitalStructureFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsCompanyProfilesFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFinacialDataFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsIndustryStatusFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsTransactionDataFragment;
import com.baidu.fb.util.StockTabPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The F10 pages of 浦发银行 (sh600000), each fed by the stand-in from its data files. */
@RunWith(RobolectricTestRunner.class)
public class F10PagesTest {
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The stock screen of sh600000 opened on the tab that the user chose last. */
    private StockDetailActivity stockScreen(int tab) {
        StockTabPreferences.setTabValue(0, "sh", tab);
        StockDetailActivity.launch(caller, StockDetailTest.pufa());
        return open(StockDetailActivity.class);
    }

    /** The view of a page of the F10 screen, opened as the F10 list opens the page at that position. */
    private View f10Page(int position, Class<? extends Fragment> page) throws InterruptedException {
        return f10Page("sh600000", "浦发银行", 0, position, page);
    }

    private View f10Page(String stock, String name, int type, int position, Class<? extends Fragment> page) throws InterruptedException {
        StockDetailsF10DataActivity.start(caller, stock, name, stock.substring(0, 2), type, position);
        Fragment f = StockDetailPagesTest.page(open(StockDetailsF10DataActivity.class), page);
        if (f != null) {
            return f.getView();
        }
        throw new AssertionError(page.getName());
    }

    private static ExpandableListAdapter groups(View page) throws InterruptedException {
        ExpandableListView list = page.findViewById(R.id.stock_holer_list);
        assertTrue("no rows came", PortfolioTest.waitFor(() -> list.getExpandableListAdapter() != null));
        return list.getExpandableListAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView f10List(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof InterfaceItemAdapter) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = f10List(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theF10TabListsThePagesWithTheDateOfTheirDataAndOpensTheTappedOne() throws InterruptedException {
        View content = stockScreen(R.string.stockdetails_tab_title_f10list).findViewById(android.R.id.content);
        PortfolioTest.waitFor(() -> f10List(content) != null && f10List(content).getAdapter().getCount() > 0);
        ListView list = f10List(content);
        // f10.txt: seven pages of an A share; finance.txt's latest report of sh600000 is of 2026-09-30.
        assertEquals(7, list.getAdapter().getCount());
        View finance = list.getAdapter().getView(3, null, list);
        assertEquals("财务数据", text(finance, R.id.title_text));
        assertEquals("2026-09-30", text(finance, R.id.title_date));
        list.performItemClick(finance, 3, 0);
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(3, page.getIntExtra("position_index", -1));
    }

    @Test
    public void theBasicInfoTabShowsTheIndustryMainBusinessAndConceptsOfItsStock() throws InterruptedException {
        View screen = stockScreen(R.string.stockdetails_tab_title_baseface).findViewById(android.R.id.content);
        PortfolioTest.waitFor(() -> screen.findViewById(R.id.belongIndustryTV) != null
                && "银行".equals(text(screen, R.id.belongIndustryTV)));
        assertEquals("银行", text(screen, R.id.belongIndustryTV));
        // business.txt: its products; concepts.txt: 数字金融 and 大金融 hold sh600000.
        assertEquals("公司银行业务、个人银行业务、资金业务", text(screen, R.id.industryContentTV));
        assertEquals(2, ((android.widget.GridView) screen.findViewById(R.id.conceptGridView)).getAdapter().getCount());
        // events.txt: the stock's three big events.
        assertEquals(3, ((ListView) screen.findViewById(R.id.bigEventListView)).getAdapter().getCount());
        // The industry average's legend dot takes the colour its line draws in.
        android.content.res.TypedArray bars = screen.getContext().obtainStyledAttributes(null, R.styleable.FinanceBarView,
                R.attr.financeBarViewStyle, 0);
        assertEquals(bars.getColor(R.styleable.FinanceBarView_fbvAxisColor, 0), com.baidu.fb.hot.fragment.HotTabTest.dotColour(screen, R.id.label2));
        bars.recycle();
    }

    @Test
    public void theFinancePageShowsEachStatementAndOpensItsReportsOverTheDates() throws InterruptedException {
        View page = f10Page(3, StockDetailsFinacialDataFragment.class);
        ExpandableListAdapter statements = groups(page);
        ExpandableListView list = page.findViewById(R.id.stock_holer_list);
        // finance.txt: the income statement, balance sheet and cash flows, each at 2026-09-30.
        assertEquals(3, statements.getGroupCount());
        View income = statements.getGroupView(0, true, null, list);
        assertEquals("2026-09-30", text(income, R.id.hoder_as_text2));
        assertEquals(3, statements.getChildrenCount(0));
        income.findViewById(R.id.rzrq_layout).performClick();
        StockDetailsFinanceDataActivity detail = open(StockDetailsFinanceDataActivity.class);
        // Its back icon and title stand in one bar: the title's middle is level with the icon.
        int[] back = new int[2], title = new int[2];
        detail.findViewById(R.id.backImage).getLocationInWindow(back);
        detail.findViewById(R.id.titleText).getLocationInWindow(title);
        assertEquals(back[1] + detail.findViewById(R.id.backImage).getHeight() / 2,
                title[1] + detail.findViewById(R.id.titleText).getHeight() / 2, 1);
        ListView items = detail.findViewById(R.id.listView1);
        PortfolioTest.waitFor(() -> items.getAdapter().getCount() > 0);
        // Its four report dates, newest first.
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("2026-09-30", text(detail.getWindow().getDecorView(), R.id.textView1));
        assertEquals("2024-12-31", text(detail.getWindow().getDecorView(), R.id.textView4));
        // The annual reports only.
        ((ViewGroup) detail.findViewById(R.id.container)).getChildAt(1).performClick();
        PortfolioTest.waitFor(() -> "2025-12-31".equals(text(detail.getWindow().getDecorView(), R.id.textView1)));
        assertEquals("2024-12-31", text(detail.getWindow().getDecorView(), R.id.textView2));
        // Its two reports' columns only: the latest tab's third and fourth dates and figures are gone.
        View row = firstRow(detail.getWindow().getDecorView());
        for (View gone : new View[] {detail.findViewById(R.id.textView3), detail.findViewById(R.id.textView4),
                row.findViewById(R.id.fdiTextView4), row.findViewById(R.id.fdiTextView5)}) {
            assertEquals(View.GONE, gone.getVisibility());
        }
    }
    @Test
    public void theIndustryPageRanksTheStocksOfTheIndustryByTheColumnAsked() throws InterruptedException {
        View page = f10Page(2, StockDetailsIndustryStatusFragment.class);
        ListView list = page.findViewById(R.id.listView1);
        PortfolioTest.waitFor(() -> list.getAdapter().getCount() > 0);
        // stocks.txt: the A-share banks by P/E, highest first, then the industry's average.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("浦发银行", text(list.getAdapter().getView(0, null, list), R.id.isTextView2));
        // finance.txt: 10.41 over a book value of 23.41 a share.
        assertEquals("0.44", text(list.getAdapter().getView(0, null, list), R.id.isTextView4));
        assertEquals("行业平均", text(list.getAdapter().getView(3, null, list), R.id.isTextView2));
        // By price to book value, highest first: 工商银行's 6.38 over 10.32.
        page.findViewById(R.id.textView4).performClick();
        PortfolioTest.waitFor(() -> "工商银行".equals(text(list.getAdapter().getView(0, null, list), R.id.isTextView2)));
        assertEquals("0.62", text(list.getAdapter().getView(0, null, list), R.id.isTextView4));
    }

    @Test
    public void theDataPagesShowEachRowsFiguresUnderTheirCaptionsAsTheHeaderScrolls() throws InterruptedException {
        CommonEnv.clearFirstIndustryStatus(); // a user who has seen the pages' scroll guides
        CommonEnv.clearFirstMarginTrading();
        CommonEnv.clearFirstMainBusiness();
        View page = f10Page(2, StockDetailsIndustryStatusFragment.class);
        View pufa = firstRow(page);
        assertEquals("浦发银行", text(pufa, R.id.isTextView2));
        assertUnderCaptions(page, pufa, new int[] {R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6,
                R.id.textView7, R.id.textView8}, R.id.isTextView3, R.id.isTextView4, R.id.isTextView5,
                R.id.isTextView6, R.id.isTextView7, R.id.isTextView8);
        // The margin days (margin.txt), a statement over its report dates (finance.txt), the main business (business.txt).
        StockDetailsMarginTradingActivity.start(caller, "sh600000");
        page = open(StockDetailsMarginTradingActivity.class).getWindow().getDecorView();
        assertUnderCaptions(page, firstRow(page), null, R.id.textView2, R.id.textView3, R.id.textView4,
                R.id.textView5, R.id.textView6, R.id.textView7);
        StockDetailsFinanceDataActivity.start(caller, "sh600000", "浦发银行", 0, 0, "");
        page = open(StockDetailsFinanceDataActivity.class).getWindow().getDecorView();
        assertUnderCaptions(page, firstRow(page), new int[] {R.id.textView1, R.id.textView2, R.id.textView3,
                R.id.textView4}, R.id.fdiTextView2, R.id.fdiTextView3, R.id.fdiTextView4, R.id.fdiTextView5);
        StockDetailsMainBusinessActivity.start(caller, "sh600000", "浦发银行");
        page = open(StockDetailsMainBusinessActivity.class).getWindow().getDecorView();
        assertUnderCaptions(page, firstRow(page), null, R.id.fdiTextView2, R.id.fdiTextView3, R.id.fdiTextView4,
                R.id.fdiTextView5);
        // The capital structure's investments (capital.txt), under the captions of their part.
        View part = f10Page(5, StockDetailsCapitalStructureFragment.class).findViewById(R.id.pi_bottom_widget);
        ViewGroup captions = (ViewGroup) ((ViewGroup) part).getChildAt(2);
        View stock = firstRow(part);
        assertEquals("平安银行", text(stock, R.id.piTextView1));
        assertEquals(left(captions.getChildAt(1)), left(stock.findViewById(R.id.piTextView4)));
        assertEquals(left(captions.getChildAt(2)), left(stock.findViewById(R.id.piTextView5)));
        assertEquals(left(captions.getChildAt(3)), left(stock.findViewById(R.id.piTextView6)));
    }

    private static View firstRow(View page) throws InterruptedException {
        ListView list = page.findViewById(R.id.listView1);
        PortfolioTest.waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** After the header scrolls, each figure of the row starts where its caption (by id, else the header's columns in order) starts. */
    private static void assertUnderCaptions(View page, View row, int[] captions, int... figures) throws InterruptedException {
        ViewGroup head = page.findViewById(R.id.headHorizontalScrollView);
        View[] caption = new View[figures.length];
        for (int i = 0; i < figures.length; i++) {
            caption[i] = captions == null ? ((ViewGroup) head.getChildAt(0)).getChildAt(i) : page.findViewById(captions[i]);
        }
        head.scrollTo(150, 0);
        View rowScroll = row.findViewById(R.id.itemHorizontalScrollView);
        int last = figures.length - 1;
        // The row follows by a smooth scroll, which each drawn frame moves on.
        PortfolioTest.waitFor(() -> {
            rowScroll.computeScroll();
            return left(row.findViewById(figures[last])) == left(caption[last]);
        });
        for (int i = 0; i < figures.length; i++) {
            assertEquals(left(caption[i]), left(row.findViewById(figures[i])));
        }
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    @Test
    public void theTradingDataPageShowsBlockTradesMarginAndManagersChanges() throws InterruptedException {
        View page = f10Page(4, StockDetailsTransactionDataFragment.class);
        ExpandableListAdapter data = groups(page);
        ListView list = page.findViewById(R.id.stock_holer_list);
        assertEquals(3, data.getGroupCount());
        // trading.txt: two block trades, the newest first; 9.80 on 12-09 is 2.58% below that day's close of 10.06.
        assertEquals(3, data.getChildrenCount(0));
        assertEquals("-2.58%", text(data.getChildView(0, 2, false, null, list), R.id.hoder_as_text3));
        // margin.txt: the latest day of sh600000.
        assertEquals("2026-12-14", text(data.getGroupView(1, true, null, list), R.id.hoder_as_text2));
        assertEquals("谢伟", text(data.getChildView(2, 1, false, null, list), R.id.hoder_as_text1));
        // The margin header, tapped where it shows, opens the margin trading screen.
        ExpandableListView rows = (ExpandableListView) list;
        Taps.tap(rows.getChildAt(rows.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1))
                - rows.getFirstVisiblePosition()).findViewById(R.id.hoder_layout));
        assertEquals(StockDetailsMarginTradingActivity.class.getName(),
                shadowOf((Activity) page.getContext()).getNextStartedActivity().getComponent().getClassName());

        // 万科A has no block trades nor margin, only its dragon-tiger list (longhu.txt): its header and seat rows.
        ExpandableListAdapter vanke = groups(f10Page("sz000002", "万科A", 0, 4, StockDetailsTransactionDataFragment.class));
        assertEquals(1, vanke.getGroupCount());
        assertEquals("买入营业部名称", text(vanke.getChildView(0, 1, false, null, list), R.id.hoder_as_text1));
        assertEquals("18200.00", text(vanke.getChildView(0, 2, false, null, list), R.id.hoder_as_text2));
    }

    @Test
    public void theShareholderPageShowsEachHoldersChangeSinceTheReportBefore() throws InterruptedException {
        View page = f10Page(6, StockDetailsASHolderFragment.class);
        ExpandableListAdapter holders = groups(page);
        ListView list = page.findViewById(R.id.stock_holer_list);
        // holders.txt: floating holders, holders, the controller and funds.
        assertEquals(4, holders.getGroupCount());
        assertEquals("2026-09-30", text(holders.getGroupView(0, true, null, list), R.id.hoder_as_text2));
        assertEquals(5, holders.getChildrenCount(0));
        assertEquals("减持6836.00", text(holders.getChildView(0, 3, false, null, list), R.id.hoder_as_text3));
        assertEquals("新进", text(holders.getChildView(0, 4, false, null, list), R.id.hoder_as_text3));
        // Every other row is striped in a colour of its own, not the window's.
        TypedValue window = new TypedValue();
        page.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, window, true);
        View striped = holders.getChildView(0, 2, false, null, list).findViewById(R.id.holder_as_bgd);
        assertNotEquals(window.data, ((ColorDrawable) striped.getBackground()).getColor());

        // A Hong Kong share's holders (its fourth page): Prosus sold 7300 ten thousand shares since 06-30.
        ExpandableListAdapter flow = groups(f10Page("hk00700", "腾讯控股", 1, 3, StockDetailsASHolderFragment.class));
        assertEquals(3, flow.getChildrenCount(0));
        assertEquals("减持7300.00", text(flow.getChildView(0, 1, false, null, list), R.id.hoder_as_text2));
        // One with no holders (中国移动) reads 暂无数据, as an A share with none does (its page was blank).
        View none = f10Page("hk00941", "中国移动", 1, 3, StockDetailsASHolderFragment.class);
        PortfolioTest.waitFor(() -> StockDetailTest.texts(none).contains("暂无数据"));
        assertEquals("暂无数据 ", StockDetailTest.texts(none).replace("下拉刷新 ", "").replace("上拉加载更多 ", ""));
    }

    @Test
    public void theProfilesIncomePartOpensTheMainBusinessByProduct() throws InterruptedException {
        View page = f10Page(1, StockDetailsCompanyProfilesFragment.class);
        ExpandableListAdapter profile = groups(page);
        ListView list = page.findViewById(R.id.stock_holer_list);
        // business.txt: 412.30 of the half year's 889.42 came from company banking.
        assertEquals("46.36%", ((String[]) profile.getChild(1, 0))[1]);
        profile.getGroupView(1, true, null, list).findViewById(R.id.hoder_as_text2).performClick();
        StockDetailsMainBusinessActivity business = open(StockDetailsMainBusinessActivity.class);
        ListView parts = business.findViewById(R.id.listView1);
        PortfolioTest.waitFor(() -> parts.getAdapter().getCount() > 0);
        assertEquals(3, parts.getAdapter().getCount());
        View first = parts.getAdapter().getView(0, null, parts);
        assertEquals("公司银行业务", text(first, R.id.fdiTextView1));
        assertEquals("3.44%", text(first, R.id.fdiTextView3));
        assertEquals("46.36%", text(first, R.id.fdiTextView4));
    }
}
