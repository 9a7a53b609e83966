/*
 * Maps WelcomeActivity's handler messages to navigation. Code 0x01 and any unknown code call
 * navigateToMain. Code 0x02 opens the splash guide unless the app is initialized, then clears
 * pending handler work and finishes. Returning false lets the Handler's own handleMessage run as
 * well.
 */
package com.baidu.fb.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.fb.FbApplication;

final class WelcomeHandlerCallback implements Handler.Callback {
    
    private WelcomeActivity activity;
    
    WelcomeHandlerCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                activity.navigateToMain();
                break;

            case 0x02:
                if (!FbApplication.initialized) {
                    SplashsActivity.start(activity);
                }
                // Pending posts are removed before finish so no later timer acts on the finished
                // activity.
                activity.handler.removeCallbacksAndMessages(null);
                activity.finish();
                break;
            default:
                activity.navigateToMain();
                break;
        }
        return false;
    }
}
