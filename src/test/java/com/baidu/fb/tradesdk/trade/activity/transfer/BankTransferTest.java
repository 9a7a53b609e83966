/*
 * Runs one bank-to-account transfer end to end under Robolectric. A bare caller activity launches
 * TradeActivity on its More page, the test signs in through TradeActivityTest.signIn, clicks the
 * bank entry, and builds TransferAccountsActivity from the intent that click started. It then
 * fills the amount, confirms the dialog, checks the success toast, and opens the records screen to
 * read the amount back. Broker login is held by the TradeStateManager singleton, so the @After
 * step sets it back to logged out.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.Taps;
import com.baidu.fb.R;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.TradeActivity;
import com.baidu.fb.tradesdk.trade.activity.TradeActivityTest;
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

/** The bank transfer that the broker trade screen's More page opens, answered by the stand-in broker. */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {

    /**
     * Runs after every test, even a failed one, so the next test in the same JVM does not inherit
     * a broker session from this one.
     */
    @After
    public void signOutOfTheBroker() {
        TradeStateManager.getInstance().setState(new LogoutState(TradeStateManager.getInstance()));
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds in all. It returns quietly when
     * time runs out, so a caller that cares asserts the condition again afterwards, as the form
     * check does.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Results handed back from background work land on Robolectric's paused main looper,
            // so without idle() the awaited condition could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void moneyMovedFromTheBankShowsInTheTransferRecords() throws InterruptedException {
        // The plain activity only supplies the context createIntent needs; "action_trade_more"
        // opens the page that holds the bankStock entry.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class,
                IntentTradeStruct.createIntent(caller, null, "action_trade_more")).setup().get();
        TradeActivityTest.signIn(trade);
        trade.findViewById(CPResourceUtil.getIdId("bankStock")).performClick();
        // Under Robolectric the click only records the started intent, so the test builds the next
        // screen from it.
        Intent intent = shadowOf(trade).getNextStartedActivity();
        TransferAccountsActivity transfer = Robolectric.buildActivity(TransferAccountsActivity.class, intent)
                .setup().get();
        ViewAnimator animator = transfer.findViewById(CPResourceUtil.getIdId("viewAnimator"));
        // The bank list came: the bank to account form shows.
        waitUntil(() -> animator.getDisplayedChild() == 1);
        assertEquals(1, animator.getDisplayedChild());

        // The stand-in's bank needs no password to move money to the account: its row is hidden and the amount is enough.
        assertFalse(transfer.findViewById(CPResourceUtil.getIdId("passwordCell")).isShown());
        ((TradeCellEdit) transfer.findViewById(CPResourceUtil.getIdId("moneyCell"))).getEditText().setText("1000");
        assertTrue(transfer.findViewById(CPResourceUtil.getIdId("transferBtn")).isEnabled());
        // getLatestDialog may already return an older dialog, so the current one is kept to tell
        // when the click has raised a new confirmation.
        Dialog last = ShadowDialog.getLatestDialog();
        // Clears earlier toasts so the wait below only ends on a toast raised by this transfer.
        ShadowToast.reset();
        transfer.findViewById(CPResourceUtil.getIdId("transferBtn")).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != last);
        ShadowDialog.getLatestDialog().findViewById(CPResourceUtil.getIdId("ok")).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(transfer.getString(R.string.transfer_commit_success_info), ShadowToast.getTextOfLatestToast());

        transfer.findViewById(CPResourceUtil.getIdId("historyRecordBtn")).performClick();
        TransferRecordActivity records = Robolectric.buildActivity(TransferRecordActivity.class,
                shadowOf(transfer).getNextStartedActivity()).setup().get();
        ListView list = TradeActivityTest.waitForRows(
                (PullToRefreshListView) records.findViewById(CPResourceUtil.getIdId("listView")), 1);
        Taps.assertShows(list.getChildAt(0));
        TextView sum = TradeActivityTest.row(list, 0).findViewById(CPResourceUtil.getIdId("sumLabel"));
        // Keeps only digits and dots, so a currency sign, separators or a label around the sum do
        // not matter: a shown "¥1,000.00" becomes "1000.00", the 1000 entered above with two
        // decimals.
        assertEquals("1000.00", sum.getText().toString().replaceAll("[^0-9.]", ""));
    }
}
