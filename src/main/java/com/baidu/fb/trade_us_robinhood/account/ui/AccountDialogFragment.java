/*
 * Builds the brokerage sign-in form in code and keeps the submit button enabled only while both
 * fields pass their validators. submit requires the agreement box to be checked, then shows
 * progress and starts a LoginFlow with the trimmed user name. LoginFlow's callbacks write back
 * into the fragment's errorText, progress and callback, which the helper listener classes also
 * read and change. activity comes from create or, if still null, from onAttach, and show needs it.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.tradesdk.util.StringInputChecker;
import com.baidu.fb.trade_us_robinhood.activity.AbstractTradeActivity;
import com.robinhood.android.sdk.RobinhoodSdk;
import com.robinhood.android.sdk.models.user.User;
import com.robinhood.android.sdk.network.ApiClient;

import okhttp3.ResponseBody;

/**
 * Sign-in to the brokerage account: user name and password; the listeners beside it (named after
 * what they do) handle its fields. A sign-in that ends well tells the ConfirmListener onSuccess.
 */
public class AccountDialogFragment extends DialogFragment {

    /** Told how the sign-in ended. */
    public interface ConfirmListener {
        void onSuccess();

        void onFail();

        /**
         * LoginFlow reports failure through onFailure, so an implementer that only writes onFail
         * is still told.
         */
        default void onFailure() {
            onFail();
        }
    }

    enum Style {
        DIALOG, NORMAL
    }

    /** The user name: not empty, at most 30 characters. */
    static final class AccountValidator {
        static StringInputChecker.ERROR validate(String text) {
            // A name made only of spaces counts as empty. The length limit applies to the
            // untrimmed text, so "  ab" counts as 4.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                return StringInputChecker.ERROR.NULL;
            }
            // 30 characters pass and 31 give TOO_LONG.
            return text.length() > 30 ? StringInputChecker.ERROR.TOO_LONG : StringInputChecker.ERROR.OK;
        }
    }

    /** The password: at least 10 characters, at most 30. */
    static final class PasswordValidator {
        static StringInputChecker.ERROR validate(String text) {
            if (TextUtils.isEmpty(text)) {
                return StringInputChecker.ERROR.NULL;
            }
            // 9 characters give TOO_SHORT, and 10 to 30 give OK.
            if (text.length() < 10) {
                return StringInputChecker.ERROR.TOO_SHORT;
            }
            return text.length() > 30 ? StringInputChecker.ERROR.TOO_LONG : StringInputChecker.ERROR.OK;
        }
    }

    /** One sign-in: the token by name and password, then the session (RobinhoodLoginCallback). */
    static final class LoginFlow {
        final AccountDialogFragment fragment;

        LoginFlow(AccountDialogFragment fragment) {
            this.fragment = fragment;
        }

        void start(final String username, String password) {
            final LoginAttempt attempt = new LoginAttempt(this);
            // On SDK success only the user name goes into the User. The token request's reply is
            // handled by RobinhoodLoginCallback together with this attempt.
            RobinhoodSdk.login(username, password, new RobinhoodSdk.LoginListener() {
                @Override
                public void onSuccess(boolean hasUserApplication) {
                    User user = new User.UserBuilder().setUsername(username).build();
                    ApiClient.getService().requestToken().enqueue(new RobinhoodLoginCallback(attempt, user));
                }

                @Override
                public void onFail(Throwable throwable, int code, ResponseBody responseBody) {
                    // Progress is hidden here, which also enables submit again for a retry. A code
                    // of 0 shows the network message, and any other code shows the wrong name or
                    // password message.
                    fragment.hideProgress();
                    fragment.errorText.setText(code == 0 ? "网络不给力，请稍后重试" : "用户名或密码错误");
                    if (fragment.callback != null) {
                        fragment.callback.onFailure();
                    }
                }
            });
        }

        static final class LoginAttempt {
            final LoginFlow flow;

            LoginAttempt(LoginFlow flow) {
                this.flow = flow;
            }
        }
    }

    AbstractTradeActivity activity;
    ConfirmListener callback;
    Style style = Style.DIALOG;
    String accountId;
    /**
     * Starts as the remember-account box's initial state and takes the box's value on each submit.
     */
    boolean saveAccountChecked = true;
    EditText accountInput;
    EditText passwordInput;
    CheckBox saveCheckBox;
    CheckBox checkBox;
    Button submitButton;
    View clearAccountButton;
    View clearPasswordButton;
    TextView errorText;
    private View progress;

    public static AccountDialogFragment create(AbstractTradeActivity activity) {
        AccountDialogFragment fragment = new AccountDialogFragment();
        fragment.activity = activity;
        return fragment;
    }

    /** Shows the sign-in over the screen; listener hears how it ends. */
    public void show(ConfirmListener listener) {
        callback = listener;
        // The listener is replaced even when the dialog is not shown because it is already added
        // or has no activity.
        if (activity != null && !isAdded()) {
            show(activity.getSupportFragmentManager(), "us_account");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null && context instanceof AbstractTradeActivity) {
            activity = (AbstractTradeActivity) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle("登录交易账户");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels. At density 2 this gives 32 px of padding on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        accountInput = new EditText(context);
        accountInput.setHint("用户名");
        accountInput.setSingleLine(true);
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
        accountInput.setOnFocusChangeListener(new FieldFocusListener(this));
        root.addView(accountInput);
        clearAccountButton = button(context, root, "清除");
        clearAccountButton.setOnClickListener(new ClearFieldClickListener(this));

        passwordInput = new EditText(context);
        passwordInput.setHint("密码");
        passwordInput.setSingleLine(true);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The password starts hidden. The show-password box switches it through
        // setPasswordVisible.
        setPasswordVisible(passwordInput, false);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new ClearButtonFocusListener(this));
        passwordInput.setOnEditorActionListener(new EditorActionListener(this));
        root.addView(passwordInput);
        clearPasswordButton = button(context, root, "清除");
        clearPasswordButton.setOnClickListener(new ClearSecondFieldClickListener(this));

        CheckBox showPassword = new CheckBox(context);
        showPassword.setText("显示密码");
        showPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        root.addView(showPassword);
        saveCheckBox = new CheckBox(context);
        saveCheckBox.setText("记住账户");
        saveCheckBox.setChecked(saveAccountChecked);
        saveCheckBox.setOnCheckedChangeListener(new SaveAccountWarningListener());
        root.addView(saveCheckBox);
        button(context, root, "记住账户").setOnClickListener(new CheckboxToggleListener(this));
        checkBox = new CheckBox(context);
        // The agreement box starts checked. submit refuses to run while it is unchecked.
        checkBox.setChecked(true);
        root.addView(checkBox);
        button(context, root, "同意用户协议").setOnClickListener(new CheckToggleClickListener(this));
        button(context, root, "用户协议").setOnClickListener(new AgreementClickListener(this));

        errorText = new TextView(context);
        root.addView(errorText);
        progress = new android.widget.ProgressBar(context);
        progress.setVisibility(View.GONE);
        root.addView(progress);
        submitButton = (Button) button(context, root, "登录");
        submitButton.setOnClickListener(new SubmitClickListener(this));
        button(context, root, "取消").setOnClickListener(new DismissClickListener(this));

        clearAccountButton.setVisibility(View.GONE);
        clearPasswordButton.setVisibility(View.GONE);
        // Validating two empty strings gives NULL for both, so the form opens with submit disabled
        // and no error text.
        updateInputState(AccountValidator.validate(""), PasswordValidator.validate(""));
        // Posted so the focus request and keyboard run after the view is attached.
        accountInput.post(new DelayedFocusRunnable(this, accountInput));
        return root;
    }

    private static View button(Context context, ViewGroup parent, String text) {
        Button b = new Button(context);
        b.setText(text);
        parent.addView(b);
        return b;
    }

    /** Enables sign-in when both fields pass, and tells what is wrong with the first that fails. */
    void updateInputState(StringInputChecker.ERROR accountError, StringInputChecker.ERROR passwordError) {
        boolean ok = accountError == StringInputChecker.ERROR.OK && passwordError == StringInputChecker.ERROR.OK;
        submitButton.setEnabled(ok);
        clearAccountButton.setVisibility(accountInput.hasFocus() && !TextUtils.isEmpty(accountInput.getText())
                ? View.VISIBLE : View.GONE);
        clearPasswordButton.setVisibility(passwordInput.hasFocus() && !TextUtils.isEmpty(passwordInput.getText())
                ? View.VISIBLE : View.GONE);
        // An empty field clears the message even when the other field is too long. Too long is
        // reported before too short. For example, a valid name with password "abc" shows the
        // at-least-10-characters message.
        if (ok || accountError == StringInputChecker.ERROR.NULL || passwordError == StringInputChecker.ERROR.NULL) {
            errorText.setText("");
        } else if (accountError == StringInputChecker.ERROR.TOO_LONG || passwordError == StringInputChecker.ERROR.TOO_LONG) {
            errorText.setText("最多30个字符");
        } else {
            errorText.setText("密码至少10个字符");
        }
    }

    void setPasswordVisible(EditText input, boolean visible) {
        // The cursor position is saved because changing the input type can move it. It is put back
        // capped at the text length.
        int start = input.getSelectionStart();
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (start >= 0) {
            input.setSelection(Math.min(start, input.length()));
        }
    }

    void focusField(EditText field, boolean selectAll) {
        field.requestFocus();
        if (selectAll) {
            field.selectAll();
        }
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, 0);
        }
    }

    void submit() {
        // This check comes before any progress is shown, so a refused submit leaves the form as it
        // was.
        if (!checkBox.isChecked()) {
            errorText.setText("请先同意用户协议");
            return;
        }
        // The trimmed name is both kept in accountId and sent to LoginFlow, so the value kept is
        // the one signed in with.
        accountId = accountInput.getText().toString().trim();
        saveAccountChecked = saveCheckBox.isChecked();
        progress.setVisibility(View.VISIBLE);
        // Submit stays disabled until hideProgress runs.
        submitButton.setEnabled(false);
        new LoginFlow(this).start(accountId, passwordInput.getText().toString());
    }

    void hideProgress() {
        // progress is null until onCreateView has run, so this does nothing before the view
        // exists.
        if (progress != null) {
            progress.setVisibility(View.GONE);
            submitButton.setEnabled(true);
        }
    }
}
