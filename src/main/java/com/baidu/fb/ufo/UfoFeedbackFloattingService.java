/*
 * Runs a floating view in a system-alert window for as long as the service lives. `onCreate` adds
 * the view, attaches drag and click listeners, and initialises the feedback SDK with app-specific
 * title colour, empty user name and default avatar. `onDestroy` removes the view. The window
 * manager and layout parameters are kept as fields so the removal and the listeners work on the
 * same window.
 */
package com.baidu.fb.ufo;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.ufosdk.UfoSDK;

import java.lang.reflect.Field;

public class UfoFeedbackFloattingService extends Service {

	/**
	 * Added in `onCreate` through `addFloatingView` and removed in `onDestroy`.
	 * `removeFloatingView` depends on both this and `windowManager` having been set.
	 */
	View floatingView;

	float viewStartX;
	float viewStartY;
	float lastRawX;
	float lastRawY;
	float touchDownRawX;
	float touchDownRawY;

	private int statusBarHeight;

	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;

	private static Handler handler = new Handler();

	private static boolean isShowing = false;

	View.OnClickListener clickListener = new FloatClickListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		floatingView = addFloatingView();
		floatingView.setOnTouchListener(new FloatTouchListener(this));

		initUfo();
	}

	private void initUfo() {
		UfoSDK.init(this.getApplicationContext());
		configureUfoSdk(this);
	}

	/**
	 * Public and static so the SDK can be configured from any context. A null context is a no-op.
	 */
	public static void configureUfoSdk(Context context) {
		if (context != null) {
			UfoSDK.setTitleTextColor(context.getResources().getColor(R.color.text_1));
			UfoSDK.setCurrentUserName("");
			UfoSDK.setCurrentUserIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_image_default));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeFloatingView();
	}

	@SuppressLint("InflateParams")
	private View addFloatingView() {
		View floatingView = LayoutInflater.from(this).inflate(R.layout.floating, null);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSPARENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// With left/top gravity, `x` equal to the screen width asks for the right edge. For `y`, a
		// 1920 px screen with a 60 px status bar gives (1920 − 60) × 2 / 3 = 1240.
		layoutParams.x = DisplayUtils.getScreenWidth(this);
		layoutParams.y = (DisplayUtils.getScreenHeight(this) - getStatusBarHeight()) * 2 / 3;
		windowManager.addView(floatingView, layoutParams);
		return floatingView;
	}

	/**
	 * Reads the platform's internal status-bar dimension once by reflection and caches it. A
	 * failed lookup leaves 0, so the next call tries again.
	 */
	final int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int heightResId = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(heightResId);
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}
		return statusBarHeight;
	}

	public void removeFloatingView() {
		windowManager.removeView(floatingView);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// The system will not recreate this service after killing it.
		return START_NOT_STICKY;
	}

}
