/*
 * Schedules a PushAwakenTask on the main thread after a bind, but only if markTime was called
 * within the previous 10 seconds. The delay is the "keyDisperseBase" int in the "common_cfg"
 * preferences, which StatIntervalCallback writes. It defaults to 0, and the task gets a fresh
 * StatIntervalCallback.
 */
package com.baidu.fb.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;

public final class StatDispersor {
    private static long lastMarkTime = 0;
    
    public static void markTime() {
        lastMarkTime = System.currentTimeMillis();
    }
    
    /**
     * 根据时间差来新加推送统计
     */
    public static void postDelayedStat(){
        // Example: markTime at t and a bind at t+4000 ms gives 4000, which is at most 10000, so
        // scheduling proceeds. If markTime was never called, lastMarkTime is 0, the span is huge
        // and the method returns.
        long timeSpan = System.currentTimeMillis() - lastMarkTime;
        if (timeSpan > 10000) {
            return;
        }
        StatIntervalCallback callback = new StatIntervalCallback();
        
        Context context = FbApplication.getInstance();
        int time = 0;
        
        if(! TextUtils.isEmpty("keyDisperseBase")){
            SharedPreferences sharedPreferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            time = sharedPreferences.getInt("keyDisperseBase", 0);
        }
        
        // The Handler is bound to the main looper, so the task runs on the UI thread after time
        // milliseconds.
        Handler handler = new Handler(FbApplication.getInstance().getMainLooper());
        handler.postDelayed(new PushAwakenTask(callback), time);
    }
}
