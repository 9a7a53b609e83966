/*
 * Starts method tracing to the file name "fb_trace" on one broadcast action and stops it on
 * another, showing a short toast each time. Any other action does nothing. Calling equals on the
 * action requires every intent delivered here to carry an action.
 */
package com.baidu.fb.adp.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.widget.Toast;

public class DebugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Context c = context;

        Toast.makeText(c, "fuckk", Toast.LENGTH_SHORT);

        String action = intent.getAction();

        if (action.equals("com.baidu.fb.action.traceon")) {
            Debug.startMethodTracing("fb_trace");
            Toast.makeText(c, "startMethodTracing", Toast.LENGTH_SHORT).show();
        }
        else if (action.equals("com.baidu.fb.action.traceoff")) {
            Debug.stopMethodTracing();
            Toast.makeText(c, "stopMethodTracing", Toast.LENGTH_SHORT).show();
        }
    }

}
