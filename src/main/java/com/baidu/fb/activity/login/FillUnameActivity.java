/*
 * Prompts a logged-in user whose session has no username to choose one, in a dialog-style screen
 * over a transparent window. Each edit strips spaces and enables the done button only while
 * SapiUtils accepts the text. Tapping done sends the session's bduss and the text to the account
 * service, whose replies arrive in FillUnameCallback. That callback reads the views held here and
 * the static loadingDialog, opening the dialog when the request starts and dismissing it through
 * dismissLoading when it ends; onDestroy dismisses it as well.
 */
package com.baidu.fb.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.personal.ui.CommentProgressDialog;
import com.baidu.fb.util.UiUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.FillUsernameCallback;
import com.baidu.sapi2.utils.SapiUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * 终端用户补填用户名
 *
 */
public class FillUnameActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    private Button doneButton;

    /**
     * Created once in the constructor, so every done tap reuses the same callback, bound to this
     * instance.
     */
    private FillUsernameCallback callback;

    public FillUnameActivity() {
        super();
        callback = new FillUnameCallback(this);
    }

    /**
     * Static so FillUnameCallback can call it without an activity reference; it checks for null
     * and for showing before dismissing, then clears the field, so it also works when no dialog
     * exists.
     */
    static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Launches only when the account manager reports a login and the session's username is null or
     * empty; otherwise it does nothing, so callers can invoke it unconditionally.
     */
    public static void start(Context context) {
        if (SapiAccountManager.getInstance().isLogin()
                && TextUtils.isEmpty(SapiAccountManager.getInstance().getSession().username)) {
            context.startActivity(new Intent(context, FillUnameActivity.class));
        }
    }
    
    protected final void showKeyboard() {
        UiUtil.showKeyboard(this, usernameInput);
    }

    /**
     * Called after each edit and once in onCreate, so the button matches the initial text before
     * any typing.
     */
    private void updateDoneButton() {
        boolean valid = SapiUtils.isValidUsername(usernameInput.getEditableText().toString());
        if (valid) {
            doneButton.setEnabled(true);
        } else {
            doneButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reacts only to the username field's own buffer.
        if (editable == usernameInput.getEditableText()) {
            String original = editable != null ? editable.toString() : "";
            // setText fires this watcher again; the second pass finds no space and stops. For
            // example, "ab c" becomes "abc" after one extra call, and the button is updated on
            // both passes.
            if (original.contains(" ")) {
                usernameInput.setText(original.replace(" ", ""));
            }
            updateDoneButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fill_uname_layout:
                this.finish();
                break;
            case R.id.close_layout:
                this.finish();
                break;
            case R.id.done:
                // The stored bduss token goes with the request; the outcome is reported
                // asynchronously to callback, not returned here.
                String bduss = SapiAccountManager.getInstance().getSession("bduss");
                String username = usernameInput.getEditableText().toString();
                SapiAccountManager.getInstance().getAccountService().fillUsername(callback, bduss, username);
                break;
        }
    }

    // 用户名
    EditText usernameInput;

    // 默认提示
    TextView usernameTip;

    // 错误提示
    TextView usernameErrorTip;

    /**
     * Shared with FillUnameCallback, which replaces it in onStart; dismissLoading clears it.
     */
    static CommentProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_filluname);
        findViewById(R.id.fill_uname_layout).setOnClickListener(this);
        // main_layout has no case in onClick. Registering it makes the inner panel clickable, so
        // taps inside it stop there instead of falling through to fill_uname_layout and closing
        // the screen.
        findViewById(R.id.main_layout).setOnClickListener(this);
        findViewById(R.id.close_layout).setOnClickListener(this);
        usernameInput = (EditText) findViewById(R.id.username);
        usernameInput.addTextChangedListener(this);
        usernameInput.setOnFocusChangeListener(this);
        usernameTip = (TextView) findViewById(R.id.username_tip);
        usernameErrorTip = (TextView) findViewById(R.id.username_error_tip);
        doneButton = (Button) findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        // In night mode the done button is drawn at 60% opacity.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(doneButton, 0.6f);
        }
        updateDoneButton();
        showKeyboard();
        // The transparent window background lets the previous screen show around the dialog
        // layout.
        Drawable drawable = getResources().getDrawable(R.drawable.transparent);
        getWindow().setBackgroundDrawable(drawable);
    }

    @Override
    public void onFocusChange(View view, boolean isGainFocus) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog opened by a still-pending request from outliving this
        // window.
        dismissLoading();
        UiUtil.hideKeyboardView(this, usernameInput);
        super.onDestroy();
    }

}
