/*
 * Runs the trade login flow in one container view. It swaps fragments and keeps its own stack of
 * earlier ones, so the back key can step back through them. onCreate picks the first screen: the
 * agreement when launched through start(); otherwise the welcome fragment when no phone is saved,
 * or the login dialog when one is. The inner LoginController holds the broker, account type, phone
 * and captcha id that the steps share. Each fragment shown is bound to it, so replies to sending
 * and checking a code reach the fragment on screen. A successful check saves the phone for the
 * next launch.
 */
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

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.SmsCountdown;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.account.captcha.CheckCaptchaRequest;
import com.baidu.fb.tradesdk.trade.account.captcha.SendCaptchaRequest;
import com.baidu.fb.tradesdk.trade.account.data.GetVarifyCodeResult;
import com.baidu.fb.tradesdk.trade.account.data.VarifyCodeResult;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.common.base.TradeConstants;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;
import com.baidu.fb.tradesdk.util.CPResourceUtil;

import java.util.Stack;

public class TradeLoginActivity extends AbstractTradeActivity {

    /**
     * Fragments that were on screen before a navigation, newest on top. pushCurrentFragment
     * creates it on first use, and popFragment takes from it.
     */
    protected Stack<Fragment> fragmentStack;
    private LoginController loginController;
    /**
     * Launch mode read from the K_ACTION extra in onCreate: 1 means started through start(), and
     * -1 means no extra, as with startForResult. In mode 1, navigateTo closes the activity instead
     * of moving on.
     */
    private int action = -1;

    /**
     * Launches without K_ACTION, so the activity takes the welcome or login path and reports back
     * through finishWithResult with result code 1 or 0.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, TradeLoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets K_ACTION to 1, so the agreement shows first and navigateTo then finishes. Plain
     * startActivity means no result reaches the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TradeLoginActivity.class);
        intent.putExtra("K_ACTION", 1);
        context.startActivity(intent);
    }

    private int getLaunchAction() {
        // Gives -1 when the intent carries no K_ACTION extra.
        return getIntent().getIntExtra("K_ACTION", -1);
    }

    private void openBrowser() {
        // The same download page as the app's own account-opening flow (trade.TradeOpenAccoutGuoJin).
        String url = "https://xz.yongjinbao.com.cn/yjb/android/yjbkh.apk";
        if (!TextUtils.isEmpty(url)) {
            // Any failure to open a viewer is only logged, including the case where no app handles
            // the link.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * In mode 1 the target fragment is dropped and the activity simply closes. Otherwise the
     * current fragment is pushed before the new one replaces it, so the back key returns to it.
     */
    public void navigateTo(Fragment fragment) {
        if (action == 1) {
            finish();
        } else {
            pushCurrentFragment();
            showFragment(fragment);
        }
    }

    /**
     * Binds the fragment to the controller before the transaction, so responses and countdown
     * ticks go to the fragment about to be shown. Custom animations apply only when both ids are
     * given; -1 in either skips them. The transaction also joins the framework back stack, but the
     * back key itself is routed to popFragment in onKeyUp.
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
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onResponse(ResponseMessage<?> task) {
        if (task != null) {
            switch (task.getMessage().getCmd()) {
                // Command 2010117 is a captcha response. It is cast to ContentRequest and handled by the
                // controller.
                case 2010117: {
                    ContentRequest<?> response = (ContentRequest<?>) task;
                    loginController.handleCaptchaResponse(response);
                    break;
                }

                // Command 2010118 goes to handleLoginResponse, which saves the phone on success.
                case 2010118:
                    ContentRequest<?> response = (ContentRequest<?>) task;
                    loginController.handleLoginResponse(response);
                    break;

                default:
                    super.onResponse(task);
                    break;
            }
        }
    }

    /**
     * Implemented by fragments that take part in login. The action argument is the command number,
     * 2010117 for sending a code and 2010118 for checking it, so one fragment can tell which step
     * answered.
     */
    public interface LoginCallback {
        void onCodeResult(int action);

        void onError(int action, String errMsg);

        void onCancel();
    }

    /**
     * Tells openAccount which set of tap event names to record.
     */
    public enum OpenFrom {
        BEFORE_AGREEMENT,
        AFTER_AGREEMENT
    }

    /**
     * Tries to open an external account-opening app through a custom URI scheme with fixed extras.
     * If no activity handles the intent, the download page opens in a browser instead; any other
     * failure is logged. Each outcome records a tap event named after from. For example,
     * BEFORE_AGREEMENT with no handler records A_trade_openacc_click_down and then opens the
     * browser.
     */
    public void openAccount(OpenFrom from) {
        if (from == OpenFrom.BEFORE_AGREEMENT) {
            LogUtil.recordUserTapEvent(this, "A_trade_admit_openacc_click", "A_trade_admit_openacc_click");

        } else {
            LogUtil.recordUserTapEvent(this, "A_trade_login_openacc_click", "A_trade_login_openacc_click");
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
                LogUtil.recordUserTapEvent(this, "A_trade_openacc_openapp", "A_trade_openacc_openapp");
            } else {
                LogUtil.recordUserTapEvent(this, "A_trade_login_openacc_openapp", "A_trade_login_openacc_openapp");
            }
        } catch (ActivityNotFoundException activityNotFoundException) {
            if (from == OpenFrom.BEFORE_AGREEMENT) {
                LogUtil.recordUserTapEvent(this, "A_trade_openacc_click_down", "A_trade_openacc_click_down");
            } else {
                LogUtil.recordUserTapEvent(this, "A_trade_login_openacc_down", "A_trade_login_openacc_down");
            }
            openBrowser();
        } catch (Exception e) {
            LogUtils.logException(e);
            if (from == OpenFrom.BEFORE_AGREEMENT) {
                LogUtil.recordUserTapEvent(this, "A_trade_openacc_openapp_fail", "A_trade_openacc_openapp_fail");
            } else {
                LogUtil.recordUserTapEvent(this, "A_trade_login_openacc_openapp_fail", "A_trade_login_openacc_openapp_fail");
            }
        }
    }

    /**
     * Result code 1 for true and 0 for false, then the activity closes.
     */
    public void finishWithResult(boolean result) {
        setResult(result ? 1 : 0);
        finish();
    }

    /**
     * Passes -1 for both animation ids, so replaceFragment skips custom animations.
     */
    protected void showFragment(Fragment fragment) {
        replaceFragment(fragment, -1, -1);
    }

    /**
     * Pushes whatever fragment occupies the container, if any. With an empty container nothing is
     * pushed, so a later popFragment with an empty stack finishes the activity.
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
     * Re-shows the previous fragment, or finishes with result false when nothing is stacked. The
     * re-shown fragment is not pushed again, so each back press moves one level down.
     */
    public void popFragment() {
        if (fragmentStack != null && fragmentStack.size() > 0) {
            showFragment(fragmentStack.pop());
        } else {
            finishWithResult(false);
        }
    }

    /**
     * Pushes the current fragment first so back returns to it. It then shows the login variant of
     * AccountDialogFragment, with a listener tied to this activity.
     */
    public void showLoginDialog() {
        pushCurrentFragment();
        AccountDialogFragment fragment = AccountDialogFragment.newInstance(AccountDialogFragment.Action.LOGIN);
        fragment.setListener(new AccountLoginCallback(this));
        showFragment(fragment);
    }

    /**
     * Creates the controller on first use if onCreate did not, for instance when handleSavedState
     * returned true and setup was skipped.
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
        // Setup only runs when handleSavedState returns false. If it returns true (a recreated
        // activity, sent back through the welcome screen), this method creates no layout or
        // controller here.
        if (!FbApplication.handleSavedState(savedInstanceState, this)) {
            setContentView(CPResourceUtil.getLayoutId("activity_only_fragment"));
            loginController = new LoginController();
            // Read before the first screen is chosen; action 1 goes straight to the agreement
            // without looking at a saved phone.
            action = getLaunchAction();

            if (action == 1) {
                showFragment(AgreementFragment.newInstance(true));
            } else {
                // The phone saved by handleLoginResponse after an earlier successful check decides
                // between the welcome screen and the login dialog.
                String phone = AccountCacher.getGesturePhone(AccountCacher.From.GUO_JIN,
                        TradeConstants.secretKey);
                if (TextUtils.isEmpty(phone)) {
                    // 新用户，第一次使用：欢迎页
                    showFragment(TradeLoginWelcomeFragment.newInstance());
                } else {
                    // 老用户，显示登录状态：弹框; the saved phone goes with the login as its extra id.
                    loginController.phoneNumber = phone;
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

    /**
     * State shared by the login steps. sendCaptcha stores the phone and starts the countdown, a
     * good captcha response stores captchaId, login sends that id with the typed code, and a good
     * login response saves the phone. callback is whichever shown fragment implements
     * LoginCallback, and it may be null.
     */
    public class LoginController {
        private String captchaId;
        private String brokerId;
        private String accountType;
        public String phoneNumber;
        public String smsCode;
        private LoginCallback callback;
        /**
         * Taken from SmsCountdown.getInstance(); bindFragment switches its listener as fragments
         * change.
         */
        private SmsCountdown countDown;

        /**
         * brokerId and accountType come from the current account's broker when there is one, else
         * from the default broker. Both are kept as strings for the requests.
         */
        private LoginController() {
            // 先找当前账号的券商信息
            TradeStateManager manager = TradeStateManager.getInstance();
            TradeAccount account = manager.getAccount();
            BrokerInfo info = getDefaultBroker();
            if (account != null && account.getBroker() != null) {
                info = account.getBroker();
            }
            brokerId = String.valueOf(info.brokerId);
            accountType = String.valueOf(info.acountType);
            countDown = SmsCountdown.getInstance();
        }

        /**
         * Runs for every fragment shown. A fragment that is not a LoginCallback clears callback,
         * so replies arriving while it is shown reach no fragment. Only a
         * TradeLoginVarifyPhoneFragment gets countdown ticks; any other fragment clears the
         * listener.
         */
        void bindFragment(Fragment fragment) {
            callback = (fragment instanceof LoginCallback) ? (LoginCallback) fragment
                    : null;
            if (fragment instanceof TradeLoginVarifyPhoneFragment) {
                countDown.setListener((TradeLoginVarifyPhoneFragment) fragment);
            } else {
                countDown.setListener(null);
            }
        }

        /**
         * A transport error shows a toast and reports an empty message. A server error passes its
         * errorMsg through. A success with no data reports an empty message. captchaId is stored
         * only on full success, because login() sends it.
         */
        private void handleCaptchaResponse(ContentRequest<?> response) {
            GetVarifyCodeResult result = (GetVarifyCodeResult) response.getData();
            if (response.hasError()) {
                ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
                if (callback != null) {
                    callback.onError(2010117, "");
                }
            } else {
                if (result != null && result.errorNo.intValue() == 0 && result.data != null) {
                    captchaId = result.data.captchaId;
                    if (callback != null) {
                        callback.onCodeResult(2010117);
                    }
                } else if (result != null && result.errorNo.intValue() != 0) {
                    if (callback != null) {
                        callback.onError(2010117, result.errorMsg);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(2010117, "");
                    }
                }
            }

        }

        /**
         * Follows the same three outcomes as handleCaptchaResponse, for the code check. On full
         * success it saves phoneNumber under the fixed key before telling the callback, so the
         * next launch opens the login dialog rather than the welcome screen.
         */
        private void handleLoginResponse(ContentRequest<?> response) {
            VarifyCodeResult result = (VarifyCodeResult) response.getData();
            if (response.hasError()) {
                ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
                if (callback != null) {
                    callback.onError(2010118, "");
                }
            } else {
                if (result != null && result.errorNo.intValue() == 0 && result.data != null) {
                    AccountCacher.saveGesturePhone(AccountCacher.From.GUO_JIN, phoneNumber,
                            TradeConstants.secretKey);
                    if (callback != null) {
                        callback.onCodeResult(2010118);
                    }
                } else if (result != null && result.errorNo.intValue() != 0) {
                    if (callback != null) {
                        callback.onError(2010118, result.errorMsg);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(2010118, "");
                    }
                }
            }
        }

        /**
         * Seconds left on the shared countdown, used in the wait message of sendCaptcha.
         */
        public int getCountdownRemaining() {
            return countDown.getRemainingSeconds();
        }

        public int startCountDown(SmsCountdown.CountdownListener listener) {
            return countDown.start(listener);
        }

        /**
         * While the countdown runs, the request is refused with the seconds left, for example
         * "请42秒后再试". That refusal happens only when a callback is bound. An empty phone
         * then falls to the last branch, which calls callback without a null check.
         */
        public void sendCaptcha(final String phoneNumber) {
            if (countDown.isRunning() && callback != null) {
                callback.onError(2010117, "请" + getCountdownRemaining() + "秒后再试");
            } else if (!TextUtils.isEmpty(phoneNumber)) {
                // Stored for resendCaptcha and for saving after a successful check.
                this.phoneNumber = phoneNumber;
                // Reset before start, so the countdown state from an earlier send is cleared
                // first.
                countDown.reset();
                // Ticks go to the callback only if it also implements CountdownListener; otherwise
                // null is passed.
                countDown.start(callback instanceof SmsCountdown.CountdownListener
                        ? (SmsCountdown.CountdownListener) callback : null);
                sendRequest(SendCaptchaRequest.send(TradeLoginActivity.this,
                        brokerId, accountType, phoneNumber));
            } else {
                callback.onError(2010117, "");
            }

        }

        /**
         * Sends again to the phone stored by the last sendCaptcha, without the countdown check or
         * restart that sendCaptcha does.
         */
        public void resendCaptcha() {
            sendRequest(SendCaptchaRequest.send(TradeLoginActivity.this,
                    brokerId, accountType, phoneNumber));
        }

        /**
         * Sends the typed code with whatever captchaId the last fully successful captcha response
         * stored.
         */
        public void login(String smsCode) {
            this.smsCode = smsCode;
            sendRequest(CheckCaptchaRequest.check(TradeLoginActivity.this,
                    brokerId, accountType, captchaId, smsCode));
        }
    }
}
