/*
 * Single coordinator for the push connection. start queues an EngineStartTask unless the policy is
 * in yellow state or a run is in progress. The socket's callbacks arrive in EngineListener, which
 * passes received bytes to MessageBuffer. On a failure or disconnect, EngineListener cancels the
 * heartbeat, clears the channel flag and lets ReconnectPolicy decide on a retry.
 * setConnected(true) marks the channel confirmed, which lets send pass ordinary packets and starts
 * the offline sync and the heartbeat.
 */
package com.baidu.fb.push.msgcenter;

import android.util.Log;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.ChannelInfo;
import com.baidu.fb.push.config.FeatureSwitches;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.config.ServerEnv;
import com.baidu.fb.push.net.PushListener;
import com.baidu.fb.push.net.socket.SocketClient;
import com.baidu.fb.push.packet.CreateChannelPacket;
import com.baidu.fb.push.packet.Packet;
import com.baidu.fb.push.rcvmsg.CreateChannelReMsg;
import com.baidu.fb.push.rcvmsg.DisconnectMsg;
import com.baidu.fb.push.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务管理类
 */
public final class PushEngine implements PushClient {
    public static PushEngine instance = null;
    /**
     * Set and cleared by EngineStartTask. start and the task both read it to avoid a second
     * concurrent run.
     */
    boolean running = false;

    /**
     * Channel-confirmed flag, separate from the socket state; isReady needs both.
     */
    AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Built with the host and port current at construction. EngineStartTask passes ServerEnv's
     * current values again on each connect, after start has refreshed the debug mode.
     */
    SocketClient connection = new SocketClient(ServerEnv.getHost(),
            ServerEnv.getPort(), new EngineListener());

    private MessageBuffer buffer = new MessageBuffer();

    ReconnectPolicy policy = new ReconnectPolicy();

    private PushEngine() {

    }

    public static PushEngine getInstance() {
        if (instance == null) {
            synchronized (PushClient.class) {
                if (instance == null) {
                    instance = new PushEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public final void start() {
        ServerEnv.refreshDebugMode();
        // isEnabled reports yellow state, and while it is set no start task is queued.
        if (policy.isEnabled()) {
            Log.w("BaiduFbPush",
                    "Yellow state will not connect Server.");
        } else if (running) {
            Log.w("BaiduFbPush",
                    "PushEngine is runing and not to start it.");
        } else {
            TaskExecutor.execute(new EngineStartTask(this));
        }
    }

    public final void stopConnection(int errCode) {
        connection.closeWithCode(errCode);
    }

    public final void send(final Packet packet) {
        if (packet == null) { return; }
        if (!connection.isConnected()) {
            Log.w("BaiduFbPush",
                    "Connection does not have connected, you must connect to server first!!!");
            return;
        }
        // 通道校验前只允许发送建立通道包
        if (!(packet instanceof CreateChannelPacket) && !connected.get()) {
            Log.w("BaiduFbPush",
                    "It has not check the channel info, must check the channel first!!!");
            return;
        }
        connection.send(packet.encode());
    }

    public final void setConnected(final boolean state) {
        connected.set(state);
        if (state) {
            // recordReceive reloads the policy settings, which resets the delay and the retry
            // counter, and logs this success for the yellow-state windows.
            policy.recordReceive();
            TaskExecutor.execute(new OffMsgSyncTask());
            HeartBeatAlarm.getInstance().refreshInterval();
        }
    }

    @Override
    public final boolean isReady() {
        return connection.isConnected() && connected.get();
    }

    public final boolean isRunning() {
        return running;
    }

    public final ReconnectPolicy getPolicy() {
        return policy;
    }

    final class EngineListener implements PushListener {

        private PushEngine engine = PushEngine.this;

        @Override
        public final void onConnected() {
            // Drops partial bytes left from an earlier connection, so they are not put in front of
            // this connection's first packet.
            engine.buffer.clear();
            // With the push switch off, no create packet is sent, and send keeps refusing other
            // packets until setConnected(true).
            if (FeatureSwitches.isPushSwitch()) {
                // 请求create
                ChannelInfo channelInfo = PushConfig.getChannelInfo();
                engine.send(new CreateChannelPacket(
                        channelInfo.getChannelId(),
                        channelInfo.getChannelToken(),
                        PushConfig.getUid(), PushConfig
                                .getAppVersionName()));

            }
        }

        @Override
        public final void onConnectFailed(int reason) {
            CreateChannelReMsg msg = new CreateChannelReMsg();
            msg.setResultCode(reason);
            LoginHelper.reflectReceiverMsg(msg);
            HeartBeatAlarm.getInstance().cancel();
            engine.connected.set(false);
            engine.policy.onResult(reason, PushEngine.instance);
        }

        @Override
        public final void onMessage(byte[] data) {
            engine.buffer.onData(data);
        }

        @Override
        public final void onDisconnected() {
            DisconnectMsg msg = new DisconnectMsg();
            msg.setResultCode(0);
            msg.process();
            HeartBeatAlarm.getInstance().cancel();
            engine.connected.set(false);
            // Code 0 makes ReconnectPolicy skip the retry and reload instead.
            engine.policy.onResult(0, PushEngine.instance);
        }

        @Override
        public final void onError(int reason) {
            // Reported as a disconnect if the channel had been confirmed, otherwise as a failed
            // channel creation, the same as onDisconnected and onConnectFailed.
            if (engine.connected.get()) {
                // disconnect
                DisconnectMsg msg = new DisconnectMsg();
                msg.setResultCode(reason);
                msg.process();
            } else {
                CreateChannelReMsg msg = new CreateChannelReMsg();
                msg.setResultCode(reason);
                LoginHelper.reflectReceiverMsg(msg);
            }
            HeartBeatAlarm.getInstance().cancel();
            engine.connected.set(false);
            engine.policy.onResult(reason, PushEngine.instance);
        }
    }
}
