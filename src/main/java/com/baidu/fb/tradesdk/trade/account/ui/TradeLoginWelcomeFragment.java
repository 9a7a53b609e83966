/*
 * Entry screen of the login flow with two choices. The trade button shows the default agreement
 * fragment. The account button starts account opening as BEFORE_AGREEMENT. Navigation goes through
 * the host TradeLoginActivity, set in onAttach, which the click listeners reach through the
 * package-visible activity field. Server responses are forwarded to that same activity.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.nineoldandroids.view.ViewHelper;

public class TradeLoginWelcomeFragment extends BaseFragment {
    private View tradeButton;
    private View accountButton;
    /**
     * Set in onAttach, so it must be attached before any listener here fires.
     */
    TradeLoginActivity activity;

    public static TradeLoginWelcomeFragment newInstance() {
        return new TradeLoginWelcomeFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("fragment_trade_login_welcome"), container, false);
        AlphaImageView backButton = (AlphaImageView) view.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView toolbarTitle = (TextView) view.findViewById(CPResourceUtil.getIdId("titleText"));
        TextView registerText = (TextView) view.findViewById(CPResourceUtil.getIdId("rightText"));
        backButton.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        // The right-hand toolbar text is removed with GONE on this screen, while the back button
        // and title are shown.
        registerText.setVisibility(View.GONE);
        toolbarTitle.setText(CPResourceUtil.getStringId("trade_real"));
        registerText.setText(CPResourceUtil.getStringId("apply_new_account"));
        backButton.setOnClickListener(new WelcomeBackClickListener(this));
        tradeButton = view.findViewById(CPResourceUtil.getIdId("tradeBtn"));
        tradeButton.setOnClickListener(new WelcomeTradeClickListener(this));
        accountButton = view.findViewById(CPResourceUtil.getIdId("accountBtn"));
        accountButton.setOnClickListener(new WelcomeAccountClickListener(this));
        // In night mode both choice buttons are dimmed to 60% opacity.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(tradeButton, 0.6f);
            ViewHelper.setAlpha(accountButton, 0.6f);
        }
        return view;
    }

    @Override
    public final void handleResponse(ResponseMessage<?> message) {
        // Null responses are dropped; any other response goes to the host activity.
        if (message != null) {
            activity.onResponse(message);
        }
    }

    public final void onCancel() {
    }

    @Override
    public void onAttach(Activity auth) {
        super.onAttach(auth);
        // The cast throws ClassCastException for any host activity other than TradeLoginActivity.
        this.activity = (TradeLoginActivity) auth;
    }

    @Override
    public void onPause() {
        // The keyboard is hidden on every pause of this screen.
        super.onPause();
        AccountCacher.hideKeyboard(this.activity);
    }
}
