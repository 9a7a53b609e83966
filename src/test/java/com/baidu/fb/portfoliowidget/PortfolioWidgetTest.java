/*
 * Exercises the home-screen widget and the shortcut screen against the test routes. The widget
 * test keeps one stock while signed out, creates a widget through a shadowed manager, and runs the
 * RemoteViewsFactory through onCreate. It waits for the refresh-complete broadcast that refreshed
 * finds, then hands that broadcast to the provider and reads the refresh-time label. The shortcut
 * tests open ShortCutActivity and wait for its asynchronous quote fill before they check colours,
 * the subtitle, polling after a server failure, and where a tap leads. One test swaps a route and
 * the active network, restores both in finally, and waits for poll suspension to end, since that
 * state outlives the test.
 */
package com.baidu.fb.portfoliowidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.ShortCutActivity;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.polling.PollSuspender;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The home-screen widget's list, quoted by the stand-in for the stocks that the device keeps. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioWidgetTest {

    /**
     * Searches every broadcast sent so far without consuming any, so repeated calls return the
     * same first refresh-complete intent, or null until one is sent.
     */
    static Intent refreshed(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if (PortfolioWidgetProvider.ACTION_REFRESH_COMPLETE.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Robolectric's widget manager lacks the update of all of a provider's widgets and the partial
     * update that the widget uses; with the same layout, its update applies the views to the shown widget.
     */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgets extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Expands the provider to all of its widget ids, then reuses the per-id update so the
            // views land in each shown widget.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            updateAppWidget(appWidgetIds, views);
        }
    }

    @Test
    @Config(shadows = ShadowWidgets.class)
    public void theWidgetShowsTheServedQuotesOfTheKeptStocksAndTheRefreshTime() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until CommonEnv reports that it has left its first state before the kept stocks
        // are touched.
        PortfolioTest.waitFor(() -> !CommonEnv.isFirstState());
        // Signed out, the widget asks the quotes of the stocks kept on the device (kept without a price).
        AdvertisementLoader.clearStocks();
        // The stock is kept with a price of 0, so the price the row shows can only come from the
        // served quote.
        PortfolioManager.addStock(app, "sh600519", "600519", "贵州茅台", "sh", 0, GroupOpProxy.getInstance().getSingleGroupId());
        // createWidget inflates the widget layout, so getViewFor later returns a real view that
        // holds the refresh-time label.
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PortfolioWidgetProvider.class, R.layout.portfolio_widget);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(PortfolioWidgetRemoteViewsService.class)
                .onGetViewFactory(new Intent());
        // Taken in seconds before onCreate starts the request, so the update-time extra, compared
        // in seconds below, must be at least this value.
        long asked = System.currentTimeMillis() / 1000;
        factory.onCreate();
        // The factory's load runs off the calling thread; the refresh-complete broadcast is the
        // signal that the rows are ready.
        PortfolioTest.waitFor(() -> refreshed(app) != null);

        assertEquals(1, factory.getCount());
        // The row's RemoteViews are applied into a throwaway FrameLayout parent so that their
        // texts can be read like normal views.
        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("贵州茅台", ((TextView) row.findViewById(R.id.portfolio_widget_list_item_stockname)).getText().toString());
        // The expected price and change come from the served quote for this code, not from the
        // stored price of 0.
        assertEquals("1502.36", ((TextView) row.findViewById(R.id.portfolio_widget_list_item_price)).getText().toString());
        assertEquals("-25.64", ((TextView) row.findViewById(R.id.portfolio_widget_list_item_change)).getText().toString());
        assertTrue(refreshed(app).getLongExtra(PortfolioWidgetProvider.EXTRA_UPDATE_TIME, 0) >= asked);
        // The system hands the broadcast to the widget's provider.
        new PortfolioWidgetProvider().onReceive(app, refreshed(app));
        // It shows the clock time of the refresh.
        String label = ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget)
                .findViewById(R.id.widget_refresh_time)).getText().toString();
        // The label is formatted with the app's own pattern resource, so the test does not depend
        // on its wording.
        String pattern = app.getString(R.string.msg_update_seccess);
        // Either the time of the request or the current time is accepted, because the clock can
        // roll over a formatted unit between the two; the label itself is the failure message.
        assertTrue(label, label.equals(DateUtils.formatWithPattern(asked * 1000, pattern))
                || label.equals(DateUtils.formatWithPattern(System.currentTimeMillis(), pattern)));
        // onDestroy releases the factory that onCreate set up.
        factory.onDestroy();
    }

    @Test
    public void theShortcutColoursEachIndexByItsChange() throws InterruptedException {
        ShortCutActivity shortcut = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        TextView hsi = shortcut.findViewById(R.id.tvClose2);
        // Waits until the second index shows its served close before the colours are read.
        PortfolioTest.waitFor(() -> "19722.18".contentEquals(hsi.getText()));
        // stocks.txt: 恒生指数 falls from 19850.36, 上证指数 rises to 3412.45.
        assertEquals(UiUtil.getUpDownColorRes(shortcut, -1f), hsi.getCurrentTextColor());
        assertEquals(UiUtil.getUpDownColorRes(shortcut, 1f), ((TextView) shortcut.findViewById(R.id.tvClose1)).getCurrentTextColor());
    }

    @Test
    public void theShortcutShowsTheTimeOfTheReplyUnderItsTitle() throws InterruptedException {
        ShortCutActivity shortcut = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        TextView updated = shortcut.findViewById(R.id.subTitle);
        // Waits for the subtitle to take its "updated" form, which it shows only after a reply.
        PortfolioTest.waitFor(() -> updated.getText().toString().startsWith("更新于"));
        // The reply's time is now: the line reads today's date, not the reply's timer read as a time.
        assertEquals(shortcut.getString(R.string.portfolio_update_success,
                DateUtils.formatWithPattern(System.currentTimeMillis(), "MM-dd")), updated.getText().toString().substring(0, 8));
    }

    @Test
    public void theShortcutPollsOnAfterAPollThatTheServerFails() throws Exception {
        // On wifi, quotes are polled every 3 s (Robolectric's network leaves the type's name out).
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so that finally can restore it for the tests that follow.
        NetworkInfo mobile = net.getActiveNetworkInfo();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The app tells wifi apart by the type's name, so the field is set by reflection on the
        // shadowed info.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // The route table is shared with the application, so the original handler is kept both to
        // delegate to and to restore.
        java.util.Map<String, standin.StandIn.Handler> routes = com.baidu.fb.TestFbApplication.standInRoutes();
        String path = "pb-api.example/mystock/gathermystock";
        standin.StandIn.Handler served = routes.get(path);
        AtomicInteger polls = new AtomicInteger();
        try {
            shadowOf(net).setActiveNetworkInfo(wifi);
            ShortCutActivity shortcut = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
            TextView updated = shortcut.findViewById(R.id.subTitle);
            PortfolioTest.waitFor(() -> updated.getText().toString().startsWith("更新于"));
            // The shortcut's next poll fails on the server; the one after it is answered.
            routes.put(path, request -> request.param("cmdlist", "").contains("hkHSI") && polls.incrementAndGet() == 1
                    ? standin.StandIn.Reply.text(500, "busy") : served.handle(request));
            // waitFor reports whether its condition came true, so two or more polls mean a poll
            // arrived after the failed one.
            assertTrue("a poll after the failed one", PortfolioTest.waitFor(() -> polls.get() >= 2));
        } finally {
            // Restoring the route and the network in finally keeps a failed assertion from leaving
            // the next tests with a failing server or on wifi.
            routes.put(path, served);
            shadowOf(net).setActiveNetworkInfo(mobile);
            // An answered poll holds polling back for the reply's timer (PollSuspender): let that end.
            PortfolioTest.waitFor(() -> !PollSuspender.isSuspended());
        }
    }

    @Test
    public void aTapOnAnIndexOfTheShortcutOpensThatIndex() throws InterruptedException {
        ShortCutActivity shortcut = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        TextView name = shortcut.findViewById(R.id.tvName1);
        // Waits until the first index shows its name, so the tap lands on a filled view.
        PortfolioTest.waitFor(() -> "上证指数".contentEquals(name.getText()));
        Taps.tap(name);
        // getNextStartedActivity consumes the intent that the tap started.
        Intent opened = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), opened.getComponent().getClassName());
        List<IntentListStruct> stocks = opened.getParcelableArrayListExtra("stockCodes");
        // The list carries every index and pos selects the tapped one; a missing pos gives -1,
        // which makes get throw and fails the test.
        assertEquals("sh000001", stocks.get(opened.getIntExtra("pos", -1)).uniqueCode);
    }
}
