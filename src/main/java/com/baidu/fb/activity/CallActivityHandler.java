/*
 * Handles the message that ends CallActivity. Message 1 is the code that CallActivityRunnable
 * sends. On it, if the application is not yet initialized, the handler opens either the splash
 * guide (first-install state) or MainActivity, then finishes the activity.
 */
package com.baidu.fb.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.fb.FbApplication;
import com.baidu.fb.common.CommonEnv;

final class CallActivityHandler extends Handler {

    private CallActivity activity;

    CallActivityHandler(CallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // When FbApplication.initialized is already true, no screen is started here and
                // the activity only finishes.
                if (!FbApplication.initialized) {
                    if (CommonEnv.isFirstInstallStateSplash()) {
                        CallActivity.addPersonalRequest(activity);
                        activity.startActivity(new Intent(activity, SplashsActivity.class));
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }
                }
                // Runs for every message 1, whichever branch was taken, including the case where
                // nothing was started.
                activity.finish();
                break;
            default:
                break;
        }

    }
}
