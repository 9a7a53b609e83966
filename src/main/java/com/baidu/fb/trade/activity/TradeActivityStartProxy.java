/*
 * Shows only a progress bar while it checks the trade login, then starts the target screen from
 * its intent and finishes in every case. onCreate fills any empty key fields from native calls
 * when animation is enabled, and it finishes at once without network. It can turn on the gesture
 * lock, then asks tradeRequests for a refresh with a ProxyLoginCallback built on this activity.
 * onLoginResult starts targetIntent only on success, and onDestroy switches off any gesture
 * setting this proxy turned on.
 */
package com.baidu.fb.trade.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.jni.NativeManager;
import com.baidu.fb.trade.common.request.TradeKeys;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;

/**
 *
 * 交易入口的代理界面，只有一个进度条，完成鉴权后启动最终的交易界面
 *
 */
public class TradeActivityStartProxy extends AbstractTradeActivity {

    /**
     * 最终的交易界面
     */
    Intent targetIntent;

    View progressView;

    /**
     * Opens the trade screen in target after the proxy has checked the trade login; with
     * gesture true the gesture lock is turned on for the session.
     */
    public static void launchWithGesture(Context context, Intent target, boolean gesture) {
        Intent intent = new Intent(context, TradeActivityStartProxy.class);
        intent.putExtra("KEY_TARGET", target);
        intent.putExtra("KEY_GESUTRE_SETTING", gesture);
        context.startActivity(intent);
    }

    /**
     * The target starts only when login succeeded, the activity is not finishing, the app is not
     * exiting and a target was supplied; the proxy finishes either way.
     */
    void onLoginResult(boolean success) {
        if (!isFinishing() && !BaseFragmentActivity.appExiting && success && targetIntent != null) {
            progressView.setVisibility(View.GONE);
            startActivity(targetIntent);
        }
        finishSafely();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) return;
        disableAutoRefresh();

        setContentView(R.layout.activity_dialog_loading);
        progressView = findViewById(R.id.progressBar1);

        // Keys are fetched only when animation is enabled and at least one of the three is empty,
        // so a later launch reuses values already held.
        if (CommonEnv.isAnimationEnabled() && (TextUtils.isEmpty(LoginHelper.compressImgKey) || TextUtils.isEmpty(LoginHelper.compressVideoKey) || TextUtils.isEmpty(TradeKeys.secretKey))) {
            try {
                LoginHelper.compressImgKey = AdvertisementLoader.unescapeNewlines(NativeManager.compressimg());
                LoginHelper.compressVideoKey = AdvertisementLoader.unescapeNewlines(NativeManager.compressvideo());
                TradeKeys.secretKey = AdvertisementLoader.unescapeNewlines(NativeManager.ziplogo());
            } catch (LinkageError e) {
                // Without the fb-jni library the keys stay empty and the login step fails later.
            }
        }

        Drawable drawable = getResources().getDrawable(R.drawable.transparent);
        getWindow().setBackgroundDrawable(drawable);
        // Read before the network check; with no network the proxy only shows a toast and
        // finishes, and no login is attempted.
        targetIntent = getIntent().getParcelableExtra("KEY_TARGET");
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            finishSafely();
            return;
        }
        try {
            boolean gesturePwd = getIntent().getBooleanExtra("KEY_GESUTRE_SETTING", false);
            // Acts only when a gesture was requested and is currently off, and records that so
            // onDestroy switches it back. BaiduAccountNotLoginException leaves the setting
            // unchanged.
            if (gesturePwd && !LoginHelper.isGestureEnabled()) {
                gestureSettingApplied = true;
                LoginHelper.setGestureEnabled(true);
                LoginHelper.setGestureEnabled2(false);
            }
        } catch (BaiduAccountNotLoginException e) {

        }
        tradeRequests.requestRefresh(new ProxyLoginCallback(this), false);
    }

    boolean gestureSettingApplied = false;

    /**
     * Turns the gesture setting off again only when this proxy switched it on.
     */
    @Override
    protected void onDestroy() {
        try {
            if (gestureSettingApplied) {
                LoginHelper.setGestureEnabled(false);
            }
        } catch (BaiduAccountNotLoginException e) {

        }
        super.onDestroy();
    }
}
