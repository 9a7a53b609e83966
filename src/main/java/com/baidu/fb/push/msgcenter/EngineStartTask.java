/*
 * Runs one start attempt for PushEngine on a TaskExecutor thread. It checks the network, records
 * the attempt with ReconnectPolicy, refreshes the push strategy at most once a day, and stops if
 * that strategy disables push. It registers a channel when none is stored and reports a
 * registration error code to the policy. On success it runs the offline sync and then asks the
 * socket to connect. engine.running blocks a second concurrent run until this one ends.
 */
package com.baidu.fb.push.msgcenter;

import android.util.Log;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.config.ServerEnv;
import com.baidu.fb.push.net.request.PushRequests;
import com.baidu.fb.push.response.ChannelResponse;
import com.baidu.fb.push.response.PushConfigResponse;
import com.baidu.fb.push.response.PushStrategy;

/**
 * PushEngine启动任务
 */
final class EngineStartTask implements Runnable {

    private PushEngine engine;

    EngineStartTask(final PushEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        // PushEngine.start checks the same flag before it queues a task, and this check stops a
        // task that was queued while an earlier run was still going.
        if (engine.running) {
            Log.w("BaiduFbPush",
                    "PushEngine is runing and not to start it.");
        } else {
            engine.running = true;
            boolean result = true;
            // 网络不通
            if (!LoginHelper
                    .isNetworkConnected(PushConfig.getAppContext())) {
                result = false;
                Log.w("BaiduFbPush",
                        "No network there, and please check network first!!!");
            } else {
                // Clears the channel-confirmed flag, so PushEngine.send refuses everything except
                // the create-channel packet until the new connection is confirmed. recordSend adds
                // this attempt to the history that the yellow-state windows count.
                engine.connected.set(false);
                engine.policy.recordSend();
                // 拉取相关策略，每天最多一次
                long current = System.currentTimeMillis();
                // 86400000 ms is one day. The time is saved even when the query fails or returns
                // an error, so a failed fetch is not tried again until a day later, and the
                // strategy saved earlier stays in use.
                if ((current - LoginHelper.getLastRequestTime(
                        PushConfig.getAppContext())) >= 86400000L) {
                    PushConfigResponse response = PushRequests
                            .buildQueryRequest(PushConfig.getAppId(),
                                    PushConfig.getAppKey());
                    if (response != null && response.errorNo == 0) {
                        LoginHelper.savePushStrategy(
                                PushConfig.getAppContext(),
                                response.pushConfig);
                    }
                    LoginHelper.saveLastRequestTime(
                            PushConfig.getAppContext(), current);
                }
                // 拦截逻辑
                final PushStrategy strategy = LoginHelper
                        .getPushStrategy(PushConfig.getAppContext());
                // A missing strategy counts as push enabled. When pushEnable is false the run ends
                // without connecting and without calling the policy, so no retry is scheduled.
                if (strategy == null || strategy.pushEnable) {
                    // 判断通道状态
                    boolean shouldCreate = !PushConfig.hasChannel();
                    if (shouldCreate) {
                        final ChannelResponse response = PushRequests
                                .buildRegisterRequest(PushConfig
                                        .getAppId(),
                                        PushConfig.getAppKey());
                        // A null response only sets result to false and never calls the policy, so
                        // nothing schedules a retry. An error code goes to onResult, which may
                        // queue a retry or set yellow state.
                        if (response == null) {
                            Log.e("BaiduFbPush",
                                    "regester failed, response is null");
                            result = false;
                        } else if (response != null
                                && response.errorNo != 0) {
                            Log.e("BaiduFbPush",
                                    "regester failed, errorCode "
                                            + response.errorNo);
                            engine.policy.onResult(response.errorNo,
                                    PushEngine.instance);
                            result = false;
                        } else {
                            PushConfig.saveChannel(
                                    response.channelId,
                                    response.channelToken);
                        }

                    }
                    // The offline sync runs on this thread and finishes before connect is called.
                    if (result) {
                        // 离线消息ACK上传
                        OffMsgSync.sync();
                        // 建立连接，连接成功后，立刻检查通道状态
                        engine.connection.connect(ServerEnv.getHost(),
                                ServerEnv.getPort());
                    }
                }
            }
            engine.running = false;
        }
    }
}
