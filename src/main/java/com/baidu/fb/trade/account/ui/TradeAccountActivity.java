/*
 * Activity that leads the user to a usable trade account and returns either query and trade tokens
 * or an error code to its caller. initFlow reads the TradeAccountManager state: a bound account
 * with trade rights finishes at once, a bound account without them gets the login dialog, a
 * logged-in user with no binding runs BindFlow, and anyone else is sent to the login page first.
 * BindFlow steps from the agreement page, through a gesture page when needed, to the bind dialog.
 * Results from the gesture and login activities arrive in onActivityResult and are applied in
 * onResumeFragments. The current step is saved in the instance state as a number from 1 to 4.
 */
package com.baidu.fb.trade.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.state.BoundAccountState;
import com.baidu.fb.trade.state.LoggedInState;
import com.baidu.fb.trade.state.TradeAccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Stack;

public class TradeAccountActivity extends AbstractTradeAccountActivity {

    /** 当前处理的动作 */
    private Action action;

    /**
     * Created by initFlow or onRestoreInstanceState; onSaveInstanceState reads flow.step directly,
     * so flow has to exist before state is saved.
     */
    private BindFlow flow;

    /** 是否已收到手势密码页面的返回结果 */
    private boolean pendingBindResult = false;

    /** 是否正在等待登录页面的返回结果 */
    private boolean loginPending = false;

    /** 手势密码页面的返回值 */
    private int resultCode = 0;

    /** 当前步骤 */
    enum BindStepFlow {
        IDEL, // 初始状态
        AGREEMENT, // 协议页面
        SET_GESTURE, // 设置手势密码页面
        BIND // 绑定账号
    }

    /** 启动后的动作 */
    enum Action {
        BIND, // 启动后执行BindFlow
        LOGIN, // 启动后执行账号登录
    }

    /**
     * 从指定的activity上启动activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TradeAccountActivity.class);
        // Request code 201 identifies this screen's answer in the caller's onActivityResult.
        activity.startActivityForResult(intent, 201);
    }

    /**
     * 获取开户页面的URL.
     *
     * @return 开户页面的URL，编码失败时为空串
     */
    public static String refreshIfEnabled() {
        // redirect_url is encoded as UTF-8, and the method returns an empty URL if that encoding
        // throws.
        String url = "";
        try {
            String params = "channel_type=" + 900002 + "&page_nav=1"
                    + "&redirect_url=" + URLEncoder.encode("", "UTF-8");
            url = "https://webkh.yongjinbao.com.cn"
                    + "/index.php?" + params;
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        return url;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Step numbers match onSaveInstanceState: 2 agreement, 3 gesture, 4 bind, and 1 or any
        // other positive value idle; 0 or a missing bundle leaves flow for initFlow to create.
        int step = savedInstanceState != null ? savedInstanceState.getInt("flow") : 0;
        if (step > 0) {
            flow = new BindFlow();
            switch (step) {
                case 2:
                    flow.step = BindStepFlow.AGREEMENT;
                    break;
                case 3:
                    flow.step = BindStepFlow.SET_GESTURE;
                    break;
                case 4:
                    flow.step = BindStepFlow.BIND;
                    break;
                default:
                    flow.step = BindStepFlow.IDEL;
                    break;
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // initFlow runs here only while no action is chosen and no login is awaited; once a
        // successful login clears loginPending, the account state is read again.
        if (action == null && !loginPending) {
            initFlow();
        }
        // The gesture page's answer is applied here, after the fragments have resumed; result 1
        // counts as success and anything else fails the flow.
        if (action == Action.BIND && pendingBindResult) { // 已收到手势密码页面的返回结果
            pendingBindResult = false;
            switch (resultCode) {
                case 1:
                    flow.onStepResult(true);
                    break;
                default:
                    flow.onStepResult(false);
                    break;
            }
        } else if (action == Action.LOGIN) {
            // LOGIN adds the login dialog each time the fragments resume.
            addFragment(AccountDialogFragment.newInstance(AccountDialogFragment.Action.LOGIN));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outBundle) {
        // The step is written as 1 idle, 2 agreement, 3 gesture, 4 bind, the same numbers
        // onRestoreInstanceState reads back.
        int flowIdx = 0;
        switch (flow.step) {
            case AGREEMENT:
                flowIdx = 2;
                break;
            case SET_GESTURE:
                flowIdx = 3;
                break;
            case BIND:
                flowIdx = 4;
                break;
            default:
                flowIdx = 1;
                break;
        }
        outBundle.putInt("flow", flowIdx);
        super.onSaveInstanceState(outBundle);
    }

    /** 初始化绑定流程 */
    private void initFlow() {
        // Only the first call chooses the action; later calls just make sure a flow exists.
        if (action == null) {
            TradeAccountManager can = TradeAccountManager.getInstance();
            if (can.isState(BoundAccountState.STATE_NAME)) {
                TradeAccount account = null;
                try {
                    account = can.getTradeAccount();
                } catch (BaiduAccountNotLoginException e) {
                    LogUtils.logException(e);
                }
                // If getTradeAccount throws, account stays null and the activity ends with an error.
                if (account == null) {
                    finishWithError(3001, "");
                } else if (account.hasAuth(TradeAccount.Auth.TRADE)) {
                    // Trade rights are already present, so the stored tokens are returned with no
                    // password and marked persistent.
                    finishWithTokens(
                            account.getQueryToken(),
                            account.getTradeToken(),
                            null,
                            true);
                } else {
                    // Bound but without trade rights: onResumeFragments will show the login
                    // dialog.
                    action = Action.LOGIN;
                }
            } else if (can.isState(LoggedInState.STATE_NAME)) {
                action = Action.BIND;
            } else { // 未登录则弹出登录窗口
                // While this is set, onResumeFragments skips initFlow until onActivityResult
                // clears it after a successful login.
                loginPending = true;
                LoginActivity.startForResult(this, 101, LoginFromType.TRADE.value);
            }
        }
        if (flow == null) {
            flow = new BindFlow();
            flow.step = BindStepFlow.IDEL;
        }
        // An idle bind flow is pushed to its first step, the agreement page; a restored flow keeps
        // its saved step.
        if (action == Action.BIND && flow.step == BindStepFlow.IDEL) {
            flow.onStepResult(true); // 触发状态转换
        }
        fragmentStack = new Stack<>();
        // The default result is a cancel with no data, so leaving early reports failure.
        setResult(RESULT_CANCELED); // 设置默认返回值
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true, the activity sets nothing up.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.activity_only_fragment);
        initFlow();
        initViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 100 is the gesture page and 101 the login page, the same codes used to start them.
        switch (requestCode) {
            case 100:
                // Only stored here; onResumeFragments applies it to the flow.
                this.resultCode = resultCode;
                pendingBindResult = true;
                break;
            case 101:
                // Login result 1 means success; anything else ends the activity with error 3001.
                if (resultCode != 1) { // 返回或登录失败
                    finishWithError(3001, "");
                } else {
                    loginPending = false;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }

    }

    /**
     * 绑定流程
     */
    final class BindFlow {

        /** 当前所处的步骤 */
        BindStepFlow step;

        final TradeAccountActivity activity = TradeAccountActivity.this;

        BindFlow() {
            step = BindStepFlow.IDEL;
        }

        /**
         * 推进一步
         *
         * @return 下一步的步骤
         */
        private BindStepFlow advance() {
            initDialogs();
            switch (step) {
                case IDEL:
                default:
                    // IDEL and any unknown step open the agreement page.
                    step = BindStepFlow.AGREEMENT;
                    addFragment(AgreementFragment.newInstance());
                    break;
                case AGREEMENT:
                    step = BindStepFlow.SET_GESTURE;
                    TradeAccountManager can = TradeAccountManager.getInstance();
                    try {
                        // Without an enabled auth account, the agreement fragment is removed and
                        // the gesture page is started for request 100, whose success later moves
                        // SET_GESTURE on to BIND; otherwise the bind dialog opens at once.
                        if (can.getAuthAccount() == null || !can.getAuthAccount().isEnabled()) {
                            TradeAccountActivity activity = TradeAccountActivity.this;
                            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                            ft.remove(activity.getSupportFragmentManager().findFragmentById(R.id.container));
                            ft.commit();
                            TradeGestureLockActivity.start(TradeAccountActivity.this,
                                    TradeGestureLockActivity.Action.UNLOCK, 100);
                        } else {
                            showBindDialog();
                        }
                    } catch (BaiduAccountNotLoginException ex) {
                    }
                    break;
                case SET_GESTURE:
                    step = BindStepFlow.BIND;
                    showBindDialog();
                    break;
                case BIND:
                    // Advancing past BIND only closes the activity and keeps whatever result was
                    // already set.
                    finishSafely();
                    break;
            }
            return this.step;
        }

        private void showBindDialog() {
            AccountDialogFragment dialog = AccountDialogFragment.newInstance(AccountDialogFragment.Action.BIND);
            // The dialog reports back through an adapter that holds this flow.
            dialog.setListener(new TradeAccountCallbackAdapter(this));
            addFragment(dialog);
        }

        /**
         * 处理一个步骤的结果
         *
         * @param result 本步骤的结果
         */
        final void onStepResult(boolean result) {
            // Success on BIND finishes with result 1; success on any other step advances one step.
            if (result) { // OK
                switch (step) { // BIND结束，否则挪至下一步
                    case BIND:
                        setResult(1);
                        finishSafely();
                        break;
                    default:
                        advance();
                        break;
                }
            } else { // ERR
                // Every failure ends with error 4001, whichever step it came from.
                switch (step) {
                    case SET_GESTURE:
                        // fall through
                    case BIND:
                        // fall through
                    default:
                        finishWithError(4001, "");
                        break;
                }
            }
        }

    }

    /** 完成Activity并销毁自己 */
    public final void finishWithError(int errorCode, String errorMessage) {
        // The result is RESULT_CANCELED with errorCode and errorMessage extras.
        Bundle bundle = new Bundle(2);
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMessage", errorMessage);
        setResult(RESULT_CANCELED, new Intent().putExtras(bundle));
        finishSafely();
    }

    /** 完成Activity并销毁自己 */
    public final void finishWithTokens(String qToken, String tToken, String password, boolean isPersist) {
        Bundle bundle = new Bundle(4);
        bundle.putString("qToken", qToken);
        bundle.putString("tToken", tToken);
        bundle.putString("password", password);
        bundle.putBoolean("isPersist", isPersist);
        // Result code 1 is success, the same value this class accepts as success from its own
        // gesture and login screens.
        setResult(1, new Intent().putExtras(bundle));
        finishSafely();
    }

    /** 当前步骤完成后推进流程 */
    final void onStepFinished() {
        // Called when the current screen completes, and counts as a successful step.
        flow.onStepResult(true);
    }
}
