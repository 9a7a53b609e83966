// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): gets the client id off the main thread, then tells the chat screen to
// read its message id again (broadcast com.baidu.ufosdk.getmsgid).
package com.baidu.ufosdk.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.ufosdk.sender.FeedbackChatSender;

public class FeedbackService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedbackChatSender.getAPIKey(getApplicationContext());
                Intent done = new Intent("com.baidu.ufosdk.getmsgid");
                done.setPackage(getPackageName());
                sendBroadcast(done);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
