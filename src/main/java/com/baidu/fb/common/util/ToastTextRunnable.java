/*
 * Shows a text toast when run; ToastUtil posts it to the main thread for off-thread calls, with a
 * 2000 ms cancel delay and default placement.
 */
package com.baidu.fb.common.util;

import android.content.Context;

/**
 * 简单地显示一个显示文本更新的Toast
 */
final class ToastTextRunnable implements Runnable{
	
	private Context context;
	private int duration;
	private String text;
	
	ToastTextRunnable(Context context,String text){
		this.context = context;
		this.text = text;
		this.duration = 2000;
	}

	@Override
	public final void run() {
		ToastUtil.showToastAt(context, text, duration, ToastUtil.gravity,
				ToastUtil.dpToPx(context, ToastUtil.yOffset));
	}
	
}
