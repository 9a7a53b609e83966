/*
 * Places buy, sell and cancel orders through the trade screen's transaction pages under
 * Robolectric and checks the dialogs, toasts and lists that answer them. Each flow signs in
 * through TradeActivityTest.signIn, fills the price and volume fields and taps the call/put
 * button. It then waits through nextDialog and toast, which poll the main looper, for the confirm
 * dialog and the result. Two cancel tests replace the broker's DoCancel answer in
 * TestFbApplication's route map for the length of one confirm. Sign-in state lives in the
 * TradeStateManager singleton and is cleared after every test.
 */
package com.baidu.fb.tradesdk.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.fb.Taps;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.state.LogoutState;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;
import com.baidu.fb.tradesdk.trade.view.CallPage;
import com.baidu.fb.tradesdk.trade.view.CancelPage;
import com.baidu.fb.tradesdk.trade.view.PutPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Orders placed on the broker trade screen, answered by the stand-in broker. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @After
    public void signOutOfTheBroker() {
        // Clears the session so the next test meets the login dialog again.
        TradeStateManager.getInstance().setState(new LogoutState(TradeStateManager.getInstance()));
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs what falls due, so delayed posts
        // such as timeouts move along with queued work.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Dialog nextDialog(Dialog last) throws InterruptedException {
        // Tries up to 100 times, 50 ms apart, for a dialog other than last. It returns the latest
        // dialog whether or not one appeared, so a caller that needs a new dialog compares the
        // result with last itself.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == last; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() throws InterruptedException {
        // Returns the latest toast's text once one shows, or null after about 5 s; callers reset
        // ShadowToast first so an older toast doesn't count.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a confirm dialog's 确定 where it shows, beside its 取消. */
    private static void tapConfirm(Dialog dialog) {
        // Both button texts are checked before the tap, so a dialog of another kind fails here
        // instead of being confirmed.
        assertEquals("取消", ((TextView) dialog.findViewById(CPResourceUtil.getIdId("Cancel"))).getText().toString());
        TextView ok = (TextView) dialog.findViewById(CPResourceUtil.getIdId("Confirm"));
        assertEquals("确定", ok.getText().toString());
        Taps.tap(ok);
    }

    /** The hold amount that the positions list shows for 万科A, or null, once asked again; with expected, once it shows that. */
    private static String heldVanke(TradeActivity activity, String expected) throws InterruptedException {
        // Adapter page 0 is the positions fragment; reloading it asks the broker again, so fills
        // since the last load appear.
        PositionFragment positions = (PositionFragment) activity.adapter.getItem(0);
        positions.loadPositions(20, false);
        ListView list = TradeActivityTest.waitForRows(positions.refreshList, 1);
        // With expected null the wait ends at once; otherwise it lasts until the 万科A row reads
        // expected.
        PortfolioTest.waitFor(() -> expected == null || expected.equals(heldVanke(list)));
        return heldVanke(list);
    }

    private static String heldVanke(ListView list) {
        // Scans each data row for the name 万科A and returns its hold figure, or null when the
        // account holds none.
        for (int n = 0; n < TradeActivityTest.rows(list); n++) {
            View row = TradeActivityTest.row(list, n);
            if ("万科A".contentEquals(((TextView) row.findViewById(CPResourceUtil.getIdId("TextName"))).getText())) {
                return ((TextView) row.findViewById(CPResourceUtil.getIdId("TextPosi"))).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void aBuyOrderAtTheQuotedPriceFillsAndTheStockShowsInThePositions() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity activity = Robolectric.buildActivity(TradeActivity.class, IntentTradeStruct.createIntent(caller,
                new IntentTradeStruct("000002", "万科A", "sz", 0.0), "action_trade_buy")).setup().get();
        idle();
        TradeActivityTest.signIn(activity);
        // The holding before the order; null means none held and counts as 0 below.
        String before = heldVanke(activity, null);
        CallPage page = ((TransactionFragment) activity.adapter.getItem(1)).callPage;
        ((EditText) page.findViewById(CPResourceUtil.getIdId("EditTextPrice"))).setText("8.70");
        ((EditText) page.findViewById(CPResourceUtil.getIdId("EditTextVolume"))).setText("200");
        // After signIn the latest dialog is the login one, so the next different dialog is the
        // order's confirmation.
        Dialog login = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        page.findViewById(CPResourceUtil.getIdId("TextCallPut")).performClick();

        // The trade token check passes; the confirm dialog shows the order, and confirming sends it.
        Dialog confirm = nextDialog(login);
        assertNotSame(login, confirm);
        // Only the digits are kept, so the volume compares equal whatever unit text the dialog
        // adds around it.
        assertEquals("200", ((TextView) confirm.findViewById(CPResourceUtil.getIdId("DialogTextVolume1"))).getText()
                .toString().replaceAll("[^0-9]", ""));
        tapConfirm(confirm);
        assertEquals("下单成功", toast());
        // It filled at the stored price (8.65): 200 more shares held.
        String after = String.valueOf((before == null ? 0 : Integer.parseInt(before)) + 200);
        assertEquals(after, heldVanke(activity, after));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSellOrderAboveThePriceWaitsInTheCancelListUntilItIsCancelled() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity activity = Robolectric.buildActivity(TradeActivity.class, IntentTradeStruct.createIntent(caller,
                new IntentTradeStruct("600000", "浦发银行", "sh", 0.0), "action_trade_sell")).setup().get();
        idle();
        TradeActivityTest.signIn(activity);
        TransactionFragment fragment = (TransactionFragment) activity.adapter.getItem(1);
        PutPage page = fragment.putPage;
        ((EditText) page.findViewById(CPResourceUtil.getIdId("EditTextPrice"))).setText("12.00");
        ((EditText) page.findViewById(CPResourceUtil.getIdId("EditTextVolume"))).setText("100");
        ShadowToast.reset();
        page.findViewById(CPResourceUtil.getIdId("TextCallPut")).performClick();
        // The latest dialog at this point is the login one, so nextDialog returns the order's
        // confirmation.
        tapConfirm(nextDialog(ShadowDialog.getLatestDialog()));
        assertEquals("下单成功", toast());

        // 12.00 is above the stored price (10.41): the order waits, and the cancel tab lists it.
        ((RadioGroup) activity.findViewById(CPResourceUtil.getIdId("RadioGroupTransaction")))
                .check(CPResourceUtil.getIdId("ButtonCancel"));
        idle();
        // currentPage follows the checked tab, so after idle it is the cancel page.
        CancelPage cancel = (CancelPage) fragment.currentPage;
        ListView list = TradeActivityTest.waitForRows(
                (PullToRefreshListView) cancel.findViewById(CPResourceUtil.getIdId("ListCancelPosi")), 1);
        // The count is taken before cancelling because earlier orders may still wait in the list;
        // the check is one row fewer, not an empty list.
        int waiting = TradeActivityTest.rows(list);
        Taps.assertShows(list.getChildAt(0));
        View row = TradeActivityTest.row(list, 0);
        assertEquals("浦发银行", ((TextView) row.findViewById(CPResourceUtil.getIdId("TextCancelName"))).getText().toString());
        Dialog last = ShadowDialog.getLatestDialog();
        row.findViewById(CPResourceUtil.getIdId("TextCancelOperation")).performClick();
        tapConfirm(nextDialog(last));
        // Polls for about 5 s until the row count changes after the confirmed cancel.
        for (int i = 0; i < 100 && TradeActivityTest.rows(list) == waiting; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(waiting - 1, TradeActivityTest.rows(list));
    }

    /** Places a sell order that waits, taps 撤单 on it in the cancel tab and returns the confirm dialog. */
    private static Dialog cancelDialogOfAWaitingSellOrder(TradeActivity activity) throws InterruptedException {
        TradeActivityTest.signIn(activity);
        TransactionFragment fragment = (TransactionFragment) activity.adapter.getItem(1);
        ((EditText) fragment.putPage.findViewById(CPResourceUtil.getIdId("EditTextPrice"))).setText("12.00");
        ((EditText) fragment.putPage.findViewById(CPResourceUtil.getIdId("EditTextVolume"))).setText("100");
        // The same 12.00 by 100 sell as the test above, which waits in the cancel list instead of
        // filling.
        fragment.putPage.findViewById(CPResourceUtil.getIdId("TextCallPut")).performClick();
        tapConfirm(nextDialog(ShadowDialog.getLatestDialog()));
        ((RadioGroup) activity.findViewById(CPResourceUtil.getIdId("RadioGroupTransaction")))
                .check(CPResourceUtil.getIdId("ButtonCancel"));
        idle();
        ListView list = TradeActivityTest.waitForRows((PullToRefreshListView) ((CancelPage) fragment.currentPage)
                .findViewById(CPResourceUtil.getIdId("ListCancelPosi")), 1);
        // Remembered so that nextDialog returns only the dialog the cancel button opens.
        Dialog last = ShadowDialog.getLatestDialog();
        TradeActivityTest.row(list, 0).findViewById(CPResourceUtil.getIdId("TextCancelOperation")).performClick();
        return nextDialog(last);
    }

    /** Confirms the cancel while the broker answers DoCancel with handler, and returns the toast shown. */
    private static String toastOfACancelAnswered(Dialog confirm, standin.StandIn.Handler handler) throws Exception {
        // The route map decides the broker's answers. A handler under the DoCancel key replaces
        // that answer for this confirm only, and the finally block removes it, so later tests get
        // the usual answer even when an assert fails.
        java.util.Map<String, standin.StandIn.Handler> routes = com.baidu.fb.TestFbApplication.standInRoutes();
        routes.put("partner-trade.example/stocktrade/DoCancel", handler);
        try {
            ShadowToast.reset();
            tapConfirm(confirm);
            String shown = null;
            // Up to three toast waits (about 15 s), since a slow answer may come only after the
            // cancel's timeout.
            for (int i = 0; i < 3 && shown == null; i++) {
                shown = toast();
            }
            return shown;
        } finally {
            routes.remove("partner-trade.example/stocktrade/DoCancel");
        }
    }

    private static TradeActivity sellScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity activity = Robolectric.buildActivity(TradeActivity.class, IntentTradeStruct.createIntent(caller,
                new IntentTradeStruct("600000", "浦发银行", "sh", 0.0), "action_trade_sell")).setup().get();
        // Lets the screen finish loading its sell page before the caller signs in.
        idle();
        return activity;
    }

    @Test
    public void aCancelWhoseSessionHasExpiredIsResentOnceAndThenShownAsFailed() throws Exception {
        Dialog confirm = cancelDialogOfAWaitingSellOrder(sellScreen());
        // The session ends at the broker while the confirm dialog shows: the cancel gets 10604, is
        // resent once with the session the app holds, and that second 10604 ends it.
        AtomicInteger sent = new AtomicInteger();
        // The handler counts each DoCancel request and always answers with the expired-session
        // error. The first try and the app's one resend both fail, so sent ends at 2 and the
        // failure toast shows.
        assertEquals("撤单失败", toastOfACancelAnswered(confirm, request -> {
            sent.incrementAndGet();
            return standin.StandIn.Reply.json("{\"errorNo\":10604,\"errorMsg\":\"登录已失效，请重新登录\"}");
        }));
        assertEquals(2, sent.get());
    }

    @Test
    public void aCancelThatTimesOutFreesTheTradeScreen() throws Exception {
        TradeActivity activity = sellScreen();
        Dialog confirm = cancelDialogOfAWaitingSellOrder(activity);
        // The broker answers after the cancel's 8 s timeout.
        assertEquals("网络较慢，请稍候在当日委托中查看", toastOfACancelAnswered(confirm, request -> {
            // Sleeping 9 s holds the answer past the 8 s timeout, so the app gives up and shows
            // its slow-network toast before any reply arrives.
            Thread.sleep(9000);
            return standin.StandIn.Reply.json("{\"errorNo\":0}");
        }));
        // After the timeout the overView view is left unclickable, which is how the test sees the
        // screen freed.
        assertFalse(activity.findViewById(CPResourceUtil.getIdId("overView")).isClickable());
    }

    @Test
    public void aLoneDecimalPointTypedAsTheSellVolumeStaysInTheField() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity activity = Robolectric.buildActivity(TradeActivity.class, IntentTradeStruct.createIntent(caller,
                new IntentTradeStruct("600000", "浦发银行", "sh", 0.0), "action_trade_sell")).setup().get();
        idle();
        PutPage page = ((TransactionFragment) activity.adapter.getItem(1)).putPage;
        EditText volume = (EditText) page.findViewById(CPResourceUtil.getIdId("EditTextVolume"));
        // The first key typed is the decimal point.
        volume.getText().append(".");
        // Appending to the Editable runs the field's watchers as typing would. The field must keep
        // the dot as typed, and the activity must stay open.
        assertEquals(".", volume.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
