/*
 * Settings levels for `SafeWebView`. `fromValue` maps 0, 1 and 2 in order, and any other value
 * falls back to `DEFAULT`.
 */
package com.baidu.fb.webview;

public enum ConfigLevel {

	DEFAULT, SAFE, OUTTER;

	public static ConfigLevel fromValue(int value) {
		ConfigLevel ret = DEFAULT;
		
		switch (value) {
		case 0:
			ret = DEFAULT;
			break;
		case 1:
			ret = SAFE;
			break;
		case 2:
			ret = OUTTER;
		}
		
		return ret;
	}
}
