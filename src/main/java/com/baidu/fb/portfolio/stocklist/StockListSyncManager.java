/*
 * Keeps a queue of portfolio group and stock edit commands, persisted as JSON in shared
 * preferences, and sends it to the server one batch at a time. Each edit method changes the queue
 * and saves it at once; the constructor reads it back. trySync sends the first pending batch only
 * when the network is up and nothing is in flight, and handleResult removes the acknowledged
 * commands and calls trySync again, so batches go out in order. A warning response gets one
 * delayed retry; other failures clear the queue and request a full portfolio refresh.
 */
package com.baidu.fb.portfolio.stocklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.portfolio.request.MyStockBatch;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.sync.ConceptSyncManager;
import com.baidu.fb.sync.RefreshListener;

import de.greenrobot.event.EventBus;
import dalberen.pb.MystockGroupList;
import dalberen.pb.MystockResponse;

import java.util.List;

public class StockListSyncManager extends RegisteredBase {

    private static StockListSyncManager instance = null;

    /**
     * Set by submitTask and cleared first in handleResult; while it is set, trySync sends nothing,
     * so it never starts a second batch before the first is answered.
     */
    private static boolean requesting = false;

    private MyStockBatch commandList = null;

    /**
     * Off by default; when on and the queue has nothing pending, trySync asks the portfolio
     * manager for a full sync instead.
     */
    private boolean autoSyncEnabled = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts retries of the current failure; handleResult allows one before giving up, and
     * onRetryFinished syncs only while it is zero.
     */
    private int retryCount = 0;

    /**
     * Posted on mainHandler 2000 ms after a warning response; resetRetry cancels it by removing
     * everything posted on that handler.
     */
    private Runnable retryTask = new SyncRetryRunnable(StockListSyncManager.this);

    private NetworkChangeObserver.Listener networkListener =
            new NetworkStateListener(this);

    private RefreshListener commandListener =
            new CommandCompletionListener(this);

    /**
     * Restores the queue saved by saveCommands, falling back to an empty batch's JSON on first
     * run, then subscribes to connectivity and concept-change events.
     */
    private StockListSyncManager() {
        SharedPreferences prefs = AppInitializer.getAppContext().
                getSharedPreferences("fb_pending_command", Context.MODE_PRIVATE);
        String prefList = prefs.getString("pending_command_list",
                (new MyStockBatch()).toJsonString()
        );
        commandList = MyStockBatch.fromJson(prefList);
        NetworkChangeObserver.addListener(networkListener);
        ConceptSyncManager.getInstance();
        ConceptSyncManager.register(commandListener);
    }

    private void removeCommand(int size) {
        commandList.removeFirst(size);
        saveCommands();
    }

    public static StockListSyncManager getInstance() {
        if (null == instance) {
            synchronized (StockListSyncManager.class) {
                if (null == instance) {
                    instance = new StockListSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called on reconnect, after a successful batch and by the retry task; takeFirstBatch is
     * called once to test for pending commands and again to get the batch to send.
     */
    final void trySync() {
        if (NetUtil.isNetOk() && !requesting) {
            if (commandList.takeFirstBatch().hasPending()) {
                submitTask(commandList.takeFirstBatch());
            } else if (autoSyncEnabled && !CommonEnv.isFirstState()) {
                PortfolioManager.getInstance().requestSyncAll();
            }
        }
    }

    /**
     * apply writes in the background and exists from Honeycomb on; older systems use the blocking
     * commit.
     */
    @SuppressLint("NewApi")
    private void saveCommands() {
        SharedPreferences.Editor editor = AppInitializer.getAppContext().
                getSharedPreferences("fb_pending_command", Context.MODE_PRIVATE).edit();
        editor.putString("pending_command_list", commandList.toJsonString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Passing null removes every callback and message on mainHandler, including a scheduled
     * retryTask.
     */
    private void resetRetry() {
        retryCount = 0;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void submitTask(Request2<?> task) {
        requesting = true;
        MyStockBatch batch = (MyStockBatch) task;
        batch.putParam("unid", GroupOpProxy.getInstance().getUserId());
        batch.putBodyParam("cmdlist", batch.getJsonString());
        super.submitTask(task);
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {
        // Cleared before any early return, so no outcome below leaves trySync blocked.
        requesting = false;
        // Error 4000 empties the queue and posts status messages addressed to the search and stock
        // detail screens.
        if (result.getError() == 4000) {
            clearCommands();
            EventBus.getDefault().post(new StatusMessage(1, "SearchActivity"));
            EventBus.getDefault().post(new StatusMessage(2, "StockDetailActivity"));
            return;
        }
        // Only responses to command 2001025 with a MystockResponse body are handled; sort-only
        // batches are ignored and their commands stay queued.
        if (result.getRequest().getCmd() != 2001025) {
            return;
        }
        if (!(((NetworkResponse) result).data instanceof MystockResponse)) {
            return;
        }
        MyStockBatch batch = (result.getRequest() instanceof MyStockBatch)
                ? (MyStockBatch) result.getRequest() : null;
        if (batch.isSingleSortCommand()) {
            return;
        }
        MystockResponse response = (MystockResponse) ((NetworkResponse) result).data;
        // On full success the sent commands leave the head of the queue; with retryCount back at
        // zero, onRetryFinished calls trySync and the next batch goes out.
        if (MyStockBatch.isSuccessCode(response.errorNo)) {
            resetRetry();
            removeCommand(batch.size());
            onRetryFinished();
            return;
        }
        List<MystockGroupList> groups = response.mygrouplists;
        // A failure that carries no per-group results clears the whole queue and any pending
        // retry.
        if (groups == null || groups.size() == 0) {
            clearCommands();
            resetRetry();
            return;
        }
        // The first failing group decides the outcome, and the commands before it are removed.
        // Example: results ok, ok, warning remove two commands and schedule a retry after 2000 ms;
        // a second warning then clears the queue and requests a full refresh.
        for (int i = 0; i < groups.size(); ++i) {
            int res = groups.get(i).errorNo;
            if (MyStockBatch.isSuccessCode(res)) {
                continue;
            }
            removeCommand(i);
            if (MyStockBatch.isWarningCode(res)) {
                if (retryCount > 0) {
                    clearCommands();
                    resetRetry();
                    PortfolioManager.getInstance().requestRefreshAll();
                    return;
                }
                ++retryCount;
                //重试一次
                mainHandler.postDelayed(retryTask, 2000);
                return;
            } else {
                clearCommands();
                resetRetry();
                PortfolioManager.getInstance().requestRefreshAll();
                return;
            }
        }
    }

    public final void updateGroup(String groupId, String groupName) {
        commandList.updateGroup(groupId, groupName);
        saveCommands();
    }

    public final void addStocksForward(String groupId, String stockCodes, String forwardStockCodes) {
        commandList.addStocksForward(groupId, stockCodes, forwardStockCodes);
        saveCommands();
    }

    public final void moveGroup(String groupId, String forwardGroupId) {
        commandList.moveGroup(groupId, forwardGroupId);
        saveCommands();
    }

    public final void moveStocks(String stockCodes, String fromGroup, String toGroup) {
        commandList.moveStocks(stockCodes, fromGroup, toGroup);
        saveCommands();
    }

    public final void renameGroup(String groupId, String name) {
        commandList.renameGroup(groupId, name);
        saveCommands();
    }

    public final void setAutoSync(boolean isAutoSync) {
        autoSyncEnabled = isAutoSync;
    }

    public final void createGroup(String groupId, String groupName) {
        commandList.createGroup(groupId, groupName);
        saveCommands();
    }

    public final void addStocks(String groupId, String stockCodes) {
        commandList.addStocks(groupId, stockCodes);
        saveCommands();
    }

    public final void setStocksTop(String groupId, String stockCodes) {
        commandList.setStocksTop(groupId, stockCodes);
        saveCommands();
    }

    public final void deleteStocks(String groupId, String stockCodes) {
        commandList.deleteStocks(groupId, stockCodes);
        saveCommands();
    }

    public final void appendStocks(String groupId, String stockCodes) {
        commandList.appendStocks(groupId, stockCodes);
        saveCommands();
    }

    public final void sendGroupCommand(String command) {
        commandList.addStockByUnid(
                GroupOpProxy.getInstance().getUserId(),
                GroupOpProxy.getInstance().getDefaultGroupId(),
                command
        );
    }

    /**
     * Also reached from CommandCompletionListener when concepts change, and from handleResult on
     * errors.
     */
    public final void clearCommands() {
        commandList.clear();
        saveCommands();
    }

    /**
     * While a retry is counted, nothing is sent here; the scheduled retryTask resends instead.
     */
    public final void onRetryFinished() {
        if (retryCount <= 0) {
            trySync();
        }
    }

}
