/*
 * Stores the push app id for the chosen button, then restarts the push service so that the change
 * takes effect.
 */
package com.baidu.fb.debug;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.PushManagerHelper;

/**
 * PUSH地址监听器
 */
final class PushAddressCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * 构造函数
     */
    PushAddressCheckListener() {
        super();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbPushOnline:
                LoginHelper.putConfigString("keyPushAppId", "<ONLINE_PUSH_APP_ID>");
                break;

            case R.id.rbPushQa:
                LoginHelper.putConfigString("keyPushAppId", "<QA_PUSH_APP_ID>");
                break;

            default:
                break;
        }

        // The service is stopped, started and its tag results reset on every change, even for an
        // unknown id where no app id was stored.
        PushManagerHelper.stopPushService();
        PushManagerHelper.startPushService();
        PushManagerHelper.resetTagUpdateResults();
    }

}
