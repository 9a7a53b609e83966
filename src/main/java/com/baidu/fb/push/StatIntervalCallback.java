/*
 * Handles the response to command 2008004 and saves its interval as milliseconds under
 * "keyDisperseBase" in the "common_cfg" preferences. StatDispersor reads that value as its delay
 * the next time it schedules a task.
 */
package com.baidu.fb.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.net.response.ContentRequest;

/**
 * 统计间隔回调
 * 
 * 
 */
final class StatIntervalCallback extends RegisteredBase {

    @Override
    public final void onMessage(ResponseMessage<?> msg) {
        // Null messages, errors and responses to any other command are ignored.
        if (null == msg || msg.isError() || msg.getCmd() != 2008004) {
            return;
        }

        ContentRequest statRequest = (ContentRequest) msg;
        PushStatResult result = (PushStatResult) statRequest.getData();
        // The interval is saved only when the result reports error number 0 and carries data.
        if (result != null && result.getErrorNo() == 0 && result.getData() != null) {

            Context context = FbApplication.getInstance();

            // The seconds become milliseconds, so an interval of 30 is stored as 30000.
            int newInterval = result.getData().getInterval_time_s() * 1000;
            
            if(! TextUtils.isEmpty("keyDisperseBase")){
                SharedPreferences prefers = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefers.edit();
                editor.putInt("keyDisperseBase", newInterval);
                // commit writes synchronously, and its boolean result is not checked.
                editor.commit();
            }
        }
    }

}
