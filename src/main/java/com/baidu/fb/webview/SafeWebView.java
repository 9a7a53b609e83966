/*
 * Web view that applies a settings profile chosen by `ConfigLevel` and tracks a simple OK/ERROR
 * state with a URL to reload. `loadWithConfig` or `initWithClients` applies the settings and
 * installs both clients. `markError` records a failed URL, and `reloadSavedUrl` reloads it. Every
 * `loadUrl` overload returns the state to OK and clears the stored URL first.
 */
package com.baidu.fb.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.fb.webview.settings.WebSettings2;

import java.util.Map;

public class SafeWebView extends WebView {

	public static enum STATE {
		OK, ERROR;
	}

	protected ConfigLevel	configLevel	= ConfigLevel.DEFAULT;

	protected String		reloadUrl	= null;

	protected STATE			state		= STATE.OK;

	public SafeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SafeWebView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public SafeWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	/**
	 * The settings are applied before the clients are installed. `initWithClients` does the same
	 * with the `DEFAULT` level.
	 */
	public void loadWithConfig(ConfigLevel level, WebBridgeAdapter<?> chromeClient, WebViewClient webViewClient) {
		setConfigLevel(level);
		setWebChromeClient(chromeClient);
		setWebViewClient(webViewClient);
	}

	public void initWithClients(WebBridgeAdapter<?> chromeClient, WebViewClient webViewClient) {
		setConfigLevel(ConfigLevel.DEFAULT);
		setWebChromeClient(chromeClient);
		setWebViewClient(webViewClient);
	}

	/**
	 * Stays in effect until the next `loadUrl`, which resets both fields.
	 */
	public void markError(String url) {
		reloadUrl = url;
		state = STATE.ERROR;
	}

	protected void resetState() {
		state = STATE.OK;
		reloadUrl = null;
	}

	public void saveReloadUrl() {
		reloadUrl = this.getUrl();
	}

	public void reloadSavedUrl() {
		// The argument is read before the `loadUrl` override resets the state, so the saved URL is
		// loaded and then cleared.
		loadUrl(reloadUrl);
	}

	public ConfigLevel getConfigLevel() {
		return configLevel;
	}

	public String getReloadUrl() {
		return reloadUrl;
	}

	public STATE getState() {
		return state;
	}

	@Override
	public void loadUrl(String url) {
		resetState();
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		resetState();
		super.loadUrl(url, additionalHttpHeaders);
	}

	public void setConfigLevel(ConfigLevel configLevel) {
		this.configLevel = configLevel;

		// Only `SAFE` uses `SafeWebViewConfigurator`. `DEFAULT` and `OUTTER` both get
		// `WebSettings2`.
		switch (configLevel) {
		case SAFE:
			new SafeWebViewConfigurator().configure(this);
			break;
		default:
			new WebSettings2().applySettings(this);
			break;
		}
	}

}
