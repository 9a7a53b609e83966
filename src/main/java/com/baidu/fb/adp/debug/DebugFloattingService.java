/*
 * Puts two overlay windows over other apps: an untouchable, empty TextView and a draggable "Debug"
 * label. onCreate adds both through the WindowManager. The label's window manager and layout
 * params stay in fields, and the drag coordinates live in package-visible fields.
 * FloatTouchListener writes those fields and moves the label with them. onDestroy removes both
 * views through the static references set in onCreate. A tap on the label opens the debug
 * activity, and getStatusBarHeight supplies the offset used for positions.
 */
package com.baidu.fb.adp.debug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.LogUtils;

import java.util.ArrayList;

public class DebugFloattingService extends Service {

    /**
     * Reads the platform's internal status-bar dimension id by reflection and converts it to
     * pixels with getDimensionPixelSize. The result is cached in statusBarHeight, where 0 means
     * not computed yet. If the lookup throws, the exception is logged, 0 is returned and the
     * lookup is retried on the next call.
     */
    final int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int heightid = (Integer) clazz.getField("status_bar_height").get(object);
                statusBarHeight = getResources().getDimensionPixelSize(heightid);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return statusBarHeight;
    }

    /**
     * FloatTouchListener removes launchRunnable from this handler before it launches the debug
     * activity on a tap.
     */
    static Handler handler = new Handler();
    private int statusBarHeight;
    private static TextView topView;
    static TextView debugView;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    /**
     * Touch point inside the label at ACTION_DOWN. Subtracting it from the raw finger position
     * keeps the grabbed spot under the finger while dragging.
     */
    float downX;
    float downY;
    /**
     * Screen coordinates with the status bar height taken off y. On ACTION_UP the listener
     * compares down against last to tell a tap from a drag.
     */
    float downRawX;
    float downRawY;
    float lastRawX;
    float lastRawY;
    Runnable launchRunnable = new LaunchRunnable(this);

    static {
        new ArrayList<String>();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView text = new TextView(this);
        text.setText("");
        text.setTextColor(getResources().getColor(android.R.color.holo_green_light));

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        // x equal to the screen width places the view at the right edge. y is two thirds of the
        // height below the status bar; for example, a 1920 px screen with a 75 px bar gives (1920
        // - 75) * 2 / 3 = 1230.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = DisplayUtils.getScreenWidth(this);
        layoutParams.y = (DisplayUtils.getScreenHeight(this) - getStatusBarHeight()) * 2 / 3;
        // This replaces the constructor's NOT_TOUCH_MODAL flag with NOT_TOUCHABLE, so touches pass
        // through this full-screen view to whatever lies beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.addView(text, layoutParams);
        topView = text;

        text = new TextView(this);
        text.setText("Debug");
        text.setTextColor(getResources().getColor(android.R.color.white));
        text.setBackgroundColor(getResources().getColor(android.R.color.black));

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Reassigning the layoutParams field leaves it holding the label's params after onCreate.
        // FloatTouchListener edits those params and passes them to updateViewLayout for debugView,
        // so the label has to be the view added last.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = DisplayUtils.getScreenWidth(this);
        layoutParams.y = (DisplayUtils.getScreenHeight(this) - getStatusBarHeight()) * 2 / 3;

        windowManager.addView(text, layoutParams);
        debugView = text;
        // The listener gets this service so it can read and write the drag fields and the label's
        // layout params.
        text.setOnTouchListener(new FloatTouchListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both views are removed through the static fields, which relies on onCreate having added
        // them.
        windowManager.removeView(topView);
        windowManager.removeView(debugView);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // it is started again.
        return START_NOT_STICKY;
    }
}
