/*
 * Base broadcast receiver that decodes intents from the push service and routes them to callbacks
 * for subclasses. onReceive handles two actions. The notification-click action carries a PushMsg
 * to onMessageClick, and the message action uses keyMsgType to choose bind, unbind, group-update
 * or push-message handling. For push messages of action type 2 it posts a notification whose
 * PendingIntent broadcasts the click action with the same message, so a tap re-enters onReceive.
 * The notification manager and the id counter are static, so all receiver instances in the process
 * share them.
 */
package com.baidu.fb.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.rcvmsg.CreateChannelReMsg;
import com.baidu.fb.push.rcvmsg.DisconnectMsg;
import com.baidu.fb.push.rcvmsg.PushMsg;
import com.baidu.fb.push.rcvmsg.UpdateGroupReMsg;

/**
 * 推送消息接收者基类
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    // 通知管理类
    private static NotificationManager notificationManager = null;

    // 通知Id，在0到6之间循环
    private static int notifyId = 0;

    /**
     * 构造通知栏内容
     * 
     * @param context
     * @param title
     * @param tickerText
     * @param pendingIntent
     * @return
     */
    @TargetApi(16)
    protected Notification buildNotification(Context context, String title, String tickerText,
            PendingIntent pendingIntent) {
        // The application's own icon is the default small icon; subclasses can override the whole
        // method to change it.
        int iconId = context.getApplicationInfo().icon;

        Notification notification = null;
        // The builder is available only from API 11; below that, notification stays null and the
        // field-based block runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true);
            builder.setTicker(tickerText);
            builder.setContentTitle(title);
            builder.setContentText(tickerText);
            builder.setSmallIcon(iconId);
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setContentIntent(pendingIntent);

            // Before API 16 the builder offers getNotification() instead of build().
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.getNotification();
            } else {
                notification = builder.build();
            }
        }
        
        // On pre-11 devices the fields are set directly and setLatestEventInfo attaches the title,
        // text and click intent.
        if (notification == null){
            notification = new Notification();
            notification.icon = iconId;
            notification.tickerText = tickerText;
            notification.when = System.currentTimeMillis();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // 设置默认声音
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.setLatestEventInfo(context, title, tickerText, pendingIntent);
        }
        
        return notification;
    }

    /**
     * 抽象方法：处理解绑结果
     */
    protected abstract void onUnbindResult(int result);

    /**
     * 抽象方法：处理注册服务的结果
     * 
     * @param context
     * @param result
     */
    protected abstract void onBindResult(Context context, int result);

    /**
     * 抽象方法：处理传入修改tag结果
     * 
     * @param context
     * @param result
     * @param updateType
     * @param tagName
     */
    protected abstract void onSetTagsResult(Context context, int result, int updateType, String tagName);

    /**
     * 抽象方法：处理推送消息点击
     * 
     * @param context
     * @param message
     */
    public abstract void onMessageClick(Context context, PushMsg message);

    /**
     * 收到推送消息回调
     * 
     * @param context
     * @param message
     */
    protected void onMessageArrived(Context context, PushMsg message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        // For a click, the parcel is cast straight to PushMsg; a missing parcel means no callback.
        if ("com.baidu.fb.push.PushService.action.NOTIFICATION_CLICK".equals(action)) {
            Parcelable msgParcel = intent.getParcelableExtra("keyMsgObj");
            if (null != msgParcel) {
                PushMsg eMsg = (PushMsg) msgParcel;
                this.onMessageClick(context, eMsg);
            }
        } else if ("com.baidu.fb.push.PushService.action.MESSAGE_RECEIVER".equals(action)) {
            // -1 stands for a missing type extra. The broadcast is dropped if the type or the
            // parcel is missing.
            int castMsgType = intent.getIntExtra("keyMsgType", -1);
            Parcelable msgParcel = intent.getParcelableExtra("keyMsgObj");
            if (null == msgParcel || -1 == castMsgType) {
                return;
            }

            // Each case casts the parcel to the class its type code implies, and unknown codes do
            // nothing.
            switch (castMsgType) {
            // 创建链接应答
            case 1000: {
                CreateChannelReMsg createChannelReMsg = (CreateChannelReMsg) msgParcel;
                int result = createChannelReMsg.getResultCode();
                createChannelReMsg.getChannelName();

                LoginHelper.getMetaDataString(context, "keyAppId");
                this.onBindResult(context, result);
            }
                break;
            // 长链接通道发生变化拉包应答
            case 1002: {
                DisconnectMsg disconnectMsg = (DisconnectMsg) msgParcel;
                // Type 1002 carries a DisconnectMsg, and its result code goes to onUnbindResult.
                this.onUnbindResult(disconnectMsg.getResultCode());
            }
                break;
            // 更新用户Group Id应答
            case 1001: {
                UpdateGroupReMsg tmpMsg = (UpdateGroupReMsg) msgParcel;

                int resultCode = tmpMsg.getResultCode();
                // 更新性质
                int updateType = tmpMsg.getUpdateType();
                // 广播通道Id
                tmpMsg.getGroupId();
                // 广播通道名
                String channelName = tmpMsg.getGroupName();
                // 广播通道描述
                tmpMsg.getGroupDesc();

                // The group name is what subclasses receive as the tag name; the group id and
                // description are read but not passed on.
                this.onSetTagsResult(context, resultCode, updateType, channelName);
            }
                break;
            // 推送消息
            case 1003: {
                PushMsg pushMsg = (PushMsg) msgParcel;

                // Only action type 2 gives a visible notification, but every push message, shown
                // or not, reaches onMessageArrived below.
                if (2 == pushMsg.getActionType()) {
                    if (null == notificationManager) {
                        notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                    }

                    // The request code is the current notifyId, and FLAG_UPDATE_CURRENT replaces
                    // the extras of an existing PendingIntent with the same code, so a slot reused
                    // after seven messages clicks through to the newer message.
                    Intent clickIntent = new Intent("com.baidu.fb.push.PushService.action.NOTIFICATION_CLICK");
                    clickIntent.putExtra("keyMsgObj", pushMsg);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId,
                            clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // 构造notification并显示在通知栏中
                    Notification notification = buildNotification(context,
                            pushMsg.getContent(), pushMsg.getUrl(), pendingIntent);

                    // The title is the message content and the text is its URL; posting with an id
                    // already shown replaces that notification.
                    notificationManager.notify(notifyId, notification);

                    // The id cycles 0 to 6: after 6 it wraps to 0, so at most seven of these
                    // notifications are visible at once.
                    ++notifyId;
                    if (notifyId >= 7) {
                        notifyId = 0;
                    }
                }

                this.onMessageArrived(context, pushMsg);
            }
                break;
            }
        }
    }
}
