/*
 * Base class for the trade screens. It keeps a static count of live instances, raised in onCreate
 * and lowered in onDestroy. It also lazily builds one sign-in dialog per activity, which
 * showAccountDialog reuses. The nested helper turns the window's screenshot block on and off, and
 * while the block is on it runs a check every two seconds that warns once when the app seems to
 * have left the foreground.
 */
package com.baidu.fb.trade_us_robinhood.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.ui.FbBaseFragmentActivity;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.trade_us_robinhood.account.ui.AccountDialogFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTradeActivity extends FbBaseFragmentActivity {
    private AccountDialogFragment accountDialog;

    /**
     * Shared by every subclass instance, so it counts all live trade activities. It is changed
     * only in lifecycle callbacks, which run on the main thread.
     */
    private static int activeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeCount++;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The dialog is built before super.onResume, so it already exists when a subclass's
        // onResume continues after its own super call.
        if (accountDialog == null) {
            accountDialog = AccountDialogFragment.create(this);
        }
        super.onResume();
    }



    /** Asks the user to sign in to the brokerage; listener hears how it ends. */
    public void showAccountDialog(AccountDialogFragment.ConfirmListener listener) {
        // The dialog is also created here in case showAccountDialog is called before the first
        // onResume.
        if (accountDialog == null) {
            accountDialog = AccountDialogFragment.create(this);
        }
        accountDialog.show(listener);
    }

    @Override
    public void onResponse(com.baidu.fb.adp.framework.message.ResponseMessage<?> r) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        activeCount--;

        super.onDestroy();
    }

    /**
     * 开启/关闭安全窗口（FLAG_SECURE），并定时检查应用是否已切到后台以提示用户
     */
    public static final class SecureWindowHelper {
        /**
         * Package names of the launcher apps found when the secure window was last enabled;
         * ForegroundCheckTask reads this list.
         */
        List<String> homePackages;
        /**
         * Set after the warning toast has been shown, so the toast is not repeated until the app
         * is seen in front again.
         */
        boolean warned = false;
        /**
         * Bound to the main looper, so the periodic check runs on the UI thread and can show
         * toasts.
         */
        Handler handler = new Handler(Looper.getMainLooper());

        public final void enableSecureWindow(Activity activity) {
            try {
                // FLAG_SECURE blocks screenshots and screen recording. A failure is only logged, so
                // the background check below still starts.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception exception) {
                LogUtils.logException(exception);
            }

            // Home-screen apps are found by querying activities that handle MAIN with the HOME
            // category. The list is rebuilt on each call.
            Context ctx = LoginHelper.getApplication().getApplicationContext();
            List<String> pkgList = new ArrayList<>();
            PackageManager packageManager = ctx.getPackageManager();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);

            for (ResolveInfo res : packageManager
                    .queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                pkgList.add(res.activityInfo.packageName);
            }

            homePackages = pkgList;

            // The first check runs two seconds later, and each run posts itself again.
            handler.postDelayed(new ForegroundCheckTask(this), 2000L);
        }

        public final void disableSecureWindow(Activity activity) {
            try {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception exception) {
                LogUtils.logException(exception);
            }

            // Removing every callback and message stops the self-reposting check.
            handler.removeCallbacksAndMessages(null);
        }


    }

}
