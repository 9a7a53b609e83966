package com.baidu.fb.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.trade.activity.TradeActivityStartProxy;
import com.baidu.fb.trade.helper.IntentTradeStruct;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How the trade screens answer the Baidu login state when no broker server answers. */
@RunWith(RobolectricTestRunner.class)
public class TradeSessionTest {

    @After
    public void logout() {
        LoginHelper.logout2();
    }

    /** Whether one of the positions page's loading views shows this message. */
    private static boolean shows(View view, String message) {
        if (view.getId() == R.id.FbLoadingView
                && message.contentEquals(((TextView) view.findViewById(R.id.tvMsg)).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(Activity activity, String message) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.isFinishing()
                    || message != null && shows(activity.getWindow().getDecorView(), message)) {
                return;
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void cancelledBaiduLoginClosesTheProxyWithoutTheTradeScreen() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivityStartProxy.launchWithGesture(caller,
                IntentTradeStruct.createIntent(caller, "action_position"), false);
        TradeActivityStartProxy proxy = Robolectric.buildActivity(TradeActivityStartProxy.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(proxy).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        shadowOf(proxy).receiveResult(login, Activity.RESULT_CANCELED, null);
        waitFor(proxy, null);
        assertTrue(proxy.isFinishing());
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }

    @Test
    public void signedInWithoutABoundAccountThePositionsPageOffersARetry() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("trader03", "s3cret!");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class,
                IntentTradeStruct.createIntent(caller, "action_position")).setup().get();
        String retry = trade.getString(R.string.msg_retry);
        // The bind check cannot reach the broker server, so the positions query fails.
        waitFor(trade, retry);
        assertTrue(shows(trade.getWindow().getDecorView(), retry));
    }
}
