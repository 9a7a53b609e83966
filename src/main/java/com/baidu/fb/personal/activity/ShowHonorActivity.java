/*
 * Shows a user's honor page in a web view, titled with the user's name. `start` passes the uid and
 * name as intent extras, and `onCreate` reads them back. `onCreate` then sets up the action bar,
 * builds the page URL from the uid and loads it, and finally shows the loading view. The web view
 * client then updates that shared loading view: it hides it when the page finishes and switches it
 * to retry when the load fails.
 */
package com.baidu.fb.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.webview.ConfigLevel;
import com.baidu.fb.webview.SafeWebView;
import com.baidu.fb.webview.WebBridge;
import com.baidu.fb.webview.WebBridgeAdapter;
import com.baidu.fb.widget.FbLoadingView;

public class ShowHonorActivity extends BaseActivity {

	SafeWebView webView;
	FbLoadingView loadingView;
	private BdActionBar actionBar;

	/**
	 * A null context does nothing. An Activity context launches this screen for a result with
	 * request code 0, and any other context uses a plain `startActivity`.
	 */
	public static void start(Context context, String uid, String userName) {
		if (context == null) {
			return;
		}
		Intent it = new Intent(context, ShowHonorActivity.class);
		it.putExtra("uid", uid);
		it.putExtra("userName", userName);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(it, 0);
		} else {
			context.startActivity(it);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the application's `finishMe` check returns true, none of the remaining setup runs.
		if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
			return;
		}
		// The translucent window format is set before the layout is inflated.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_show_personal_honor);
		setupExtras();
		setupPage();
	}

	/**
	 * The URL load is issued before `loadingView` is assigned. `HonorWebViewClient` reads that
	 * field in its callbacks, so it must be set before they run.
	 */
	private void setupPage() {
		setupActionBar();
		loadHonorPage(buildHonorUrl(getUid()));
		setupLoadingView();
	}

	private void setupActionBar() {
		String userName = getUserName();
		actionBar = (BdActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle(getString(R.string.show_personal_honor_title, userName));
		actionBar.setLeftZoneVisibility(View.VISIBLE);
		actionBar.setLeftTextZoneImg(R.drawable.expand_left);
		actionBar.setLeftZoneOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setupLoadingView() {
		loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
		// Retry clicks go back to this activity. The loading state is shown at once, and
		// `HideLoadingTask` is posted to run 3000 ms later on this thread's looper.
		loadingView.setOnClickRetryListener(this);
		loadingView.showLoading();
		new Handler().postDelayed(new HideLoadingTask(this), 3000);
	}

	private void loadHonorPage(String buildHonorUrl) {
		webView = (SafeWebView) findViewById(R.id.wv);
		WebBridge webBridge = new WebBridge(webView, new Handler(), this);
		// The `DEFAULT` level applies the general settings path in `SafeWebView.setConfigLevel`.
		// The chrome client wraps a bridge bound to this web view and activity.
		webView.loadWithConfig(ConfigLevel.DEFAULT, new WebBridgeAdapter(webBridge), new HonorWebViewClient());
		webView.loadUrl(buildHonorUrl);
	}

	private String buildHonorUrl(String uid) {
		StringBuilder sb = new StringBuilder("https://stocks.example/client/achievement/?");
		try {
			// the uid is sent encrypted with the public key below
			sb.append("uid=")
					.append(LoginHelper.encryptParam(uid,
							LoginHelper.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB")));
		} catch (Exception e) {
			// `"uid="` is appended before the encryption call runs. If that call throws, the
			// message is logged and the URL ends in `"?uid="` with no value.
			LogUtils.debug(e.getMessage());
		}
		return sb.toString();
	}

	/**
	 * Links page progress to the loading view. A finished page hides it, a load error switches it
	 * to retry, and an SSL error cancels the request instead of proceeding.
	 */
	private class HonorWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadingView.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadingView.showRetry();
		}

	}

	private void setupExtras() {
	}

	/**
	 * Returns null when the extra is absent. It returns `""` only if reading the intent throws.
	 */
	protected String getUid() {
		String uid = "";
		try {
			Intent it = getIntent();
			uid = it.getStringExtra("uid");
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return uid;
	}

	/**
	 * Same rules as `getUid`: null if the extra is missing, `""` only on an exception.
	 */
	protected String getUserName() {
		String userName = "";
		try {
			Intent it = getIntent();
			userName = it.getStringExtra("userName");
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return userName;
	}

	/**
	 * Reports to the base activity that this screen does not allow swipe-back.
	 */
	@Override
	protected boolean canSwipeBack() {
		return false;
	}

}
