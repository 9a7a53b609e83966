/*
 * Tracks whether the home key sent the app to the background, and reports screen off and on to
 * HomeKeyMonitor only when it did not.
 */
package com.baidu.fb.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeWatcherReceiver extends BroadcastReceiver {
	private static boolean homeKeyPressed = false;

	public static boolean isHomeKeyPressed() {
		return homeKeyPressed;
	}

	public static void resetHomeKeyPressed() {
		homeKeyPressed = false;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra("reason");
			if ("homekey".equals(reason)) {
				// The flag stays set until resetHomeKeyPressed is called, and the other reasons
				// change nothing.
				homeKeyPressed = true;
			} else if ("recentapps".equals(reason)) {
			} else if ("lock".equals(reason)) {
			} else if ("assist".equals(reason)) {
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// While the flag is set, screen events are ignored, so the home-key path alone governs
			// background and foreground reporting.
			if (!homeKeyPressed) {
				HomeKeyMonitor.onBackground(System.currentTimeMillis());
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			if (!homeKeyPressed) {
				HomeKeyMonitor.onForeground(System.currentTimeMillis());
			}
		}
	}
}
