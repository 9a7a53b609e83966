package com.baidu.fb;

import android.os.AsyncTask;

import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.asynctask.FbAsyncTask;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.trade.state.LoggedOutState;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.robinhood.android.sdk.network.RobinhoodApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

/**
 * Robolectric starts this in place of FbApplication (it looks for the Test-prefixed name). Tests
 * share one JVM, so statics that a device's new process would start empty are cleared first: the
 * start-once flag, the application LoginHelper keeps, the tab-click throttle, the sort reset that the
 * portfolio's edit screen leaves for the tab (the tab would reload from the still empty database), the portfolio's sync
 * queue with its in-flight flag (an answer still under way when a test ends never clears it), and the
 * polling (its requests for the last test's screens), the stock chart's last chosen tab, the portfolio's and the search history's database helpers (they keep
 * the last test's database), groups, stocks, device id and edit state (the stand-in keeps each
 * device's portfolio), and the trade account's state (a new process starts it from the session, signed
 * out), the network listeners (the screens and sync managers of earlier tests stay listed and hear the next test's
 * network return, and one that fails, a remark screen's with no session, ends the loop before the later ones) with the push
 * switch manager (its pending switch and retry), and nineoldandroids' running animations (their frame message went with the last test's looper, so while
 * they stay listed no new animation gets a frame: the notice chart's reveal never opened its clip). The stand-in servers (stubs/server) start once for the run, before the app sends its first request.
 * Robolectric terminates the application as each test ends: the requests of its screens still in flight are
 * waited for there, so that no reply reaches the next test's setup; the reset of the main looper drops them.
 */
public class TestFbApplication extends FbApplication {
    @Override
    public void onCreate() {
        standin.StandIn.start();
        initialized = false;
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        try {
            clear(com.baidu.fb.activity.login.LoginHelper.class, "application", null);
            clear(com.baidu.fb.util.ClickThrottle.class, "lastClickTime", 0L);
            clear(com.baidu.fb.portfolio.stocklist.PortfolioManager.class, "sortReversed", false);
            clear(com.baidu.fb.portfolio.stocklist.StockListSyncManager.class, "instance", null);
            clear(com.baidu.fb.portfolio.stocklist.StockListSyncManager.class, "requesting", false);
            clear(com.baidu.fb.common.polling.PollingManager.class, "instance", null);
            clear(com.baidu.fb.portfolio.graphics.staticchart.StockStaticChartController.class, "selectedTabId", 0);
            clear(com.baidu.fb.portfolio.db.PortfolioSQliteHelper.class, "instance", null);
            clear(com.baidu.fb.portfolio.db.PortfolioStockDao.class, "sInstance", null);
            clear(com.baidu.fb.portfolio.db.StockGroupDao.class, "instance", null);
            clear(com.baidu.fb.common.db.SearchHistoryManager.class, "instance", null);
            clear(com.baidu.fb.receiver.NetworkChangeObserver.class, "listeners", new ArrayList<>());
            clear(com.baidu.fb.setting.PushSwitchManager.class, "instance", null);
            GroupOpProxy groups = GroupOpProxy.getInstance();
            clear(groups, "groups", new java.util.ArrayList<>(1));
            clear(groups, "nameGenerator", new GroupOpProxy.GroupNameGenerator());
            PortfolioStore.getInstance().setAllStocks(new java.util.ArrayList<>());
            com.baidu.fb.portfolio.stocklist.PortfolioManager portfolio = com.baidu.fb.portfolio.stocklist.PortfolioManager.getInstance();
            clear(portfolio, "editing", false);
            clear(portfolio, "dirty", false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        TradeAccountManager trade = TradeAccountManager.getInstance();
        trade.setState(new LoggedOutState(trade));
    }

    @Override
    public void onTerminate() {
        awaitRequests();
        super.onTerminate();
    }

    /** Waits (10 s at most) until none of the app's requests is under way: their replies are then posted to the main looper. False if some still is. */
    public static boolean awaitRequests() {
        try {
            ThreadPoolExecutor requests = (ThreadPoolExecutor) field(FbAsyncTask.class, "executor");
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            OkHttpClient partner = (OkHttpClient) field(RobinhoodApi.class, "httpClient");
            // Idle at two looks in a row: a task handed to a worker counts as active only once the worker runs it.
            for (int idle = 0, i = 0; i < 1000; i++) {
                int running = requests.getActiveCount() + tasks.getActiveCount()
                        + (partner == null ? 0 : partner.dispatcher().runningCallsCount());
                idle = running == 0 ? idle + 1 : 0;
                if (idle == 2) {
                    return true;
                }
                Thread.sleep(10);
            }
            return false;
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Passes the answers for a page on to it and keeps them, for a test to wait for the one it reads (a task that has not
     *  started yet escapes awaitRequests); the test registers the page itself again once that one is in. */
    public static List<ResponseMessage<?>> passOn(FbUniqueId id, MessageListener page) {
        List<ResponseMessage<?>> answers = new ArrayList<>();
        TaskManager2.getInstance().register(id, new MessageListener() {
            @Override
            public void onMessage(ResponseMessage<?> answer) {
                answers.add(answer);
                page.onMessage(answer);
            }
        });
        return answers;
    }

    /** The stand-in servers' route table, for a test that answers one path its own way for a case and then puts it back. */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, standin.StandIn.Handler> standInRoutes() throws ReflectiveOperationException {
        Field field = standin.StandIn.class.getDeclaredField("routes");
        field.setAccessible(true);
        return (java.util.Map<String, standin.StandIn.Handler>) field.get(standin.StandIn.start());
    }

    private static Object field(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void clear(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void clear(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
