/*
 * Started service that relays a push message inside the app: for the command type reflectReceiver
 * it rebroadcasts the message type and parcelable payload to the in-package MESSAGE_RECEIVER
 * action.
 */
package com.baidu.fb.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

public class CommendService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other command type does nothing; START_NOT_STICKY asks the system
        // not to restart the service after it is killed.
        if (intent != null) {
            String commandType = intent.getStringExtra("keyCommandType");
            if (!TextUtils.isEmpty(commandType)
                    && "reflectReceiver".equals(commandType)) {
                Intent innerIntent = new Intent("com.baidu.fb.push.PushService.action.MESSAGE_RECEIVER");
                // setPackage limits delivery to receivers in this app.
                innerIntent.setPackage(getPackageName());
                // A missing keyMsgType defaults to 100.
                innerIntent.putExtra("keyMsgType", intent.getIntExtra(
                                "keyMsgType", 100));
                innerIntent.putExtra("keyMsgObj",
                        (Parcelable) intent.getParcelableExtra("keyMsgObj"));
                sendBroadcast(innerIntent);
            }
        }
        return START_NOT_STICKY;
    }
}
