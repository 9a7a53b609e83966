/*
 * Shows toasts through one shared Toast instance, posting to a main-looper handler when called
 * from another thread. Each show stamps lastToastTime and schedules a ToastCanceller after the
 * duration. The canceller cancels the shared toast only if no newer show has replaced the stamp,
 * so a quick second toast is not cut short by the first toast's timer. The overloads without a
 * Context need init to have stored the application context first; otherwise they throw
 * IllegalStateException.
 */
package com.baidu.fb.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.fb.common.CommonEnv;

/**
 * 对于Toast的创建、调用、取消进行了定义
 * 当在其它线程上调用此方法时，Toast将在Looper.getMainLooper()线程上显示
 */
public final class ToastUtil {

	/**
	 * 默认Toast位于底部
	 */
	static int gravity = Gravity.BOTTOM;
	/**
	 * 默认Y轴偏移量
	 */
	static int yOffset = 80;

	/**
	 * 用一个static变量保证Toast不会被new出来多个实例
	 */
	private static Toast toast = null; 
	/**
	 * 显示Toast 的 handler
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * 用于Toast的消失
	 */
	private static long lastToastTime = 0;
	
	private static Context appContext;
	
	public static void checkInitialized(){
		if(appContext == null){
			throw new IllegalStateException("You must invoke init method first!!!");
		}
		CommonEnv.isTrialMode();
	}
	
	public static void showToast(int msgId){
		if(appContext == null){
			throw new IllegalStateException("You must invoke init method first!!!");
		}
		showToast(appContext, msgId);
	}

	public static void init(Context context){
		if(context == null){
			throw new IllegalArgumentException("context must not be null in init method!!!!");
		}
		// Keeping the application context rather than the caller's lets this static field outlive
		// any Activity passed in.
		appContext = context.getApplicationContext();
	}
	
	/**
	 * 显示Toast
	 * @param context
	 * @param msgid
	 */
	public static void showToast(Context context, int msgid) {
		// 当为主线程调用时,直接显示Toast
		if(Looper.getMainLooper() == Looper.myLooper()){
			showToastAt(context, msgid, 2000, gravity, dpToPx(context,yOffset));
		}else{
		// 当为非主线程调用时,将显示事件转嫁给主线程
			mainHandler.post(new ToastResRunnable(context, msgid));
		}
	}
	
	/**
	 * 
	 * @param context
	 * @param msgid
	 * @param duration 设定显示时间
	 * @param gravity 设定显示位置
	 * @param yOffset 设定Y轴偏移量 
	 */
	public static void showToastAt(Context context, int msgid, int duration, int gravity, int yOffset){
		// getString throws Resources.NotFoundException for an unknown id, and an empty string
		// shows nothing.
		if(context == null || TextUtils.isEmpty(context.getString(msgid))){
			return;
		}
		 // 获得单例的Toast
		toast = getToast(context);
		toast.setGravity(gravity, 0, yOffset);
		// The Toast is always LENGTH_LONG; the duration argument only decides when ToastCanceller
		// hides it, so callers passing 2000 see it for about two seconds.
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setText(msgid);
		toast.show();
		// 当方法调用快慢不一（例如两条Toast连续快速调用）时，可实现上一条Toast的快速消失
		lastToastTime = System.currentTimeMillis();
		mainHandler.postDelayed(new ToastCanceller(lastToastTime), duration);
	}

	public static void showToast(Context context, String msg){
		postToast(context, msg);
	}
	
	public static void showToastAt(Context context, String msg, int duration, int gravity, int yOffset){
		if (TextUtils.isEmpty(msg) || context == null) {
			return;
		}
		 // 获得单例的Toast
		toast = getToast(context);
		toast.setGravity(gravity, 0, yOffset);
		// Unlike the resource overload, this one does not reset the duration, so it stays at the
		// LENGTH_LONG set in getToast.
		toast.setText(msg);
		toast.show();
		// 当方法调用快慢不一（例如两条Toast连续快速调用）时，可实现上一条Toast的快速消失
		lastToastTime = System.currentTimeMillis();
		mainHandler.postDelayed(new ToastCanceller(lastToastTime), duration);
	}
	
	/**
	 * 显示Toast
	 * @param msg
	 */
	public static void showToast(String msg){
		if(appContext == null){
			throw new IllegalStateException("You must invoke init method first!!!");
		}
		postToast(appContext, msg);
	}
	
	/**
	 * 将Dip转化为像素
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	static int dpToPx(Context context, float dpValue) {
		float scale = 2.0f; // 默认为 2.0
		if (context != null) {
			scale = context.getResources().getDisplayMetrics().density;
		}
		// For example, the default offset of 80 at density 3.0 is 240.5, truncated to 240; with a
		// null context the assumed density of 2.0 gives 160.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 
	 * @param context
	 * @return Toast对象
	 */
	@SuppressLint("ShowToast")
	private static Toast getToast(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context cannot be null in getToast method!!!");
		}
		Toast t;
		if (toast != null) {
			t = toast;
		} else {
			// The Toast is created once with the application context and empty text. Later calls
			// reuse it and replace its text, so a new message replaces the one on screen.
			t = Toast.makeText(context.getApplicationContext(), "",
					Toast.LENGTH_LONG);
			toast = t;
		}
		return t;
	}
	
	/**
	 * 
	 * @param context
	 * @param content
	 */
	public static void showText(Context context, String content) {
		postToast(context, content);
	}
	
	/**
	 * 
	 * @param context
	 * @param content
	 */
	private static void postToast(Context context, String content) {
		if(Looper.getMainLooper() == Looper.myLooper()){
			showToastAt(context, content, 2000, gravity, dpToPx(context, yOffset));
		}else{
			mainHandler.post(new ToastTextRunnable(context, content));
		}
	}
	
	static final class ToastCanceller implements Runnable {
		
		private long startTime = 0;
		
		public ToastCanceller(long startTime) {
			this.startTime = startTime;
		}

		@Override
		public final void run() {
			// For example, with toast A shown at time t and toast B at t+500, A's canceller fires
			// at t+2000, sees lastToastTime t+500 and does nothing, while B's canceller fires at
			// t+2500 and cancels. Two shows in the same millisecond share a stamp, so the earlier
			// timer also hides the later toast.
			if (startTime == lastToastTime) {
				if (toast != null) {
					toast.cancel();
				}
			}
		}
	}
}
