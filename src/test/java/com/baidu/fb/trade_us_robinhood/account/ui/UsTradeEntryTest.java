/*
 * Tests the US trading entry: the start proxy's signature gate, and TradeLoginActivity's steps
 * from the agreement through the phone number and SMS code to the partner sign-in dialog. It also
 * covers the partner SDK's password reset screen and the sign-in dialog's password length rules.
 * Pages are found as the visible fragment of a given class. Waits go through PartnerAccount.await,
 * since replies arrive on other threads.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import static com.baidu.fb.trade_us_robinhood.PartnerAccount.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.fb.Taps;
import com.baidu.fb.trade_us_robinhood.PartnerAccount;
import com.baidu.fb.trade_us_robinhood.activity.TradeActivityStartProxy;
import com.robinhood.android.sdk.R;
import com.robinhood.android.sdk.features.login.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** US trading from its entry, TradeActivityStartProxy, which nothing in the app opens yet. */
@RunWith(RobolectricTestRunner.class)
public class UsTradeEntryTest {
    /**
     * The R imported here is the SDK's, so app view ids are looked up by name in the com.baidu.fb
     * package. An unknown name gives id 0.
     */
    private static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", "com.baidu.fb"));
    }

    /** The proxy checks the release signature first: a build signed otherwise opens nothing. */
    @Test
    public void proxyOpensNothingWithoutTheReleaseSignature() {
        Context app = RuntimeEnvironment.getApplication();
        // Replaces the package's signatures with a single one-byte signature, so the proxy's check
        // cannot match the release signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1})};
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivityStartProxy.start(caller);
        // The proxy is built from the intent that start queued on the caller. It must finish at
        // once and start nothing.
        TradeActivityStartProxy proxy = Robolectric.buildActivity(TradeActivityStartProxy.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(proxy.isFinishing());
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }

    /**
     * Returns the first visible fragment of the given class, or null when there is none, so
     * awaiting a non-null result waits for the login to switch to that page.
     */
    private static <T> T page(TradeLoginActivity login, Class<T> type) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The login, opened for result as the proxy opens it: agreement, phone, the code sent to it (a wrong one is
     * refused), then the partner's sign-in (a wrong password is refused), which hands result 1 back.
     */
    @Test
    public void loginChecksTheSmsCodeAndThePasswordAndSignsInBackToItsCaller() throws Exception {
        String[] account = PartnerAccount.row();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TradeLoginActivity.start(caller);
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        // The login must be opened for a result under request code 777.
        assertEquals(777, opened.requestCode);
        TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class, opened.intent).setup().get();
        // Each click is followed by idling the main looper, so the fragment change it posts is
        // applied before the next step.
        view(login, "tradeBtn").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view(login, "agreeBtn").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TradeLoginInputPhoneFragment phonePage = page(login, TradeLoginInputPhoneFragment.class);
        Taps.assertShows(phonePage.phoneEdit);
        Taps.assertShows(phonePage.loginButton);
        phonePage.phoneEdit.setText(account[3]);
        phonePage.loginButton.performClick();
        await(() -> page(login, TradeLoginVarifyPhoneFragment.class) != null);
        TradeLoginVarifyPhoneFragment codePage = page(login, TradeLoginVarifyPhoneFragment.class);
        Taps.assertShows(codePage.codeInput);
        Taps.assertShows(view(login, "btn"));
        String code = standin.Partner.codeSentTo(account[3]);
        // Picks a code that cannot be the one sent: 111111 if the sent code is 000000, otherwise
        // 000000.
        codePage.codeInput.setText("000000".equals(code) ? "111111" : "000000");
        view(login, "btn").performClick();
        // Exactly one toast marks the refusal. The code page stays, and no sign-in dialog is
        // added.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(codePage.isVisible());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("us_account"));

        codePage.codeInput.setText(code);
        view(login, "btn").performClick();
        await(() -> login.getSupportFragmentManager().findFragmentByTag("us_account") != null);
        AccountDialogFragment signIn = (AccountDialogFragment) login.getSupportFragmentManager().findFragmentByTag("us_account");
        assertTrue(signIn.getDialog().isShowing());
        signIn.accountInput.setText(account[1]);
        // Appending x makes the password wrong while the user name stays right.
        signIn.passwordInput.setText(account[2] + "x");
        signIn.submitButton.performClick();
        await(() -> "用户名或密码错误".equals(signIn.errorText.getText().toString()));
        assertFalse(login.isFinishing());

        signIn.passwordInput.setText(account[2]);
        signIn.submitButton.performClick();
        // The right password finishes the login with result code 1.
        await(login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
    }

    /** The partner's reset form sends the email typed in it (the partner refuses a reset that names none), then leaves for the check-your-mail screen. */
    @Test
    public void passwordResetSendsTheTypedEmail() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.resetpassword_edittext_email)).setText("trader@example.com");
        // Finishing is the sign that the reset was accepted and the form moved on.
        reset.findViewById(R.id.resetpassword_button_reset).performClick();
        await(reset::isFinishing);
    }

    @Test
    public void signInWaitsForAUserNameAndAPasswordOfTenToThirtyCharacters() {
        // Built with no intent, unlike the login opened for a result above.
        TradeLoginActivity loginActivity = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
        // The agreement page's back icon shows its mark (a left triangle) at the top left; a tap where it shows
        // opens the sign-in.
        view(loginActivity, "tradeBtn").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) view(loginActivity, "backImage")).getDrawable());
        // The tap lands where the icon shows and adds the sign-in dialog under the tag us_account.
        Taps.tap(view(loginActivity, "backImage"));
        AccountDialogFragment signIn = (AccountDialogFragment) loginActivity.getSupportFragmentManager().findFragmentByTag("us_account");
        // Submit stays disabled while both fields are empty.
        assertFalse(signIn.submitButton.isEnabled());

        signIn.accountInput.setText("trader01");
        // 5 characters is under the 10-character minimum.
        signIn.passwordInput.setText("short");
        assertFalse(signIn.submitButton.isEnabled());
        assertEquals("密码至少10个字符", signIn.errorText.getText().toString());

        // 31 characters, one over the 30-character maximum.
        signIn.passwordInput.setText("0123456789012345678901234567890");
        assertFalse(signIn.submitButton.isEnabled());
        assertEquals("最多30个字符", signIn.errorText.getText().toString());

        // Exactly 10 characters passes, so the minimum is inclusive: submit is enabled and the
        // error text is cleared.
        signIn.passwordInput.setText("0123456789");
        assertTrue(signIn.submitButton.isEnabled());
        assertEquals("", signIn.errorText.getText().toString());
    }
}
