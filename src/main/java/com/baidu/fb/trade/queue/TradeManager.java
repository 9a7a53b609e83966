/*
 * Coordinates the steps a trade screen needs before it may query, refresh or trade: Baidu login,
 * gesture unlock, broker binding check, and trade login or token check. Public request methods
 * record the strongest level asked for in pendingCode, queue callbacks and post the first state
 * through updateCode; EnterStateTask then runs enterState on the main looper, which opens a screen
 * or queues a network task. Outcomes come back through postResult and postError, whose tasks call
 * dispatchResult to answer callbacks and move on to the next state. Shared fields are guarded by
 * this object's lock.
 */
package com.baidu.fb.trade.queue;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.account.TradeAccount.Auth;
import com.baidu.fb.trade.account.ui.AccountDialogFragment;
import com.baidu.fb.trade.account.ui.TradeAccountActivity;
import com.baidu.fb.trade.account.ui.TradeGestureLockActivity;
import com.baidu.fb.trade.account.ui.TradeGestureLockActivity.Action;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.login.data.BrokerInfo;
import com.baidu.fb.trade.login.request.CheckBindRequest;
import com.baidu.fb.trade.request.CheckTokenRequest;
import com.baidu.fb.trade.state.BoundAccountState;
import com.baidu.fb.trade.state.LoggedInState;
import com.baidu.fb.trade.state.LoggedOutState;
import com.baidu.fb.trade.state.TradeAccountManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TradeManager {

    /**
     * States are ordered by value: updateCode posts a new state during a running request only
     * while threshold, the last state entered, is above it.
     */
    static final int STATE_IDLE = 100;
    static final int STATE_AUTHORIZE = 200;
    static final int STATE_TRADE_AUTH = 300;
    static final int STATE_ACCOUNT = 400;
    static final int STATE_CHECK_AUTH_VALID = 510;
    static final int STATE_VALIDATE = 550;
    static final int STATE_REGISTER_FINISH = 551;

    /**
     * Request levels grow with strength (query < account < authorize); pendingCode keeps the
     * largest, and the > comparisons in this class and ResultTask rely on this order.
     */
    static final int CODE_NONE = -1;
    static final int CODE_QUERY = 10;
    static final int CODE_ACCOUNT = 15;
    static final int CODE_AUTHORIZE = 20;

    /**
     * Request codes handed to the login and gesture lock activities started from enterState.
     */
    static final int REQUEST_GESTURE = 200;
    static final int REQUEST_LOGIN = 202;

    /**
     * ERROR_NETWORK and ERROR_BACKGROUND_LOCK_ACTIVITY are raised here; ERROR_SESSION_INVALID is
     * checked in DispatchTask to pick the password dialog.
     */
    static final int ERROR_NETWORK = -10;
    static final int ERROR_BAIDU_ACCOUNT_NOT_LOGIN = 3001;
    static final int ERROR_BACKGROUND_LOCK_ACTIVITY = 4001;
    static final int ERROR_SESSION_INVALID = 10713;

    private AbstractTradeActivity activity;
    private Handler handler;
    /**
     * Current state; enterState ignores a repeat of it and postResult drops results for any other
     * state.
     */
    private int state = STATE_IDLE;
    /**
     * Last state run by EnterStateTask; 9999 is above every state, so after a reset any new state
     * may be posted.
     */
    int threshold = 9999;
    /**
     * Strongest level still to be answered, or CODE_NONE when no request is running.
     */
    int pendingCode = CODE_NONE;
    /**
     * Copy-on-write list: loops in dispatchResult walk a snapshot, so removing the current
     * callback inside a loop neither skips others nor throws.
     */
    protected List<SimpleTradeCallback> callbacks;

    public TradeManager(AbstractTradeActivity activity) {
        this.activity = activity;
        callbacks = new CopyOnWriteArrayList<SimpleTradeCallback>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Enters the state later on the main looper rather than inline, so the caller returns before
     * any screen or request starts.
     */
    private synchronized void postCode(int code) {
        handler.post(new EnterStateTask(this, code));
    }

    private synchronized void request(int code, int state) {
        updateCode(code, state, null);
    }

    /**
     * With nothing pending, the level is recorded, the completion runs and the state is posted.
     * Otherwise the level is only raised, and the state is posted only if it is below threshold; a
     * larger state is left to ResultTask, which walks on to it. Example: a query sits in
     * STATE_TRADE_AUTH (threshold 300) when a trade asks for STATE_VALIDATE (550): pendingCode
     * goes from 10 to 20, nothing is posted, and the chain continues past the account check to
     * validate. Codes of zero or less are ignored.
     */
    private synchronized void updateCode(int code, int state, Completion completion) {
        if (code > 0) {
            if (pendingCode == CODE_NONE) {
                pendingCode = code;
                if (completion != null) {
                    completion.onReady();
                }
                postCode(state);
            } else {
                if (code > pendingCode) {
                    pendingCode = code;
                }
                if (threshold > state) {
                    if (completion != null) {
                        completion.onReady();
                    }
                    postCode(state);
                }
            }
        }
    }

    /**
     * The pendingCode parameter is the level being answered; it shadows the field of the same
     * name, which is reached as this.pendingCode.
     */
    synchronized void dispatchResult(int pendingCode, boolean success, int errorCode,
            String errorMessage, String tradeToken, String massage, String apiToken,
            boolean serverBackup) {
        TradeAccountManager accountManager = TradeAccountManager.getInstance();
        switch (pendingCode) {
            // On failure every callback gets the error and is removed, and the activity is closed
            // after the loop.
            case CODE_QUERY:
                String targetTradeToken = tradeToken;
                for (SimpleTradeCallback callback : callbacks) {
                    if (!success) {
                        callback.onError(errorCode, errorMessage);
                        callbacks.remove(callback);
                    } else {
                        try {
                            // Bound account without a fresh token: query-level callbacks get the
                            // stored query token. If none is stored, the level is raised to
                            // account, so no reset happens and ResultTask goes on to the account
                            // check while this callback keeps waiting.
                            if (TextUtils.isEmpty(targetTradeToken)
                                    && accountManager.isState(BoundAccountState.STATE_NAME)
                                    && pendingCode == callback.getCode()) {
                                targetTradeToken = TradeAccountManager.getInstance()
                                        .getTradeAccount().getQueryToken();
                                if (TextUtils.isEmpty(targetTradeToken)) {
                                    this.pendingCode = CODE_ACCOUNT;
                                    continue;
                                }
                                callback.onAccountError(TradeAccountManager.getInstance()
                                        .getTradeAccount(), targetTradeToken);
                                callbacks.remove(callback);
                                continue;
                            }
                            // Not yet bound: raising to account keeps the request alive, and the
                            // break stops answering callbacks for now.
                            if (!accountManager.isState(BoundAccountState.STATE_NAME)
                                    && this.pendingCode < CODE_ACCOUNT) {
                                this.pendingCode = CODE_ACCOUNT;
                                break;
                            }
                        } catch (BaiduAccountNotLoginException e) {
                            // A lost Baidu login ends this callback with error 3001 and closes the
                            // activity.
                            callback.onError(ERROR_BAIDU_ACCOUNT_NOT_LOGIN, "百度账号没有登录");
                            callbacks.remove(callback);
                            activity.finishSafely();
                            continue;
                        }
                    }
                }
                if (!success) {
                    activity.finishSafely();
                }
                break;
            case CODE_ACCOUNT:
                String targetAuthToken = tradeToken;
                for (SimpleTradeCallback callback : callbacks) {
                    if (!success) {
                        // Error 10512 while logged in is not reported: the level is raised to
                        // authorize and the register-finish screen opens; enterState ignores
                        // repeats, so it opens once however many callbacks there are.
                        if(accountManager.isState(LoggedInState.STATE_NAME) && errorCode == 10512){
                            this.pendingCode = CODE_AUTHORIZE;
                            enterState(STATE_REGISTER_FINISH);
                        }else {
                            callback.onError(errorCode, errorMessage);
                            callbacks.remove(callback);
                        }
                        continue;
                    }
                    try {
                        // An empty token falls back to the stored query token.
                        if (TextUtils.isEmpty(targetAuthToken)){
                            targetAuthToken = TradeAccountManager.getInstance()
                                    .getTradeAccount().getQueryToken();
                        }
                        callback.onAccountError(TradeAccountManager.getInstance()
                                .getTradeAccount(), targetAuthToken);
                        // Only account-level callbacks are done here; callbacks at other levels
                        // also receive the token but stay registered, for example to wait for the
                        // authorize result.
                        if (CODE_ACCOUNT == callback.getCode()) {
                            callbacks.remove(callback);
                        }

                    } catch (BaiduAccountNotLoginException e) {
                        callback.onError(ERROR_BAIDU_ACCOUNT_NOT_LOGIN, "百度账号没有登录");
                        callbacks.remove(callback);
                    }
                }
                break;
            case CODE_AUTHORIZE:
                for (SimpleTradeCallback callback : callbacks) {
                    if (success) {
                        try {
                            // A non-empty API token means a full trade login result; otherwise
                            // only the account status and server backup flag are passed on. Every
                            // callback is removed either way.
                            if(!TextUtils.isEmpty(apiToken)){
                                callback.onAccountResult(TradeAccountManager.getInstance()
                                        .getTradeAccount(), apiToken, massage);
                            }else{
                                callback.onAccountStatus(TradeAccountManager.getInstance()
                                        .getTradeAccount(), massage,serverBackup);
                            }

                        } catch (BaiduAccountNotLoginException e) {
                            callback.onError(ERROR_BAIDU_ACCOUNT_NOT_LOGIN, "百度账号没有登录");
                        }
                    } else {
                        callback.onError(errorCode, errorMessage);
                    }
                    callbacks.remove(callback);
                }
                break;
            default:
                break;
        }
        // Resets to idle once the level answered is the one pending, or on a failure that did not go
        // on to the register-finish screen (10512); a partial success leaves the stronger request
        // running.
        if (pendingCode == this.pendingCode || !success && state != STATE_REGISTER_FINISH) {
            this.state = STATE_IDLE;
            this.pendingCode = CODE_NONE;
            this.threshold = 9999;
        }
    }

    synchronized void enterState(int code, String... params) {
        // A state already current is not entered again, so duplicate posts of one state do
        // nothing; the state is set before the switch so a postResult made inside it is accepted.
        if (state == code) {
            return;
        }
        state = code;
        TradeAccount tradeAccount = null;
        TradeAccountManager accountManager = TradeAccountManager.getInstance();
        switch (code) {
            case STATE_AUTHORIZE:
                // Screens are not opened while the app is in the background; error 4001 is
                // reported instead.
                if (BaseFragmentActivity.inBackground) {
                    postError(STATE_AUTHORIZE, ERROR_BACKGROUND_LOCK_ACTIVITY, "");
                } else {
                    LoginActivity.startForResult(activity, REQUEST_LOGIN, LoginFromType.TRADE.value);
                }
                break;
            case STATE_TRADE_AUTH:
                try {
                    // When LoginSession reports a login, a bound account that still holds query
                    // authorization gets its stored query token at once and no unlock screen.
                    if(LoginSession.isLoggedIn()) {
                        if (accountManager.isState(BoundAccountState.STATE_NAME) && TradeAccountManager
                                .getInstance().getTradeAccount().hasAuth(Auth.QUERY)) {
                            postResult(STATE_TRADE_AUTH, accountManager.getTradeAccount().getQueryToken(),
                                    null,null,false);
                            return;
                        }
                    }
                } catch (BaiduAccountNotLoginException e) {
                }
                if (BaseFragmentActivity.inBackground) {
                    postError(STATE_TRADE_AUTH, ERROR_BACKGROUND_LOCK_ACTIVITY, "");
                } else {
                    TradeGestureLockActivity.start(activity, Action.UNLOCK, REQUEST_GESTURE);
                }
                break;
            case STATE_ACCOUNT:
                // Without network, error -10 is reported with the localized message; otherwise a
                // bind check is queued on the activity for the broker of the stored account, or
                // the default broker when no Baidu account is logged in.
                if (!NetUtil.isNetOk()) {
                    postError(code, ERROR_NETWORK, FbApplication.getInstance().getString(
                            R.string.msg_network_error));

                } else {
                    AbstractTradeActivity activity = this.activity;
                    CheckBindRequest request = new CheckBindRequest(activity.getApplicationContext());
                    try{
                        tradeAccount = TradeAccountManager.getInstance().getTradeAccount();
                    }catch (BaiduAccountNotLoginException e){
                        tradeAccount =null;
                    }
                    BrokerInfo info;
                    if (tradeAccount != null) {
                        info = tradeAccount.getBroker();
                    } else {
                        info = AbstractTradeActivity.getDefaultBroker();
                    }
                    int brokerId = info.brokerId;
                    int accountType = info.acountType;
                    request.putParam("brokerId",
                            String.valueOf(brokerId));
                    request.putParam("accountType",
                            String.valueOf(accountType));
                    activity.addTask(request);
                }
                break;
            case STATE_REGISTER_FINISH:
                TradeAccountActivity.start(activity);
                break;
            case STATE_CHECK_AUTH_VALID:
                // Same as the account step, but the stored trade token (null when there is no
                // account) is sent in the body for checking.
                if (!NetUtil.isNetOk()) {
                    postError(code, ERROR_NETWORK, FbApplication.getInstance().getString(
                            R.string.msg_network_error));

                } else {
                    AbstractTradeActivity activity = this.activity;
                    CheckTokenRequest request = new CheckTokenRequest(activity.getApplicationContext());
                    try{
                        tradeAccount = TradeAccountManager.getInstance().getTradeAccount();
                    }catch (BaiduAccountNotLoginException e){
                        tradeAccount =null;
                    }
                    BrokerInfo info;
                    if (tradeAccount != null) {
                        info = tradeAccount.getBroker();
                    } else {
                        info = AbstractTradeActivity.getDefaultBroker();
                    }
                    int brokerId = info.brokerId;
                    int accountType = info.acountType;
                    String tradeToken = tradeAccount != null ? tradeAccount.getTradeToken() : null;
                    request.putParam("brokerId",
                            String.valueOf(brokerId));
                    request.putParam("accountType",
                            String.valueOf(accountType));
                    request.putBodyParam("tradeToken",tradeToken);
                    activity.addTask(request);
                }
                break;
            case STATE_VALIDATE:
                if (BaseFragmentActivity.inBackground) {
                    postError(STATE_VALIDATE, ERROR_BACKGROUND_LOCK_ACTIVITY, "");
                } else {
                    // The pwdMode parameter, passed by DispatchTask after a session error, selects
                    // the account dialog in NO_KEEP mode; any other call shows the login dialog.
                    if (params != null && params.length > 0 && TextUtils.equals(params[0], "pwdMode")) {
                        activity.showAccountDialog(AccountDialogFragment.Mode.NO_KEEP);
                    }else{
                        activity.showLoginDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the account is bound, leaving the caller to pick the next step.
     * Logged in but unbound: a not-ready auth account starts the bind check, and a ready one opens
     * register finish; logged out starts the Baidu login. In every false case the callback is
     * queued, and a query callback is raised to account level before the bind check because
     * account results only remove account-level callbacks. An exception from getAuthAccount starts
     * nothing but still queues the callback.
     */
    private synchronized boolean ensureAuthorized(int code, SimpleTradeCallback callback) {
        TradeAccountManager accountManager = TradeAccountManager.getInstance();
        if (accountManager.isState(LoggedInState.STATE_NAME)) {
            try {
                boolean authValid = TradeAccountManager.getInstance().getAuthAccount()
                        .isReady();
                if (!authValid) {
                    if (callback != null && (code < CODE_ACCOUNT)) {
                        callback.setCode(CODE_ACCOUNT);
                    }
                    request(code, STATE_ACCOUNT);
                } else {
                    request(code, STATE_REGISTER_FINISH);
                }
            } catch (BaiduAccountNotLoginException e) {
            }
        } else if (accountManager.isState(LoggedOutState.STATE_NAME)) {
            request(code, STATE_AUTHORIZE);
        } else if (accountManager.isState(BoundAccountState.STATE_NAME)) {
            return true;
        }
        if (callback != null) {
            addCallback(callback);
        }
        return false;
    }

    private synchronized void addCallback(SimpleTradeCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    //======================== public method ====================//

    public final synchronized void refresh() {
        // Refresh without a callback that clears query authorization whenever its unlock step is
        // posted.
        requestRefresh(null, true);
    }

    /**
     * Errors are posted for any state; DispatchTask decides per state what they mean.
     */
    public final synchronized void postError(int code, int errorCode, String errorMessage) {
        handler.post(new DispatchTask(this, code, errorCode, errorMessage));
    }

    public final synchronized void postResult(int code, String tradeToken, String massage, String apiToken, boolean serverBackup) {
        // Results for a state other than the current one are dropped, so a late answer cannot
        // advance the chain.
        if (code == state) {
            handler.post(new ResultTask(this, code, tradeToken, massage, apiToken, serverBackup));
        }
    }

    // trade
    public final synchronized void requestTrade(SimpleTradeCallback callback) {
        if (callback != null) {
            callback.setCode(CODE_AUTHORIZE);
        }
        // Only a bound account continues here. When LoginSession reports no login, the unlock
        // comes first and level 20 carries the chain on through the account check to validate.
        // With trade authorization the trade token is checked; otherwise the login dialog opens.
        // Without a callback, only a missing trade authorization starts anything.
        if (ensureAuthorized(CODE_AUTHORIZE, callback)) {
            try {
                TradeAccount tradeAccount = TradeAccountManager.getInstance().getTradeAccount();
                if (callback != null && !LoginSession.isLoggedIn()) {
                    addCallback(callback);
                    request(CODE_AUTHORIZE, STATE_TRADE_AUTH);
                } else if (callback != null && tradeAccount.hasAuth(Auth.TRADE)) {
                    addCallback(callback);
                    request(CODE_AUTHORIZE, STATE_CHECK_AUTH_VALID);
                } else if (callback != null) {
                    addCallback(callback);
                    request(CODE_AUTHORIZE, STATE_VALIDATE);
                } else if (callback == null && !tradeAccount.hasAuth(Auth.TRADE)) {
                    request(CODE_AUTHORIZE, STATE_VALIDATE);
                }
            } catch (BaiduAccountNotLoginException e) {
            }
        }
    }

    // account
    public final synchronized void requestRefresh(SimpleTradeCallback callback,
            boolean conditional) {
        if (callback != null) {
            callback.setCode(CODE_ACCOUNT);
        }
        // When bound, the callback is queued and the chain starts at the unlock at account level;
        // conditional true clears query authorization first so the unlock cannot be skipped. The
        // completion runs only if updateCode actually posts the step.
        if (ensureAuthorized(CODE_ACCOUNT, callback)) {
            if (callback != null) {
                addCallback(callback);
            }
            updateCode(CODE_ACCOUNT, STATE_TRADE_AUTH, new ConditionalQueryAuthCompletion(
                    conditional));
        }
    }

    // query
    public final synchronized void requestQuery(SimpleTradeCallback callback) {
        if (callback != null) {
            callback.setCode(CODE_QUERY);
        }
        if (ensureAuthorized(CODE_QUERY, callback)) {
            TradeAccount tradeAccount = null;
            try {
                tradeAccount = TradeAccountManager.getInstance().getTradeAccount();
            } catch (BaiduAccountNotLoginException e) {
                // A lost Baidu login is reported straight to the callback, which is never queued.
                if (callback != null) {
                    callback.onError(ERROR_BAIDU_ACCOUNT_NOT_LOGIN, "百度账号没有登录");
                }
                return;
            }
            // Without query authorization the callback waits for the unlock; with it, the stored
            // query token is delivered at once through onAccountError and the callback is never
            // queued.
            if (callback != null
                    && !tradeAccount.hasAuth(Auth.QUERY)) {
                addCallback(callback);
                request(CODE_QUERY, STATE_TRADE_AUTH);

            } else if (callback != null) {
                callback.onAccountError(tradeAccount,tradeAccount.getQueryToken());

            } else if (callback == null && !tradeAccount.hasAuth(Auth.QUERY)) {
                request(CODE_QUERY, STATE_TRADE_AUTH);
            }
        }
    }

    public final synchronized void requestAccount(SimpleTradeCallback callback) {
        // The callback must not be null, as it is used before any check. Unlike requestRefresh,
        // query authorization is cleared whenever the unlock is posted.
        callback.setCode(CODE_ACCOUNT);
        if (ensureAuthorized(CODE_ACCOUNT, callback)) {
            addCallback(callback);
            updateCode(CODE_ACCOUNT, STATE_TRADE_AUTH, new QueryAuthCompletion());
        }
    }


    public final synchronized void requestTradeAuth(SimpleTradeCallback callback) {
        callback.setCode(CODE_AUTHORIZE);
        if (ensureAuthorized(CODE_AUTHORIZE, callback)) {
            // Clears trade authorization and opens validation; since enterState needs this
            // object's lock, the posted step cannot run before the callback below is queued.
            updateCode(CODE_AUTHORIZE, STATE_VALIDATE, new TradeAuthCompletion());
            addCallback(callback);
        }
    }

    //======================== inner class ====================//

    interface Completion {
        /**
         * Hook that updateCode runs just before it posts a state, and only when it posts.
         */
        void onReady();
    }
}
