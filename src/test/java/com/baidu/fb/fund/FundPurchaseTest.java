package com.baidu.fb.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.haomai.HaoMaiWebActivity;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buying a fund: a first-time buyer sees the disclaimer before the partner's page. */
@RunWith(RobolectricTestRunner.class)
public class FundPurchaseTest {

    @After
    public void signOut() {
        LoginHelper.logout2();
    }

    @Test
    public void aFirstTimeBuyerIsShownTheDisclaimerFromItsAsset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("buyer", "pw123456");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HaoMaiWebActivity.startPurchase(caller, "000001");
        HaoMaiWebActivity screen = Robolectric.buildActivity(HaoMaiWebActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.container).getVisibility());
        TextView text = (TextView) screen.findViewById(R.id.container).findViewById(R.id.agreeText);
        assertTrue(text.getText().toString().contains("基金"));
        // Agreeing closes the disclaimer and goes on to the purchase.
        screen.findViewById(R.id.agreeBtn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.container).getVisibility());
    }
}
