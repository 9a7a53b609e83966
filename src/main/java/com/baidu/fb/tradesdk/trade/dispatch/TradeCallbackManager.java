/*
 * Collects callbacks from a trade activity and drives them to an account-ready, success or error
 * outcome. Each register method tags a callback with code 20 or 30, stores it and calls
 * requestStateLocked. That method may post a StatusUpdateTask, whose handleState either sends a
 * BuySellFiveRequest (510) or shows a login (550). Results and errors come back through postResult
 * and postError, whose tasks call notifyCallbacks on the main thread. When the list empties,
 * currentState, activeCode and minPriority go back to their initial values.
 */
package com.baidu.fb.tradesdk.trade.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_base.BaseFragmentActivity;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.account.ui.AccountDialogFragment;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.request.BuySellFiveRequest;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 请求后成功行为。
 * <p/>
 * 包括请求成功和请求失败两种情况。
 */
public final class TradeCallbackManager {

    private AbstractTradeActivity activity;

    private Handler mainHandler;

    /**
     * 100 is the idle value; handleState ignores a request for the state it is already in, until
     * notifyCallbacks resets this.
     */
    private int currentState = 100;
    /**
     * Lowest state a StatusUpdateTask has entered so far; 9999 means none yet.
     */
    int minPriority = 9999;
    /**
     * Highest request code seen since the last reset; -1 means nothing is in flight.
     */
    private int activeCode = -1;

    /**
     * Copy-on-write, so notifyCallbacks can remove entries while its for-each loop walks a
     * snapshot.
     */
    private List<TradeCallbackAdapter> callbacks;

    /**
     * Drops the TRADE permission from the account held by TradeStateManager, if there is one.
     */
    static final class AuthRevoker {

        public static void revokeTradeAuth() {
            TradeAccount account = TradeStateManager.getInstance().getAccount();
            if (account != null) {
                account.removeAuth(TradeAccount.Auth.TRADE);
            }
        }

    }

    public TradeCallbackManager(AbstractTradeActivity aActivity) {
        this.activity = aActivity;
        this.callbacks = new CopyOnWriteArrayList<TradeCallbackAdapter>();
        // Every dispatch task runs on the main thread, whichever thread posts it.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 在主线程分发错误结果。
     */
    public final synchronized void postError(int state, int errorCode, String errorMessage) {
        mainHandler.post(new ErrorDispatchTask(this, state, errorCode, errorMessage));
    }

    /**
     * 添加返回结果。
     */
    public final synchronized void postResult(int state, String sessionId, String accountType, boolean isSupportCsrc) {
        mainHandler.post(new ResultDispatchTask(this, state, sessionId, accountType, isSupportCsrc));
    }

    /**
     * A null callback is ignored. With an account held it asks for 510 (query), otherwise for 550
     * (login), both tagged 20.
     */
    public final synchronized void registerCallback(TradeCallbackAdapter callback) {
        if (callback != null) {
            callback.setCode(20);
        }
        TradeAccount account = TradeStateManager.getInstance().getAccount();
        if (callback != null && account != null) {
            addCallback(callback);
            requestState(20, 510);
        } else if (callback != null) {
            addCallback(callback);
            requestState(20, 550);
        }
    }

    /**
     * 交易模块注册TradeAuth回调，确保获得TradeAccount, 同时检查交易授权，如果没有则发起重做授权.
     */
    public final synchronized void registerAuthCallback(TradeCallbackAdapter callback) {
        if (callback != null) {
            callback.setCode(20);
        }
        TradeAccount account = TradeStateManager.getInstance().getAccount();
        // Only an account that holds TRADE goes straight to 510; otherwise the callback is
        // retagged 30 and waits for a 550 outcome.
        if (callback != null && account != null && account.hasAuth(TradeAccount.Auth.TRADE)) {
            addCallback(callback);
            requestState(20, 510);
        } else if (callback != null) {
            addCallback(callback);
            callback.setCode(30);
            requestState(30, 550);
        }
    }

    /**
     * 交易模块注册Callback回调，确保获得TradeAccount,可被AuthRevoker撤销交易授权.
     */
    public final synchronized void registerRevocableCallback(TradeCallbackAdapter callback) {
        // Always asks for 550 and passes an AuthRevoker, so TRADE is removed whenever this request
        // actually posts a state.
        callback.setCode(20);
        requestStateLocked(20, 550, new AuthRevoker());
        addCallback(callback);
    }

    private synchronized void postState(int state) {
        mainHandler.post(new StatusUpdateTask(this, state));
    }

    private synchronized void requestState(int requestCode, int expectedState) {
        requestStateLocked(requestCode, expectedState, null);
    }

    /**
     * Example: a first call (20, 510) sets activeCode to 20 and posts 510, and the task then sets
     * minPriority to 510. A later (30, 550) raises activeCode to 30 but posts nothing, since 510 >
     * 550 is false. With the order reversed, 550 > 510 holds, so 510 is posted. Two requests made
     * before any task runs both post, because minPriority only changes when a task executes.
     */
    private synchronized void requestStateLocked(int requestCode, int expectedState, AuthRevoker authRevoker) {
        // Request codes of zero or below are ignored.
        if (requestCode <= 0) {
            return;
        }
        if (activeCode == -1) {
            activeCode = requestCode;
            if (null != authRevoker) {
                authRevoker.revokeTradeAuth();
            }
            postState(expectedState);
        } else {
            if (requestCode > activeCode) {
                activeCode = requestCode;
            }
            if (minPriority > expectedState) {
                if (null != authRevoker) {
                    authRevoker.revokeTradeAuth();
                }
                postState(expectedState);
            }
        }
    }

    synchronized void notifyCallbacks(int state, boolean successful, int errorCode, String errorMessage,
            String sessionId, String accountType, boolean isSupportCsrc) {
        TradeStateManager.getInstance();
        switch (state) {
            case 20:
                for (TradeCallbackAdapter callback : callbacks) {
                    if (state == callback.getCode()) {
                        if (successful) {
                            // A non-empty accountType marks a full success and selects onSuccess;
                            // otherwise the account is just reported ready.
                            if(!TextUtils.isEmpty(accountType)){
                                callback.onSuccess(TradeStateManager.getInstance().getAccount(), accountType, sessionId);
                            }else{
                                callback.onAccountReady(TradeStateManager.getInstance().getAccount(), sessionId, isSupportCsrc);
                            }
                        } else {
                            callback.onError(errorCode, errorMessage);
                        }
                        // The loop continues over its snapshot, so each matching callback is
                        // answered once and then dropped.
                        callbacks.remove(callback);
                    }
                }
                break;
            case 30:
                for (TradeCallbackAdapter callback : callbacks) {
                    if (state == callback.getCode()) {
                        if (successful) {
                            if(!TextUtils.isEmpty(accountType)){
                                callback.onSuccess(TradeStateManager.getInstance().getAccount(), accountType, sessionId);
                            }else{
                                callback.onAccountReady(TradeStateManager.getInstance().getAccount(), sessionId, isSupportCsrc);
                            }
                        } else {
                            callback.onError(errorCode, errorMessage);
                        }
                        callbacks.remove(callback);
                    }
                }
                break;
            default:
                break;
        }

        // The reset happens only once no callbacks remain, so code-30 callbacks still waiting keep
        // the current request state alive.
        if (callbacks.isEmpty()) {
            currentState = 100;
            activeCode = -1;
            minPriority = 9999;
        }
    }

    synchronized void handleState(int intendedState, String... arguments) {
        // Repeated requests for the same state trigger neither a second query nor a second login
        // screen.
        if (currentState == intendedState)
            return;
        currentState = intendedState;
        TradeStateManager.getInstance();
        // 510: 已有账户，发起查询请求；550: 需要登录
        switch (intendedState) {
            case 510:
                if (!NetUtil.isNetOk()) {
                    // The error goes back through ErrorDispatchTask in state 510; -10 matches none
                    // of its special codes, so code-20 callbacks get onError.
                    postError(510, -10, "网络不给力呀");
                } else {
                    AbstractTradeActivity tradeActivity = activity;
                    BuySellFiveRequest request =
                            new BuySellFiveRequest<>(tradeActivity.getApplicationContext());
                    TradeAccount account = TradeStateManager.getInstance().getAccount();

                    // The broker falls back to the activity's default broker when no account is
                    // held.
                    final BrokerInfo brokerInfo =
                            null != account ? account.getBroker() : AbstractTradeActivity.getDefaultBroker();
                    request.setTradeParams(String.valueOf(brokerInfo.brokerId), String.valueOf(brokerInfo.acountType), account.getSessionKey(),
                            account.getAccountNo(), account.getAccountId());
                    tradeActivity.sendRequest(request);
                }
                break;
            case 550:
                // While the app was in the background, the 550 failure is reported as error 4001 with
                // an empty message instead of showing a dialog.
                if (BaseFragmentActivity.wasInBackground) {
                    postError(550, 4001, "");
                } else if (arguments != null && 1 <= arguments.length && TextUtils.equals(arguments[0], "pwdMode")) {
                    activity.showLoginDialog(AccountDialogFragment.Mode.NO_KEEP);
                } else {
                    activity.showNormalLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null is dropped, and the same callback added twice is stored twice.
     */
    private synchronized void addCallback(TradeCallbackAdapter callback) {
        if (null != callback) {
            callbacks.add(callback);
        }
    }
}
