/*
 * Caches protobuf messages by handing them to the task framework. put serializes a message and
 * submits a SendMessageTask. That task's CacheTaskConfig then writes the bytes under the key.
 */
package com.baidu.fb.common.util;

import android.os.Bundle;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.net.response.BaseRequest;
import com.squareup.wire.Message;

public final class CacheManager extends RegisteredBase {

    private static CacheManager instance = null;

    public static CacheManager getInstance() {
        if (instance == null)
            instance = new CacheManager();
        return instance;
    }

    private CacheManager() {

    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {

    }

    /**
     * Serialization or submit failures are logged and swallowed, so the caller gets no signal that
     * nothing was cached.
     */
    public final void put(String key, Message message) {
        try {
            byte[] value = message.toByteArray();
            SendMessageTask msgTask = new SendMessageTask(key, value);
            submitTask(msgTask);

        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }


    final class SendMessageTask extends BaseRequest<Boolean> {

        public SendMessageTask(String key, byte[] value) {
            // The bundle keys "key" and "value" must match what CacheTaskConfig.execute reads
            // back.
            super(2001507);
            Bundle b = new Bundle();
            b.putString("key", key);
            b.putByteArray("value", value);
            setData(b);
            // This config makes the task run as a local cache write instead of a network request.
            taskConfig = new CacheTaskConfig((byte) 0);
        }
    }

}
