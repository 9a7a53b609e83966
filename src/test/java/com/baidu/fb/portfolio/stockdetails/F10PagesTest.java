package com.baidu.fb.portfolio.stockdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsF10DataActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsFinanceDataActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsMainBusinessActivity;
import com.baidu.fb.portfolio.stockdetails.adapter.InterfaceItemAdapter;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsASHolderFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsCompanyProfilesFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFinacialDataFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsIndustryStatusFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsTransactionDataFragment;
import com.baidu.fb.util.IntentListStruct;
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
        IntentListStruct stock = new IntentListStruct();
        stock.code = "600000";
        stock.name = "浦发银行";
        stock.exchange = "sh";
        stock.uniqueCode = "sh600000";
        StockDetailActivity.launch(caller, stock);
        return open(StockDetailActivity.class);
    }

    /** The view of a page of the F10 screen, opened as the F10 list opens the page at that position. */
    private View f10Page(int position, Class<? extends Fragment> page) {
        StockDetailsF10DataActivity.start(caller, "sh600000", "浦发银行", "sh", 0, position);
        for (Fragment f : open(StockDetailsF10DataActivity.class).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(page.getName());
    }

    private static ExpandableListAdapter groups(View page) throws InterruptedException {
        ExpandableListView list = page.findViewById(R.id.stock_holer_list);
        PortfolioTest.waitFor(() -> list.getExpandableListAdapter() != null);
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
        ListView items = detail.findViewById(R.id.listView1);
        PortfolioTest.waitFor(() -> items.getAdapter().getCount() > 0);
        // Its four report dates, newest first.
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("2026-09-30", text(detail.getWindow().getDecorView(), R.id.textView1));
        assertEquals("2024-12-31", text(detail.getWindow().getDecorView(), R.id.textView4));
    }
}
