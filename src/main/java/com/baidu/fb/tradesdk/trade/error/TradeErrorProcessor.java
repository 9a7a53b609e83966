/*
 * Routes trade error codes to recovery steps. Token-related codes tag the callback for a token
 * update and either answer at once with the current session token or register a
 * TokenCallbackAdapter, so the callback fires after re-authentication. Other codes show the server
 * message as a toast or call onError directly. A list of ErrorCallback objects can also be
 * notified by type and pruned. The work runs under the processor's lock, so handling and
 * notification do not interleave.
 */
package com.baidu.fb.tradesdk.trade.error;

import android.text.TextUtils;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.state.LoginState;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TradeErrorProcessor {

    public enum ErrorCallbackType {
        UPDATE_TRADE_TOKEN,
        OTHER
    }

    /**
     * 回调接口
     *
     */
    public interface Callback2 {
        void onError();

        void onTypedError(ErrorCallbackType type, Object... args);
    }

    /**
     * createdAt records construction time in milliseconds for the age test in the notify methods;
     * type is package-private so handleError can set it.
     */
    public static abstract class ErrorCallback implements Callback2 {
        public ErrorCallback() {
            createdAt = System.currentTimeMillis();
        }

        ErrorCallbackType type;
        private long createdAt;
    }

    public TradeErrorProcessor(AbstractTradeActivity target) {
        activity = target;
        // Iteration works on a snapshot, so removing a callback inside the loops below neither
        // throws nor skips entries.
        callbacks = new CopyOnWriteArrayList<ErrorCallback>();
    }

    public final synchronized void notifyCallbacks(ErrorCallbackType type) {
        if (!callbacks.isEmpty()) {
            long timeout = 0L;
            for (ErrorCallback callback : callbacks) {
                // 如果没有TimeOut或者到凑到了设置的整数TimeOut，就给用户提示
                if (callback.type == type && (timeout <= 0 || callback.createdAt > System.currentTimeMillis() - timeout * 1000)) {
                    callback.onError();
                    callbacks.remove(callback);
                }
            }
        }
    }

    public final synchronized void notifyCallbacksWithArgs(ErrorCallbackType type, Object... args) {
        if (!callbacks.isEmpty()) {
            long timeout = 0L;
            for (ErrorCallback callback : callbacks) {
                // 如果没有TimeOut或者到凑到了设置的整数TimeOut，就给用户提示
                if (callback.type == type && (timeout <= 0 || callback.createdAt > System.currentTimeMillis() - timeout * 1000)) {
                    callback.onTypedError(type, args);
                    callbacks.remove(callback);
                }
            }
        }
    }

    /**
     * 处理交易错误
     *
     * @param errorNO 错误ID
     * @param errorMsg 错误提示
     * @param request 错误发生的请求
     * @param callback 错误处理完成后的回调
     * @return 无错误提示且已直接回调onError时返回false，否则返回true
     */
    public final synchronized boolean handleError(final int errorNO, String errorMsg, Request2<?> request, ErrorCallback callback) {
        boolean synchronousProcess = true;
        switch (errorNO) {
            // 以下错误码需要更新tradeToken
            case 3001:
            case 10513:
            case 10603:
            case 10604:
            case 10710: {
                if (callback != null) {
                    callback.type = ErrorCallbackType.UPDATE_TRADE_TOKEN;
                }
                // 已登录且请求使用的不是当前tradeToken时，直接用当前tradeToken回调
                if (request != null) {
                    // The cast expects every request passed here to be a BaseRequest; any other
                    // Request2 subtype throws ClassCastException.
                    BaseRequest baseReq = (BaseRequest) request;
                    TradeStateManager states = TradeStateManager.getInstance();

                    if (states.isState(LoginState.TAG) && !TextUtils.isEmpty(states.getAccount().getSessionKey())) {

                        String tradeToken = states.getAccount().getSessionKey();

                        // For example, if the request sent token A in its query or body and the
                        // session now holds B, neither matches, so the callback gets B at once and
                        // no re-authentication is registered.
                        if (!TextUtils.equals(baseReq.getParam("tradeToken"), tradeToken)
                                && !TextUtils.equals(baseReq.getBodyParam("tradeToken"), tradeToken)) {
                            if (callback != null) {
                                callback.onTypedError(ErrorCallbackType.UPDATE_TRADE_TOKEN, states.getAccount(), tradeToken, states.getAccount().isLoggedIn());
                            }
                            break;
                        }
                    }
                }
                // 更新Token
                activity.getRequestManager().registerAuthCallback(new TokenCallbackAdapter(callback));
            }
                break;
            default: {
                if (callback != null) {
                    callback.type = ErrorCallbackType.OTHER;
                }

                // 直接把后台返回的errormsg 显示到弹出框中
                if (!TextUtils.isEmpty(errorMsg) && (errorNO != 25003)) {
                    ToastUtil.showToast(errorMsg);
                    if (callback != null) {
                        callback.onTypedError(ErrorCallbackType.OTHER);
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                        synchronousProcess = false;
                    }
                }

                break;
            }
        }
        return synchronousProcess;
    }

    /**
     * Passes no request, so a token-related code always registers a re-authentication adapter.
     */
    public final boolean handleError(int errorNO, String errorMsg, ErrorCallback callback) {
        return handleError(errorNO, errorMsg, null, callback);
    }

    private AbstractTradeActivity activity;

    private List<ErrorCallback> callbacks;
}
