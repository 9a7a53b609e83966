/*
 * Turns push-service events into app behaviour: it opens screens when a notification is tapped,
 * stores bind and tag-group outcomes, and reports statistics. The base receiver's onReceive
 * dispatches to these overrides. Both onMessageClick and onMessageArrived parse the message's
 * extra string as JSON and branch on its "cmd" field. Both also finish by building a query-string
 * of message and device facts with buildStatParams. Most click branches set
 * FbApplication.skipWelcome before starting their target screen, and a successful bind also
 * flushes pending tags and may schedule a delayed interval fetch through StatDispersor.
 */
package com.baidu.fb.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.activity.HotStockNoticeDetailActivity;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.market.activity.NewStockPubActivity;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockBigEventDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.push.request.StatRequest;
import com.baidu.fb.push.rcvmsg.PushMsg;
import com.baidu.fb.remind.center.RemindMessageCenterActivity;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.RemindManager;
import com.baidu.fb.webview.page.WebActivity;

import common.NetworkType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展的推送消息接收者
 * 
 */
public class FbPushMessageReceiver extends PushMessageReceiver {

    /**
     * Receives the click statistics request built at the end of onMessageClick; each receiver
     * instance has its own.
     */
    private NoOpPushCallback statCollector = new NoOpPushCallback();

    /**
     * 兼容android2.3
     * 
     * @param context
     * @param title
     * @param tickerText
     * @param pendingIntent
     * @return
     */
    @TargetApi(16)
    @Override
    protected final Notification buildNotification(Context context, String title, String tickerText,
            PendingIntent pendingIntent) {

        // Same two-path construction as the base class, except that the app's own small_icon
        // drawable replaces the application icon.
        Notification notification = null;
        // Notification.Builder exists only from API 11 (HONEYCOMB); on older devices notification
        // stays null and the legacy block below fills it instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true);
            builder.setTicker(tickerText);
            builder.setContentTitle(title);
            builder.setContentText(tickerText);
            builder.setSmallIcon(com.baidu.fb.R.drawable.small_icon);
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setContentIntent(pendingIntent);

            // build() appeared in API 16 (JELLY_BEAN), which is why the method carries
            // @TargetApi(16); on APIs 11 to 15 getNotification() is the builder's way to produce
            // the object.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.getNotification();
            } else {
                notification = builder.build();
            }
        }

        // Reached only below API 11, where the public fields are set directly and
        // setLatestEventInfo supplies the title, text and click intent.
        if (notification == null) {
            notification = new Notification();
            notification.icon = com.baidu.fb.R.drawable.small_icon;
            notification.tickerText = tickerText;
            notification.when = System.currentTimeMillis();
            // OR keeps any flags already present and adds auto-cancel, so a tap dismisses the
            // notification just as setAutoCancel(true) does on the builder path.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // 设置默认声音
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.setLatestEventInfo(context, title, tickerText, pendingIntent);
        }

        return notification;
    }

    /**
     * 解绑回调
     * 
     * @param errorCode
     */
    @Override
    public final void onUnbindResult(int errorCode) {
        // Code 0 means the unbind succeeded, and only then is the "disagree" tap event recorded;
        // the debug line below is written for every code.
        if (errorCode == 0) {
            LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_PushNews_disagree_click",
                    "A_PushNews_disagree_click");
        }
        LogUtils.debug("receiver unBind push : " + errorCode);
    }

    /**
     * 注册服务回调
     * 
     * @param context
     * @param errorCode
     */
    @Override
    protected final void onBindResult(Context context, int errorCode) {
        // 0代表成功,其他是失败
        if (errorCode == 0) {
            // 成功时可记录已绑定的状态
            LoginHelper.saveBindFlag(context, true);

            // Tags that were queued while no channel existed are flushed only after the bind flag
            // has been saved.
            PushManagerHelper.syncPendingTags();
            LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_PushNews_agree_click",
                    "A_PushNews_agree_click");
            // This has an effect only if StatDispersor.markTime was called within the last 10
            // seconds; otherwise it returns at once.
            StatDispersor.postDelayedStat();
        }
    }

    /**
     * 分组tag回调
     * 
     * @param context
     * @param errorCode
     * @param updateType
     * @param tagName
     */
    @Override
    protected final void onSetTagsResult(Context context, int errorCode, int updateType, String tagName) {
        // updateType 0 is an add and 1 is a removal, matching the values PushService passes to
        // updateGroup; any other value is ignored. Group membership is saved only on success,
        // while the update result is saved as true or false for both outcomes.
        if (updateType == 0) {
            if (errorCode == 0) {
                // 添加成功时可记录
                PushManagerHelper.saveTagGroupStatus(context, tagName, true);
                PushManagerHelper.saveTagUpdateResult(context, tagName, true);
            } else {
                PushManagerHelper.saveTagUpdateResult(context, tagName, false);
            }
        } else if (updateType == 1) {
            if (errorCode == 0) {
                // 删除成功时可记录
                PushManagerHelper.saveTagGroupStatus(context, tagName, false);
                PushManagerHelper.saveTagUpdateResult(context, tagName, true);
            } else {
                PushManagerHelper.saveTagUpdateResult(context, tagName, false);
            }
        }
    }

    /**
     * 单击消息中心回调
     * 
     * @param context
     * @param pushmsg
     */
    @Override
    public final void onMessageClick(Context context, PushMsg pushmsg) {

        // 消息点击，同时打开应用程序
        String msg = pushmsg.getExtra();
        // With an empty or missing extra no screen is opened, but the click is still logged and
        // reported after this block.
        if (!TextUtils.isEmpty(msg)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msg);
                String cmd = null;
                // isNull is true both for a missing key and for a JSON null, so cmd then stays
                // null and none of the branches below match.
                if (!jsonObject.isNull("cmd")) {
                    cmd = jsonObject.getString("cmd");
                }
                if ("1".equals(cmd)) {
                    if (!jsonObject.isNull("nid")) {
                        // id
                        String id = jsonObject.getString("nid");
                        if (!TextUtils.isEmpty(id)) {
                            LogUtil.recordUserTapEvent(AppInitializer.getAppContext(),
                                    "A_PushNews_tonews_click", "A_PushNews_tonews_click");
                            // skipWelcome is set before most launches; branches 4, 7, 8, 16, 17
                            // and 18 never set it, and branch 15 sets it only for types "1" and
                            // "2".
                            FbApplication.skipWelcome = true;
                            NewsActivity.openNewsByIdWithStartForm(FbApplication.getInstance(), id, 3);
                        }
                    }
                } else if ("2".equals(cmd)) { // 热点概念key
                    // Both conceptId and conceptName must be present and non-empty before the
                    // hot-concept screen is started.
                    if (!jsonObject.isNull("conceptId") && !jsonObject.isNull("conceptName")) {
                        // id
                        String id = jsonObject.getString("conceptId");
                        // name
                        String name = jsonObject.getString("conceptName");
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                            LogUtil.recordUserTapEvent(AppInitializer.getAppContext(),
                                    "A_PushNews_tohotP_click", "A_PushNews_tohotP_click");
                            FbApplication.skipWelcome = true;

                            ConceptData conceptData = new ConceptData();
                            conceptData.setName(id);
                            conceptData.setCode(name);

                            HotDetailActivity.startFromNotification(FbApplication.getInstance(), conceptData);
                        }
                    }
                } else if ("4".equals(cmd)) {
                    LogUtil.recordUserTapEvent(context, "A_Push_Topic_Sub_List",
                            "A_Push_Topic_Sub_List");
                    // If the application has not finished initializing, it is started through its
                    // main entry; otherwise MainActivity is launched with the receiver's context.
                    if (!FbApplication.initialized) {
                        FbApplication.startMainIfNotStarted();
                    } else {
                        MainActivity.launch(context);
                    }

                } else if ("5".equals(cmd)) {
                    if (!jsonObject.isNull("annid")) {
                        // annid
                        String annId = jsonObject.getString("annid");
                        if (!TextUtils.isEmpty(annId)) {
                            FbApplication.skipWelcome = true;
                            HotStockNoticeDetailActivity.launchFromStart(FbApplication.getInstance(), annId);
                        }
                    }
                } else if ("7".equals(cmd)) {
                    // These keys are read with getString and getInt, which throw JSONException
                    // when a key is absent, so the catch below runs and no screen opens. For
                    // example, {"cmd":"7","name":"X"} fails at "code".
                    String name = jsonObject.getString("name");
                    String code = jsonObject.getString("code");
                    String exchange = jsonObject.getString("exchange");
                    int asset = jsonObject.getInt("asset");
                    IntentListStruct intentListStruct = new IntentListStruct();
                    // The unique code is the exchange followed by the code, so exchange "sh" and
                    // code "600000" give "sh600000".
                    intentListStruct.uniqueCode = exchange + code;
                    intentListStruct.name = name;
                    intentListStruct.code = code;
                    intentListStruct.asset = asset;
                    intentListStruct.exchange = exchange;
                    StockDetailActivity.launchNewTaskClear(context, intentListStruct);
                    RemindManager.getInstance(context).onLogout();
                } else if ("6".equals(cmd)) {
                    if (!jsonObject.isNull("url")) {
                        // url
                        String url = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            FbApplication.skipWelcome = true;
                            // Branch 6 starts the web page with the application instance, while
                            // branch 11 uses the receiver's context; otherwise the two branches
                            // are identical.
                            WebActivity.launchPage(FbApplication.getInstance(), WebActivity.From.PUSH, url);
                        }
                    }
                } else if ("8".equals(cmd)) {
                    TradeActivity.start(context);
                } else if ("10".equals(cmd)) {
                    if (!jsonObject.isNull("tid")) {
                        String tid = jsonObject.getString("tid");
                        if (!TextUtils.isEmpty(tid)) {
                            FbApplication.skipWelcome = true;
                            LoginHelper.startComment(context, tid, 13,
                                    1006, FbApplication.getInstance().getString(
                                            com.baidu.fb.R.string.news_hottopic_detail),
                                    null);
                        }
                    }
                } else if ("11".equals(cmd)) {
                    if (!jsonObject.isNull("url")) {
                        // url
                        String url = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            FbApplication.skipWelcome = true;
                            WebActivity.launchPage(context, WebActivity.From.PUSH, url);
                        }
                    }

                } else if ("13".equals(cmd)) {
                    // Only groupId is checked here; reportdate and type are read with getString,
                    // so if either is missing the code throws into the catch and nothing opens.
                    if (!jsonObject.isNull("groupId")) {
                        String gid = jsonObject.getString("groupId");
                        String qid = jsonObject.getString("reportdate");
                        String quarter = jsonObject.getString("type");
                        FbApplication.skipWelcome = true;
                        MyStockActivity.startWithReportAndPush(FbApplication.getInstance(), gid, qid, quarter, true);
                    }
                } else if ("15".equals(cmd)) {
                    // Type "1" opens the stock's big-event detail and type "2" opens the reminder
                    // message center; any other type, or a null context, opens nothing.
                    if (context != null && !jsonObject.isNull("type")) {
                        String type = jsonObject.getString("type");
                        if (!TextUtils.isEmpty(type)) {
                            // 个股大事
                            if (TextUtils.equals("1", type)) {
                                FbApplication.skipWelcome = true;
                                String code = jsonObject.getString("stockCode");
                                String name = jsonObject.getString("stockName");
                                String exchange = jsonObject.getString("exchange");
                                int asset = jsonObject.getInt("asset");
                                IntentListStruct intentListStruct = new IntentListStruct();
                                intentListStruct.uniqueCode = exchange + code;
                                intentListStruct.name = name;
                                intentListStruct.code = code;
                                intentListStruct.asset = asset;
                                intentListStruct.exchange = exchange;
                                StockBigEventDetailActivity.launch(context, 1, intentListStruct);
                            }
                            // 个股异动
                            else if (TextUtils.equals("2", type)) {
                                FbApplication.skipWelcome = true;
                                // 前台启动提醒消息中心
                                RemindMessageCenterActivity.openFrom(context, 1);
                            }

                        }
                    }
                    // This call runs for every cmd 15 message, whatever its type was.
                    RemindManager.getInstance(context).onLogout();

                } else if ("16".equals(cmd)) {
                    // Commands 16 and 17 open the same new-stock screen from the same keys and
                    // differ only in the start code they pass, 1 or 2.
                    openNewStockPub(context, jsonObject, 1);
                } else if ("17".equals(cmd)) {
                    openNewStockPub(context, jsonObject, 2);
                } else if ("18".equals(cmd)) { // 股票详情页
                    // This branch uses the stock_-prefixed keys for name, exchange and asset,
                    // unlike cmd 7, which reads plain name, exchange and asset.
                    String name = jsonObject.getString("stock_name");
                    String code = jsonObject.getString("code");
                    String exchange = jsonObject.getString("stock_exchange");
                    int asset = jsonObject.getInt("stock_asset");
                    IntentListStruct intentListStruct = new IntentListStruct();
                    intentListStruct.uniqueCode = exchange + code;
                    intentListStruct.name = name;
                    intentListStruct.code = code;
                    intentListStruct.asset = asset;
                    intentListStruct.exchange = exchange;
                    StockDetailActivity.launchNewTaskClear(context, intentListStruct);
                }
            } catch (JSONException e) {
                // A malformed extra or a missing required key ends up here; the logging and stat
                // reporting after the try still run.
                LogUtils.logException(e);
            }
        }

        // 发送收集推送被点击的数据
        LogUtil.recordUserTapEvent(context, "A_Push_msg_Click", "A_Push_msg_Click");

        // 发送收集推送被点击的统计数据
        StatRequest inputStruct = new StatRequest(1,
                LogUtil.recordPushStat("A_Push_msg_Click", buildStatParams(context, pushmsg)));
        // The type 1 request wraps the string returned by recordPushStat for the click. It is
        // submitted whether or not a screen was opened.
        statCollector.submitTask(inputStruct);
    }

    /**
     * 接收到消息回调
     * 
     * @param context
     * @param pushMsg
     */
    @Override
    protected final void onMessageArrived(Context context, PushMsg pushMsg) {

        // By the time this runs, onReceive has already posted the notification for display-type
        // messages; the base implementation is empty.
        super.onMessageArrived(context, pushMsg);

        String msg = pushMsg.getExtra();
        if (!TextUtils.isEmpty(msg)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msg);
                String cmd = null;
                if (!jsonObject.isNull("cmd")) {
                    cmd = jsonObject.getString("cmd");
                }
                // Only commands 7 and 15 start a background reminder refresh when they arrive;
                // other commands only produce the arrival statistic below.
                if ("7".equals(cmd)
                        || "15".equals(cmd)) {
                    // 收到消息直接后台提醒拉取数据
                    RemindManager.getInstance(context).refreshRemind();
                }
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
        // Arrival is recorded only through LogUtil; unlike the click path, no StatRequest is
        // submitted here.
        LogUtil.recordPushStat("A_Push_msg_Receive", buildStatParams(context, pushMsg));
    }

    /**
     * 打开新股申购
     * 
     * @param context
     * @param jsonObject
     * @param startCode
     * @throws JSONException
     */
    private static void openNewStockPub(Context context, JSONObject jsonObject, int startCode) throws JSONException {
        // A null context opens nothing. A missing stock_name or stock_code throws JSONException
        // out to the caller's catch.
        if (context != null) {
            String name = jsonObject.getString("stock_name");
            String code = jsonObject.getString("stock_code");
            IntentListStruct intentListStruct = new IntentListStruct();
            // Only uniqueCode and name are filled here; code, exchange and asset keep whatever
            // defaults IntentListStruct gives them.
            intentListStruct.uniqueCode = code;
            intentListStruct.name = name;
            NewStockPubActivity.startNewStockDetail(context, intentListStruct, startCode);
        }
    }

    /**
     * 生成推送统计参数
     * 
     * @param pushMsg
     * @return
     */
    private static String buildStatParams(Context context, PushMsg pushMsg) {
        // A null message gives an empty parameter string.
        if (pushMsg == null) {
            return "";
        }
        // The output is an &-joined key=value list with values appended unencoded, for example
        // "msg_id=42&msg_type=0&msg_gen_time=...&device_net_type=1&msg_cmd=7&key=abc".
        StringBuilder builder = new StringBuilder();

        // For special builds the special_version_name pair comes first; other builds start
        // directly with msg_id.
        if (LoginHelper.isSpecialVersion()) {
            builder.append("special_version_name=");
            builder.append(LoginHelper.getPackageSuffix());
            builder.append('&');
        }

        builder.append("msg_id=");
        builder.append(pushMsg.getMsgId());
        builder.append('&');
        builder.append("msg_type=");
        // The key names do not match the getters: msg_type takes recvLimit, msg_group_id takes the
        // title and msg_from takes the status.
        builder.append(pushMsg.getRecvLimit());
        builder.append('&');
        builder.append("msg_gen_time=");
        builder.append(pushMsg.getTimestamp());
        builder.append('&');
        builder.append("msg_group_id=");
        builder.append(pushMsg.getTitle());
        builder.append('&');
        // 到达时间
        builder.append("msg_arrive_time=");
        // This is the time the method runs, so in the click report msg_arrive_time carries the
        // click time.
        builder.append(System.currentTimeMillis());
        builder.append('&');
        builder.append("msg_from=");
        builder.append(pushMsg.getStatus());
        builder.append('&');

        // 收到消息的设备网络类型
        // 0：未知 1：wifi 2：其他
        NetworkType netType = LoginHelper.getNetworkType(context);
        // Network type maps to 0 for unknown, 1 for Wi-Fi and 2 for any other type.
        if (netType == NetworkType.UNKNOWN) {
            builder.append("device_net_type=");
            builder.append(0);
        } else {
            if (netType == NetworkType.WIFI) {
                builder.append("device_net_type=");
                builder.append(1);
            } else {
                builder.append("device_net_type=");
                builder.append(2);
            }
        }
        // "msg_cmd=" is always written, so an empty or unparsable extra leaves the string ending
        // with a blank msg_cmd value.
        builder.append("&msg_cmd=");

        String msg = pushMsg.getExtra();
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (!jsonObject.isNull("cmd")) {
                    builder.append(jsonObject.optString("cmd"));
                }
                // "&key=" is appended only when the extra parses as JSON; its value is blank when
                // the key is missing or null.
                builder.append("&key=");
                if (!jsonObject.isNull("key")) {
                    builder.append(jsonObject.optString("key"));
                }
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
        return builder.toString();
    }
}
