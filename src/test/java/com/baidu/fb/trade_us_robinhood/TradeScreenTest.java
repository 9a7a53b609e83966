/*
 * Exercises the US trade screen's pager pages against the partner account: before each test the
 * account cached in AccountManager is cleared and the SDK signs in again. Helpers open
 * TradeActivity on a given pager page, build limit orders, read the newest row of the orders
 * screen and pull an order's id out of its Parcel form. The tab tests swap the page below the
 * transaction tabs, and the more-page test walks each row's screen. The order tests place and
 * cancel orders straight through the SDK's RobinhoodService, then check that the orders list and
 * the account's buying power follow. Replies arrive on other threads, so checks go through
 * PartnerAccount.await, which idles the main looper.
 */
package com.baidu.fb.trade_us_robinhood;

import static com.baidu.fb.trade_us_robinhood.PartnerAccount.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.simulation.WinLossTest;
import com.baidu.fb.trade_us_robinhood.account.ui.AccountManager;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_us_robinhood.activity.OrderActivity;
import com.baidu.fb.trade_us_robinhood.activity.TradeActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.AccountDetailedActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.DividendActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.TradeSureActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.TradeSureDetailActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.Transfer2BankActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.Transfer2RobinhoodActivity;
import com.baidu.fb.trade_us_robinhood.view.CallPage;
import com.baidu.fb.trade_us_robinhood.view.CancelPage;
import com.robinhood.android.sdk.models.placingtrades.Order;
import com.robinhood.android.sdk.network.ApiClient;
import com.robinhood.android.sdk.network.RobinhoodService;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The US trade screen's pages, signed in to the stand-in partner account. */
@RunWith(RobolectricTestRunner.class)
public class TradeScreenTest {
    @Before
    public void signIn() throws Exception {
        // Clearing the shared account first means that every later wait for a non-null account, or
        // for a buying power, sees an account read in this test rather than one left by an earlier
        // test.
        AccountManager.getInstance().setAccount(null);
        PartnerAccount.signIn();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TradeActivity openOnPage(int page) {
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class).setup().get();
        ((ViewPager) trade.findViewById(R.id.pager)).setCurrentItem(page, false);
        idle();
        return trade;
    }

    /** The account that the positions page read and keeps for the other screens (it shows its buying power). */
    private static void shownBuyingPower(BigDecimal expected) throws InterruptedException {
        // Uses compareTo rather than equals, because BigDecimal equals also compares scale: 100.0
        // and 100.00 match here but not by equals.
        await(() -> AccountManager.getInstance().getAccount() != null
                && expected.compareTo(AccountManager.getInstance().getAccount().getCashBalances().getBuyingPower()) == 0);
    }

    private static Order order(String symbol, String side, String price, String quantity) {
        // Every order built here is a limit order. The limit price and quantity go in as exact
        // decimals parsed from their strings.
        Order order = new Order.Builder().build();
        order.setSymbol(symbol);
        order.setSide(side);
        order.setType("limit");
        order.setPrice(new BigDecimal(price));
        order.setQuantity(new BigDecimal(quantity));
        return order;
    }

    /** The row that a new orders screen shows for the partner's newest order. */
    private static String newestOrderRow() throws InterruptedException {
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(android.R.id.list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter with header and footer views, so the count
        // and row 0 come from the wrapped adapter to leave those out.
        ListAdapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Waits for the orders reply. Row 0 is then taken as the newest order, and its text2 line
        // is returned.
        await(() -> orders.getCount() > 0);
        return ((TextView) orders.getView(0, null, list).findViewById(android.R.id.text2)).getText().toString();
    }

    /** An order's id, as the order hands it on in a Parcel (its first field). */
    private static String orderId(Order order) {
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Writing leaves the Parcel's position at its end, so it is rewound to 0 before the first
        // string is read back.
        parcel.setDataPosition(0);
        return parcel.readString();
    }

    @Test
    public void tradeTabsSwapBuyAndCancelPagesBelowTheTabs() throws InterruptedException {
        TradeActivity trade = openOnPage(1);
        RadioGroup tabs = trade.findViewById(R.id.RadioGroupTransaction);
        ViewGroup page = (ViewGroup) tabs.getParent();
        // The tab page holds four children, with the tabbed page swapped in at index 3. Each tab
        // change below must keep the count at four and replace only that child.
        assertEquals(4, page.getChildCount());
        assertTrue(page.getChildAt(3) instanceof CallPage);
        Taps.assertShows(page.getChildAt(3));

        // Tab 2 is the cancel tab (the "action_trade_cancel" index); it loads the open orders.
        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        idle();
        assertEquals(4, page.getChildCount());
        assertTrue(page.getChildAt(3) instanceof CancelPage);
        Taps.assertShows(page.getChildAt(3));

        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        idle();
        assertEquals(4, page.getChildCount());
        assertTrue(page.getChildAt(3) instanceof CallPage);
        Taps.assertShows(page.getChildAt(3));
        // Waits until the positions page's account read has reached AccountManager before the back
        // tap that finishes the screen.
        await(() -> AccountManager.getInstance().getAccount() != null);
        Taps.tap(trade.findViewById(R.id.backImage));
        assertTrue(trade.isFinishing());
    }

    /** The sell tab (index 1) shows the trade page below the tabs, set for selling. */
    @Test
    public void sellTabShowsTheTradePageForSelling() {
        RadioGroup tabs = openOnPage(1).findViewById(R.id.RadioGroupTransaction);
        ViewGroup page = (ViewGroup) tabs.getParent();
        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        idle();
        assertEquals(4, page.getChildCount());
        Taps.assertShows(page.getChildAt(3));
        assertEquals("卖出", ((TextView) page.getChildAt(3).findViewById(R.id.TextCallPut)).getText().toString());
    }

    @Test
    public void morePageRowsOpenTheirScreensUnderTheirTitles() throws Exception {
        TradeActivity trade = openOnPage(2);
        // Each row gives the cell id, the screen class it must start and the title extra it must
        // pass. The loop builds each started screen and checks that it stays open.
        Object[][] rows = {
                {R.id.dividendCell, DividendActivity.class, "分红"},
                {R.id.transfer2Robinhood, Transfer2RobinhoodActivity.class, "转入资金"},
                {R.id.transfer2Bank, Transfer2BankActivity.class, "转出到银行"},
                {R.id.accountDetailed, AccountDetailedActivity.class, "账户明细"},
                {R.id.tradeSure, TradeSureActivity.class, "交易确认书"}};
        Activity screen = null;
        for (Object[] row : rows) {
            trade.findViewById((Integer) row[0]).performClick();
            Intent intent = shadowOf(trade).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            assertEquals(row[2], intent.getStringExtra("title"));
            screen = Robolectric.buildActivity((Class<? extends Activity>) row[1], intent).setup().get();
            assertFalse(screen.isFinishing());
        }

        // Each confirmation in the list opens its detail.
        ListView confirmations = screen.findViewById(android.R.id.list);
        // After the loop, screen is the last row's TradeSureActivity, so the first row of its list
        // is the one clicked here.
        confirmations.getAdapter().getView(0, null, confirmations).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TradeSureDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(TradeSureDetailActivity.class, detail).setup();
        // Waits for the account read to reach AccountManager before the test ends.
        await(() -> AccountManager.getInstance().getAccount() != null);
    }

    /** At night the screen keeps its light page: the strip's unchosen tabs (交易, 更多) read on it. */
    @Test
    public void atNightTheUnchosenTabsReadOnTheLightPage() {
        // Night mode is set globally, so the finally block turns it off again whether or not an
        // assertion fails.
        CommonEnv.setNightMode(true);
        try {
            ViewGroup tabs = (ViewGroup) ((ViewGroup) openOnPage(0).findViewById(R.id.tabs)).getChildAt(0);
            // Starts at 1, skipping the first tab, which is the chosen one when the screen opens
            // on page 0. The failure message names the tab's text.
            for (int i = 1; i < tabs.getChildCount(); i++) {
                assertTrue(((TextView) tabs.getChildAt(i)).getText() + " on the page", WinLossTest.reads(tabs.getChildAt(i)));
            }
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    /** The dividends screen lists the account's dividends (one page of them). */
    @Test
    public void dividendsScreenListsTheAccountsDividends() throws Exception {
        // Counts the rows of partner.txt whose first field is "dividend". The list must show
        // exactly that many once loaded.
        long dividends = standin.StandIn.start().data.rows("partner.txt").stream().filter(row -> row[0].equals("dividend")).count();
        DividendActivity screen = Robolectric.buildActivity(DividendActivity.class, new Intent().putExtra("title", "分红"))
                .setup().get();
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        ViewAnimator animator = page.getView().findViewById(R.id.viewAnimator);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(android.R.id.list)).getRefreshableView();
        // Waits until the view animator switches to its child 1 before counting the rows.
        await(() -> animator.getDisplayedChild() == 1);
        assertEquals(dividends, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // The title bar's left zone shows the back mark, where it was an empty strip, and leaves the page.
        TextView back = screen.findViewById(R.id.tradeActionBar).findViewById(R.id.left_zone_view);
        // Index 0 of the compound drawables is the left one.
        assertNotNull(back.getCompoundDrawables()[0]);
        Taps.tap(back);
        assertTrue(screen.isFinishing());
    }

    /** A buy whose price reaches the stored one (stocks.txt) fills at it: its cost leaves the buying power that the account shows. */
    @Test
    public void quoteIsTheStoredPriceAndABuyAtItFillsFromTheAccountsCash() throws Exception {
        RobinhoodService service = ApiClient.getService();
        BigDecimal stored = BigDecimal.valueOf(standin.StandIn.start().data.stock("us", "AAPL").price);
        BigDecimal before = PartnerAccount.buyingPower();

        // A limit of 999 for 2 shares. The fill must come at the stored price, not at the limit.
        Order filled = service.createOrder(order("AAPL", "buy", "999", "2")).execute().body();
        assertEquals("filled", filled.getState());
        assertEquals(0, stored.compareTo(filled.getPrice()));
        openOnPage(0);
        // The shown buying power must drop by the stored price times 2. For example, a stored
        // price of 150 and 10000 before would leave 9700.
        shownBuyingPower(before.subtract(stored.multiply(new BigDecimal(2))));
        // The orders row reads side, quantity, "@", price, two spaces, then state.
        assertEquals("买入 2 @ " + filled.getPrice() + "  filled", newestOrderRow());

        // A buy beyond the cash is refused with the reason, and nothing moves.
        Response<Order> refused = service.createOrder(order("AAPL", "buy", "999", "100000")).execute();
        // 100000 shares at a limit of 999 exceed the cash. The partner answers 400 with a body
        // containing "detail", and the buying power still equals its value after the first buy.
        assertEquals(400, refused.code());
        assertTrue(refused.errorBody().string().contains("detail"));
        assertEquals(0, before.subtract(stored.multiply(new BigDecimal(2))).compareTo(PartnerAccount.buyingPower()));
    }

    /** A buy below the stored price waits and holds its cash; its cancel takes it back, once. */
    @Test
    public void aWaitingBuyHoldsItsCashUntilItsCancel() throws Exception {
        RobinhoodService service = ApiClient.getService();
        BigDecimal before = PartnerAccount.buyingPower();
        // A limit of 100.00, below MSFT's stored price, leaves the order queued. Its 3 × 100.00 =
        // 300 is held out of the buying power at once.
        Order waiting = service.createOrder(order("MSFT", "buy", "100.00", "3")).execute().body();
        assertEquals("queued", waiting.getState());
        assertEquals("买入 3 @ 100.00  queued", newestOrderRow());
        assertEquals(0, before.subtract(new BigDecimal("300")).compareTo(PartnerAccount.buyingPower()));

        // The id comes from the returned order's Parcel form and serves both cancel calls.
        String id = orderId(waiting);
        assertTrue(service.cancelOrder(id).execute().isSuccessful());
        // A second cancel of the same order is refused with 400, so the held 300 comes back only
        // once.
        assertEquals(400, service.cancelOrder(id).execute().code());
        assertEquals("买入 3 @ 100.00  cancelled", newestOrderRow());
        // A fresh screen rereads the account, whose buying power must be back to its value before
        // the order.
        openOnPage(0);
        shownBuyingPower(before);
    }
}
