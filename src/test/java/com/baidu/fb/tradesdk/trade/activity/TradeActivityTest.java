package com.baidu.fb.tradesdk.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.fb.Taps;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.simulation.WinLossTest;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.state.LogoutState;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.tradesdk.trade.view.CallPage;
import com.baidu.fb.tradesdk.trade.view.CancelPage;
import com.baidu.fb.tradesdk.trade.view.DealPage;
import com.baidu.fb.tradesdk.trade.view.PutPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TradeActivityTest {

    @After
    public void signOutOfTheBroker() {
        TradeStateManager.getInstance().setState(new LogoutState(TradeStateManager.getInstance()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stock name field of a page's own form, which comes before the position list (its header has one too). */
    private static String stockField(ViewGroup page) {
        return ((TextView) page.findViewById(CPResourceUtil.getIdId("EditTextName"))).getText().toString();
    }

    /** The intent that the stock screen's buy and sell buttons hand to the trade proxy. */
    private static TradeActivity open(String action) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IntentTradeStruct.createIntent(caller,
                new IntentTradeStruct("600000", "浦发银行", "sh", 0.0), action);
        TradeActivity activity = Robolectric.buildActivity(TradeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static TransactionFragment transaction(TradeActivity activity) {
        return (TransactionFragment) activity.adapter.getItem(1);
    }

    @Test
    public void buyFromTheStockScreenOpensTheBuyPageWithTheStockAndEachTabShowsItsPage() throws InterruptedException {
        TradeActivity activity = open("action_trade_buy");
        assertEquals(1, activity.pager.getCurrentItem());
        TransactionFragment fragment = transaction(activity);
        assertTrue(fragment.currentPage instanceof CallPage);
        assertEquals("浦发银行 600000", stockField(fragment.callPage));
        // The form, its order book and the position list under it all get room below the tabs.
        for (String view : new String[] {"EditTextName", "EditTextPrice", "TextCallPut", "ViewPriceSpec", "ListPosition"}) {
            Taps.assertShows(fragment.callPage.findViewById(CPResourceUtil.getIdId(view)));
        }
        // The order book draws the served five levels: 浦发银行's first bid is 56 lots (stocks.txt's volume).
        View book = fragment.callPage.findViewById(CPResourceUtil.getIdId("ViewPriceSpec"));
        Canvas canvas = new Canvas();
        for (int i = 0; i < 100 && !drawnTexts(book, canvas).contains("10.41"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(drawnTexts(book, canvas).containsAll(Arrays.asList("10.41", "56")));

        RadioGroup tabs = (RadioGroup) activity.findViewById(CPResourceUtil.getIdId("RadioGroupTransaction"));
        String[] buttons = {"ButtonPut", "ButtonCancel", "ButtonQuery", "ButtonCall"};
        Class<?>[] pages = {PutPage.class, CancelPage.class, DealPage.class, CallPage.class};
        for (int i = 0; i < buttons.length; i++) {
            tabs.check(CPResourceUtil.getIdId(buttons[i]));
            idle();
            assertTrue(pages[i].isInstance(fragment.currentPage));
            // Three fixed children (tabs, order hint, divider) and the shown page only.
            assertEquals(4, fragment.contentLayout.getChildCount());
            assertSame(fragment.currentPage, fragment.contentLayout.getChildAt(3));
            Taps.assertShows(fragment.currentPage);
        }
        // The title bar's back icon shows and closes the screen.
        Taps.tap(activity.findViewById(CPResourceUtil.getIdId("backImage")));
        assertTrue(activity.isFinishing());
    }

    /** At night the buy page's 买入 and -/+ read on their red faces, the sell page's 卖出 on its green one and its -/+ on their blue ones. */
    @Test
    public void atNightTheOrderButtonsAndPriceStepsReadOnTheirFaces() {
        CommonEnv.setNightMode(true);
        try {
            for (String action : new String[] {"action_trade_buy", "action_trade_sell"}) {
                View page = transaction(open(action)).currentPage;
                for (String id : new String[] {"TextCallPut", "PriceMinutes", "PriceAdd"}) {
                    View text = page.findViewById(CPResourceUtil.getIdId(id));
                    text = text instanceof ViewGroup ? ((ViewGroup) text).getChildAt(0) : text;
                    assertTrue(action + " " + ((TextView) text).getText() + " on its face", WinLossTest.reads(text));
                }
            }
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    @Test
    public void actionsPickTheirPageAndAPositionRowFillsThePageAlreadyBuilt() throws InterruptedException {
        TradeActivity activity = open("action_trade_sell");
        TransactionFragment fragment = transaction(activity);
        assertTrue(fragment.currentPage instanceof PutPage);
        assertEquals("浦发银行 600000", stockField(fragment.putPage));

        // The position row's sell button (PositionStockActionListener) on the open screen.
        Intent other = IntentTradeStruct.createIntent(activity,
                new IntentTradeStruct("000001", "平安银行", "sz", 0.0), "action_trade_sell");
        activity.handleIntent(other);
        idle();
        assertEquals("平安银行 000001", stockField(fragment.putPage));

        // Signed in, the sell page's last holding (工商银行, below the list's room) is reached by dragging the
        // holdings in the scrolling page, and a tap on it where it shows chooses it.
        signIn(activity);
        ListView holdings = waitForRows(fragment.putPage.findViewById(CPResourceUtil.getIdId("ListPosition")), 3);
        View last = null;
        for (int i = 0; i < 6 && last == null; i++) {
            Taps.dragUp(holdings, 100);
            last = holdings.getChildAt(holdings.getHeaderViewsCount() + 2 - holdings.getFirstVisiblePosition());
        }
        assertTrue("the last holding can't be reached", last != null);
        assertEquals("工商银行", ((TextView) last.findViewById(CPResourceUtil.getIdId("TextName"))).getText().toString());
        Taps.tap(last);
        assertEquals("工商银行 601398", stockField(fragment.putPage));
        // Once the 500 shares it may sell are in, 1/3仓 fills a third of them, in lots: 100.
        TextView sellable = fragment.putPage.findViewById(CPResourceUtil.getIdId("TextVolume"));
        for (int i = 0; i < 100 && !"500".contentEquals(sellable.getText()); i++) {
            Thread.sleep(50);
            idle();
        }
        Taps.tap(fragment.putPage.findViewById(CPResourceUtil.getIdId("Text3Posi")));
        assertEquals("100", ((TextView) fragment.putPage.findViewById(CPResourceUtil.getIdId("EditTextVolume"))).getText().toString());

        activity.handleIntent(new Intent().putExtra("action_key", "action_trade_more"));
        assertEquals(2, activity.pager.getCurrentItem());
        activity.handleIntent(new Intent());
        assertEquals(0, activity.pager.getCurrentItem());
    }

    private static List<String> drawnTexts(View view, Canvas canvas) {
        shadowOf(canvas).resetCanvasHistory();
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The row that the list shows for the n-th stock, after a layout pass. */
    public static View row(ListView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(list.getHeaderViewsCount() + n - list.getFirstVisiblePosition());
    }

    /** Signs in to the stand-in broker through the login dialog that the screen shows. */
    public static void signIn(TradeActivity activity) throws InterruptedException {
        Dialog login = null;
        for (int i = 0; i < 100 && login == null; i++) {
            Thread.sleep(50);
            idle();
            login = ShadowDialog.getLatestDialog();
        }
        Taps.assertShows(login.findViewById(CPResourceUtil.getIdId("bindBtn")));
        ((EditText) login.findViewById(CPResourceUtil.getIdId("bindAccountIdEdit"))).setText("880001");
        ((EditText) login.findViewById(CPResourceUtil.getIdId("bindAccountPwdEdit"))).setText("135790");
        login.findViewById(CPResourceUtil.getIdId("bindBtn")).performClick();
        for (int i = 0; i < 100 && (TradeStateManager.getInstance().getAccount() == null
                || TextUtils.isEmpty(TradeStateManager.getInstance().getAccount().getSessionKey())); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The rows that the list shows between its header and footer. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Runs the main looper until the list shows at least n rows. */
    public static ListView waitForRows(PullToRefreshListView refresh, int n) throws InterruptedException {
        ListView list = refresh.getRefreshableView();
        for (int i = 0; i < 100 && rows(list) < n; i++) {
            Thread.sleep(50);
            idle();
        }
        return list;
    }

    @Test
    public void signedInThePositionsShowTheBrokersStocksAndARowsPopupFillsTheTradePageOrOpensTheStockScreen()
            throws InterruptedException {
        TradeActivity activity = open("action_position");
        signIn(activity);
        idle();
        // Signed in, the login dialog has closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PositionFragment positions = (PositionFragment) activity.adapter.getItem(0);
        ListView list = waitForRows(positions.refreshList, 2);
        // The account's holdings of data/broker.txt, 浦发银行 first.
        // The summary header and the first holding show in the page itself.
        Taps.assertShows(list.findViewById(CPResourceUtil.getIdId("TextTotalRevenue")));
        Taps.assertShows(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        View first = row(list, 0);
        assertEquals("浦发银行", ((TextView) first.findViewById(CPResourceUtil.getIdId("TextName"))).getText().toString());
        // The totals, the holdings' title and each holding's figures are captioned, each caption before its value.
        View header = (View) list.findViewById(CPResourceUtil.getIdId("TextTotalRevenue")).getParent().getParent();
        assertCaptions(header, "TextTotalRevenue", "总盈亏", "TextRevenueRate", "盈亏率", "TextAsset", "总资产",
                "TextAvaiMoney", "可用资金", "TextMarketValue", "持仓市值", "TextDailyRevenue", "今日盈亏");
        Taps.assertShows(((ViewGroup) header.findViewById(CPResourceUtil.getIdId("ListTitle"))).getChildAt(0));
        // 盈亏率 is the gain over what the holdings cost (持仓市值 less 总盈亏): broker.txt's 785.00 on 18590.00, 4.22%,
        // before other tests' orders fill.
        double gain = Double.parseDouble(text(header, "TextTotalRevenue"));
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f%%", gain * 100 / (Double.parseDouble(
                text(header, "TextMarketValue")) - gain)), text(header, "TextRevenueRate"));
        assertCaptions(first, "TextRevenue", "盈亏", "TextCost", "成本", "TextPosi", "持仓", "TextMarketValue", "市值",
                "TextRevenueRate", "盈亏率", "TextCuPrice", "现价", "TextAvaPosi", "可卖");
        assertEquals(null, first.findViewById(CPResourceUtil.getIdId("ListviewPopup")));

        list.performItemClick(first, list.getHeaderViewsCount(), 0);
        View popup = row(list, 0).findViewById(CPResourceUtil.getIdId("ListviewPopup"));
        assertEquals(View.VISIBLE, popup.getVisibility());
        popup.findViewById(CPResourceUtil.getIdId("PopupCall")).performClick();
        idle();
        assertEquals(1, activity.pager.getCurrentItem());
        assertTrue(transaction(activity).currentPage instanceof CallPage);
        assertEquals("浦发银行 600000", stockField(transaction(activity).callPage));

        popup.findViewById(CPResourceUtil.getIdId("PopupCheck")).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        IntentListStruct stock = detail.<IntentListStruct>getParcelableArrayListExtra("stockCodes").get(0);
        assertEquals("sh600000", stock.uniqueCode);
    }

    private static String text(View holder, String id) {
        return ((TextView) holder.findViewById(CPResourceUtil.getIdId(id))).getText().toString();
    }

    /** Checks that each named value's view follows a caption with the given text. */
    public static void assertCaptions(View holder, String... idsAndCaptions) {
        for (int i = 0; i < idsAndCaptions.length; i += 2) {
            View value = holder.findViewById(CPResourceUtil.getIdId(idsAndCaptions[i]));
            ViewGroup line = (ViewGroup) value.getParent();
            TextView caption = (TextView) line.getChildAt(line.indexOfChild(value) - 1);
            assertEquals(idsAndCaptions[i + 1], caption.getText().toString());
        }
    }

    /** The stock names that the list's rows show. */
    private static java.util.List<String> names(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int n = 0; n < rows(list); n++) {
            names.add(((TextView) list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list)
                    .findViewById(CPResourceUtil.getIdId("TextQueryName"))).getText().toString());
        }
        return names;
    }

    @Test
    public void theDealTabShowsTheDaysDealsAndItsHistoryThePastOnes() throws InterruptedException {
        TradeActivity activity = open("action_trade_buy");
        signIn(activity);
        ((RadioGroup) activity.findViewById(CPResourceUtil.getIdId("RadioGroupTransaction")))
                .check(CPResourceUtil.getIdId("ButtonQuery"));
        idle();
        DealPage deals = (DealPage) transaction(activity).currentPage;
        PullToRefreshListView today = deals.findViewById(CPResourceUtil.getIdId("ListQueryPosi"));
        // The day's deal of data/broker.txt (other tests' orders may have filled since).
        assertTrue(names(waitForRows(today, 1)).contains("工商银行"));
        // The day's deals and the link to the past ones show under the tabs.
        Taps.assertShows(today.getRefreshableView().getChildAt(0));
        Taps.assertShows(today.findViewById(CPResourceUtil.getIdId("Footer")));

        today.findViewById(CPResourceUtil.getIdId("Footer")).performClick();
        HistoryDealActivity history = Robolectric.buildActivity(HistoryDealActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView past = waitForRows(history.findViewById(CPResourceUtil.getIdId("ListQueryPosi")), 2);
        // The past deals, newest first.
        assertEquals(java.util.Arrays.asList("平安银行", "浦发银行"), names(past));
    }
}
