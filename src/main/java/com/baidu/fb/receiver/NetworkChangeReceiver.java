/*
 * Handles each connectivity broadcast in two passes. First it tells NetworkChangeObserver
 * listeners about the active network. Then it checks mobile and Wi-Fi directly, either starting a
 * concept upload or showing a network-error toast at most once per outage. No earlier state is
 * compared, so listeners hear every broadcast, including repeated ones.
 */
package com.baidu.fb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.R;
import com.baidu.fb.common.util.SystemUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.sync.ConceptSyncManager;

/**
 * 网络状态变化广播接收者
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            // Any exception here, including one thrown by a listener, is logged and skips all
            // remaining steps.
            try {
                ConnectivityManager cnnm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cnnm != null) {
                    NetworkInfo activeNetwork = cnnm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        NetworkChangeObserver.notifyConnected(activeNetwork.getType());
                    } else {
                        NetworkChangeObserver.notifyDisconnected();
                    }

                    // 移动网络或 WiFi 任一连通即视为有网
                    NetworkInfo network = cnnm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo nc = cnnm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((network != null && network.isConnected()) || (nc != null && nc.isConnected())) {
                        // 有网：恢复断网提示标记
                        AppInitializer.screenshotEnabled = true;
                        ConceptSyncManager.uploadConcepts();
                    } else {
                        // 无网：应用位于前台且尚未提示过时，提示网络错误
                        if (SystemUtil.isAppInFront() && AppInitializer.screenshotEnabled) {
                            ToastUtil.showToast(context, context.getString(R.string.msg_network_error_));

                            // 再次连网前不重复提示
                            AppInitializer.screenshotEnabled = false;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
