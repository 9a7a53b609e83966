/*
 * Shows a resource-id toast when run; ToastUtil posts it to the main thread for off-thread calls,
 * with a 2000 ms cancel delay and default placement.
 */
package com.baidu.fb.common.util;

import android.content.Context;

/**
 * 在主线程上显示一个以资源id指定文本的Toast
 */
final class ToastResRunnable implements Runnable{
	
	private Context context;
	private int duration;
	private int resId;
	
	ToastResRunnable(Context context,int resId){
		this.context = context;
		this.resId = resId;
		this.duration = 2000;
	}

	@Override
	public final void run() {
		ToastUtil.showToastAt(context, resId, duration, ToastUtil.gravity,
				ToastUtil.dpToPx(context, ToastUtil.yOffset));
	}
	
}
