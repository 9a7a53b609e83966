package com.baidu.fb.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.trade.activity.TradeActivityStartProxy;
import com.baidu.fb.tradesdk.trade.result.TradeAccessConfig;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trade job as the stock screen opens it, with no bound broker account and no broker server. */
@RunWith(RobolectricTestRunner.class)
public class TradeEntryTest {

    @After
    public void logoutAndForgetTheConfig() {
        LoginHelper.logout2();
        TradeAccessConfig.mGuoJinConfig = null;
    }

    @Test
    public void stockBuyGoesThroughTheProxyToBaiduLoginAndEndsWhenTheBindCheckFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broker's trade entry is switched on as the config MainActivity caches says.
        app.getSharedPreferences("GUOJIN_trade_access_switch", Context.MODE_PRIVATE).edit()
                .putBoolean("TRADE_ENTRY", true).commit();
        TradeAccessConfig.setConfig(app, null);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = new IntentListStruct();
        stock.code = "600000";
        stock.name = "浦发银行";
        stock.exchange = "sh";
        stock.uniqueCode = "sh600000";
        StockDetailActivity.launch(caller, stock);
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.id_stock_comment_buy).performClick();

        Intent proxyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TradeActivityStartProxy.class.getName(), proxyIntent.getComponent().getClassName());
        Intent target = proxyIntent.getParcelableExtra("KEY_TARGET");
        assertEquals("action_trade_buy", target.getStringExtra("action_key"));

        // Without the fb-jni library the keys stay hidden; the proxy still asks for the Baidu login.
        TradeActivityStartProxy proxy = Robolectric.buildActivity(TradeActivityStartProxy.class, proxyIntent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent loginIntent = shadowOf(proxy).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("trader02", "s3cret!");
        shadowOf(proxy).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // Signed in, the proxy asks the broker server which account is bound; that request fails,
        // so the proxy closes without opening the trade screen.
        for (int i = 0; i < 100 && !proxy.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(proxy.isFinishing());
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }
}
