/*
 * Polls for new announcements while a trade activity is in front, and shows each new one once in a
 * dialog. onActivityResumed records the activity and its class name and posts the poll task, which
 * sends command 2010119 with the id of the last shown announcement every ten minutes. Responses
 * come back through dispatchResponse, which routes that command to handleAnnouncement.
 * handleAnnouncement shows the dialog and stores the first entry's id in the private ANNOUNCE
 * preferences. onActivityDestroyed clears the activity and cancels polling only when the destroyed
 * activity's class matches the recorded name.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.trade.announce.data.Announce;
import com.baidu.fb.tradesdk.trade.announce.request.AnnounceRequest;
import com.baidu.fb.tradesdk.trade.announce.result.AnnounceResult;
import com.baidu.fb.tradesdk.trade.view.AnnounceDialog;

import java.util.List;

public final class AnnounceManager {

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * first calls getInstance; the poll task runs and reposts itself there.
     */
    final Handler handler = new Handler();
    /**
     * A single runnable reads handler and pollTask back from this manager, so
     * removeCallbacksAndMessages(null) on this handler stops the whole poll chain.
     */
    final Runnable pollTask = new AnnouncePollRunnable(this);

    private static AnnounceManager instance;

    /**
     * Last resumed trade activity: requests are sent through it and the dialog is shown on it;
     * while it is null or finishing, nothing is sent and responses are dropped.
     */
    private AbstractTradeActivity activity;
    /**
     * Class name recorded on resume, so that destroying a different activity leaves polling
     * running.
     */
    private String activityName;

    private AnnounceManager() {

    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized AnnounceManager getInstance() {
        if (instance == null) {
            instance = new AnnounceManager();
        }
        return instance;
    }

    /**
     * Returns "-1" when nothing has been stored yet or when reading the preferences throws, so a
     * first request carries bulletinId -1.
     */
    private static String getSavedAnnounceId() {
        String id = "-1";
        try {
            android.content.SharedPreferences preferences = LoginHelper.getApplication().getSharedPreferences("ANNOUNCE", Activity.MODE_PRIVATE);
            id = preferences.getString("announce_id", "-1");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return id;
    }

    /**
     * 处理公告响应数据，编号相同或响应失败则不展示
     */
    private synchronized void handleAnnouncement(ResponseMessage<?> response) {
        // The response object is itself the content request that carries the parsed announcement
        // result.
        ContentRequest<?> request = (ContentRequest) response;
        AnnounceResult announce = (AnnounceResult) request.getData();
        if (request.hasError() || announce == null
                || announce.errorNo != 0
                || announce.data == null) {//请求失败
            return;
        }
        // Beyond the earlier check, this also drops a response whose inner list is null.
        if (announce.errorNo != 0 || announce.data == null || announce.data.data == null) {
            //无数据或返回异常
            return;
        }
        List<Announce.AnnounceInner> list = announce.data.data;
        // Example: saved id "-1" and first id "7" differ, so the dialog shows and "7" is stored;
        // the next poll sends bulletinId 7, and a response led by "7" then shows nothing.
        String oldId = getSavedAnnounceId();
        // The first item's id is compared with the saved id and is also the one stored. An empty
        // list shows nothing.
        if (list.size() > 0 && !TextUtils.equals(list.get(0).id, oldId)) {
            //new announce
            try {
                // The id is saved only after the dialog is shown on a live activity, so a response
                // that arrives with no usable activity leaves the id unchanged and the
                // announcement can still appear later.
                if (activity != null && !activity.isFinishing()) {
                    AnnounceDialog dialog = new AnnounceDialog(activity, list);
                    dialog.show();
                    String latestId = list.get(0).id;
                    try {
                        android.content.SharedPreferences preferences = LoginHelper.getApplication().getSharedPreferences("ANNOUNCE", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("announce_id", latestId);
                        // commit writes synchronously; if it throws, the failure is logged and the
                        // same announcement can be shown again on the next poll.
                        edit.commit();
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 轮询请求公告
     */
    final synchronized void requestAnnouncement() {
        try {
            // Without a live activity no request goes out, but the poll task still reschedules
            // itself.
            if (activity != null && !activity.isFinishing()) {
                // Command 2010119 must match the case in dispatchResponse, or responses to this
                // request are ignored.
                AnnounceRequest request = new AnnounceRequest<>(activity,
                        2010119);
                // The saved id goes with each request, while broker id and account type are fixed
                // to "1".
                request.addParam("bulletinId", getSavedAnnounceId());
                request.addParam("brokerId", "1");
                request.addParam("accountType", "1");
                activity.sendRequest(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final synchronized void onActivityDestroyed(Activity target) {
        try {
            // The activity reference is cleared and polling stops only when the destroyed activity
            // is the last one resumed.
            if (target != null && !TextUtils.isEmpty(activityName) && activityName.equals(target.getClass().getName())) {
                activity = null;
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Responses that arrive after the activity is gone or finishing are dropped, and every command
     * other than 2010119 is ignored.
     */
    public final void dispatchResponse(ResponseMessage<?> response) {
        if (activity != null && !activity.isFinishing()) {
            int cmd = response.getRequestMessage().getCmd();
            switch (cmd) {
                case 2010119:
                    handleAnnouncement(response);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces only the activity reference; the recorded class name and any pending polls are left
     * as they are.
     */
    public final void setTradeActivity(AbstractTradeActivity activity) {
        this.activity = activity;

    }

    /**
     * Clearing pending posts first keeps a single poll chain, and post (not postDelayed) makes the
     * first request right away. If the activity is not a trade activity, the cast throws after its
     * name is recorded, the exception is swallowed and no poll is posted.
     */
    public final synchronized void onActivityResumed(Activity activity) {
        if (activity != null) {
            try {
                handler.removeCallbacksAndMessages(null);
                this.activityName = activity.getClass().getName();
                this.activity = (AbstractTradeActivity) activity;
                handler.post(pollTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
