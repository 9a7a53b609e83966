/*
 * Keeps a per-type push switch on the server in step with the local preference. setSwitch stores
 * the choice locally and records the type and value as pending. It then submits a
 * SaveUserSwitchRequest, or when offline marks the request unsent and waits on
 * NetworkChangeObserver. onConnected resends only the "report" type, and only when its success
 * flag is false. onMessage marks success only when the echoed request matches the pending type and
 * value. A failure gets one delayed resend through PushRetryTask, and a second failure falls back
 * to a full portfolio sync. A single shared instance comes from getInstance.
 */
package com.baidu.fb.setting;

import android.os.Handler;
import android.os.Looper;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.request.SaveUserSwitchRequest;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.receiver.NetworkChangeObserver;

import dalberen.pb.OperationResult;

public class PushSwitchManager extends RegisteredBase implements NetworkChangeObserver.Listener {
    private static PushSwitchManager instance = null;

    // Sends the pending switch now, or waits for the network to come back
    static void resendSwitch(PushSwitchManager manager) {
        if (!NetUtil.isNetOk()) {
            manager.resetRetry();
            saveSuccess(manager.type, false);
            NetworkChangeObserver.addListener(manager);
        } else {
            NetworkChangeObserver.removeListener(manager);
            manager.submitTask(buildRequest(manager.type, manager.enabled));
        }
    }

    public static boolean isEnabled(String type) {
        // Defaults to true, so a type that was never stored counts as on. The key is the type plus
        // "_push_switcher", for example "report_push_switcher".
        return LoginHelper.getBoolPref(switchKey(type), true);
    }

    static SaveUserSwitchRequest buildRequest(String type, boolean on) {
        SaveUserSwitchRequest request = new SaveUserSwitchRequest();
        request.putParam("type", type);
        // Sends "1" for on and "2" for off. onMessage reads this param back and treats anything
        // but "1" as off.
        request.putParam("switch", on ? "1" : "2");
        return request;
    }

    private static String switchKey(String type) {
        return type + "_push_switcher";
    }

    /**
     * Counts delayed resends taken for the current request. It is only ever 0 or 1, because a
     * second failure resets it.
     */
    private int retryCount = 0;
    /**
     * Bound to the main looper, so PushRetryTask runs on the main thread whatever thread called
     * retry.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable retryTask = new PushRetryTask(this);

    public static PushSwitchManager getInstance() {
        if (instance == null) {
            synchronized (PushSwitchManager.class) {
                if (instance == null) {
                    instance = new PushSwitchManager();
                }
            }
        }
        return instance;
    }

    private static String successKey(String type) {
        return type + "_push_setting_is_success";
    }

    static void saveSuccess(String type, boolean suc) {
        LoginHelper.putConfigBoolean(successKey(type), suc);
    }

    private void retry() {//如果发生异常的话，设置当前操作为失败，进行重试
        saveSuccess(type, false);
        // On the second consecutive failure it stops resending and asks PortfolioManager for a
        // full sync instead. The first failure schedules one resend 2000 ms later.
        if (retryCount > 0) {
            resetRetry();
            PortfolioManager.getInstance().requestSyncAll();
        } else {
            retryCount++;
            handler.postDelayed(retryTask, 2000);
        }
    }

    final void resetRetry() {
        retryCount = 0;
        // A null token removes every pending callback of this handler, including a scheduled
        // PushRetryTask.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onMessage(ResponseMessage<?> message) {
        if (message == null) {
            retry();
            return;
        }
        OperationResult result = (OperationResult) ((NetworkResponse) message).data;
        if (result == null) {
            retry();
            return;
        }
        if (result.errorNo.intValue() != 0) {
            retry();
            return;
        }
        resetRetry();
        SaveUserSwitchRequest req = (SaveUserSwitchRequest) message.getRequest();
        String type = req.getParam("type");
        boolean on = "1".equals(req.getParam("switch"));
        // A response for an older setting, for example "off" arriving after the user switched back
        // on, leaves the success flag unset.
        if (type.equals(this.type) && on == this.enabled) {
            saveSuccess(type, true);
        }
    }

    String type;
    boolean enabled;

    public final void setSwitch(String type, boolean on) {
        // Cancels any resend still waiting for an earlier value before the new value replaces the
        // pending state.
        resetRetry();
        this.type = type;
        enabled = on;
        LoginHelper.putConfigBoolean(switchKey(type), on);
        if (!NetUtil.isNetOk()) {
            saveSuccess(type, false);
            NetworkChangeObserver.addListener(this);
        } else {
            NetworkChangeObserver.removeListener(this);
            submitTask(buildRequest(type, on));
        }
    }

    public final void reportIfNeeded() {
        // The default of true means "report" is resent only after a failure was recorded under
        // "report_push_setting_is_success".
        boolean success = LoginHelper.getBoolPref(successKey("report"), true);
        if (!success) {
            boolean enabled = isEnabled("report");
            setSwitch("report", enabled);
        }
    }

    @Override
    public final void onConnected() {
        reportIfNeeded();
    }

    @Override
    public final void onDisconnected() {
    }

}
