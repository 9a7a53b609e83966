/*
 * Home-screen widget provider for the stock portfolio list. onUpdate builds the widget frame,
 * binds its list to PortfolioWidgetRemoteViewsService and wires the add, refresh, open-app and row
 * click targets. onReceive handles two custom broadcasts: ACTION_REFRESH_START, sent by the
 * refresh button and by the factory's alarm, asks PortfolioWidgetFactory to fetch data, and
 * ACTION_REFRESH_COMPLETE, sent by the factory after a response, writes the update time into every
 * instance.
 */
package com.baidu.fb.portfoliowidget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

/**
 * 自选股桌面组件。
 */
@TargetApi(14)
public class PortfolioWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_REFRESH_START = "com.baidu.fb.portfoliowidget.PortfolioWidgetProvider.ACTION_REFRESH_START";
    public static final String ACTION_REFRESH_COMPLETE = "com.baidu.fb.portfoliowidget.PortfolioWidgetProvider.ACTION_REFRESH_COMPLETE";
    /**
     * Boolean extra: true from the refresh button, false from the factory's alarm; onReceive
     * forwards it as requestRefresh's isManual.
     */
    public static final String EXTRA_IS_MANUAL = "com.baidu.fb.portfoliowidget.PortfolioWidgetProvider.EXTRA_IS_MANUAL";
    /**
     * Long extra holding the response's createTime; onReceive falls back to the current time when
     * it is missing.
     */
    public static final String EXTRA_UPDATE_TIME = "com.baidu.fb.portfoliowidget.PortfolioWidgetProvider.EXTRA_UPDATE_TIME";

    @TargetApi(16)
    @Override
    public void onAppWidgetOptionsChanged(Context context,
            AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call dispatches the standard widget broadcasts, such as update, to
        // onUpdate and the other callbacks; the custom actions are then matched by equality.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTION_REFRESH_START.equals(action)) {
            // A missing extra counts as an automatic refresh.
            boolean isManual = intent.getBooleanExtra(EXTRA_IS_MANUAL, false);
            PortfolioWidgetFactory.requestRefresh(isManual);
        } else if (ACTION_REFRESH_COMPLETE.equals(action)) {
            long updateTime = intent.getLongExtra(EXTRA_UPDATE_TIME, System.currentTimeMillis());
            // A RemoteViews carrying only the label is merged into every instance of this
            // provider, because the ComponentName yields the ids of all of them.
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.portfolio_widget);
            // The time is formatted with a pattern taken from the msg_update_seccess string
            // resource.
            view.setTextViewText(R.id.widget_refresh_time,
                    DateUtils.formatWithPattern(updateTime, context.getString(R.string.msg_update_seccess)));
            AppWidgetManager awm = AppWidgetManager.getInstance(context);
            int[] ids = awm.getAppWidgetIds(new ComponentName(context, getClass()));
            // partiallyUpdateAppWidget changes only the label and keeps the adapter and click
            // targets set in onUpdate, whereas updateAppWidget would replace them.
            awm.partiallyUpdateAppWidget(ids, view);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.portfolio_widget);

        Intent svcIntent = new Intent(context, PortfolioWidgetRemoteViewsService.class);
        // Only the first id goes into the service intent, while the final update applies rv to
        // every instance, so all instances share this one adapter intent.
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[0]);
        rv.setRemoteAdapter(R.id.widget_listView, svcIntent);

        // 点击事件处理
        Intent add = new Intent(context, SearchActivity.class);
        add.putExtra("searchType", SuggestionType.STOCK.code);
        PendingIntent switchAddPendingIntent =
                PendingIntent.getActivity(context, 0, add, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_add, switchAddPendingIntent);

        // 点击刷新
        Intent refresh = new Intent(context, getClass());
        refresh.setAction(ACTION_REFRESH_START);
        // The refresh button broadcasts back to this provider with EXTRA_IS_MANUAL true, which
        // onReceive passes on as a manual refresh.
        refresh.putExtra(EXTRA_IS_MANUAL, true);
        PendingIntent refreshIntent =
                PendingIntent.getBroadcast(context, 0, refresh, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_refresh, refreshIntent);

        // 唤起主界面
        Intent main = new Intent(context, MainActivity.class);
        // targetTab is set on the application class when the widget updates, not when the button
        // is tapped.
        FbApplication.targetTab = 0;
        PendingIntent mainPendingIntent =
                PendingIntent.getActivity(context, 0, main, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_startactivity, mainPendingIntent);

        // 启动详情页
        Intent listItem = new Intent(context, StockDetailActivity.class);
        // The intent's data is set to its own intent-scheme URI; each row's fill-in intent from
        // PortfolioWidgetFactory.fillItemIntent adds pos, type and stockCodes on click.
        listItem.setData(Uri.parse(listItem.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent template =
                PendingIntent.getActivity(context, 0, listItem, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.widget_listView, template);

        // Updating by ComponentName applies these views to every instance of this provider, not
        // only to appWidgetIds.
        appWidgetManager.updateAppWidget(new ComponentName(context, getClass()), rv);
    }
}
