/*
 * Long-running service that drives the push engine through command intents. Each onStartCommand
 * relaunches the daemon process and the alarm, then reads keyCmd. Command 100 starts the engine or
 * handles a change of user, 101 to 104 add or remove one or many groups, 105 clears the uid and
 * disconnects, and 106 switches the server environment. PushConfig is initialized in onCreate,
 * which the platform runs before onStartCommand, and the engine, config and message store are
 * shared singletons. START_STICKY makes the system recreate the service after it is killed, and
 * the restart then arrives with a null intent.
 */
package com.baidu.fb.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.ChannelInfo;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.config.ServerEnv;
import com.baidu.fb.push.db.MessageDao;
import com.baidu.fb.push.msgcenter.PushEngine;
import com.baidu.fb.push.packet.UpdateGroupPacket;
import com.baidu.fb.push.rcvmsg.PushMsg;
import com.baidu.fb.push.rcvmsg.UpdateGroupReMsg;
import com.baidu.fb.push.util.DaemonProcUtil;

import java.util.List;

/**
 * 推送服务Service
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers can reach the service only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PushConfig.init(this);
    }

    @Override
    public void onDestroy() {
        // The connection is stopped with the same code that command 105 uses, so the engine is
        // left disconnected when the service goes away.
        super.onDestroy();

        // 进程退出后，自动进入断开状态
        PushEngine.getInstance().stopConnection(
                0);
    }

    /**
     * 启动推送引擎
     * 
     * @param startMethod
     */
    private static void startEngine(int startMethod) {
        // 允许自动启动
        if (TextUtils.isEmpty(PushConfig.getAppId()) || TextUtils.isEmpty(PushConfig.getAppKey())) {
            // Without both appId and appKey in the config, a start only logs an error.
            Log.e("BaiduFbPush", "You must set appId and appKey in the AndroidManifest.xml first!!!");
        } else {
            // If the engine is already running, no second start is attempted.
            if (PushEngine.getInstance().isRunning()) {
                Log.w("BaiduFbPush", "PushEngine is runing and not to start it.");
                return;
            }
            // 添加事件到消息队列进行处理
            PushEngine engine = PushEngine.getInstance();
            // The actual start is handed to the engine's policy with a code chosen in
            // onStartCommand, for example start method 51 becomes 2006.
            engine.getPolicy().onResult(startMethod, engine);
        }
    }

    /**
     * 更新分组Id任务
     * 
     * @param groupId
     */
    private static void updateGroup(int updateType, String groupId) {
        // A null or empty group id is rejected with a warning and no result is produced.
        if (TextUtils.isEmpty(groupId)) {
            Log.w("BaiduFbPush", "UpdateGroup failed: groupId must not be null or \"\"!!!");
            return;
        }
        // 当SDK处于非开启状态时
        if (!PushEngine.getInstance().isRunning()) {
            // If the engine is not running, nothing is sent; instead a result with code 2004 for
            // this group is built and processed locally.
            UpdateGroupReMsg updateGroupReMsg = new UpdateGroupReMsg();
            updateGroupReMsg
                    .setResultCode(2004);
            updateGroupReMsg.setUpdateType(updateType);
            updateGroupReMsg.setGroupId(groupId);
            updateGroupReMsg.process();

            return;
        }

        // The packet carries the current channel's id and token together with the group id and
        // update type.
        ChannelInfo chanelInfo = PushConfig.getChannelInfo();
        UpdateGroupPacket updateGroupUEMsg = new UpdateGroupPacket(chanelInfo
                .getChannelId(), chanelInfo.getChannelToken(), groupId, updateType);
        PushEngine.getInstance().send(
                updateGroupUEMsg);
    }

    /**
     * 批量更新分组Id
     * 
     * @param groupIdS
     */
    private static void updateGroups(int updateType, List<String> groupIdS) {
        // A null or empty list is ignored, and each id is handled on its own through updateGroup.
        if (null == groupIdS || 0 == groupIdS.size()) {
            return;
        }

        for (String groupId : groupIdS) {
            updateGroup(updateType, groupId);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 启动守护进程
        DaemonProcUtil.launchDaemon(getPackageName(), getClass().getName(),
                LoginHelper.getProcessName(this));
        // 启动闹钟
        PushAlarmScheduler.scheduleAlarm();

        // The system sends a null intent when it restarts a sticky service; then only the daemon
        // and the alarm are refreshed.
        if (null == intent) {
            return START_STICKY;
        }

        // 处理单向外部命令
        int cmd = intent.getIntExtra("keyCmd", 100);
        // If keyCmd is missing, it defaults to 100, the start command.
        switch (cmd) {
        case 100: {
            // 启动方式
            int startMethod = intent.getIntExtra("keyStartMethod", 51);
            // If keyStartMethod is missing, it defaults to 51.
            if (startMethod < 0) {
                Log.e("BaiduFbPush", "The method PushService to start is wrong!!!");
                break;
            }
            // While the policy is enabled, only start method 50, the user change, gets past this
            // point; methods 51 to 53 are skipped.
            if (PushEngine.getInstance().getPolicy().isEnabled() && startMethod != 50) {
                break;
            }

            // The start methods map to policy codes 51→2006, 52→2005 and 53→2007, and any other
            // value does nothing.
            switch (startMethod) {
            case 51: {
                startEngine(2006);
            }
                break;

            case 52: {
                startEngine(2005);
            }
                break;

            case 53: {
                startEngine(2007);
            }
                break;
            
            case 50: {
                boolean changed = false;
                // 登陆用户改变
                String newUid = intent.getStringExtra("keyUid");
                // The policy is reset before the appId check, so this happens even if the config
                // lacks appId or appKey.
                PushEngine.getInstance().getPolicy().reset();

                // 添加事件到消息队列进行处理
                if (!TextUtils.isEmpty(PushConfig.getAppId()) && !TextUtils.isEmpty(PushConfig.getAppKey())) {
                    String oldUid = PushConfig.getUid();

                    // An empty new uid counts as a change only if an old uid exists, and a
                    // non-empty new uid counts as a change when it differs from the old one. For
                    // example, old "a" and new null is a change, while old null and new null is
                    // not.
                    if (TextUtils.isEmpty(newUid)) {
                        if (!TextUtils.isEmpty(oldUid)) {
                            changed = true;
                        }

                    } else {
                        if (!newUid.equals(oldUid)) {
                            changed = true;
                        }
                    }

                    if (changed) {
                        // The config has not been updated yet, so lastUid is the same value as
                        // oldUid.
                        String lastUid = PushConfig.getUid();
                        // 清除数据库中之前ID的所有数据
                        if (! TextUtils.isEmpty(lastUid)) {
                            // The previous user's stored messages and failed message ids are
                            // deleted before the new uid is saved.
                            MessageDao.getInstance().deleteMessagesByGroup(lastUid);
                            // 删除失败消息Msg的Id
                            MessageDao.getInstance().deleteFailedMsgIds(lastUid);
                        }
                        // 插入新用户的消息Msg的Id
                        if (! TextUtils.isEmpty(newUid)) {
                            // For a non-empty new uid, a record with the uid as its title and
                            // message id 0 is inserted.
                            PushMsg msg = new PushMsg();
                            msg.setTitle(newUid);
                            msg.setMsgId(0L);
                            msg.setTimestamp(System.currentTimeMillis() / 100L);
                            MessageDao.getInstance().insertMsgId(msg);
                        }

                        PushConfig.setUid(newUid);

                        // A running engine is stopped with reason 20003 rather than restarted
                        // here; an idle engine is started directly.
                        if (PushEngine.getInstance().isRunning()) {
                            PushEngine.instance
                            .stopConnection(20003);
                        } else {
                            PushEngine.getInstance().start();
                        }
                    }
                    // 尝试启动失败的登陆
                    else {
                        // If the user is unchanged, the engine is started only when it is idle.
                        if (PushEngine.getInstance().isRunning()) {
                            Log.w("BaiduFbPush", "PushEngine is runing and not to start it.");
                        } else {
                            PushEngine.getInstance().start();
                        }
                    }
                } else {
                    Log.e("BaiduFbPush", "You must set appId and appKey in the AndroidManifest.xml first!!!");
                }
            }
                break;
            }
        }
            break;

        // 增加分组Id
        case 101: {
            updateGroup(0, intent
                    .getStringExtra("keyGroupId"));
        }
            break;

        // 删除分组Id
        case 102: {
            updateGroup(1,
                    intent.getStringExtra("keyGroupId"));
        }
            break;

        // 添加多个分组Id
        case 103: {
            updateGroups(0, intent
                    .getStringArrayListExtra("keyGroupIdS"));
        }
            break;

        // 删除多个分组Id
        case 104: {
            updateGroups(1, intent
                    .getStringArrayListExtra("keyGroupIdS"));
        }
            break;

        // On logout the uid is cleared and the connection stopped; no stored messages are deleted
        // on this path.
        case 105: {
            PushConfig.setUid(null);

            PushEngine.getInstance().stopConnection(
                    0);
        }
            break;

        case 106: {
            boolean isNetTest = intent.getBooleanExtra("keyNetDebugable", false);
            // Only a real change of debug mode clears the saved channel and stops the connection
            // with 20008; sending the current value does nothing.
            if (isNetTest != ServerEnv.isDebugMode()) {
                ServerEnv.setDebugMode(isNetTest);
                PushConfig.clearChannel();
                PushEngine.getInstance().stopConnection(
                        20008);
            }
        }
            break;

        default:
            break;
        }
        return START_STICKY;
    }
}
