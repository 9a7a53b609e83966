/*
 * Checks that when the login asked for by TradeActivityStartProxy is cancelled, the proxy finishes
 * without starting anything else.
 */
package com.baidu.fb.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.trade.activity.TradeActivityStartProxy;
import com.baidu.fb.trade.helper.IntentTradeStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How the trade entry answers a Baidu login that the user cancels. */
@RunWith(RobolectricTestRunner.class)
public class TradeSessionTest {

    @Test
    public void cancelledBaiduLoginClosesTheProxyWithoutTheTradeScreen() throws Exception {
        // A plain activity that gives launchWithGesture something to start the proxy from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivityStartProxy.launchWithGesture(caller,
                IntentTradeStruct.createIntent(caller, "action_position"), false);
        TradeActivityStartProxy proxy = Robolectric.buildActivity(TradeActivityStartProxy.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Lets the proxy run its queued startup work, which starts the login screen when no one is
        // logged in.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(proxy).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Sends a cancelled login with no data back to the proxy.
        shadowOf(proxy).receiveResult(login, Activity.RESULT_CANCELED, null);
        // The proxy may finish after work off the main thread, so this polls for up to about 5
        // seconds.
        for (int i = 0; i < 100 && !proxy.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(proxy.isFinishing());
        // Null means no activity was started after the login: in particular, not the trade screen.
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }
}
