package com.baidu.fb.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.fb.R;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void typedUserNameAndPasswordSignInAndLogoutEndsTheSession() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SapiWebView form = login.findViewById(R.id.sapi_webview);

        // What the form's login button hands over.
        assertEquals("登录成功", form.login("trader01", "s3cret!"));

        assertTrue(LoginSession.isLoggedIn());
        assertEquals("trader01", SapiAccountManager.getInstance().getSession().displayname);
        assertEquals(SapiAccountManager.getInstance().getSession().uid, LoginSession.getInstance().getUid());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        LoginHelper.logout2();
        assertFalse(LoginSession.isLoggedIn());
        assertEquals("", LoginSession.getInstance().getBduss());
    }
}
