/*
 * Debug activity that starts a login through LoginPresenter as soon as it is created and cancels
 * all pending ApiClient requests when it is destroyed.
 */
package com.baidu.fb.trade_us_robinhood;

import android.os.Bundle;

import com.baidu.fb.trade_base.BaseActivity;
import com.baidu.fb.trade_us_robinhood.presenter.LoginPresenter;
import com.robinhood.android.sdk.network.ApiClient;

/**
 * 调试用入口
 */
public class DebugProxy  extends BaseActivity{

    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

       presenter = new LoginPresenter(this);
        presenter.login();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops outstanding API calls so none of them complete after this activity is gone.
        ApiClient.cancelAllRequests();
    }
}
