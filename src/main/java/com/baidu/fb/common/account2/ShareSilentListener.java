/*
 * SAPI runs this after a silent shared login; it reinitialises SAPI through SapiHelper with the
 * context passed at construction.
 */
package com.baidu.fb.common.account2;

import android.content.Context;

import com.baidu.sapi2.SapiAccountManager;

/**
 * 静默共享登录后重新初始化 SAPI 的回调
 */
final class ShareSilentListener implements SapiAccountManager.SilentShareListener {

    private Context context;

    ShareSilentListener(Context context) {
        this.context = context;
    }

    /**
     * 其他应用静默共享登录后，用保存的 context 重新初始化 SAPI，使新的登录态生效。
     */
    @Override
    public final void onSilentShare() {
        SapiHelper.init(context);
    }
}
