/*
 * On each broadcast delivered to it, starts PushService only when LoginHelper reports the network
 * connected. It passes the extras keyCmd=100 and keyStartMethod=52 and limits the intent to this
 * app's package. With no connection it does nothing.
 */
package com.baidu.fb.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.PushService;

/**
 * 系统广播接受类,网络可用时启动PushService
 * 
 * 
 */
public class PushServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (LoginHelper.isNetworkConnected(context)) {
			Intent pushIntent = new Intent(context, PushService.class);
			pushIntent.putExtra("keyCmd", 100);
			pushIntent.putExtra("keyStartMethod", 52);
			pushIntent.setPackage(context.getPackageName());
			context.startService(pushIntent);
		}
	}
}
