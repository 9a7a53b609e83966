/*
 * Supplies the rows of the portfolio home-screen list widget and keeps their stock data current by
 * network polling. The platform calls onCreate after PortfolioWidgetRemoteViewsService creates the
 * factory; it sets up a refresh alarm, registers this object for responses under a class-wide id
 * and sends a first request. requestRefresh, reached from the provider's broadcasts, sends later
 * requests and re-arms the alarm. onResponse refills the shared stock list, tells the widget
 * manager the list changed and broadcasts the data's time, and getCount and getViewAt then read
 * that same list. All state is static, so every factory instance shares one list, alarm and
 * context, and onDestroy resets them.
 */
package com.baidu.fb.portfoliowidget;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.baidu.fb.R;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;
import com.baidu.fb.portfolio.data.PortfolioGroup;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.MystockList;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面Widget的Factory。
 */
@SuppressLint("NewApi")
public final class PortfolioWidgetFactory implements RemoteViewsService.RemoteViewsFactory, MessageListener {

    /**
     * One id for all instances: buildRequest tags requests with it and the listener is registered
     * and unregistered under it, so replies to those requests reach onResponse.
     */
    private static final FbUniqueId uniqueId = FbUniqueId.generate();
    private static Context appContext = null;
    /**
     * Shared by the request path (codes sent when not logged in), onResponse, which refills it in
     * place, and the adapter methods; its order defines row positions.
     */
    private static List<StockStruct> stockList = new ArrayList<StockStruct>();
    private static AlarmManager alarmManager = null;
    /**
     * Broadcast of ACTION_REFRESH_START with EXTRA_IS_MANUAL false, built in onCreate;
     * scheduleRefresh does nothing while this or alarmManager is null, that is before onCreate or
     * after onDestroy.
     */
    private static PendingIntent refreshIntent = null;

    /**
     * Keeps only the application context, stored statically so the static refresh and response
     * code can reach it; each new factory overwrites it.
     */
    public PortfolioWidgetFactory(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Adds the stock codes as a comma-joined stock_codes body parameter, first loading the list
     * through AdvertisementLoader when it is empty; codes A, B and C give "A,B,C", and a list
     * still empty adds nothing. It may replace stockList with the loaded list and returns the
     * request it was given.
     */
    private static GatherMyStockRequest<MystockList> appendStockCodes(
            GatherMyStockRequest<MystockList> req) {
        if (stockList.size() <= 0) {
            stockList = AdvertisementLoader.loadStockList();
        }

        if (stockList.size() > 0) {
            StringBuilder stockCodeSb = new StringBuilder();
            for (int i = 0; i < stockList.size(); i++) {
                // Every code but the last gets a trailing comma, so the value has no leading or
                // trailing separator.
                if (i < stockList.size() - 1) {
                    stockCodeSb.append(stockList.get(i).mStockUniqueCode + ",");
                } else {
                    stockCodeSb.append(stockList.get(i).mStockUniqueCode);
                }
            }
            req.putBodyParam("stock_codes", stockCodeSb.toString());
        }

        return req;
    }

    private static void scheduleRefresh() {
        if (alarmManager != null && refreshIntent != null) {
            // Cancelling first keeps a single pending refresh, due 30 seconds after the latest
            // call, however often this runs.
            alarmManager.cancel(refreshIntent);
            // 半分钟后刷新一次
            long trigger = SystemClock.elapsedRealtime() + 30 * 1000;
            // Elapsed-realtime time counts from boot, so wall-clock changes do not shift it, and
            // the WAKEUP type may wake the device.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, trigger, refreshIntent);
        }
    }

    /**
     * Attaches a fill-in intent carrying the clicked position, type 0 and a snapshot of every
     * stock in the list, not only the clicked one; the platform merges it into the template set in
     * PortfolioWidgetProvider.onUpdate, which targets StockDetailActivity.
     */
    private static void fillItemIntent(RemoteViews itemView, int pos) {
        // 点击事件
        ArrayList<IntentListStruct> mIntentListData = new ArrayList<IntentListStruct>();
        for (StockStruct struct : stockList) {
            IntentListStruct intentListStruct = new IntentListStruct();
            intentListStruct.uniqueCode = struct.mStockUniqueCode;
            intentListStruct.code = struct.mStockCode;
            intentListStruct.name = struct.mStockName;
            intentListStruct.exchange = struct.mExchange;
            intentListStruct.asset = struct.mAsset;
            intentListStruct.netChange = struct.mNetChange;
            intentListStruct.netChangeRatio = struct.mNetChangeRatio;
            // price is taken from the close value mClose.
            intentListStruct.price = struct.mClose;
            mIntentListData.add(intentListStruct);
        }
        Intent intent = new Intent();
        intent.putExtra("pos", pos);
        intent.putExtra("type", 0);
        intent.putParcelableArrayListExtra("stockCodes", mIntentListData);
        itemView.setOnClickFillInIntent(R.id.portfolio_widget_list_item_layout, intent);
    }

    /**
     * 此方法供PortfolioWidgetProvider调用，用来进行刷新。
     * 
     * @param isUser 是否是由用户主动发起的
     */
    public static void requestRefresh(boolean isUser) {
        // With no usable network nothing is sent and the alarm is not re-armed, so the periodic
        // chain stops until another call finds the network up.
        if (NetUtil.isNetOk()) {
            GatherMyStockRequest<MystockList> req = buildRequest(isUser);
            // Codes are appended on every refresh, whereas onCreate appends them only when the
            // user is neither on first run nor logged in.
            appendStockCodes(req);

            TaskManager2.getInstance().sendMessage(req);
            scheduleRefresh();
        }
    }

    /**
     * 创建接口请求
     */
    private static GatherMyStockRequest<MystockList> buildRequest(boolean isManual) {
        GatherMyStockRequest<MystockList> req = new GatherMyStockRequest<MystockList>();
        req.putSelection("isManual", isManual);
        // Tagging with the shared id is what lets onResponse, registered under the same id,
        // receive the reply.
        req.setUniqueId(uniqueId);
        return req;
    }

    @Override
    public final void onResponse(ResponseMessage<?> responsedMessage) {
        // Only responses to command 2009001 with the task's success code 200 are handled. Other
        // commands with the same tag are ignored.
        if (responsedMessage.getRequestMessage().getCmd() == 2009001
                && responsedMessage.getCode() == 200) {
            // The response itself is cast to ContentRequest to read its payload, which is then
            // cast to PortfolioGroup.
            ContentRequest request = (ContentRequest) responsedMessage;
            Object data = request.getData();
            if (data == null) {
                return;
            }
            PortfolioGroup group = (PortfolioGroup) data;
            if (stockList != null) {
                List<StockStruct> stocks = group.stocks;
                // The list is cleared and refilled in place only when the group has stocks and the
                // context is still set; notifyAppWidgetViewDataChanged then makes every widget of
                // this provider re-query getCount and getViewAt.
                if (stocks != null && appContext != null) {
                    stockList.clear();
                    stockList.addAll(stocks);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
                    int[] ids =
                            appWidgetManager.getAppWidgetIds(new ComponentName(appContext,
                                    PortfolioWidgetProvider.class));
                    appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.widget_listView);
                }
            }

            // 发一个广播，更新widget界面中的刷新时间
            Intent broadcastIntent = new Intent(appContext, PortfolioWidgetProvider.class);
            broadcastIntent.setAction(PortfolioWidgetProvider.ACTION_REFRESH_COMPLETE);
            // The group's createTime is sent even when the stock list was left unchanged, so the
            // label tracks the latest response.
            broadcastIntent.putExtra(PortfolioWidgetProvider.EXTRA_UPDATE_TIME, group.createTime);
            appContext.sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public final int getCount() {
        return stockList.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= stockList.size()) {
            return null;
        }

        StockStruct stockList_i = stockList.get(position);

        RemoteViews rv =
                new RemoteViews(appContext.getPackageName(), R.layout.portfolio_widget_list_item);

        rv.setTextViewText(R.id.portfolio_widget_list_item_stockname, stockList_i.mStockName);
        // Price, change and change ratio are each formatted by LoginHelper.formatFloat2.
        rv.setTextViewText(R.id.portfolio_widget_list_item_price,
                LoginHelper.formatFloat2(stockList_i.mClose));
        rv.setTextViewText(R.id.portfolio_widget_list_item_change,
                LoginHelper.formatFloat2(stockList_i.mNetChange));
        rv.setTextViewText(R.id.portfolio_widget_list_item_changeratio,
                LoginHelper.formatFloat2(stockList_i.mNetChangeRatio));

        fillItemIntent(rv, position);

        return rv;
    }

    @Override
    public final int getViewTypeCount() {
        // Every row uses the single portfolio_widget_list_item layout.
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final void onCreate() {
        // 获取AlarmManager
        alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);

        // 安排定时任务
        Intent intent = new Intent(PortfolioWidgetProvider.ACTION_REFRESH_START);
        // Marked automatic, so alarm-driven refreshes reach requestRefresh with isManual false;
        // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent before creating this one.
        intent.putExtra(PortfolioWidgetProvider.EXTRA_IS_MANUAL, false);
        refreshIntent =
                PendingIntent.getBroadcast(appContext, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // 注册消息监听
        TaskManager2.getInstance().registerListener(uniqueId, this);

        // A first request is sent and the alarm armed only with a usable network; otherwise
        // nothing happens until a refresh broadcast arrives.
        if (NetUtil.isNetOk()) {
            // 第一次请求自选股数据
            GatherMyStockRequest<MystockList> rec = buildRequest(false);
            // The branches differ only in parameters: first run adds get_default, a logged-in user
            // adds none, and otherwise the known stock codes are appended.
            if (CommonEnv.isFirstState()) {
                rec.putParam("get_default", "default");

                // 应用首次安装，拉取默认数据
                TaskManager2.getInstance().sendMessage(rec);
            } else if (SapiAccountManager.getInstance().isLogin()) {
                // 已经登陆，直接拉取我的自选股
                TaskManager2.getInstance().sendMessage(rec);
            } else {
                // 延用上一次的自选股列表
                rec = appendStockCodes(rec);
                TaskManager2.getInstance().sendMessage(rec);
            }
            scheduleRefresh();
        }
    }

    @Override
    public final void onDataSetChanged() {

    }

    @Override
    public final void onDestroy() {
        TaskManager2.getInstance().unregisterListener(uniqueId);
        // Clearing the static list means the next factory starts empty, so appendStockCodes
        // reloads the codes through AdvertisementLoader.
        stockList.clear();
        try {
            // Any failure while cancelling is swallowed so the remaining fields are still reset.
            alarmManager.cancel(refreshIntent);
        } catch (Exception e) {
        }
        alarmManager = null;
        refreshIntent = null;
        // After this, scheduleRefresh does nothing until onCreate sets the alarm fields again.
        appContext = null;
    }
}
