package com.baidu.fb.trade_us_robinhood.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import com.baidu.fb.trade_us_robinhood.activity.TradeActivityStartProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** US trading from its entry, TradeActivityStartProxy, which nothing in the app opens yet. */
@RunWith(RobolectricTestRunner.class)
public class UsTradeEntryTest {
    private static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", "com.baidu.fb"));
    }

    /** The proxy checks the release signature first: a build signed otherwise opens nothing. */
    @Test
    public void proxyOpensNothingWithoutTheReleaseSignature() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1})};
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivityStartProxy.start(caller);
        TradeActivityStartProxy proxy = Robolectric.buildActivity(TradeActivityStartProxy.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(proxy.isFinishing());
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }

    /** The login, opened for result as the proxy opens it, hands a sign-in back as result 1. */
    @Test
    public void loginLeadsThroughTheAgreementAndSignInBackToItsCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeLoginActivity.start(caller);
        ShadowActivity.IntentForResult login = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(777, login.requestCode);

        TradeLoginActivity loginActivity = Robolectric.buildActivity(TradeLoginActivity.class, login.intent).setup().get();
        view(loginActivity, "tradeBtn").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The agreement page's accept leads to the brokerage sign-in.
        view(loginActivity, "backImage").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountDialogFragment signIn = (AccountDialogFragment) loginActivity.getSupportFragmentManager().findFragmentByTag("us_account");
        assertTrue(signIn.getDialog().isShowing());

        // What the brokerage's answer to a good sign-in ends in (BindResultCallback).
        signIn.callback.onSuccess();
        assertEquals(1, shadowOf(loginActivity).getResultCode());
        assertTrue(loginActivity.isFinishing());
    }

    @Test
    public void signInWaitsForAUserNameAndAPasswordOfTenToThirtyCharacters() {
        TradeLoginActivity loginActivity = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
        loginActivity.onAccepted();
        shadowOf(Looper.getMainLooper()).idle();
        AccountDialogFragment signIn = (AccountDialogFragment) loginActivity.getSupportFragmentManager().findFragmentByTag("us_account");
        assertFalse(signIn.submitButton.isEnabled());

        signIn.accountInput.setText("trader01");
        signIn.passwordInput.setText("short");
        assertFalse(signIn.submitButton.isEnabled());
        assertEquals("密码至少10个字符", signIn.errorText.getText().toString());

        signIn.passwordInput.setText("0123456789012345678901234567890");
        assertFalse(signIn.submitButton.isEnabled());
        assertEquals("最多30个字符", signIn.errorText.getText().toString());

        signIn.passwordInput.setText("0123456789");
        assertTrue(signIn.submitButton.isEnabled());
        assertEquals("", signIn.errorText.getText().toString());
    }
}
