/*
 * Hosts the account SDK's SMS login page and relays its outcome. onCreate maps the from_type extra
 * to a LoginFromType and wires the web view to LoginFinishCallback, LoginAuthListener and a
 * handler for social logins. It then sets RESULT_CANCELED as the default result. Results from
 * authorisation screens come back through onActivityResult: each goes to the web view, and for
 * request code 1001 also to the same authorisation listener. finish opens MainActivity first when
 * the login started from SPLASH.
 */
package com.baidu.fb.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.util.CommentDetailTask;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * 登录页
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity {

    private SapiWebView webView;

    /**
     * Stays PERSONAL until onCreate reads the extra; finish checks it to decide whether to open
     * MainActivity.
     */
    LoginFromType fromType = LoginFromType.PERSONAL;

    AuthorizationListener authorizationListener = new LoginAuthListener(this);

    /**
     * Static, so the value set by startWithCallback is kept across activity instances until
     * overwritten.
     */
    static LoginCallback loginCallback;

    public static void startForResult(Activity activity, int requestCode, int fromType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_type", fromType);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * NEW_TASK allows a launch from a non-activity Context; no result is returned.
     */
    public static void start(Context context, int fromType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    public static void startWithCallback(Context context, LoginCallback callback, int fromType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
        // Stored after startActivity returns; the launch is asynchronous, so this runs before the
        // new activity is created.
        loginCallback = callback;
    }

    /**
     * The context must be a FragmentActivity or the cast throws ClassCastException; the result
     * arrives there under request code 2015.
     */
    public static void startFromFragment(Context context, int fromType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from_type", fromType);
        ((FragmentActivity) context).startActivityForResult(intent, 2015);
    }

    @Override
    public void finish() {
        // Only SPLASH launches go on to MainActivity, which also gets start_fillname=true after a
        // social login; super.finish runs in every case.
        if (fromType == LoginFromType.SPLASH) {
            if (SapiHelper.isSocialLogin()) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("start_fillname", true);
                startActivity(intent);
            } else {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the web view first, before the 1001 check.
        webView.onAuthorizedResult(requestCode, resultCode, data);
        // Result code 1001 triggers onSuccess. Result code 1002 passes result_code (default -100
        // when absent) and result_msg to onFailed. Any other result code is ignored here.
        if (requestCode == 1001) {
            if (resultCode == 1001) {
                authorizationListener.onSuccess();
            } else if (resultCode == 1002 && data != null) {
                int code = data.getIntExtra("result_code", -100);
                authorizationListener.onFailed(code, data.getStringExtra("result_msg"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        // A missing extra gives 0, and an unknown code falls back in fromCode; both yield
        // PERSONAL.
        fromType = LoginFromType.fromCode(getIntent().getIntExtra("from_type", 0));
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        CommentDetailTask.initWebView(this,webView);
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(authorizationListener);
        webView.setSocialLoginHandler(new Handler(new LoginMessageCallback(this)));
        webView.loadSmsLogin();
        // RESULT_CANCELED remains the result unless something replaces it before finish.
        setResult(Activity.RESULT_CANCELED);
    }

}
