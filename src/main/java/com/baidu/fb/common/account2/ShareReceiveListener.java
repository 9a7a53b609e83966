/*
 * Rebuilds the SAPI configuration through SapiHelper.init, using the context given at
 * construction, whenever the account manager reports a received login share.
 */
package com.baidu.fb.common.account2;

import android.content.Context;

import com.baidu.sapi2.SapiAccountManager;

/**
 * 收到共享登录后重新初始化 SAPI 的回调
 */
final class ShareReceiveListener implements SapiAccountManager.ReceiveShareListener {
    private Context context;

    ShareReceiveListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceiveShare() {
        SapiHelper.init(context);
    }
}
