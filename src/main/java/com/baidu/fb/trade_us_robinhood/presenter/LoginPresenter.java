/*
 * Starts the two-step login request chain for a DebugProxy activity. It also acts as a factory for
 * the kline mode switcher and the dividend presenter used by the trade pages. login builds a user,
 * clears the stored session, resets the API client and requests a token. LoginCallback then
 * continues the chain.
 */
package com.baidu.fb.trade_us_robinhood.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.trade_us_robinhood.DebugProxy;
import com.robinhood.android.sdk.SessionManager;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.ApiClient;
import com.robinhood.android.sdk.network.RobinhoodService;

import java.lang.ref.WeakReference;

public final class LoginPresenter {

    /**
     * Held weakly so that pending callbacks do not keep the activity alive. LoginCallback and
     * OpenTradeCallback skip all work once this reference has been cleared.
     */
    WeakReference<DebugProxy> proxy;

    public LoginPresenter(DebugProxy proxy) {
        this.proxy = new WeakReference(proxy);
    }

    public static ViewHolder createKlinePresenter(Context context, ViewGroup container) {
        return new KlineModeSwitcher(context, container);
    }

    public static DividendPresenter createDividendPresenter(DividendPresenter.DividendView view) {
        return new DividendPresenterImpl(view);
    }

    public final void login() {
        // 使用固定的测试账号登录
        final User loginRequest = new User.UserBuilder().setUsername("demo_user")
                .setMobileNumber("YOUR_PASSWORD").build();

        // The service reference is taken before ApiClient.reset below, and it is this instance
        // that sends the token request.
        RobinhoodService service = ApiClient.getService();
        SessionManager.clear();
        ApiClient.reset();

        service.requestToken().enqueue(new LoginCallback(this, loginRequest));
    }

}
