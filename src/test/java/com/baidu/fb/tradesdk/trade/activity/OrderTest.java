package com.baidu.fb.tradesdk.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.state.LogoutState;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;
import com.baidu.fb.tradesdk.trade.view.CallPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A buy order placed on the broker trade screen's buy page, with no broker server to answer. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @After
    public void signOutOfTheBroker() {
        TradeStateManager.getInstance().setState(new LogoutState(TradeStateManager.getInstance()));
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aBuyOrderWaitsOnTheTradeTokenCheckAndWithoutABrokerEndsWithThePageFreeForTheNext() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity activity = Robolectric.buildActivity(TradeActivity.class, IntentTradeStruct.createIntent(caller,
                new IntentTradeStruct("600000", "浦发银行", "sh", 0.0), "action_trade_buy")).setup().get();
        idle();
        CallPage page = ((TransactionFragment) activity.adapter.getItem(1)).callPage;
        // A code typed in the search field before the broker login looks the stock up.
        ((EditText) page.findViewById(CPResourceUtil.getIdId("ListPosition"))
                .findViewById(CPResourceUtil.getIdId("EditTextName"))).setText("6000");
        idle();
        // The stock screen's buy button fills the form again.
        activity.handleIntent(IntentTradeStruct.createIntent(activity,
                new IntentTradeStruct("600000", "浦发银行", "sh", 0.0), "action_trade_buy"));

        // Signed in to the broker, as its login dialog leaves the account.
        TradeAccount account = new TradeAccount(AbstractTradeActivity.getDefaultBroker(), "123456", "7890");
        account.setLoggedIn(true);
        account.setSessionKey("session");
        account.addAuth(TradeAccount.Auth.TRADE);
        TradeStateManager.getInstance().setAccount(account);

        ((EditText) page.findViewById(CPResourceUtil.getIdId("EditTextPrice"))).setText("10.5");
        View order = page.findViewById(CPResourceUtil.getIdId("TextCallPut"));
        order.performClick();
        assertEquals("委托数量为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(CPResourceUtil.getIdId("EditTextVolume"))).setText("200");
        View overlay = activity.findViewById(CPResourceUtil.getIdId("overView"));
        // The broker login that the page asked for while signed out; no dialog comes after it.
        Dialog login = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) {
            order.performClick();
            // The screen is held while the order runs.
            assertTrue(overlay.isClickable());
            // The token check answers from a worker thread.
            for (int t = 0; t < 100 && overlay.isClickable(); t++) {
                Thread.sleep(50);
                idle();
            }
            // The token check came back empty: no confirm dialog, the screen and the order slot freed.
            assertFalse(overlay.isClickable());
            assertSame(login, ShadowDialog.getLatestDialog());
        }
        assertFalse(activity.isFinishing());
    }
}
