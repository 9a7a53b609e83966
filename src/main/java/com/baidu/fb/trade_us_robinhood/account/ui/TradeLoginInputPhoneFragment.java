/*
 * Collects a phone number for the trade login flow and passes it to the login controller of the
 * hosting TradeLoginActivity. onCreateView binds the views to fields and starts with the login
 * button disabled. Listener objects holding this fragment call the static helpers applyButtonState
 * and submitPhone to update that state and to send the number. Submitting starts the progress bar,
 * makes overView clickable and disables the button. onLoginResult with action 2010300 reverses
 * those steps and shows any returned message; the LoginListener methods onCancel and onShown are
 * empty here.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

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

public class TradeLoginInputPhoneFragment extends BaseFragment implements TradeLoginActivity.LoginListener {

    TradeLoginActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This field must be set before submitPhone runs, since the login controller is reached
        // through it; the cast throws ClassCastException for any other host activity.
        this.activity = (TradeLoginActivity) activity;
    }

    EditText phoneEdit;
    View loginButton;
    SmoothProgressBar progressBar;
    View overView;
    private View inputPhoneLayout;
    View deleteView;

    // Entry point for the listeners of this fragment
    static void applyButtonState(TradeLoginInputPhoneFragment fragment, boolean checkState) {
        fragment.updateButtonState(checkState);
    }

    void updateButtonState(boolean checkState) {
        // The clear view shows only while the field has text; INVISIBLE rather than GONE keeps its
        // layout space so the field does not shift.
        deleteView.setVisibility(TextUtils.isEmpty(phoneEdit.getText()) ? View.INVISIBLE : View.VISIBLE);
        if(CommonEnv.getNightMode()) {
            // checkState picks the enabled border in both themes; only the disabled border
            // differs, using the unenable2 drawable at night.
            inputPhoneLayout.setBackgroundResource(checkState
                    ? CPResourceUtil.getDrawableId("common_btn_bg_boder_enable") :
                    CPResourceUtil.getDrawableId("common_btn_bg_boder_unenable2"));
        } else {
            inputPhoneLayout.setBackgroundResource(checkState
                    ? CPResourceUtil.getDrawableId("common_btn_bg_boder_enable") :
                    CPResourceUtil.getDrawableId("common_btn_bg_boder_unenable"));
        }
        loginButton.setEnabled(checkState);
    }

    static boolean isInputValid(String phone) {
        // Only emptiness is checked: null or "" give false, and any non-empty text such as "1"
        // gives true, with no length or format check.
        return !TextUtils.isEmpty(phone);
    }

    // Sends the entered phone number, or shows a network error when offline
    static void submitPhone(TradeLoginInputPhoneFragment fragment) {
        // When offline only a toast appears and no view state changes, so the button stays enabled
        // for a retry.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
        } else {
            fragment.progressBar.start();
            // These three steps are undone in onLoginResult; disabling the button stops another
            // tap on it from submitting again while the request runs.
            fragment.overView.setClickable(true);
            fragment.loginButton.setEnabled(false);
            fragment.activity.getLoginController().submitPhoneNumber(fragment.phoneEdit.getText().toString());
        }
    }

    public static TradeLoginInputPhoneFragment newInstance() {
        return new TradeLoginInputPhoneFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("fragment_trade_login_input_phone_robinhood"), container, false);

        AlphaImageView backImage = (AlphaImageView) view.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) view.findViewById(CPResourceUtil.getIdId("titleText"));
        TextView rightText = (TextView) view.findViewById(CPResourceUtil.getIdId("rightText"));
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        titleText.setText(CPResourceUtil.getStringId("input_phone_number"));
        rightText.setText(CPResourceUtil.getStringId("apply_new_account"));
        backImage.setOnClickListener(new PhoneLoginClickListener(this));
        rightText.setOnClickListener(new PhoneLoginActivityClickListener(this));

        progressBar = (SmoothProgressBar) view.findViewById(CPResourceUtil.getIdId("actionBarProgress"));
        overView = view.findViewById(CPResourceUtil.getIdId("overView"));
        inputPhoneLayout = view.findViewById(CPResourceUtil.getIdId("inputPhoneLayout"));
        deleteView = view.findViewById(CPResourceUtil.getIdId("delete"));
        phoneEdit = (EditText) view.findViewById(CPResourceUtil.getIdId("edit"));
        loginButton = view.findViewById(CPResourceUtil.getIdId("btn"));

        // The number input class brings up a digit keyboard for the phone field.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        AccountCacher.disableTextSelectionMenu(phoneEdit);
        phoneEdit.requestFocus();
        AccountCacher.hideKeyboardDelayed(activity, phoneEdit);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        deleteView.setOnClickListener(new PhoneClearClickListener(this));
        loginButton.setOnClickListener(new PhoneSaveClickListener(this));
        // Starts in the disabled look with the button off until applyButtonState is called with
        // true.
        updateButtonState(false);

        if(CommonEnv.getNightMode()) {
            // In night mode the button, the input border and the clear view are all drawn at 60%
            // opacity.
            ViewHelper.setAlpha(loginButton, 0.6f);
            ViewHelper.setAlpha(inputPhoneLayout, 0.6f);
            ViewHelper.setAlpha(deleteView, 0.6f);
        }
        return view;
    }

    @Override
    public final void onLoginResult(int action, String message) {
        // Only action 2010300 is handled; every other action code is ignored.
        switch (action) {
            case 2010300:
                // The bar is stopped only while the fragment is added and visible and the bar is
                // still running.
                if (isAdded() && isVisible() && progressBar.isRunning()) {
                    progressBar.stop();
                }
                // These views stay null until onCreateView has run, so this check avoids a
                // NullPointerException for a result that arrives earlier.
                if (overView != null && loginButton != null) {
                    overView.setClickable(false);
                    loginButton.setEnabled(true);
                }
                // Null or empty messages produce no toast.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(activity, message);
                }
                break;
        }
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onShown() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause runs AccountCacher.hideKeyboard with the host activity.
        AccountCacher.hideKeyboard(activity);
    }
}
