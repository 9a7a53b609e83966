/*
 * Robolectric tests that follow the trade entry from a stock's buy button: first the login check,
 * then binding a broker account, then the trade screen. nextStarted, bindingForm and bind are
 * public static and are also called from TradeScreenTest. Each activity is built on its own, so
 * the tests pass every started intent and every result along by hand. The login kept by
 * LoginHelper and the static TradeAccessConfig field outlive a test, so they are cleared after
 * each one. The order is nextStarted for the binding intent, then bindingForm, then bind.
 */
package com.baidu.fb.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.trade.account.ui.TradeAccountActivity;
import com.baidu.fb.trade.account.ui.TradeGestureLockActivity;
import com.baidu.fb.trade.activity.TradeActivityStartProxy;
import com.baidu.fb.tradesdk.trade.activity.TradeActivity;
import com.baidu.fb.tradesdk.trade.result.TradeAccessConfig;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The trade job as the stock screen opens it, answered by the stand-in broker (data/broker.txt). */
@RunWith(RobolectricTestRunner.class)
public class TradeEntryTest {

    /**
     * Runs after every test, so the next test starts with no login and no cached access config,
     * whatever this one left behind.
     */
    @After
    public void logoutAndForgetTheConfig() {
        LoginHelper.logout();
        TradeAccessConfig.mGuoJinConfig = null;
    }

    /** Runs the main looper until the activity has started another one, and hands that on. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // Checks for a start up to 100 times, 50 ms apart, which is about 5 seconds. The sleep
        // gives work off the main thread time to post back before the next idle.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each start is handed on
            // only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // Returns null when nothing starts within the polling window. Callers then fail on
        // getComponent() rather than on an assertion.
        return null;
    }

    /** The binding screen that bindIntent opens, past its agreement and gesture steps. */
    public static TradeAccountActivity bindingForm(Intent bindIntent) throws InterruptedException {
        assertEquals(TradeAccountActivity.class.getName(), bindIntent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its form is laid out
        // before the agree button is clicked.
        ActivityController<TradeAccountActivity> controller =
                Robolectric.buildActivity(TradeAccountActivity.class, bindIntent).setup();
        TradeAccountActivity account = controller.get();
        // Agreeing to the terms is what starts the gesture lock screen. The assertion below checks
        // that this start happened.
        account.findViewById(R.id.agreeBtn).performClick();
        Intent gesture = nextStarted(account);
        assertEquals(TradeGestureLockActivity.class.getName(), gesture.getComponent().getClassName());
        // Hands the gesture screen's answer back as result code 1 with no data. The screen's own
        // request code is the one the intent was started with.
        shadowOf(account).receiveResult(gesture, 1, null);
        // Results reach an activity before its onResume. Resuming again and then idling lets the
        // form react to the gesture step before it is returned.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return account;
    }

    /**
     * Fills in account 880001 and the given password, taps bind, then waits for a toast or for the
     * screen to close. It returns the latest toast text, which is null if neither happens within
     * about 5 seconds. A bind that succeeds finishes the screen, which the test below checks.
     */
    public static String bind(TradeAccountActivity account, String password) throws InterruptedException {
        ((EditText) account.findViewById(R.id.bindAccountIdEdit)).setText("880001");
        ((EditText) account.findViewById(R.id.bindAccountPwdEdit)).setText(password);
        // Clears earlier toasts, so a message from a previous attempt is not read as the answer to
        // this one.
        ShadowToast.reset();
        account.findViewById(R.id.bindBtn).performClick();
        // Stops at the first toast or as soon as the screen is finishing, after at most 100 rounds
        // of 50 ms.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null && !account.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The login screens that the binding screen asked for under its own request code 101. */
    private static List<Intent> loginsAskedFor(TradeAccountActivity account) {
        // Drains every start-for-result recorded so far and keeps only those with request code
        // 101. A second call therefore sees only starts made after the first call.
        List<Intent> logins = new ArrayList<Intent>();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(account).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode == 101) {
                logins.add(started.intent);
            }
        }
        return logins;
    }

    /** With no Baidu login the binding screen asks for one once, and a login turned down closes it. */
    @Test
    public void withNoBaiduLoginTheBindingScreenAsksForItOnceAndClosesWhenItIsTurnedDown() {
        // No intent and no login: setup alone makes the screen ask for a login.
        ActivityController<TradeAccountActivity> controller = Robolectric.buildActivity(TradeAccountActivity.class).setup();
        TradeAccountActivity account = controller.get();
        List<Intent> logins = loginsAskedFor(account);
        assertEquals(1, logins.size());
        assertEquals(LoginActivity.class.getName(), logins.get(0).getComponent().getClassName());
        // Cancels the login under the same request code 101 that the screen used. The resume that
        // follows lets it act on that result.
        shadowOf(account).callOnActivityResult(101, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertTrue(account.isFinishing());
        // Zero because the earlier call already drained the first request: after the cancel, no
        // new login is asked for.
        assertEquals(0, loginsAskedFor(account).size());
    }

    @Test
    public void stockBuyWithNoBoundAccountBindsItThenOpensTheTradeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broker's trade entry is switched on as the config MainActivity caches says.
        app.getSharedPreferences("GUOJIN_trade_access_switch", Context.MODE_PRIVATE).edit()
                .putBoolean("TRADE_ENTRY", true).commit();
        // Runs after the commit, so the entry switch is already stored when the config is set.
        TradeAccessConfig.setConfig(app, null);

        // A plain Activity serves as the caller, because launch needs something to start the
        // details screen from. Its shadow hands back that intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.launch(caller, StockDetailTest.pufa());
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Lets the details screen finish its queued work before the buy button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.id_stock_comment_buy).performClick();

        // The buy tap goes through TradeActivityStartProxy and not straight to the trade screen.
        Intent proxyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TradeActivityStartProxy.class.getName(), proxyIntent.getComponent().getClassName());
        TradeActivityStartProxy proxy = Robolectric.buildActivity(TradeActivityStartProxy.class, proxyIntent)
                .setup().get();
        // With no login, the proxy's first start is the login screen.
        Intent loginIntent = nextStarted(proxy);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("trader02", "s3cret!");
        // Robolectric does not pass results between activities that were built separately, so the
        // login's result code and data are given to the proxy here.
        shadowOf(proxy).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // The bind check answers 10512 (no account bound): the proxy opens the binding screen. A wrong
        // trade password is refused and the form stays; the right one binds the account.
        Intent bindIntent = nextStarted(proxy);
        // The proxy starts the binding screen. bindingForm takes it past the agreement and gesture
        // steps.
        TradeAccountActivity account = bindingForm(bindIntent);
        // A wrong password gives the refusal toast and the form stays open.
        assertEquals("交易密码错误", bind(account, "000000"));
        assertTrue(!account.isFinishing());
        // The toast is not checked here; the screen finishing on the next line is what shows the
        // bind was accepted.
        bind(account, "135790");
        assertTrue(account.isFinishing());
        // Gives the binding screen's result back to the proxy, which then goes on to the trade
        // screen.
        shadowOf(proxy).receiveResult(bindIntent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        Intent target = nextStarted(proxy);
        assertEquals(TradeActivity.class.getName(), target.getComponent().getClassName());
        // The action_key extra tells the trade screen to open on buying.
        assertEquals("action_trade_buy", target.getStringExtra("action_key"));
        // Once the trade screen is started, the proxy closes itself.
        assertTrue(proxy.isFinishing());
    }
}
