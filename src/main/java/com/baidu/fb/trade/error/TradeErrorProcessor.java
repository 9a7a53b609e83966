/*
 * Central handler for trade request error codes, bound to one trade activity. handleError picks a
 * recovery by code: it starts a re-login, refreshes the trade or query token, or shows the
 * message, and tags the caller's ErrorCallback with the matching ErrorCallbackType. Only the
 * account-expiry case parks the callback in a list, until notifyCallbacks or
 * notifyCallbacksWithArgs is called with that type, which fires and removes it. Token refreshes
 * report back through TradeTokenCallback or QueryTokenCallback instead. All three public methods
 * are synchronized on the processor.
 */
package com.baidu.fb.trade.error;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.trade.state.BoundAccountState;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.sapi2.SapiAccountManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TradeErrorProcessor {

    public enum ErrorCallbackType {
        UPDATE_QUERY_TOKEN, //更新报价Token成功
        UPDATE_TRADE_TOKEN, //更新交易Token成功
        BAIDU_ACCOUNT_EXPIRE, //百度账户过期,已重新登陆成功
        OTHER,
    }

    public interface ErrorListener {

        /**
         * when update query or trade token or baidu passport token,fire this method
         *
         * @param type which token has updated
         * @param args args with updated tokens,eg:token string, trade account,auto login
         */
        void onTokenUpdated(ErrorCallbackType type, Object... args);

        /**
         * when finished update token and above callback not fired,fire this method
         */
        void onFinished();
    }

    /**
     * Base for listeners passed to handleError. handleError writes callbackType, and the notify
     * methods read it to decide which parked callbacks match.
     */
    public static abstract class ErrorCallback implements ErrorListener {
        ErrorCallbackType callbackType;
        /**
         * Creation time in milliseconds. In the notify filters the preceding 0 <= 0 term
         * short-circuits, so this comparison never decides a match and only callbackType does.
         */
        private long createdAt = System.currentTimeMillis();
    }

    private AbstractTradeActivity activity;

    /**
     * Copy-on-write, so the notify loops can remove entries while iterating: each loop walks a
     * snapshot and never throws ConcurrentModificationException.
     */
    private List<ErrorCallback> callbacks;

    public TradeErrorProcessor(AbstractTradeActivity activity) {
        this.activity = activity;
        callbacks = new CopyOnWriteArrayList<ErrorCallback>();
    }

    /**
     * 某token更新流程已结束,可用于通知相关类执行后续操作
     */
    public final synchronized void notifyCallbacks(ErrorCallbackType type) {
        // Each callback whose type matches gets onFinished and is removed, so it fires at most
        // once; callbacks of other types stay parked.
        if (!callbacks.isEmpty()) {
            for (ErrorCallback callback : callbacks) {
                if (callback.callbackType == type && (0 <= 0 || callback.createdAt > System.currentTimeMillis())) {
                    callback.onFinished();
                    callbacks.remove(callback);
                }
            }
        }
    }

    /**
     * 某token已更新成功,可用于通知相关类执行后续操作
     */
    public final synchronized void notifyCallbacksWithArgs(ErrorCallbackType type, Object... args) {
        // Matches the same way as notifyCallbacks, but delivers the update through onTokenUpdated.
        // For example, a RetryErrorCallback parked for BAIDU_ACCOUNT_EXPIRE posts its retry here.
        if (!callbacks.isEmpty()) {
            for (ErrorCallback callback : callbacks) {
                if (callback.callbackType == type && (0 <= 0 || callback.createdAt > System.currentTimeMillis())) {
                    callback.onTokenUpdated(type, args);
                    callbacks.remove(callback);
                }
            }
        }
    }

    /**
     * Central Error Processor
     */
    public final synchronized boolean handleError(int errorCode, String errorMsg, Request2<?> request,
                    ErrorCallback callback) {
        // Stays true on every path except an empty message or code 25003 together with a non-null
        // callback, which returns false.
        boolean needLogin = true;

        switch (errorCode) {
            case 3001:
                // Code 3001 only starts the login screen with request code 202; the callback is
                // neither tagged nor stored, so nothing here ever notifies it.
                LoginActivity.startForResult(activity, 202, LoginFromType.TRADE.value); // 发起重登
                break;

        //百度账户过期
            case 21002:
                // This is the only case that parks the callback, so a later notify with
                // BAIDU_ACCOUNT_EXPIRE can reach it after re-login.
                if (callback != null) {
                    callback.callbackType = ErrorCallbackType.BAIDU_ACCOUNT_EXPIRE;
                    callbacks.add(callback);
                }

                SapiAccountManager.getInstance().logout();

                LoginActivity.startForResult(activity, 202, LoginFromType.TRADE.value); // 发起重登
                break;

        //证券用户过期
            case 10513:
            case 10603:
            case 10604:
            case 10710:

                // Here the callback is tagged but not parked; TradeTokenCallback below carries it
                // to the result instead.
                if (callback != null) {
                    callback.callbackType = ErrorCallbackType.UPDATE_TRADE_TOKEN;
                }

                // If the bound account already holds a non-empty trade token that differs from the
                // failed request's token in both URL params and body, the token changed in the
                // meantime. In that case the callback gets the current token directly and no new
                // auth request is sent.
                if (request != null) {
                    BaseRequest<?> baseRequest = (BaseRequest<?>) request;

                    TradeAccountManager tradeAccountManager = TradeAccountManager.getInstance();
                    // If getTradeAccount throws BaiduAccountNotLoginException, it is swallowed and
                    // flow falls through to the re-auth request.
                    try {
                        if (tradeAccountManager.isState(BoundAccountState.STATE_NAME)) {
                            String token = tradeAccountManager.getTradeAccount().getTradeToken();
                            if (!TextUtils.isEmpty(token)) {

                                // the token has already changed since the request was sent
                                if (!TextUtils.equals(baseRequest.getParam("tradeToken"), token)
                                                && !TextUtils.equals(baseRequest.getBodyParam("tradeToken"),
                                                                token)) {
                                    if (callback != null) {
                                        callback.onTokenUpdated(ErrorCallbackType.UPDATE_TRADE_TOKEN, tradeAccountManager
                                                        .getTradeAccount(), token, tradeAccountManager.getTradeAccount()
                                                        .isAutoLogin());
                                    }
                                    // This break leaves the whole switch, so the re-auth request
                                    // below is skipped.
                                    break;
                                }
                            }
                        }
                    } catch (BaiduAccountNotLoginException e) {
                    }
                }

                // A null callback is allowed here; TradeTokenCallback then only does its base
                // work.
                TradeTokenCallback tokenCallback = new TradeTokenCallback(callback);

                // The result arrives later through TradeTokenCallback, as onTokenUpdated with
                // UPDATE_TRADE_TOKEN on success or onFinished on error.
                activity.getTradeRequests().requestTradeAuth(tokenCallback); // 发起重登
                break;
        //非交易token过期
            case 10702:
            case 10703:
            case 10704:

                if (callback != null) {
                    callback.callbackType = ErrorCallbackType.UPDATE_QUERY_TOKEN;
                }

                // Uses the same stale-token check as the trade case, but on queryToken. The direct
                // update carries only the account and token, with no auto-login flag.
                if (request != null) {
                    BaseRequest<?> baseRequest = (BaseRequest<?>) request;

                    TradeAccountManager tradeAccountManager = TradeAccountManager.getInstance();
                    try {
                        if (tradeAccountManager.isState(BoundAccountState.STATE_NAME)) {
                            String token = tradeAccountManager.getTradeAccount().getQueryToken();
                            if (!TextUtils.isEmpty(token)) {

                                // the token has already changed since the request was sent
                                if (!TextUtils.equals(baseRequest.getParam("queryToken"), token)
                                                && !TextUtils.equals(baseRequest.getBodyParam("queryToken"),
                                                                token)) {
                                    if (callback != null) {
                                        callback.onTokenUpdated(ErrorCallbackType.UPDATE_QUERY_TOKEN, tradeAccountManager
                                                        .getTradeAccount(), token);
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (BaiduAccountNotLoginException e) {
                    }
                }

                QueryTokenCallback queryCallback = new QueryTokenCallback(callback);

                // The result arrives later through QueryTokenCallback, as onTokenUpdated with
                // UPDATE_QUERY_TOKEN or onFinished on error.
                activity.getTradeRequests().requestQuery(queryCallback);
                break;
            default:

                // Every code not listed above ends up here and is tagged OTHER.
                if (callback != null) {
                    callback.callbackType = ErrorCallbackType.OTHER;
                }

                // error code 25003 is never shown to the user
                if (TextUtils.isEmpty(errorMsg) || (errorCode == 25003)) {
                    // Reached for an empty message or code 25003: the wait ends with no toast.
                    // With a null callback nothing happens and true is returned.
                    if (callback != null) {
                        callback.onFinished();
                        needLogin = false;
                    }

                } else {
                    //other message
                    ToastUtil.showToast(errorMsg);

                    // A shown message is reported as onTokenUpdated(OTHER) with no arguments, not
                    // as onFinished.
                    if (callback != null) {
                        callback.onTokenUpdated(ErrorCallbackType.OTHER);
                    }
                }
        }

        return needLogin;
    }

    /**
     * Overload without a request. Because the stale-token checks need a request, the token-expiry
     * codes always start a fresh token request here.
     */
    public final boolean handleError(int errorCode, String errorMsg, ErrorCallback callback) {
        return handleError(errorCode, errorMsg, null, callback);
    }
}
