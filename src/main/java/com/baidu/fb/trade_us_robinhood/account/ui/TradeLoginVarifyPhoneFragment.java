/*
 * Shows the screen where the user types the SMS verification code sent to their phone. onAttach
 * stores the host TradeLoginActivity, and onCreateView later relies on it to read the phone number
 * and the remaining countdown from the activity's login state. Edits to the code input flow
 * through VarifyPhoneTextWatcher into updateButtons. The confirm button sends a verify request
 * through SubmitVarifyClickListener, which first calls startLoading. The countdown callbacks
 * onTick and onFinish switch between the waiting text and a tappable resend text. onLoginResult
 * and onCancel end loading through stopLoading.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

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
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_common.widget.SmoothProgressBar;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_util.SmsCountdown;
import com.nineoldandroids.view.ViewHelper;

/**
 * Acts both as a login listener for the activity's verification results and as a countdown
 * listener for the SMS resend timer.
 */
public class TradeLoginVarifyPhoneFragment extends BaseFragment implements TradeLoginActivity.LoginListener, SmsCountdown.CountdownListener {
    /** 输入手机验证码的UI */
    private View inputLayout;
    /**
     * Package-visible so that ClearInputClickListener can hide it.
     */
    View deleteButton;
    private View confirmButton;

    /**
     * Set in onAttach; onCreateView and the listeners dereference it, so it must be set before
     * they run.
     */
    TradeLoginActivity activity;
    /**
     * Read by the code watcher, the clear listener and the submit listener.
     */
    EditText codeInput;
    private TextView phoneText;
    private TextView resultText;
    private TextView failResultText;

    private SmoothProgressBar progressBar;
    private View overlayView;

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        // View lookups use resource names resolved at runtime through CPResourceUtil, so each name
        // must exist in the packaged resources.
        View view = inflater.inflate(CPResourceUtil.getLayoutId("fragment_trade_login_varify_phone_robinhood"), container, false);

        AlphaImageView backImage = (AlphaImageView)view.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) view.findViewById(CPResourceUtil.getIdId("titleText"));
        TextView rightText = (TextView) view.findViewById(CPResourceUtil.getIdId("rightText"));
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        titleText.setText(CPResourceUtil.getStringId("input_varify_code"));
        rightText.setText(CPResourceUtil.getStringId("apply_new_account"));
        backImage.setOnClickListener(new VarifyBackClickListener(this));
        rightText.setOnClickListener(new ApplyAccountClickListener(this));

        progressBar = (SmoothProgressBar) view.findViewById(CPResourceUtil.getIdId("actionBarProgress"));
        overlayView = view.findViewById(CPResourceUtil.getIdId("overView"));
        inputLayout = view.findViewById(CPResourceUtil.getIdId("inputVarifyLayout"));

        deleteButton = view.findViewById(CPResourceUtil.getIdId("delete"));
        codeInput = (EditText) view.findViewById(CPResourceUtil.getIdId("edit"));
        confirmButton = view.findViewById(CPResourceUtil.getIdId("btn"));
        phoneText = (TextView) view.findViewById(CPResourceUtil.getIdId("phone"));
        resultText = (TextView) view.findViewById(CPResourceUtil.getIdId("varify_result"));
        failResultText = (TextView) view.findViewById(CPResourceUtil.getIdId("varify_result_fail"));

        // Numeric input limits the on-screen keyboard to digits for the SMS code.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.requestFocus();
        // The field takes focus, while the keyboard is handled by AccountCacher's delayed call.
        AccountCacher.hideKeyboardDelayed(activity, codeInput);
        codeInput.addTextChangedListener(new VarifyPhoneTextWatcher(this));
        deleteButton.setOnClickListener(new ClearInputClickListener(this));
        confirmButton.setOnClickListener(new SubmitVarifyClickListener(this));

        // The confirm button starts disabled, since the code input begins empty.
        updateButtons(false);
        // In night mode the confirm button, the input frame and the delete button are dimmed to
        // 60% opacity.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(confirmButton, 0.6F);
            ViewHelper.setAlpha(inputLayout, 0.6F);
            ViewHelper.setAlpha(deleteButton, 0.6F);
        }

        // The countdown state lives in the activity, so rebuilding the view resumes the right
        // display. For example, with 30 seconds left it calls onTick(30); at 0 or below it jumps
        // straight to onFinish and the resend text.
        phoneText.setText(activity.getLoginState().phoneNumber);
        failResultText.setVisibility(View.INVISIBLE);
        resultText.setVisibility(View.VISIBLE);
        if (activity.getLoginState().getRemainingTime() > 0) {
            onTick(activity.getLoginState().getRemainingTime());
        } else {
            onFinish();
        }
        return view;
    }

    /**
     * The flag is true when the code input is non-empty, as passed in by the text watcher; it
     * drives the frame style and whether the confirm button is enabled.
     */
    void updateButtons(boolean isMobileNumber) {
        // The delete button tracks the text itself rather than the flag, and uses INVISIBLE so the
        // layout does not shift.
        deleteButton.setVisibility(TextUtils.isEmpty(codeInput.getText()) ? View.INVISIBLE : View.VISIBLE);

        if (CommonEnv.getNightMode()) {
            // Night mode uses a different disabled frame drawable, while the enabled frame is the
            // same in both modes.
            inputLayout.setBackgroundResource(isMobileNumber ? CPResourceUtil.getDrawableId("common_btn_bg_boder_enable") : CPResourceUtil.getDrawableId("common_btn_bg_boder_unenable2"));
        } else {
            inputLayout.setBackgroundResource(isMobileNumber ? CPResourceUtil.getDrawableId("common_btn_bg_boder_enable") : CPResourceUtil.getDrawableId("common_btn_bg_boder_unenable"));
        }

        confirmButton.setEnabled(isMobileNumber);
    }

    @Override
    public final void handleResponse(ResponseMessage<?> response) {
        // Null responses are dropped; all others are handed to the activity.
        if (response != null) {
            activity.handleResponse(response);
        }
    }

    @Override
    public final void onShown() { }

    /**
     * Rebuilds the waiting message each second, coloring the seconds value with the link color.
     */
    @Override
    public final void onTick(int time) {
        if (resultText != null) {
            String numString = String.valueOf(time);
            String resultStr = activity.getString(CPResourceUtil.getStringId("receive_msg_need"), numString);

            // highlight the number that stands just before the last two characters
            if (resultStr.length() - 2 - numString.length() > 0) {
                final SpannableStringBuilder builder = new SpannableStringBuilder(resultStr);
                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                        CPResourceUtil.getColorId("common_link_textcolor_light"))), resultStr.length()
                        - 2 - numString.length(), resultStr.length() - 2,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                resultText.setText(builder);
            }
        }
    }

    @Override
    public final void onFinish() {
        // The check guards against calls that arrive before onCreateView has found these views.
        if (resultText != null && failResultText != null) {
            failResultText.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.INVISIBLE);
            // The listener is attached on each finish; startLoading and stopLoading then toggle
            // whether the text is clickable.
            failResultText.setOnClickListener(new ResendCodeClickListener(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be hosted by a TradeLoginActivity; any other host
        // throws ClassCastException.
        this.activity = (TradeLoginActivity) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        AccountCacher.hideKeyboard(activity);
    }

    @Override
    public final void onCancel() {
        // A cancelled request unblocks the UI first, and then lets the activity handle the verify
        // failure.
        stopLoading();
        activity.handleVerifyFailed();
    }

    @Override
    public final void onLoginResult(int resultCode, String resultMessage) {
            // Both result codes end loading and toast any non-empty message; any other code leaves
            // loading running here.
            if (resultCode == 2010300) {
                stopLoading();
                if (!TextUtils.isEmpty(resultMessage)) {
                    ToastUtil.showToast(activity, resultMessage);
                }
            }  else if (resultCode == 2010301) {
                stopLoading();
                if (!TextUtils.isEmpty(resultMessage)) {
                    ToastUtil.showToast(activity, resultMessage);
                }
            }
    }

    final void startLoading() {
        progressBar.start();
        // A clickable overlay consumes taps that reach it while the request is in flight.
        overlayView.setClickable(true);
        confirmButton.setEnabled(false);
        failResultText.setClickable(false);
    }

    private void stopLoading() {
        // The progress bar is stopped only while the fragment is added, visible and running, which
        // avoids touching it on a detached screen.
        if (isAdded() && isVisible() && progressBar.isRunning()) {
            progressBar.stop();
        }
        // These null checks let the method be called safely before the views exist, for example
        // through onCancel.
        if (null != overlayView && null != confirmButton && null != failResultText) {
            overlayView.setClickable(false);
            confirmButton.setEnabled(true);
            failResultText.setClickable(true);
        }
    }
}
