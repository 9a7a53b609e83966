/*
 * Broadcast receiver whose onReceive takes no action on any intent delivered to it.
 */
package com.baidu.fb.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GalaxyProvider extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
