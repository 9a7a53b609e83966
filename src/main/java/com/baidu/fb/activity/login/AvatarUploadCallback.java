/*
 * Reports the outcome of a portrait upload started by AvatarUploadTask back to its
 * ImageCropActivity. A progress dialog stored on the activity is shown on start and dismissed on
 * finish. Failures and expired sessions show the result message with its code in a toast. Success
 * shows the message, sets RESULT_OK and closes the activity.
 */
package com.baidu.fb.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.utils.L;

final class AvatarUploadCallback extends SetPortraitCallback {

    /**
     * Gives access to the activity whose progressDialog field and lifecycle these callbacks drive.
     */
    private AvatarUploadTask task;

    AvatarUploadCallback(AvatarUploadTask task) {
        this.task = task;
    }


    @Override
    public final void onBdussExpired(SapiResult sapiResult) {
        // The cast requires a SetPortraitResult, or it throws ClassCastException; the toast text
        // has the form message(code).
        SetPortraitResult result = (SetPortraitResult) sapiResult;
        Toast.makeText(task.activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(SapiResult sapiResult) {
        SetPortraitResult result = (SetPortraitResult) sapiResult;
        Toast.makeText(task.activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFinish() {
        try {
            // The field stays null if onStart never managed to show a dialog; errors from dismiss
            // are logged, not thrown.
            if (task.activity.progressDialog != null) {
                task.activity.progressDialog.dismiss();
            }
        } catch (Throwable e) {
            L.e(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            // Storing the dialog on the activity lets onFinish dismiss this same instance; errors
            // from showing it are logged instead of thrown.
            task.activity.progressDialog = ProgressDialog.show(task.activity, null, "头像上传中...", false);
        } catch (Throwable e) {
            L.e(e);
        }
    }

    @Override
    public final void onSuccess(SapiResult sapiResult) {
        SetPortraitResult result = (SetPortraitResult) sapiResult;
        Toast.makeText(task.activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        // RESULT_OK is set before finish so the caller of ImageCropActivity can see that the
        // upload succeeded.
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
    }
}
