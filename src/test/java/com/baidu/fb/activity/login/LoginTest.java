/*
 * Drives the sign-in screens in Robolectric. Each test builds an activity from the Intent the
 * previous one started, so the flow runs as the app chains it. The first test signs in through the
 * form view and checks the session and the screen's result, then checks that logout clears the
 * session. The second follows a QQ sign-in from the splash screen to the user-name screen. The
 * third follows the forgotten-password link to its title bar.
 */
package com.baidu.fb.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.SocialType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void typedUserNameAndPasswordSignInAndLogoutEndsTheSession() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SapiWebView form = login.findViewById(R.id.sapi_webview);

        // What the form's login button hands over.
        assertEquals("登录成功", form.login("trader01", "s3cret!"));

        // Both session holders must agree after one form login: LoginSession reports signed in,
        // and its uid equals the uid of the SapiAccountManager session.
        assertTrue(LoginSession.isLoggedIn());
        assertEquals("trader01", SapiAccountManager.getInstance().getSession().displayname);
        assertEquals(SapiAccountManager.getInstance().getSession().uid, LoginSession.getInstance().getUid());
        // A successful sign-in finishes the screen with RESULT_FIRST_USER, not RESULT_OK, so a
        // caller's result check must match that code.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        LoginHelper.logout();
        assertFalse(LoginSession.isLoggedIn());
        // After logout the bduss reads as an empty string, not null.
        assertEquals("", LoginSession.getInstance().getBduss());
    }

    @Test
    public void aSocialSignInFromTheSplashAsksForAUserNameAndOnlyTheBackdropClosesThatDialog() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The SPLASH value travels in the started Intent, so the LoginActivity built from it knows
        // it was opened from the splash screen.
        LoginActivity.start(splash, LoginFromType.SPLASH.value);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        SapiWebView form = login.findViewById(R.id.sapi_webview);
        // With the QQ social login loaded, a form login leads to MainActivity and then to
        // FillUnameActivity, each taken from the last started Intent.
        form.loadSocialLogin(SocialType.QQ, true);
        form.login("qqfan", "pw123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        FillUnameActivity fill = Robolectric.buildActivity(FillUnameActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        EditText name = fill.findViewById(R.id.username);
        name.setText("qqfan2026");
        ((View) name.getParent()).performClick();
        assertFalse(fill.isFinishing());
        ((ViewGroup) fill.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(fill.isFinishing());
        // Ends signed out, as the first test shows logout does.
        LoginHelper.logout();
    }

    /** 忘记密码 opens 找回密码, whose title bar's left button shows the web pages' back mark and leaves the page. */
    @Test
    public void forgotPasswordsBackButtonShowsTheBackMarkAndLeaves() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Calls the form's forgot-password callback directly, which starts ForgetPwdActivity.
        login.authorizationListener.onForgetPwd();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ImageView back = forget.findViewById(R.id.title_btn_left);
        assertNotNull("the back button shows no mark", back.getDrawable());
        // getCreatedFromResId names the resource the drawable was loaded from, which proves the
        // back mark is webview_title_back.
        assertEquals(R.drawable.webview_title_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        Taps.tap(back);
        assertTrue(forget.isFinishing());
    }
}
