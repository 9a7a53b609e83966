/*
 * Opens the trade screen on its More page with the action_trade_more intent and follows the
 * announcement and new-stock purchase flows under Robolectric. Each tap either builds the next
 * activity from the intent the current one started, or waits on the main looper, through waitUntil
 * or TradeActivityTest's list helpers, for the broker's answer to show. Views are looked up by
 * name through CPResourceUtil, and Taps checks that a view shows before it is tapped. Sign-in
 * state lives in the TradeStateManager singleton and is reset after each test.
 */
package com.baidu.fb.tradesdk.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.Taps;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.purchase.ui.PurchaseActivity;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.state.LogoutState;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The broker trade screen's More page: announcements and new-stock purchase, from the stand-in broker. */
@RunWith(RobolectricTestRunner.class)
public class MorePageTest {

    @After
    public void signOutOfTheBroker() {
        // Puts the singleton back in the logged-out state, whatever this test left, so the next
        // test starts from the login dialog again.
        TradeStateManager.getInstance().setState(new LogoutState(TradeStateManager.getInstance()));
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about 5 s), running queued main-looper tasks
        // between tries. It returns quietly on timeout, so the assert after it is what reports a
        // failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TradeActivity more() {
        // A plain activity serves as the context that createIntent needs; the null struct means no
        // stock is passed.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        return Robolectric.buildActivity(TradeActivity.class,
                IntentTradeStruct.createIntent(caller, null, "action_trade_more")).setup().get();
    }

    @Test
    public void theAnnouncementsListShowsTheBrokersAnnouncements() throws InterruptedException {
        TradeActivity trade = more();
        // The 开户协议 and 公告 cells show with their titles, and a tap on 公告 opens the list.
        TradeCell agreement = trade.findViewById(CPResourceUtil.getIdId("agreement"));
        assertEquals("开户协议", agreement.getTitleView().getText().toString());
        Taps.assertShows(agreement);
        TradeCell announce = trade.findViewById(CPResourceUtil.getIdId("announce"));
        assertEquals("公告", announce.getTitleView().getText().toString());
        Taps.tap(announce);
        // The tap only starts the list, so the list is built from the intent that the trade screen
        // started.
        AnnounceListActivity list = Robolectric.buildActivity(AnnounceListActivity.class,
                shadowOf(trade).getNextStartedActivity()).setup().get();
        // Waits for two announcements before counting them and reading the first row after a
        // layout pass.
        ListView rows = TradeActivityTest.waitForRows(
                (PullToRefreshListView) list.findViewById(CPResourceUtil.getIdId("ListQueryPosi")), 2);
        assertEquals(2, TradeActivityTest.rows(rows));
        Taps.assertShows(rows.getChildAt(0));
        TextView title = TradeActivityTest.row(rows, 0).findViewById(CPResourceUtil.getIdId("TextAnnounceTitle"));
        assertEquals("交易时间调整", title.getText().toString());
        // A tap on the row opens its details; there and on the list the back icon shows its mark (a left triangle)
        // at the top left, and a tap where it shows closes the page.
        Taps.tap(rows.getChildAt(rows.getHeaderViewsCount()));
        AnnounceDetailsActivity details = Robolectric.buildActivity(AnnounceDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The details page is closed first, then the list, each by its own back icon.
        for (Activity page : new Activity[] {details, list}) {
            ImageView back = page.findViewById(CPResourceUtil.getIdId("backImage"));
            assertNotNull(back.getDrawable());
            Taps.tap(back);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void aNewStockPurchaseWithinTheQuotaIsAccepted() throws InterruptedException {
        TradeActivity trade = more();
        // Purchasing needs a session, so the login dialog is answered before the new-stock entry
        // is tapped.
        TradeActivityTest.signIn(trade);
        trade.findViewById(CPResourceUtil.getIdId("newStockBuy")).performClick();
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class,
                shadowOf(trade).getNextStartedActivity()).setup().get();
        ListView stocks = TradeActivityTest.waitForRows(
                (PullToRefreshListView) purchase.findViewById(CPResourceUtil.getIdId("pull")), 2);
        Taps.assertShows(stocks.getChildAt(0));
        TextView name = TradeActivityTest.row(stocks, 0).findViewById(CPResourceUtil.getIdId("purchaseName"));
        assertEquals("新芯股份", name.getText().toString());
        TradeActivityTest.row(stocks, 0).findViewById(CPResourceUtil.getIdId("purchaseBtnLayout")).performClick();
        // Runs what the row's click posted to the main looper, so the form opens before the quota
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // 浦发银行 and 工商银行 held on Shanghai are worth more than 10000 yuan: 1000 shares may be applied for, as the form shows.
        TradeCellEdit number = purchase.findViewById(CPResourceUtil.getIdId("numberCell"));
        // The quota summary fills in only once the broker answers.
        waitUntil(() -> number.getSummaryView().length() > 0);
        assertEquals("可申购1000股", number.getSummaryView().getText().toString());
        Taps.assertShows(number.getSummaryView());
        number.getEditText().setText("1000");
        // The latest dialog is remembered and toasts are cleared, so the waits below see only the
        // confirmation dialog and the toast that this purchase causes.
        Dialog last = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        Taps.assertShows(purchase.findViewById(CPResourceUtil.getIdId("purchaseBtn")));
        purchase.findViewById(CPResourceUtil.getIdId("purchaseBtn")).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != last);
        // Tapping ok in the confirmation dialog sends the application; the success toast follows
        // asynchronously.
        ShadowDialog.getLatestDialog().findViewById(CPResourceUtil.getIdId("ok")).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("申购成功", ShadowToast.getTextOfLatestToast());
        // The form's back icon leads back to the list of new stocks.
        Taps.tap(purchase.findViewById(CPResourceUtil.getIdId("backImage")));
        Taps.assertShows(purchase.findViewById(CPResourceUtil.getIdId("pull")));
    }
}
