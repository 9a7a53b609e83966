/*
 * Handles taps on LoginView's click area: a logged-in user is taken to their own profile page,
 * built from the session's uid and display name, while a logged-out user is sent to login. Each
 * branch records its own tap event, and the login screen opens only when the network check passes;
 * otherwise a short toast is shown instead.
 */
package com.baidu.fb.personal.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.personal.data.PersonalBaseInfo;
import com.baidu.sapi2.SapiAccountManager;

final class LoginViewClickListener implements View.OnClickListener {
    private LoginView loginView;

    LoginViewClickListener(LoginView view) {
        loginView = view;
    }

    @Override
    public final void onClick(View view) {
        if (SapiAccountManager.getInstance().isLogin()) {
            // Only the id and name are filled in, both taken from the current session.
            PersonalBaseInfo personalBaseInfo = new PersonalBaseInfo();
            String uid = SapiAccountManager.getInstance().getSession().uid;
            String user_name = SapiAccountManager.getInstance().getSession().displayname;
            personalBaseInfo.setId(uid);
            personalBaseInfo.setName(user_name);
            ShowPersonalActivity.start(loginView.context, personalBaseInfo);
            LogUtil.recordUserTapEvent(loginView.context, "A_ME_goto_profiles", "A_ME_goto_profiles");
        } else {
            // The tap is recorded before the network check, so it is logged even when login does
            // not open.
            LogUtil.recordUserTapEvent(loginView.context, "A_Me_login", "A_Me_login");
            if (NetUtil.isNetOk()) {
                loginView.login();
            } else {
                Toast.makeText(loginView.context, R.string.msg_network_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
