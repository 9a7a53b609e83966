/*
 * Runnable that, when run, submits one CloudPushRequest with id "-1" and an awaken-log string
 * through the callback given to the constructor. The value after special_version_name= is the
 * package suffix on special builds, and otherwise the keyAppId meta-data read as an int.
 */
package com.baidu.fb.push;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.push.request.CloudPushRequest;

/**
 * 唤醒log上报任务
 */
final class PushAwakenTask implements Runnable {

    private com.baidu.fb.common.RegisteredBase callback;

    PushAwakenTask(com.baidu.fb.common.RegisteredBase callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if(LoginHelper.isSpecialVersion()){
            callback.submitTask(new CloudPushRequest("-1", "awaken push&special_version_name=" + LoginHelper.getPackageSuffix()));
        }else{
            callback.submitTask(new CloudPushRequest("-1", "awaken push&special_version_name=" + LoginHelper.readMetaDataIntOrZero(AppInitializer.getAppContext(), "keyAppId")));
        }
    }
}
