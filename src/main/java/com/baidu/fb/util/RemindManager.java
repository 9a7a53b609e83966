package com.baidu.fb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.campaign.request.ActivityRequest;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.message.center.UnreadMsgManager;
import com.baidu.fb.msgcenter.request.CommentRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.remind.request.HaveNewMsgRequest;
import com.baidu.fb.remind.request.MyStockRemindRequest;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.HasNewMarketActivity;
import dalberen.pb.HaveNewMsg;
import dalberen.pb.InfoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类负责跟踪消息提醒，包括消息中心，系统消息，活动，用户反馈业务逻辑
 */
public class RemindManager extends RegisteredBase {
    /** 单例实例对象*/
    private static RemindManager instance = null;
    /** context*/
    private Context context = null;
    /** 请求是否执行中*/
    private boolean refreshing = false;

    /** 是否显示个人中心提示*/
    boolean notifyEnabled = false;

    /**
     * listener变化改动
     */
    public interface RemindListener {
        /**
         * 数据有变化
         */
        void onRemindChanged();
    }

    /** List listeners */
    private List<RemindListener> listeners = new ArrayList<RemindListener>();

    /** Handler */
    Handler handler = new Handler(new FeedbackCallback(this));

    /** 获取单例对象 / 初始化单例对象*/
    public static RemindManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemindManager.class) {
                if (instance == null) {
                    instance = new RemindManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Constructor
     */
    private RemindManager(Context context) {
        this.context = context;
    }

    /**
     * 遍历数据有变化, 刷新
     */
    final void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            RemindListener l = listeners.get(i);
            l.onRemindChanged();
        }
    }

    private void requestMessageCount() {
        if (SapiAccountManager.getInstance().isLogin()) {
            CommentRequest req = new CommentRequest();
            super.submitTask(req);
        }
    }

    private void requestMarketActivity() {
        String channel = CommonEnv.getChanel();
        // 渠道为空时使用LoginHelper.readChannelName(context)
        if (TextUtils.isEmpty(channel)) {
            channel = LoginHelper.readChannelName(context);
        }

        ActivityRequest req = new ActivityRequest();
        String cacheDatetime = AppInitializer.getAppContext()
                .getSharedPreferences("fb_config", Context.MODE_PRIVATE).getString("NEW_MARKET_ACTIVITY_DATETIME_KEY", "0");
        req.putParam("channel", channel);
        req.putParam("datetime", cacheDatetime);

        super.submitTask(req);
    }

    private void requestUidRemind() {
        // 请求数据
        HaveNewMsgRequest req = new HaveNewMsgRequest();
        req.putParam("uid", LoginSession.getInstance().getUid());
        super.submitTask(req);
    }

    /**
     * 拉取feedback信息
     */
    private void fetchFeedbackFlag() {
        new Thread(new FeedbackFlagFetcher(this)).start();
    }

    /**
     * 刷新提醒
     * @param progress 刷新类型
     */
    public final void refresh(int progress) {
        //检测联网情况
        boolean ok = !refreshing && NetUtil.isNetOk();

        //已联网
        if (ok) {
            refreshing = true;

            switch (progress) {
                case 2:
                case 3:
                    // 消息中心【红点】
                    requestMessageCount();
                    // uid remind【个人中心【红点】， 消息中心-->"系统消息-->各类【红点】】
                    requestUidRemind();
                    // 个人中心反馈【红点】
                    fetchFeedbackFlag();

                    requestMarketActivity();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 重写方法，接收消息处理
     *
     * @param response
     */
    @Override
    public final void onMessage(final ResponseMessage<?> response) {
        // 消息处理完成，置请求状态为false
        refreshing = false;
        if (response != null) {
            ContentRequest<?> resp;
            switch (response.getCmd()) {
                case 2008000:
                    resp = (ContentRequest<?>) response;
                    InfoSize infoSize = (InfoSize) resp.getData();
                    if (infoSize != null) {
                        if (infoSize.errorNo == InfoSize.DEFAULT_ERRORNO) {
                            long unread = infoSize.total;
                            // 显示消息中心【红点】
                            UnreadMsgManager.getInstance().setUnreadCount((int)unread);
                            break;
                        }
                    }
                    return;
                case 2001033:
                    {
                        // 系统消息【各红点标志】
                        ContentRequest<?> msgResp = (ContentRequest<?>) response;
                        HaveNewMsg newMsg = (HaveNewMsg) msgResp.getData();
                        if (null != newMsg) {
                            // 是否有新的系统消息 false，没有新消息；true，有新消息
                            boolean status = (newMsg.status.intValue() == 1) ? true : false;
                            LoginHelper.setRemindNewMsg(status);
                            // 显示个人中心【红点】
                            if (status && notifyEnabled) {
                                CommonEnv.setShowPersonTip(true);
                            }
                        }
                    }
                    break;
                case 2004002:
                    resp = (ContentRequest<?>) response;
                    if (!resp.hasError()) {
                        final HasNewMarketActivity data1 = (HasNewMarketActivity) resp.getData();
                        if (data1 != null) {
                            if (LoginHelper.getHasNewActivity() == 0) {
                                LoginHelper.setHasNewActivity(data1.hasNew);
                                // 显示个人中心【红点】
                                if (data1.hasNew == 1 && notifyEnabled) {
                                    CommonEnv.setShowPersonTip(true);
                                }
                            }
                            // 将时间戳保存
                            String timestamp = data1.newActivityTimeStamp+"";
                            SharedPreferences.Editor editor = AppInitializer.getAppContext().getSharedPreferences("fb_config", Context.MODE_PRIVATE).edit();
                            editor.putString("NEW_MARKET_ACTIVITY_DATETIME_KEY", timestamp);
                            editor.commit();
                        }
                    }
                    notifyListeners();
                    return;
                default:
                    return;
            }

            notifyListeners();
        }
    }

    /**
     * 添加listener
     *
     * @param listener
     */
    public final void addListener(RemindListener listener) {
        listeners.add(listener);
    }

    /**
     * 设置是否显示个人中心提示
     * @param enabled 是否显示
     */
    public final void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

    /**
     * 退出登录
     */
    public final void onLogout() {
        LoginHelper.setRemindNewMsg(false);

        MyStockRemindRequest remindReq = new MyStockRemindRequest();
        remindReq.putParam("uid", LoginSession.getInstance().getUid());
        remindReq.setType(0);
        super.submitTask(remindReq);
        CommonEnv.setShowPersonTip(false);
    }

    /**
     * 移出listener
     * @param listener 移出对象
     */
    public final void removeListener(RemindListener listener) {
        listeners.remove(listener);
    }

    /**
     * 刷新reminds
     */
    public final void refreshRemind() {
        CommonEnv.setShowPersonTip(true);
        requestUidRemind();
    }
}
