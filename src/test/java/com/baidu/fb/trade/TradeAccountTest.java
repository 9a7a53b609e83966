package com.baidu.fb.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.account.ui.TradeAccountActivity;
import com.baidu.fb.trade.account.ui.TradeGestureLockActivity;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Binding a broker account, as the trade queue opens it for a signed-in user with none bound. */
@RunWith(RobolectricTestRunner.class)
public class TradeAccountTest {

    @After
    public void logout() {
        LoginHelper.logout2();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bindGoesFromAgreementThroughTheGestureLockToTheFormAndAFailedBindShowsAnError()
            throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("trader04", "s3cret!");

        ActivityController<TradeAccountActivity> controller =
                Robolectric.buildActivity(TradeAccountActivity.class).setup();
        TradeAccountActivity account = controller.get();
        account.findViewById(R.id.agreeBtn).performClick();
        idle();
        Intent gesture = shadowOf(account).getNextStartedActivity();
        assertEquals(TradeGestureLockActivity.class.getName(), gesture.getComponent().getClassName());

        shadowOf(account).receiveResult(gesture, 1, null);
        controller.resume();
        idle();
        ((EditText) account.findViewById(R.id.bindAccountIdEdit)).setText("880001");
        ((EditText) account.findViewById(R.id.bindAccountPwdEdit)).setText("123456");
        ShadowToast.reset();
        account.findViewById(R.id.bindBtn).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        // No broker server answers: the form stays and tells so.
        assertEquals("server返回数据异常", ShadowToast.getTextOfLatestToast());
        assertFalse(account.isFinishing());
    }
}
