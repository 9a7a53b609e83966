/*
 * Base activity for the trade screens that owns per-screen helpers and routes shared server
 * replies. onCreate builds the error processor and callback manager and links the activity to the
 * AnnounceManager singleton; onResume prepares the login dialog, and onStart turns on screen
 * protection when a subclass asked for it. Requests go out through addTask, and onResponse
 * dispatches replies by message code to token checks, order-token delivery to OrderActions, or the
 * announce observer. A static count of live instances decides when the leaving toast appears.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_base.BaseFragmentActivity;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.account.ui.AccountDialogFragment;
import com.baidu.fb.tradesdk.trade.common.result.PTokenResult;
import com.baidu.fb.tradesdk.trade.common.base.PTokenRequest;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackManager;
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.login.result.GetBrokersResult;
import com.baidu.fb.tradesdk.trade.order.OrderAction;
import com.baidu.fb.tradesdk.trade.order.OrderActionManager;
import com.baidu.fb.tradesdk.trade.result.CheckTradeTokenResult;
import com.baidu.fb.tradesdk.trade.state.LoginState;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交易SDK顶层Activity，处理各种共同的业务逻辑
 *
 */
public abstract class AbstractTradeActivity extends BaseFragmentActivity {
    // 当前所有交易Activity实例的数量
    private static int activityCount;
    /**
     * Created lazily by createLoginDialog, from onResume or the first showLoginDialog call, and
     * reused for every later prompt.
     */
    private AccountDialogFragment loginDialog;
    /**
     * The AnnounceManager singleton, set in onCreate; it hears of resume and stop events and
     * receives the 2010119 replies whole.
     */
    private AnnounceManager accountObserver;

    /**
     * Built in onStart only when secureWindowEnabled is true; onDestroy turns protection off and
     * drops it.
     */
    private ScreenSecurityHelper screenSecurityHelper;

    /** 子类打开录屏保护时，只需在构造时赋值为true */
    protected boolean secureWindowEnabled = false;

    /**
     * Both helpers are created in onCreate; the getters below also create them on demand if called
     * before that.
     */
    protected TradeErrorProcessor errorProcessor;
    protected TradeCallbackManager requestManager;

    /**
     * 登录弹出框
     */
    private void createLoginDialog() {
        // Each call builds a fresh LOGIN dialog and overwrites the field; both callers reach it
        // only while the field is null.
        loginDialog = AccountDialogFragment.newInstance(AccountDialogFragment.Action.LOGIN);
        // The screen's login is a dialog (DIALOG style), which closes itself once signed in.
        loginDialog.getArguments().putSerializable("style", AccountDialogFragment.Style.DIALOG);
        // The dialog is bound to this activity and reports through a TradeActivityCallback
        // wrapping it.
        loginDialog.setActivity(this);
        loginDialog.setListener(new TradeActivityCallback(this));
    }

    /**
     * Returns a new BrokerInfo on each call, with broker id 1, account type 1 and expire time
     * "30"; callers use it when TradeStateManager has no account, so requests still carry broker
     * parameters.
     */
    public static BrokerInfo getDefaultBroker() {
        BrokerInfo broker = new BrokerInfo();
        broker.brokerId = 1;
        broker.acountType = 1;
        broker.brokerName = "示例券商";
        broker.expireTime = "30";
        return broker;
    }

    @Override
    public void onResponse(ResponseMessage<?> message) {
        // Dispatches on the message's what value; replies with any other value are ignored.
        switch (message.getWhat()) {
            case 2010000:
                ContentRequest<?> brokersRequest = (ContentRequest<?>) message;
                // A failed broker-list reply only shows the network-error toast; a successful one
                // is checked for errorNo 0 and non-null data.
                if (brokersRequest.isError()) {
                    ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
                } else {
                    final GetBrokersResult brokers = (GetBrokersResult) brokersRequest.getData();
                    if (brokers != null && brokers.data != null && brokers.errorNo == 0) {
                        new ArrayList<>(Arrays.asList(brokers.data));
                    }
                }
                break;
            case 2010106:
                ContentRequest<?> tokenRequest = (ContentRequest<?>) message;
                PTokenResult tokenResult = (PTokenResult) tokenRequest.getData();
                // The token is delivered only when the request succeeded, the result has errorNo 0
                // with data, and Ptoken is non-empty. A reply that passes the other checks but has
                // an empty Ptoken reaches neither onTokenReceived nor onFail.
                if (!tokenRequest.isError() && tokenResult != null && tokenResult.errorNo == 0 && tokenResult.data != null) {
                    PTokenRequest<?> request = (PTokenRequest<?>) tokenRequest.getRequest();
                    // The OrderAction is found by the originating request's requestType; if none
                    // matches, the reply is dropped.
                    OrderAction action = OrderActionManager.getInstance().findAction(request.requestType);
                    if (action != null && !TextUtils.isEmpty(tokenResult.data.Ptoken)) {
                        action.onTokenReceived(tokenResult.data.Ptoken);
                    }
                } else {
                    PTokenRequest<?> request = (PTokenRequest<?>) tokenRequest.getRequest();
                    OrderAction action = OrderActionManager.getInstance().findAction(request.requestType);
                    // A network error shows a fixed toast, and a server error shows the server's
                    // errorMsg. In every failing case, a matching action is told through onFail.
                    if (tokenRequest.isError()) {
                        ToastUtil.showToast("网络不给力");
                    } else if (!tokenRequest.isError() && tokenResult != null) {
                        ToastUtil.showToast(tokenResult.errorMsg);
                    }
                    if(action != null){
                        action.onFail();
                    }
                }
                break;
            case 2010111:
                ContentRequest<?> checkTokenRequest = (ContentRequest<?>) message;
                // Every outcome of this branch posts exactly one result or error under 510 to the
                // callback manager; a network failure also shows a toast.
                if (checkTokenRequest.isError()) {
                    requestManager.postError(510, checkTokenRequest.getErrorNo(),
                            checkTokenRequest.getErrorMsg());
                    ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
                } else {
                    CheckTradeTokenResult result = (CheckTradeTokenResult) checkTokenRequest.getData();
                    if (result != null && result.errorNo == 0 && result.data != null) {
                        // The check counts only while the state manager is in LoginState;
                        // otherwise -1 is posted. Inside it, an invalid token posts 5001 with an
                        // empty message.
                        if (TradeStateManager.getInstance().isState(LoginState.TAG)) {
                            TradeAccount account = TradeStateManager.getInstance().getAccount();

                            if (result.isTradeTokenValid()) {
                                // TRADE auth is added only for a logged-in account, but the result
                                // is posted either way, with isLoggedIn as its last argument.
                                if (account.isLoggedIn()) {
                                    account.addAuth(TradeAccount.Auth.TRADE);
                                }
                                requestManager.postResult(510, account.getSessionKey(), null,
                                        account.isLoggedIn());
                            } else {
                                requestManager.postError(510, 5001, "");
                            }
                        } else {
                            requestManager.postError(510, -1, "");
                        }
                    } else if (result != null) {
                        requestManager.postError(510, result.errorNo, result.errorMsg);
                    } else {
                        requestManager.postError(510, 2001, "服务器返回数据异常");
                    }
                }
                break;
            case 2010119:
                accountObserver.dispatchResponse(message);
                break;
            default:
                break;
        }
    }

    public final void registerCallback(TradeCallbackAdapter requestCallback) {
        // Sending is left to the request manager.
        requestManager.registerCallback(requestCallback);
    }

    /**
     * Creates the dialog if onResume has not yet done so, and shows it only when it is not already
     * visible. Repeated taps therefore neither record the tap event again nor stack dialogs; the
     * mode is set just before showing.
     */
    public final void showLoginDialog(AccountDialogFragment.Mode mode) {
        if (loginDialog == null) {
            createLoginDialog();
        }

        if (!loginDialog.isVisible()) {
            LogUtil.recordUserTapEvent(this, "A_trade_buy_login_click", "A_trade_buy_login_click");
            loginDialog.setMode(mode);
            loginDialog.showSafely();
        }
    }

    /**
     * Registers the action, wrapped in an OrderActionCallback, as an auth callback on the callback
     * manager; nothing is sent from here.
     */
    public final void submitOrder(OrderAction orderAction) {
        requestManager.registerAuthCallback(new OrderActionCallback(orderAction));
    }

    /** Sends a request; its reply comes back through onResponse. */
    public final void sendRequest(Request2<?> request) {
        addTask(request);
    }

    /**
     * @param callback 回调
     */
    public final void registerAuthCallback(TradeCallbackAdapter callback) {
        requestManager.registerAuthCallback(callback);
    }

    /**
     * Builds a token request with the action's actionId and puts the action's token under "key".
     * The broker id and account type are stringified from the current account's broker, or from
     * getDefaultBroker when there is no account; the request is then queued with addTask.
     */
    public final void prepareOrderRequest(OrderAction orderAction) {
        PTokenRequest<Object> request = new PTokenRequest<Object>(AbstractTradeActivity.this,
                orderAction.actionId);
        TradeAccount account = TradeStateManager.getInstance().getAccount();
        BrokerInfo broker;
        if (account == null) {
            broker = getDefaultBroker();
        } else {
            broker = account.getBroker();
        }
        String accessToken = orderAction.token;
        String brokerId = String.valueOf(broker.brokerId);
        String accountType = String.valueOf(broker.acountType);
        request.putParam("key", accessToken);
        if (!TextUtils.isEmpty(brokerId)) {
            request.putParam("brokerId", brokerId);
        } else {
            request.putParam("brokerId", 1);
        }
        if (!TextUtils.isEmpty(accountType)) {
            request.putParam("accountType", accountType);
        } else {
            request.putParam("accountType", 1);
        }
        addTask(request);
    }

    /**
     * Creates the manager on first use if onCreate has not run yet; onCreate itself always assigns
     * a fresh one, replacing any created here.
     */
    public final TradeCallbackManager getRequestManager() {
        if (requestManager == null) {
            requestManager = new TradeCallbackManager(this);
        }
        return requestManager;
    }

    /**
     * Same lazy rule as getRequestManager; onCreate also replaces any instance made here.
     */
    public final TradeErrorProcessor getErrorProcessor() {
        if (errorProcessor == null) {
            errorProcessor = new TradeErrorProcessor(this);
        }
        return errorProcessor;
    }

    public final void showNormalLogin() {
        showLoginDialog(AccountDialogFragment.Mode.NORMAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers and the AnnounceManager link are set up right after super.onCreate, so
        // subclass code that follows its own super.onCreate call can rely on them.
        errorProcessor = new TradeErrorProcessor(this);
        requestManager = new TradeCallbackManager(this);
        accountObserver = AnnounceManager.getInstance();
        accountObserver.setTradeActivity(this);
        // Counts live trade activities across all subclasses; onDestroy decrements it.
        activityCount++;

    }

    @Override
    protected void onDestroy() {
        // Clearing protection also removes the helper's pending delayed callbacks before the
        // activity goes away.
        if (screenSecurityHelper != null) {
            screenSecurityHelper.disableProtection(this);
            screenSecurityHelper = null;
        }
        // The toast shows only when the count reaches zero. For example, with two open screens the
        // count is 2; the first destroy leaves 1 with no toast, and the second leaves 0 and shows
        // it. A toast failure is swallowed so that destruction still completes.
        if (--activityCount == 0) {
            try {
                ToastUtil.showToast("您已离开证券公司系统");
            } catch (Exception e) {
                // 提示失败时忽略
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The dialog is prepared before super.onResume, so it exists as soon as the screen is
        // interactive.
        if (loginDialog == null) {
            createLoginDialog();
        }
        // Reports this activity to the AnnounceManager on every resume; onStop reports it through
        // onActivityDestroyed.
        accountObserver.onActivityResumed(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is read at every start, so it must be set before the first onStart; the helper
        // is created once and reused across starts.
        if (secureWindowEnabled) {
            if (screenSecurityHelper == null) {
                screenSecurityHelper = new ScreenSecurityHelper();
            }
            screenSecurityHelper.enableProtection(this);
        }
    }

    @Override
    protected void onStop() {
        accountObserver.onActivityDestroyed((Activity) this);
        super.onStop();
    }

    /**
     * 注意，此类不是线程安全的。
     */
    public static final class ScreenSecurityHelper {

        boolean active = false;
        /**
         * Bound to the main looper, so the delayed check runs on the UI thread whichever thread
         * called enableProtection.
         */
        Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Package names of the activities that answer the HOME intent, rebuilt on each
         * enableProtection call.
         */
        List<String> homePackages;

        /**
         * 保护当前Activity的屏幕截图界面
         */
        public final void enableProtection(final Activity activity) {
            try {
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays; a
                // failure is logged and the rest of setup still runs.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            // Home launchers are resolved through the application context with MATCH_DEFAULT_ONLY,
            // so only activities accepting the default category are listed.
            final Context context = LoginHelper.getApplication().getApplicationContext();
            List<String> pkgs = new ArrayList<String>();
            PackageManager pm = context.getPackageManager();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            for (ResolveInfo homeActivity : pm.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                pkgs.add(homeActivity.activityInfo.packageName);
            }
            homePackages = pkgs;

            // A BackgroundCheckRunnable bound to this helper is posted to run after 2000 ms; each
            // enableProtection call posts another.
            int delay = 2000;
            handler.postDelayed(new BackgroundCheckRunnable(this), delay);
        }

        /**
         * 取消屏幕截图保护
         */
        public final void disableProtection(final Activity activity) {
            try {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            // Passing null removes every pending callback and message on this handler, including
            // the delayed check posted by enableProtection.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
