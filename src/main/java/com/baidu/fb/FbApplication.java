/*
 * Sets up each app process and holds static state shared by activities. onCreate compares the
 * running process name with the main one: the main process gets full setup, a version-code check
 * and portfolio syncing, a process named short_cut_process gets a reduced setup, and any other
 * process returns at once. instance and displayMetrics are filled only during that setup, so
 * getInstance, getDensity and startMainIfNotStarted rely on onCreate having run in the same
 * process. Activities call handleSavedState, finishMe and startMainActivity to route between
 * WelcomeActivity and MainActivity.
 */
package com.baidu.fb;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.WelcomeActivity;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.NetLogReporter;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;
import com.baidu.fb.sync.ConceptSyncManager;
import com.baidu.sapi2.SapiAccountManager;
import com.robinhood.android.sdk.RobinhoodSdk;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FbApplication extends Application {

    /**
     * Only read or cleared in this class: the main-process setup in onCreate and
     * startMainIfNotStarted act while it is false, and handleSavedState resets it.
     */
    public static boolean initialized = false;

    public static boolean skipWelcome = false;

    /**
     * Set by onCreate in the main and short_cut_process processes; stays null in any other process
     * and before onCreate.
     */
    private static FbApplication instance;

    private static final DisplayMetrics displayMetrics = new DisplayMetrics();

    private static float density;

    public static int targetTab = 0;

    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public static void startMainActivity(Activity fromActivity) {
        try {
            // Posted first, so subscribers are told even if starting the activity then throws;
            // exceptions are logged and swallowed, so the caller gets no sign of failure.
            EventBus.getDefault().post(new StatusMessage(0, "MainActivity"));
            Intent intent = new Intent(fromActivity, MainActivity.class);
            intent.putExtra("sk_rt", true);
            fromActivity.startActivity(intent);
            fromActivity.finish();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // If the package lookup throws, the result stays false.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return debuggable;
    }

    public static boolean handleSavedState(Bundle savedInstanceState, Activity currentActivity) {
        boolean ret = false;
        // A non-null bundle means the system is re-creating the activity, so the flags are reset
        // and startup begins again at WelcomeActivity. A true result means the activity is already
        // finished and the caller should stop its own setup.
        if (null != savedInstanceState) {
            LogUtils.debug("onCreate null != savedInstanceState");
            FbApplication.initialized = false;
            FbApplication.skipWelcome = false;
            Intent intent = new Intent(currentActivity, WelcomeActivity.class);
            currentActivity.startActivity(intent);
            currentActivity.finish();
            ret = true;
        }

        return ret;
    }

    private static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null if no running process has this pid; onCreate then treats the process as a
        // non-main one and does nothing.
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        return processName;
    }


    public static void startMainIfNotStarted() {
        if (!initialized) {
            // Needs instance from onCreate. NEW_TASK is required when an activity is started from
            // the application context, and CLEAR_TOP clears any activities above an existing
            // MainActivity.
            Intent restart = new Intent(instance.getApplicationContext(), MainActivity.class);
            restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            instance.getApplicationContext().startActivity(restart);
        }
    }

    private int getVersionCode()
    {
        int versionCode = 0;
        try
        {

            // A failed lookup yields 0.
            PackageInfo pi = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionCode = pi.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static float getDensity() {
        // The cache test is == 0f, so while displayMetrics is still unfilled and reads 0, nothing
        // is cached and a later call reads it again.
        if (density == 0f) {
            density = displayMetrics.density;
        }
        return density;
    }

    public static FbApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // isDebuggable needs getPackageManager, which works only after super.attachBaseContext has
        // set the base context; MultiDex is installed only in debuggable builds.
        if (isDebuggable(this)) {
            MultiDex.install(this);
        }
    }

    /**
     * 统一处理申请退出。
     */
    public boolean  finishMe(final Bundle savedInstanceState, final Activity currentActivity) {
        // Unlike handleSavedState, this leaves the flags alone and starts no activity; true means
        // the re-created activity was just finished.
        boolean ret = false;
        if (null != savedInstanceState) {
            LogUtils.debug("onCreate null != savedInstanceState "+currentActivity.getClass().getSimpleName());
            currentActivity.finish();
            ret = true;
        }
        return ret;

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs in each process of the app, so the process name is checked
        // before any setup.
        if (!TextUtils.equals(getCurrentProcessName(getApplicationContext()), getApplicationInfo().processName)) {
            if (TextUtils.equals(getCurrentProcessName(getApplicationContext()), "com.baidu.fb:short_cut_process")) {
                // Reduced setup for the short_cut_process process: AppInitializer.init rather than
                // initWithUfo, with no log or concept uploads, no version check, no portfolio work
                // and no SDK setup.
                instance = this;
                ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).
                        getDefaultDisplay().getMetrics(displayMetrics);
                AppInitializer.init(this);
                PollingManager.init();
                CommonEnv.setAppLaunchTime(System.currentTimeMillis());
                StatLogger.init();
            }
            return;
        }


        if (!initialized) {
        instance = this;
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getMetrics(displayMetrics);
        AppInitializer.initWithUfo(this);

        PollingManager.init();

        NetLogReporter.uploadNetLogs(this);
        ConceptSyncManager.uploadConcepts();

        AdvertisementCacheEntry.loadStatisticFilter();

        CommonEnv.setAppLaunchTime(System.currentTimeMillis());
        StatLogger.init();
        }

        // version code 改变
        if (getVersionCode() > CommonEnv.getVersionCode()) {
            CommonEnv.setVersionCode(getVersionCode());
            CommonEnv.setVersionUpgraded(true);
        }

        // Only the first true branch runs. The first state deletes groups. Outside the
        // first-install splash state, auto sync is enabled and the list is requested. In that
        // splash state, all portfolios sync only when SapiAccountManager reports a login.
        if (CommonEnv.isFirstState()) {
            PortfolioManager.getInstance().requestDeleteGroup();
        } else if (!CommonEnv.isFirstInstallStateSplash()) {
            StockListSyncManager.getInstance().setAutoSync(true);
            StockListSyncManager.getInstance().onRetryFinished();
            PortfolioManager.getInstance().requestPortfolioList();
        } else if (SapiAccountManager.getInstance().isLogin()) {
            PortfolioManager.getInstance().requestSyncAll();
        }

        try {
            List<String> permissionList = new ArrayList<String>();

            String[] allowedCountries = new String[] { "CN" };

            // init runs before the setters, and only "CN" is allowed and set; any exception from
            // the SDK is logged so that startup continues.
            RobinhoodSdk.init(getApplicationContext());
            RobinhoodSdk.setAllowedCountries(allowedCountries);
            RobinhoodSdk.setCountry("CN");
            permissionList.add("signup");
            permissionList.add("trade");
            permissionList.add("read");
            permissionList.add("balances");
            permissionList.add("investments");
            permissionList.add("watchlist");
            RobinhoodSdk.setPermissionScopes(permissionList);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
