// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the login web view. It shows a local form
// where the user types a user name and a password; SapiAccountManager checks them and keeps the
// session. Third-party logins show the same form for that platform's account.
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

public class SapiWebView extends WebView {
    public interface OnFinishCallback {
        void onFinish();
    }

    public interface OnBackCallback {
        void onBack();
    }

    public interface WeixinHandler {
        void handleNotInstall();

        void handleServerError(String msg);
    }

    public interface ChangePwdCallback {
        void onSuccess();
    }

    private OnFinishCallback finishCallback;
    private OnBackCallback backCallback;
    private AuthorizationListener authorizationListener;
    private Handler socialLoginHandler;
    private WeixinHandler weixinHandler;
    private ChangePwdCallback changePwdCallback;
    private ProgressBar progressBar;
    private View noNetworkView;
    private SocialType socialType;

    public SapiWebView(Context context) {
        super(context);
        setUp();
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public SapiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "sapi");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (noNetworkView != null) {
                    noNetworkView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        finishCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        backCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public void setSocialLoginHandler(Handler handler) {
        socialLoginHandler = handler;
    }

    public void setWeixinHandler(WeixinHandler handler) {
        weixinHandler = handler;
    }

    public void setChangePwdCallback(ChangePwdCallback callback) {
        changePwdCallback = callback;
    }

    public void setProgressBar(ProgressBar bar) {
        if (progressBar != null) {
            removeView(progressBar);
        }
        progressBar = bar;
        if (bar != null) {
            bar.setMax(100);
            addView(bar);
        }
    }

    public void setNoNetworkView(View view) {
        if (noNetworkView != null) {
            removeView(noNetworkView);
        }
        noNetworkView = view;
        if (view != null) {
            view.setVisibility(View.GONE);
            addView(view);
        }
    }

    public void loadLogin() {
        loadForm(null, true);
    }

    public void loadSmsLogin() {
        // This shows the same name-and-password form as loadLogin and sends no code, unlike the
        // real SDK, which opens an SMS verification-code login page.
        loadLogin();
    }

    public void loadSocialLogin(SocialType type) {
        loadSocialLogin(type, false);
    }

    /**
     * fromSso is ignored here: a social login always shows the typed-name form and never hands
     * over to the platform's app.
     */
    public void loadSocialLogin(SocialType type, boolean fromSso) {
        loadForm(type, false);
    }

    /** Sina's own app is not there to hand over a login, so its account is typed in. */
    public void loadSinaSSOLogin() {
        loadSocialLogin(SocialType.SINA_WEIBO, true);
    }

    /** A WeChat login goes through the WeChat app; without it the handler is told. */
    public void loadWeixinSSOLogin() {
        if (!isInstalled("com.tencent.mm")) {
            if (weixinHandler != null) {
                weixinHandler.handleNotInstall();
            }
        } else if (weixinHandler != null) {
            // Even with WeChat installed, this stub reports a server error where the real SDK
            // would start WeChat's authorization.
            weixinHandler.handleServerError("微信登录不可用");
        }
    }

    /** The code from WeChat must be traded at the account server, which this stand-in has not. */
    public void weixinSSOLogin(String code, String state) {
        if (authorizationListener != null) {
            authorizationListener.onFailed(-1, "微信登录不可用");
        }
    }

    /** Other apps' logins never answer here. */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * This stub's page can only change a password when the old one is typed; the real SDK opens
     * Baidu's password-recovery page.
     */
    public void loadForgetPwd() {
        String html = "<html><body><h3>修改密码</h3>"
                + "<p><input id='u' placeholder='用户名'></p>"
                + "<p><input id='o' type='password' placeholder='原密码'></p>"
                + "<p><input id='n' type='password' placeholder='新密码'></p>"
                + "<p id='m'></p>"
                + "<p><button onclick=\"document.getElementById('m').innerText="
                + "sapi.changePwd(u.value,o.value,n.value)\">确定</button> "
                + "<button onclick='sapi.back()'>返回</button></p></body></html>";
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * The real SDK loads Baidu's hosted login pages; here the form is local HTML whose buttons
     * call the Bridge that setUp registers as "sapi".
     */
    private void loadForm(SocialType type, boolean withSocialLinks) {
        socialType = type;
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append(type == null ? "登录" : "登录 " + Html.escapeHtml(type.getName()))
                .append("</h3><p><input id='u' placeholder='用户名'></p>")
                .append("<p><input id='p' type='password' placeholder='密码'></p><p id='m'></p>")
                .append("<p><button onclick=\"document.getElementById('m').innerText=sapi.login(u.value,p.value)\">登录</button> ")
                .append("<button onclick='sapi.close()'>关闭</button></p>");
        if (withSocialLinks) {
            html.append("<p><a href='javascript:sapi.forgetPwd()'>忘记密码</a></p><p>");
            for (SocialType t : new SocialType[] {SocialType.SINA_WEIBO, SocialType.QQ, SocialType.WEIXIN}) {
                html.append("<a href='javascript:sapi.social(").append(t.getType()).append(")'>")
                        .append(t.getName()).append("</a> ");
            }
            html.append("</p>");
        }
        loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "UTF-8", null);
    }

    /**
     * Signs in with what the user typed. Returns the message the form shows; on success the
     * authorization listener is told.
     */
    public String login(String username, String password) {
        SapiAccount account = SapiAccountManager.getInstance().login(username, password, socialType);
        if (account == null) {
            return "用户名或密码错误";
        }
        if (authorizationListener != null) {
            authorizationListener.onSuccess();
        }
        return "登录成功";
    }

    public String changePassword(String username, String oldPassword, String newPassword) {
        if (!SapiAccountManager.getInstance().changePassword(username, oldPassword, newPassword)) {
            return "用户名或原密码错误";
        }
        if (changePwdCallback != null) {
            changePwdCallback.onSuccess();
        }
        return "密码修改成功";
    }

    private void onSocial(int type) {
        if (socialLoginHandler != null) {
            socialLoginHandler.sendEmptyMessage(type);
        } else {
            loadSocialLogin(SocialType.getSocialType(type));
        }
    }

    private void onBack() {
        if (backCallback != null) {
            backCallback.onBack();
        } else if (canGoBack()) {
            goBack();
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** What the form's script calls; each call runs on the UI thread. */
    private final class Bridge {
        private String onUiThread(final java.util.concurrent.Callable<String> call) {
            final String[] out = {""};
            final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        out[0] = call.call();
                    } catch (Exception e) {
                        out[0] = String.valueOf(e.getMessage());
                    }
                    done.countDown();
                }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return out[0];
        }

        @JavascriptInterface
        public String login(final String username, final String password) {
            return onUiThread(() -> SapiWebView.this.login(username, password));
        }

        @JavascriptInterface
        public String changePwd(final String username, final String oldPassword, final String newPassword) {
            return onUiThread(() -> changePassword(username, oldPassword, newPassword));
        }

        @JavascriptInterface
        public void social(final int type) {
            post(() -> onSocial(type));
        }

        @JavascriptInterface
        public void forgetPwd() {
            post(() -> {
                if (authorizationListener == null || !authorizationListener.onForgetPwd()) {
                    loadForgetPwd();
                }
            });
        }

        @JavascriptInterface
        public void back() {
            post(SapiWebView.this::onBack);
        }

        @JavascriptInterface
        public void close() {
            post(() -> {
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            });
        }
    }
}
