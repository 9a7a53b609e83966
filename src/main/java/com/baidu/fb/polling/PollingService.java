/*
 * Shows a toast on each start that comes with a non-null intent, and refuses binding by returning
 * null from onBind.
 */
package com.baidu.fb.polling;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.fb.common.util.ToastUtil;

public class PollingService extends Service {

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        // A null intent, which the platform may pass when it restarts the service, shows nothing.
        if (intent != null) {
            ToastUtil.showText(getApplicationContext(), "刷新行情成功");
        }
    }

}
