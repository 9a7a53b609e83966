/*
 * Receives the account service's replies to a fill-username request and shows them in the
 * FillUnameActivity passed at construction. onStart replaces any loading dialog with a
 * non-cancelable one, and onFinish removes it; both go through the activity's static
 * loadingDialog. On success it refreshes the stored session and closes the screen. On failure it
 * shows the message under the input and reopens the keyboard after a delay.
 */
package com.baidu.fb.activity.login;

import android.view.View;
import android.widget.Toast;

import com.baidu.fb.personal.ui.CommentProgressDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.FillUsernameCallback;
import com.baidu.sapi2.result.FillUsernameResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.utils.L;

/**
 * 终端用户补充用户名回调
 *
 */
final class FillUnameCallback extends FillUsernameCallback {

    /**
     * Package-visible so ShowKeyboardTask can reach showKeyboard through it.
     */
    final FillUnameActivity activity;

    FillUnameCallback(FillUnameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onUserHaveUsername(FillUsernameResult result) {
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBdussExpired(SapiResult result) {
        // The cast expects a FillUsernameResult; any other SapiResult subtype would throw
        // ClassCastException.
        FillUsernameResult getter = (FillUsernameResult) result;
        Toast.makeText(activity, String.format("%s(%d)", getter.getResultMsg(), getter.getResultCode()), Toast.LENGTH_SHORT).show();
        activity.usernameInput.requestFocus();
    }

    @Override
    public final void onFailure(SapiResult result) {
        FillUsernameResult getter = (FillUsernameResult) result;
        // The hint is hidden and the error line is shown in its place, carrying the server's
        // message.
        activity.usernameTip.setVisibility(View.GONE);
        activity.usernameErrorTip.setVisibility(View.VISIBLE);
        activity.usernameErrorTip.setText(getter.getResultMsg());
        // ShowKeyboardTask runs on the main thread 300 ms later and reopens the keyboard on the
        // input.
        activity.usernameInput.postDelayed(new ShowKeyboardTask(this), 300);
    }

    @Override
    public final void onFinish() {
        // Errors from dismissing are logged and dropped, so they do not escape the callback.
        try {
            FillUnameActivity.dismissLoading();
        } catch (Throwable e) {
            L.e(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            // Any earlier dialog is dismissed first, so repeated starts do not stack dialogs.
            FillUnameActivity.dismissLoading();
            FillUnameActivity.loadingDialog = new CommentProgressDialog(activity, "补填中...");
            // Non-cancelable, so back cannot hide it before onFinish dismisses it.
            FillUnameActivity.loadingDialog.setCancelable(false);
            FillUnameActivity.loadingDialog.show();
        } catch (Throwable e) {
            L.e(e);
        }
    }

    @Override
    public final void onSuccess(SapiResult result) {
        FillUsernameResult getter = (FillUsernameResult) result;
        Toast.makeText(activity, getter.getResultMsg(), Toast.LENGTH_SHORT).show();

        // 更新session
        if (SapiAccountManager.getInstance().isLogin()
                && SapiAccountManager.getInstance().getSession().uid.equals(getter.session.uid)) {
            SapiAccountManager.getInstance().validate(getter.session);
        }

        // The screen closes on every success, whether or not the session was updated.
        activity.finish();
    }
}
