/*
 * Screen where the user types a phone number to be sent a verification code. Text and click
 * listener objects call back into updateButtonState and submitPhone. submitPhone starts the
 * progress bar, makes overView clickable, disables submit and asks the activity's login controller
 * to send the captcha. The controller answers through the LoginCallback methods onError and
 * onCodeResult. Both act only on request code 2010117 and clear the progress state. On success, a
 * verify-phone fragment is created, bound to the controller and shown. loginActivity is set in
 * onAttach, which runs before onCreateView uses it.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.nineoldandroids.view.ViewHelper;

/**
 * 输入手机号界面
 */
public class TradeLoginInputPhoneFragment extends BaseFragment implements TradeLoginActivity.LoginCallback {

    public static TradeLoginInputPhoneFragment newInstance() {
        return new TradeLoginInputPhoneFragment();
    }

    SmoothProgressBar progressBar;

    /**
     * Made clickable while a request is pending; hideProgress makes it unclickable again.
     */
    View overView;

    EditText phoneInput;

    View deleteButton;

    View submitButton;

    TradeLoginActivity loginActivity;

    private View inputLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(CPResourceUtil.getLayoutId("fragment_trade_login_input_phone"), container, false);

        AlphaImageView backImage = (AlphaImageView) root.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) root.findViewById(CPResourceUtil.getIdId("titleText"));
        TextView rightText = (TextView) root.findViewById(CPResourceUtil.getIdId("rightText"));

        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);

        titleText.setText(CPResourceUtil.getStringId("input_phone_number"));
        rightText.setText(CPResourceUtil.getStringId("apply_new_account"));

        backImage.setOnClickListener(new LoginClickListener(this));
        rightText.setOnClickListener(new AgreementClickListener(this));

        progressBar = (SmoothProgressBar) root.findViewById(CPResourceUtil.getIdId("actionBarProgress"));
        overView = root.findViewById(CPResourceUtil.getIdId("overView"));
        inputLayout = root.findViewById(CPResourceUtil.getIdId("inputPhoneLayout"));
        deleteButton = root.findViewById(CPResourceUtil.getIdId("delete"));
        phoneInput = (EditText) root.findViewById(CPResourceUtil.getIdId("edit"));
        submitButton = root.findViewById(CPResourceUtil.getIdId("btn"));

        // Limits the keyboard to digits.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        AccountCacher.disableTextSelectionMenu(phoneInput);
        phoneInput.requestFocus();
        // This relies on loginActivity already being set, which holds because onAttach runs before
        // onCreateView.
        AccountCacher.hideKeyboardDelayed(loginActivity, phoneInput);

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        deleteButton.setOnClickListener(new ClearPhoneClickListener(this));
        submitButton.setOnClickListener(new SaveAccountClickListener(this));

        // The screen starts with submit disabled, and the delete button hidden because the field
        // is empty.
        updateButtonState(false);

        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(submitButton, 0.6f);
            ViewHelper.setAlpha(inputLayout, 0.6f);
            ViewHelper.setAlpha(deleteButton, 0.6f);
        }

        return root;

    }

    void updateButtonState(final boolean enabled) {
        // Whether the delete button shows depends on the field's actual text, not on the enabled
        // flag.
        deleteButton.setVisibility(TextUtils.isEmpty(phoneInput.getText()) ? View.INVISIBLE : View.VISIBLE);

        if (CommonEnv.getNightMode()) {
            // The enabled border is the same drawable in both themes; only the disabled border
            // differs in night mode.
            inputLayout.setBackgroundResource(enabled ? CPResourceUtil.getDrawableId("common_btn_bg_boder_enable")
                    : CPResourceUtil.getDrawableId("common_btn_bg_boder_unenable2"));
        }
        else {
            inputLayout.setBackgroundResource(enabled ? CPResourceUtil.getDrawableId("common_btn_bg_boder_enable")
                    : CPResourceUtil.getDrawableId("common_btn_bg_boder_unenable"));
        }

        submitButton.setEnabled(enabled);
    }

    /**
     * Null and "" both give false.
     */
    static boolean isPhoneNotEmpty(String phone) {
        return !TextUtils.isEmpty(phone);
    }

    /**
     * 网络可用时显示进度并提交输入的手机号
     */
    void submitPhone() {
        // Without a network only a toast is shown, and no state changes, so the user can tap
        // again.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
        }
        else {
            progressBar.start();
            overView.setClickable(true);
            // Submit stays disabled until hideProgress re-enables it, so repeated taps cannot send
            // a second request meanwhile.
            submitButton.setEnabled(false);
            // The result arrives later, through onError or onCodeResult.
            loginActivity.getLoginController().sendCaptcha(phoneInput.getText().toString());
        }
    }

    @Override
    public final void onError(final int requestCode, final String errorMsg) {
        // Only code 2010117 is handled; any other code leaves the progress bar and buttons as they
        // are.
        if (requestCode == 2010117) {
            hideProgress();

            // With an empty message, progress is still cleared but no toast is shown.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showToast(loginActivity, errorMsg);
            }
        }
    }

    @Override
    public final void onCodeResult(final int requestCode) {
        if (requestCode == 2010117) {
            hideProgress();

            // The new fragment is bound to the controller before it is shown, so the controller
            // holds it when the screen switches.
            TradeLoginVarifyPhoneFragment varifyFragment = TradeLoginVarifyPhoneFragment.newInstance();
            loginActivity.getLoginController().bindFragment(varifyFragment);
            loginActivity.showFragment(varifyFragment);
        }
    }

    private void hideProgress() {
        // The bar is stopped only while the fragment is attached and visible and the bar is
        // running.
        if (isAdded() && isVisible() && progressBar.isRunning()) {
            progressBar.stop();
        }

        // These null checks cover a callback that arrives before onCreateView has assigned the
        // views.
        if (overView != null && submitButton != null) {
            overView.setClickable(false);
            submitButton.setEnabled(true);
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loginActivity = (TradeLoginActivity) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses, including when the verify screen
        // replaces it.
        AccountCacher.hideKeyboard(loginActivity);
    }
}
