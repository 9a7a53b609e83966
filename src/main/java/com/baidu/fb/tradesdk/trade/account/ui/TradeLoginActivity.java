package com.baidu.fb.tradesdk.trade.account.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.tradesdk.TradeSdk;
import com.baidu.fb.tradesdk.adp.framework.message.Task;
import com.baidu.fb.tradesdk.common.util.StatisticsUtil;
import com.baidu.fb.tradesdk.common.util.ToastUtil;
import com.baidu.fb.tradesdk.net.message.Response;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.account.data.CaptchaResult;
import com.baidu.fb.tradesdk.trade.account.data.LoginResult;
import com.baidu.fb.tradesdk.trade.account.request.CaptchaRequests;
import com.baidu.fb.tradesdk.trade.account.request.LoginRequests;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.manager.AccountManager;
import com.baidu.fb.tradesdk.util.AccountStore;
import com.baidu.fb.tradesdk.util.CPResourceUtil;
import com.baidu.fb.tradesdk.util.CountDown;

import java.util.Stack;

/**
 * Login flow host. Fragments are swapped into the "container" view, and a private stack of earlier
 * fragments drives back navigation instead of the fragment manager's own back stack.
 */
public class TradeLoginActivity extends AbstractTradeActivity {

    protected Stack<Fragment> fragmentStack;
    private LoginController loginController;
    /**
     * Launch mode read from the "K_ACTION" extra. It stays -1 until onCreate runs, and 1 means the
     * agreement-only flow started by start().
     */
    private int action = -1;

    /**
     * Launched without "K_ACTION", so the activity runs the normal login flow. The caller gets 1
     * or 0 back through finishWithResult.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, TradeLoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TradeLoginActivity.class);
        intent.putExtra("K_ACTION", 1);
        context.startActivity(intent);
    }

    private int getLaunchAction() {
        return getIntent().getIntExtra("K_ACTION", -1);
    }

    /**
     * Fallback when no app handles the open-account scheme. An empty configured URL makes this do
     * nothing, and a launch failure is only logged.
     */
    private void openBrowser() {
        String url = OpenAccountConfig.getOpenAccountUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * In the agreement-only flow (action 1) there is no next page, so any navigation ends the
     * flow. Otherwise the current fragment is pushed first, so popFragment can return to it.
     */
    public void navigateTo(Fragment fragment) {
        if (action == 1) {
            finishFlow();
        } else {
            pushCurrentFragment();
            showFragment(fragment);
        }
    }

    /**
     * Binding before the transaction commits lets the controller route the next captcha or login
     * response, and countdown ticks, to the new fragment. Animations apply only when both ids are
     * given, and -1 means none.
     */
    protected void replaceFragment(Fragment fragment, int animenter,
            int animexit) {
        loginController.bindFragment(fragment);
        final FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        if (animenter != -1 && animexit != -1) {
            ft.setCustomAnimations(animenter, 0, 0, animexit);
        }
        ft.replace(CPResourceUtil.getViewId("container"), fragment);
        // The transaction also goes on the manager's back stack, but onKeyUp takes the back key,
        // so the private fragmentStack decides what back shows.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onTradeResponse(Task<?> task) {
        if (task != null) {
            switch (task.getMessage().getCmd()) {
                // Command 2010117 is a captcha response. It is cast to Response and handled by the
                // controller.
                case 2010117: {
                    Response<?> response = (Response<?>) task;
                    loginController.handleCaptchaResponse(response);
                    break;
                }

                // Command 2010118 is a login response. All other commands go to the base activity.
                case 2010118:
                    Response<?> response = (Response<?>) task;
                    loginController.handleLoginResponse(response);
                    break;

                default:
                    super.onTradeResponse(task);
                    break;
            }
        }
    }

    public interface LoginCallback {
        void onSuccess(int action);

        void onFailure(int action, int errNo, String errMsg);
    }

    public enum OpenFrom {
        BEFORE_AGREEMENT,
        AFTER_AGREEMENT
    }

    /**
     * Tries the external account-opening app through its URI scheme. A missing app falls back to
     * the browser, and any other failure is only logged. Each outcome logs a statistics event that
     * differs by where the user came from.
     */
    public void openAccount(OpenFrom from) {
        if (from == OpenFrom.BEFORE_AGREEMENT) {
            StatisticsUtil.onEvent(this, "A_trade_admit_openacc_click", "A_trade_admit_openacc_click");

        } else {
            StatisticsUtil.onEvent(this, "A_trade_login_openacc_click", "A_trade_login_openacc_click");
        }

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("cn.com.gjzq.yjb.kh.forothers://"));
            intent.putExtra("PreFix", "XAA");
            intent.putExtra("SkinType", "1");
            intent.putExtra("CallBackScheme", "");
            intent.putExtra("CallPlatForm", "android");
            startActivity(intent);
            if (from == OpenFrom.BEFORE_AGREEMENT) {
                StatisticsUtil.onEvent(this, "A_trade_openacc_openapp", "A_trade_openacc_openapp");
            } else {
                StatisticsUtil.onEvent(this, "A_trade_login_openacc_openapp", "A_trade_login_openacc_openapp");
            }
        } catch (ActivityNotFoundException activityNotFoundException) {
            if (from == OpenFrom.BEFORE_AGREEMENT) {
                StatisticsUtil.onEvent(this, "A_trade_openacc_click_down", "A_trade_openacc_click_down");
            } else {
                StatisticsUtil.onEvent(this, "A_trade_login_openacc_down", "A_trade_login_openacc_down");
            }
            openBrowser();
        } catch (Exception e) {
            LogUtils.logException(e);
            if (from == OpenFrom.BEFORE_AGREEMENT) {
                StatisticsUtil.onEvent(this, "A_trade_openacc_openapp_fail", "A_trade_openacc_openapp_fail");
            } else {
                StatisticsUtil.onEvent(this, "A_trade_login_openacc_openapp_fail", "A_trade_login_openacc_openapp_fail");
            }
        }
    }

    /**
     * Result code 1 means success and 0 means failure or cancel.
     */
    public void finishWithResult(boolean result) {
        setResult(result ? 1 : 0);
        finishFlow();
    }

    protected void showFragment(Fragment fragment) {
        replaceFragment(fragment, -1, -1);
    }

    /**
     * The stack is created lazily. An empty container pushes nothing, so back can never pop a
     * null.
     */
    protected void pushCurrentFragment() {
        if (fragmentStack == null) {
            fragmentStack = new Stack<>();
        }
        Fragment f = getSupportFragmentManager()
                .findFragmentById(CPResourceUtil.getViewId("container"));
        if (f != null) {
            fragmentStack.add(f);
        }
    }

    /**
     * When there is no earlier fragment, back leaves the flow with a failure result.
     */
    public void popFragment() {
        if (fragmentStack != null && fragmentStack.size() > 0) {
            showFragment(fragmentStack.pop());
        } else {
            finishWithResult(false);
        }
    }

    /**
     * Pushes the current fragment first, so back from the dialog returns to it.
     */
    public void showLoginDialog() {
        pushCurrentFragment();
        AccountDialogFragment fragment = AccountDialogFragment.newInstance(AccountDialogFragment.Action.LOGIN);
        fragment.setListener(new AccountListener(this));
        showFragment(fragment);
    }

    /**
     * Lazily creates the controller, so fragments can reach it even when onCreate skipped setup.
     */
    public LoginController getLoginController() {
        if (loginController == null) {
            loginController = new LoginController();
        }
        return loginController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup only runs when restoreOrInit returns false. If it returns true, this method
        // creates no layout or controller here.
        if (!TradeSdk.restoreOrInit(savedInstanceState, this)) {
            setContentView(CPResourceUtil.getLayoutId("activity_only_fragment"));
            loginController = new LoginController();
            action = getLaunchAction();

            if (action == 1) {
                showFragment(AgreementFragment.newInstance(true));
            } else {
                String phone = AccountStore.getSavedPhone(
                        TradeSdk.getInstance().getApplicationContext());
                if (TextUtils.isEmpty(phone)) {
                    // 新用户，第一次使用：欢迎页
                    showFragment(TradeLoginWelcomeFragment.newInstance());
                } else {
                    // 老用户，显示登录状态：弹框
                    showLoginDialog();
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popFragment();
            consumed = true;
        } else {
            consumed= super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    public class LoginController {
        private String captchaId;
        private String brokerId;
        private String accountType;
        public String phoneNumber;
        public String smsCode;
        private LoginCallback callback;
        private CountDown countDown;

        /**
         * Broker and account type come from the current account when it has broker info, and from
         * the defaults otherwise. Both are kept as strings for the requests.
         */
        private LoginController() {
            // 先找当前账号的券商信息
            AccountManager manager = AccountManager.getInstance();
            TradeAccount account = manager.getCurrentAccount();
            BrokerInfo info = getDefaultBrokerInfo();
            if (account != null && account.getBroker() != null) {
                info = account.getBroker();
            }
            brokerId = String.valueOf(info.brokerId);
            accountType = String.valueOf(info.acountType);
            countDown = CountDown.getInstance();
        }

        /**
         * Only a fragment that implements LoginCallback gets results, and any other fragment
         * clears the callback. The shared countdown is listened to only by the phone-verify
         * fragment.
         */
        private void bindFragment(Fragment fragment) {
            callback = (fragment instanceof LoginCallback) ? (LoginCallback) fragment
                    : null;
            if (fragment instanceof TradeLoginVarifyPhoneFragment) {
                countDown.setListener((TradeLoginVarifyPhoneFragment) fragment);
            } else {
                countDown.setListener(null);
            }
        }

        /**
         * A transport error shows a toast and reports errNo -1. A server errorNo other than 0 is
         * passed through. A success with no data reports 2001. captchaId is stored only on full
         * success, because login() sends it.
         */
        private void handleCaptchaResponse(Response<?> response) {
            CaptchaResult result = (CaptchaResult) response.getData();
            if (response.hasError()) {
                ToastUtil.show(CPResourceUtil.getStringId("msg_network_error"));
                if (callback != null) {
                    callback.onFailure(2010117, -1, "");
                }
            } else {
                if (result != null && result.errorNo.intValue() == 0 && result.data != null) {
                    captchaId = result.data.captchaId;
                    if (callback != null) {
                        callback.onSuccess(2010117);
                    }
                } else if (result != null && result.errorNo.intValue() != 0) {
                    if (callback != null) {
                        callback.onFailure(2010117,
                                result.errorNo.intValue(), result.errorMsg);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(2010117,
                                2001, "");
                    }
                }
            }

        }

        /**
         * Same result mapping as the captcha handler. On success the phone is saved, so the next
         * launch opens the login dialog instead of the welcome page.
         */
        private void handleLoginResponse(Response<?> response) {
            LoginResult result = (LoginResult) response.getData();
            if (response.hasError()) {
                ToastUtil.show(CPResourceUtil.getStringId("msg_network_error"));
                if (callback != null) {
                    callback.onFailure(2010118, -1, "");
                }
            } else {
                if (result != null && result.errorNo.intValue() == 0 && result.data != null) {
                    AccountStore.savePhone(
                            TradeSdk.getInstance().getApplicationContext(), phoneNumber);
                    if (callback != null) {
                        callback.onSuccess(2010118);
                    }
                } else if (result != null && result.errorNo.intValue() != 0) {
                    if (callback != null) {
                        callback.onFailure(2010118,
                                result.errorNo.intValue(), result.errorMsg);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(2010118,
                                2001, "");
                    }
                }
            }
        }

        public int getCountdownRemaining() {
            return countDown.getRemaining();
        }

        /**
         * Counts down 60000 ms in 1000 ms ticks, which is 60 one-second steps.
         */
        public int startCountDown(CountDown.Listener listener) {
            return countDown.startCountDown(60000,
                    1000, listener);
        }

        /**
         * While the countdown runs, the request is refused with 4003 and the seconds left, for
         * example "请42秒后再试". That refusal happens only when a callback is bound. An empty phone
         * then falls to the last branch, which calls callback without a null check.
         */
        public void sendCaptcha(final String phoneNumber) {
            if (countDown.isCounting() && callback != null) {
                callback.onFailure(2010117,
                        4003,
                        "请" + getCountdownRemaining() + "秒后再试");
            } else if (!TextUtils.isEmpty(phoneNumber)) {
                this.phoneNumber = phoneNumber;
                // The countdown restarts before the request is sent, so a second tap is throttled
                // even while the first is still in flight.
                countDown.restart();
                sendRequest(CaptchaRequests.captchaRequest(TradeLoginActivity.this,
                        brokerId, accountType, phoneNumber));
            } else {
                callback.onFailure(2010117, -1, "");
            }

        }

        /**
         * Reuses the phone from the last successful sendCaptcha call and skips the countdown
         * check.
         */
        public void resendCaptcha() {
            sendRequest(CaptchaRequests.captchaRequest(TradeLoginActivity.this,
                    brokerId, accountType, phoneNumber));
        }

        /**
         * Sends the captchaId from the last successful captcha response. If no captcha was
         * fetched, that value is still null.
         */
        public void login(String smsCode) {
            this.smsCode = smsCode;
            sendRequest(LoginRequests.loginRequest(TradeLoginActivity.this,
                    brokerId, accountType, captchaId, smsCode));
        }
    }
}
