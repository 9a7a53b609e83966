/*
 * Web view that stores string parameters keyed by page URL. Callers stage an array with
 * `setPendingParams`, then `commitPendingParams` files it under the URL shown at that moment and
 * clears the staged value. `getParams` later looks the array up for a URL. Loading a URL does not
 * touch the map, so stored entries persist until `clearParams`.
 */
package com.baidu.fb.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public class RecordBackWebView extends SafeWebView {
	private String[]				pendingParams;
	protected Map<String, String[]>	paramsByUrl	= new HashMap<String, String[]>();

	public RecordBackWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecordBackWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecordBackWebView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public RecordBackWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	/**
	 * Null or empty arrays are not stored. An existing entry for the same URL is overwritten.
	 */
	private void putParams(String url, String[] params) {
		if (params != null && params.length > 0) {
			paramsByUrl.put(url, params);
		}
	}

	public void commitPendingParams() {
		if (pendingParams != null) {
			putParams(getUrl(), pendingParams);
			pendingParams = null;
		}
	}

	public void setPendingParams(String[] params) {
		pendingParams = params;
	}

	public String[] getParams(String url) {
		// Returns null both when nothing is stored and when the URL has no entry.
		return !paramsByUrl.isEmpty() ? paramsByUrl.get(url) : null;
	}

	public void clearParams() {
		paramsByUrl.clear();
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

}
