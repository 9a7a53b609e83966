/*
 * Screen where the user types the SMS code sent to a phone number and logs in with it.
 * onCreateView wires the views to small listener classes, which call back through this fragment's
 * package-visible fields and static helpers. The host TradeLoginActivity's login controller sends
 * the requests and holds the phone number and the resend countdown. showProgress locks the screen
 * while a request runs, and hideProgress unlocks it from onError or onCodeResult. The countdown
 * drives onTick, which shows the seconds left, and onFinish, which swaps in a clickable resend
 * text. onAttach must run before onCreateView, because the view setup reads activity.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.app.Activity;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_util.SmsCountdown;
import com.nineoldandroids.view.ViewHelper;

public class TradeLoginVarifyPhoneFragment extends BaseFragment implements SmsCountdown.CountdownListener, TradeLoginActivity.LoginCallback {
    private SmoothProgressBar progressBar;
    /**
     * Host activity, set in onAttach. The listeners reach the login controller and fragment
     * navigation through it.
     */
    TradeLoginActivity activity;
    private View overView;
    /**
     * Package-visible so the clear listener can hide it. It is shown only while the code input
     * holds text.
     */
    View deleteButton;
    private View inputLayout;
    EditText codeInput;
    private View loginButton;
    private TextView phoneText;
    /**
     * After initVarifyState, resultText shows the countdown. Once the countdown ends,
     * resultFailText takes its place as the resend link.
     */
    private TextView resultText;
    private TextView resultFailText;

    public static TradeLoginVarifyPhoneFragment newInstance() {
        return new TradeLoginVarifyPhoneFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        // The container comes from BaseFragment. The layout and every view id are looked up by
        // name through CPResourceUtil.
        View view = inflater.inflate(CPResourceUtil.getLayoutId("fragment_trade_login_varify_phone"), container, false);
        AlphaImageView backButton = (AlphaImageView) view.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView toolbarTitle = (TextView) view.findViewById(CPResourceUtil.getIdId("titleText"));
        TextView registerText = (TextView) view.findViewById(CPResourceUtil.getIdId("rightText"));
        backButton.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        registerText.setVisibility(View.VISIBLE);
        toolbarTitle.setText(CPResourceUtil.getStringId("input_varify_code"));
        registerText.setText(CPResourceUtil.getStringId("apply_new_account"));
        backButton.setOnClickListener(new VarifyBackClickListener(this));
        registerText.setOnClickListener(new VarifyOpenAgreementClickListener(this));
        progressBar = (SmoothProgressBar) view.findViewById(CPResourceUtil.getIdId("actionBarProgress"));
        overView = view.findViewById(CPResourceUtil.getIdId("overView"));
        inputLayout = view.findViewById(CPResourceUtil.getIdId("inputVarifyLayout"));
        deleteButton = view.findViewById(CPResourceUtil.getIdId("delete"));
        codeInput = (EditText) view.findViewById(CPResourceUtil.getIdId("edit"));
        loginButton = view.findViewById(CPResourceUtil.getIdId("btn"));
        phoneText = (TextView) view.findViewById(CPResourceUtil.getIdId("phone"));
        resultText = (TextView) view.findViewById(CPResourceUtil.getIdId("varify_result"));
        resultFailText = (TextView) view.findViewById(CPResourceUtil.getIdId("varify_result_fail"));
        // Codes are digits only, so a number input type is set.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        AccountCacher.disableTextSelectionMenu(codeInput);
        codeInput.requestFocus();
        AccountCacher.hideKeyboardDelayed(activity, codeInput);
        codeInput.addTextChangedListener(new VerifyPhoneTextWatcher(this));
        deleteButton.setOnClickListener(new ClearVarifyInputClickListener(this));
        loginButton.setOnClickListener(new SubmitVarifyClickListener(this));
        // Runs after the listeners are attached. It starts the screen with the login button
        // disabled and, since the field is empty, the delete button hidden.
        updateButtons(false);
        // In night mode these views are dimmed to 60% opacity.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(loginButton, 0.6f);
            ViewHelper.setAlpha(inputLayout, 0.6f);
            ViewHelper.setAlpha(deleteButton, 0.6f);
        }
        // The phone number comes from the login controller, not from fragment arguments.
        // initVarifyState then shows the countdown or the resend link.
        String phoneNumber = activity.getLoginController().phoneNumber;
        phoneText.setText(phoneNumber);
        initVarifyState();
        return view;
    }

    /**
     * Called before each code submit or resend. It disables login and the resend text and makes
     * the overlay clickable until hideProgress runs.
     */
    final void showProgress() {
        progressBar.start();
        overView.setClickable(true);
        loginButton.setEnabled(false);
        resultFailText.setClickable(false);
    }

    /**
     * The bar is stopped only when the fragment is added and visible and the bar is running. The
     * null checks skip the unlock when the views were never inflated.
     */
    private void hideProgress() {
        if (isAdded() && isVisible() && progressBar.isRunning()) {
            progressBar.stop();
        }
        if (overView != null && loginButton != null && resultFailText != null) {
            overView.setClickable(false);
            loginButton.setEnabled(true);
            resultFailText.setClickable(true);
        }
    }

    /**
     * Resets to the countdown text, then reads the controller's remaining seconds. Above zero,
     * that count is shown at once via onTick. At zero or below, it goes straight to onFinish and
     * the resend link. The count lives in the controller, not in this fragment.
     */
    private void initVarifyState() {
        resultFailText.setVisibility(View.INVISIBLE);
        resultText.setVisibility(View.VISIBLE);
        if (activity.getLoginController().getCountdownRemaining() > 0) {
            onTick(activity.getLoginController().getCountdownRemaining());
        } else {
            onFinish();
        }
    }

    /**
     * isEnabled sets both the login button and the input border drawable; night mode uses its own
     * disabled border. Delete button visibility depends only on whether the input has text.
     */
    private void updateButtons(boolean isEnabled) {
        deleteButton.setVisibility(TextUtils.isEmpty(codeInput.getText()) ? View.INVISIBLE : View.VISIBLE);
        if (CommonEnv.getNightMode()) {
            inputLayout.setBackgroundResource(isEnabled ? CPResourceUtil.getDrawableId("common_btn_bg_boder_enable") : CPResourceUtil.getDrawableId("common_btn_bg_boder_unenable2"));
        } else {
            inputLayout.setBackgroundResource(isEnabled ? CPResourceUtil.getDrawableId("common_btn_bg_boder_enable") : CPResourceUtil.getDrawableId("common_btn_bg_boder_unenable"));
        }
        loginButton.setEnabled(isEnabled);
    }

    /**
     * Static package-visible wrapper over the private updateButtons, for helper classes in this
     * package.
     */
    static void refreshButtons(TradeLoginVarifyPhoneFragment fragment, boolean isEnabled) {
        fragment.updateButtons(isEnabled);
    }

    /**
     * True for any non-null, non-empty text. There is no trimming, so spaces count as text.
     */
    static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Without network it only shows a toast and leaves the screen unlocked. Otherwise it locks the
     * screen via showProgress and passes the code text to the controller's login. Only onError or
     * onCodeResult unlock the screen again.
     */
    static void submitCode(TradeLoginVarifyPhoneFragment fragment) {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
        } else {
            fragment.showProgress();
            fragment.activity.getLoginController().login(fragment.codeInput.getText().toString());
        }
    }

    /**
     * Uses the same network gate as submitCode, then asks the controller for a new captcha.
     */
    static void resendCode(TradeLoginVarifyPhoneFragment fragment) {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(CPResourceUtil.getStringId("msg_network_error"));
        } else {
            fragment.showProgress();
            fragment.activity.getLoginController().resendCaptcha();
        }
    }

    /**
     * The message is built from a format string with the seconds inserted. Example: remaining 9
     * gives removing "9". If content has 12 characters, the span covers index 9 up to 10. If the
     * text is not longer than the digits plus two, resultText is left unchanged. The null check
     * covers calls made before the view exists.
     */
    @Override
    public final void onTick(int remaining) {
        if (resultText != null) {
            String removing = String.valueOf(remaining);
            String content = activity.getString(CPResourceUtil.getStringId("receive_msg_need"), removing);
            if (content.length() - 2 - removing.length() > 0) {
                // highlights the seconds, which sit just before the last two characters
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(CPResourceUtil.getColorId("common_link_textcolor_light")));
                builder.setSpan(span, content.length() - 2 - removing.length(), content.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                resultText.setText(builder);
            }
        }
    }

    /**
     * When the countdown ends, the countdown text is hidden and the fail text becomes the resend
     * link, with a new listener each time.
     */
    @Override
    public final void onFinish() {
        if (resultText != null && resultFailText != null) {
            resultFailText.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.INVISIBLE);
            resultFailText.setOnClickListener(new ResendVarifyClickListener(this));
        }
    }

    /**
     * Only the two codes that onCodeResult also handles unlock the screen here, with a toast when
     * the message is non-empty. Every other code is ignored, and the progress state stays as it
     * was.
     */
    @Override
    public final void onError(int code, String msg) {
        if (code == 2010117 || code == 2010118) {
            hideProgress();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(activity, msg);
            }
        }
    }

    /**
     * Non-null responses are forwarded to the host activity; null ones are dropped.
     */
    @Override
    public final void handleResponse(ResponseMessage<?> message) {
        if (message != null) {
            activity.onResponse(message);
        }
    }

    /**
     * Always unlocks first. Code 2010118 opens the activity's login dialog. Code 2010117 binds
     * this fragment to the controller again and restarts the countdown display. Any other code
     * only unlocks.
     */
    @Override
    public final void onCodeResult(int code) {
        hideProgress();
        if (code == 2010118) {
            activity.showLoginDialog();
        } else if (code == 2010117) {
            activity.getLoginController().bindFragment(this);
            initVarifyState();
        }
    }

    @Override
    public final void onCancel() {
    }

    /**
     * The cast throws ClassCastException if the host is not a TradeLoginActivity.
     */
    @Override
    public void onAttach(Activity auth) {
        super.onAttach(auth);
        this.activity = (TradeLoginActivity) auth;
    }

    /**
     * The keyboard is hidden on every pause of this screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        AccountCacher.hideKeyboard(this.activity);
    }
}
