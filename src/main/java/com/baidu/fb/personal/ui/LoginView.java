/*
 * Shows the account entry area of a personal page: the user's name and portrait when logged in, or
 * a not-logged-in view with a default portrait otherwise. Child views are bound in
 * onFinishInflate, which also installs the click handler, and updateLoginState must be called
 * after that and again whenever the login state may have changed. Portrait loading is handed to
 * PortraitLoader with LoginPortraitCallback, which writes into the package-private portraitView.
 */
package com.baidu.fb.personal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.view.CircleImageView;
import com.baidu.fb.common.account2.PortraitLoader;
import com.baidu.sapi2.SapiAccountManager;

public class LoginView extends LinearLayout {
    /**
     * Package-private so the click handler can start activities and show toasts with it.
     */
    Context context;
    CircleImageView portraitView;
    private TextView userNameText;
    private View clickView;
    private View unLoginView;

    public LoginView(Context context) {
        this(context, null);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void login() {
        // Starts the login screen tagged with the personal-page source value.
        LoginActivity.start(context, LoginFromType.PERSONAL.value);
    }

    public final void updateLoginState() {
        if (SapiAccountManager.getInstance().isLogin()) {
            unLoginView.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            String username = SapiAccountManager.getInstance().getSession().displayname;
            userNameText.setText(username);
            // A new loader is made on each call, and the portrait arrives later through the
            // callback, so the current image stays until then.
            new PortraitLoader(new LoginPortraitCallback(this), context).load();
        } else {
            // Clearing the name as well as hiding it keeps no stale name after logout.
            userNameText.setText("");
            unLoginView.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            portraitView.setImageResource(LoginHelper.chooseByNightMode(R.drawable.personal_image_default, R.drawable.personal_image_default_dark));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        portraitView = (CircleImageView) findViewById(R.id.personalPhoto);
        unLoginView = findViewById(R.id.unLoginView);
        userNameText = (TextView) findViewById(R.id.userNameText);
        clickView = findViewById(R.id.clickView);
        LoginHelper.setNightAlpha(portraitView, 0.6f);
        // Placeholder until updateLoginState loads the real portrait.
        portraitView.setImageResource(LoginHelper.chooseByNightMode(R.drawable.personal_image_default, R.drawable.personal_image_default_dark));
        clickView.setOnClickListener(new LoginViewClickListener(this));
    }
}
