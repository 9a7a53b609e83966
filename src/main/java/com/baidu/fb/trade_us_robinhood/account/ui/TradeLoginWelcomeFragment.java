/*
 * Shows the real-trading welcome screen with a trade button and an open-account button. onAttach
 * stores the host TradeLoginActivity, which the listeners built in onCreateView then use. The
 * trade button opens the agreement screen, the back image returns through the activity's goBack,
 * and server responses are forwarded to the activity.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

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
    /** 交易button */
    private View tradeButton;
    /** 开户button */
    private View accountButton;

    /**
     * Package-visible so that the click listeners can reach the host; it is set in onAttach.
     */
    TradeLoginActivity activity;

    public static TradeLoginWelcomeFragment newInstance() {
        return new TradeLoginWelcomeFragment();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("fragment_trade_login_welcome_robinhood"), container, false);

        AlphaImageView backImage = (AlphaImageView)view.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) view.findViewById(CPResourceUtil.getIdId("titleText"));
        TextView rightText = (TextView) view.findViewById(CPResourceUtil.getIdId("rightText"));
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        // The right text is hidden on this screen, even though its label is still set below.
        rightText.setVisibility(View.GONE);
        titleText.setText(CPResourceUtil.getStringId("trade_real"));
        rightText.setText(CPResourceUtil.getStringId("apply_new_account"));
        backImage.setOnClickListener(new WelcomeBackClickListener(this));

        tradeButton = view.findViewById(CPResourceUtil.getIdId("tradeBtn"));
        // Each button gets a listener holding this fragment, so the listener reads activity only
        // when it is clicked.
        tradeButton.setOnClickListener(new TradeButtonClickListener(this));
        accountButton = view.findViewById(CPResourceUtil.getIdId("accountBtn"));
        accountButton.setOnClickListener(new AccountButtonClickListener(this));
        // In night mode both buttons are dimmed to 60% opacity.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(tradeButton, 0.6F);
            ViewHelper.setAlpha(accountButton, 0.6F);
        }

        return view;
    }

    @Override
    public final void handleResponse(ResponseMessage<?> response) {
        // Null responses are ignored; all others go to the activity.
        if (response != null) {
            activity.handleResponse(response);
        }
    }

    @Override
    public final void onShown() { }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a TradeLoginActivity host; any other host throws ClassCastException.
        this.activity = (TradeLoginActivity) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any open keyboard whenever the screen is paused.
        AccountCacher.hideKeyboard(activity);
    }
}
