/*
 * Shows one news web page in a WebView under a title bar with back, close and refresh controls.
 * The two static starters put the URL, and optionally a title, into the Intent. onCreate reads
 * them back, loads the page and picks the title text. startLoading and stopLoading each swap the
 * refresh icon and the spinner. stopLoading is static and package-visible, so other classes in the
 * package that hold the activity can end the loading state. Back navigation walks the WebView
 * history before the activity is finished.
 */
package com.baidu.fb.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.widget.RotateProgressBar;

/**
 * 新闻原文webview activity
 * 
 */
public class NewsOriginalActivity extends BaseFragmentActivity implements View.OnClickListener{

    /** 传入新闻webview url */
    private final static String KEY_URL = "url";

    /** 传入新闻标题，用于进入activity时的标题更新*/
    private final static String KEY_TITLE_INFO = "notice_original";

    /** 刷新按钮 */
    ImageView refreshImage;
    /** fb_title */
    private TextView titleText;
    /** 刷新按钮进度条 */
    RotateProgressBar progressBar;
    /** 关闭按钮 */
    TextView closeView;
    /** 新闻webview */
    private WebView webView;
    /** 返回按钮view点击区域 */
    private TextView leftZoneView;
    /** 要加载的url */
    String url;
    /** 要刷新的url */
    String refreshUrl;

    /**
     * @param context 上下文
     * @param url 要加载的url
     */
    public static void startUrl(Context context, String url) {
        // Only the URL is passed, so unless the Intent later carries link data, onCreate shows the
        // default news_original_title string.
        Intent intent = new Intent(context, NewsOriginalActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * 带有新闻原文标题的启动
     * @param context 上下文
     * @param url 原文地址
     * @param noticeOriginTitle 新闻原文标题
     */
    public static void startUrlWithNotice(Context context, String url, String noticeOriginTitle){
        Intent intent = new Intent(context, NewsOriginalActivity.class);
        intent.putExtra(KEY_URL, url);
        // An empty title is left out of the Intent, so onCreate reads null and falls back to the
        // default title.
        if(!TextUtils.isEmpty(noticeOriginTitle)){
            intent.putExtra(KEY_TITLE_INFO, noticeOriginTitle);
        }
        context.startActivity(intent);
    }

    /**
     * 加载结束后显示刷新按钮，隐藏进度条
     */
    static void stopLoading(NewsOriginalActivity activity) {
        // Reverses startLoading. The spinner becomes INVISIBLE rather than GONE, so it keeps its
        // layout space in the title bar.
        activity.refreshImage.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_original);
        // 如果无须继续Create，退出。
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        closeView      = (TextView) findViewById(R.id.tvClose);
        leftZoneView = (TextView) findViewById(R.id.left_zone_view);
        titleText = (TextView) findViewById(R.id.title_text);
        progressBar = (RotateProgressBar) findViewById(R.id.titlebar_right_progress);
        refreshImage = (ImageView) findViewById(R.id.titlebar_refresh_img);
        LoginHelper.setNightAlpha((RelativeLayout) findViewById(R.id.titlebar_right_refresh_zone), 0.6f);
        LoginHelper.setNightAlpha(closeView, 0.6f);
        refreshImage.setOnClickListener(this);
        closeView.setOnClickListener(this);
		leftZoneView.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(new NewsOriginalWebViewClient(this));
        // Password saving is turned off only below API 18; from API 18 the setter is deprecated
        // and this call is skipped.
        if (Build.VERSION.SDK_INT < 18) {
            webView.getSettings().setSavePassword(false);
        }

        // The close button starts hidden, and nothing in this class makes it visible again.
        closeView.setVisibility(View.INVISIBLE);

        // If there is no Intent or the URL is empty, no page is loaded and the title text is not
        // set here.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(KEY_URL))) {
            url = getIntent().getStringExtra(KEY_URL);
            // refreshUrl starts as the launch URL; the refresh button loads whatever refreshUrl
            // holds at click time, not the page currently shown.
            refreshUrl = url;
            if(TextUtils.isEmpty(url)){
                finish();
            }
            // The spinner is shown before loadUrl, so loading is visible at once; it stays until
            // stopLoading runs.
            startLoading();
            webView.loadUrl(url);

            String titleInfo = getIntent().getStringExtra(KEY_TITLE_INFO);
            if(getIntent().getData() != null){
                // 通过链接启动时，标题取自链接参数
                titleInfo = getIntent().getData().getQueryParameter("bdstock_title");
            }
            // Once link data is present, the extra title is replaced even if the link lacks
            // bdstock_title; the value is then null and the default title is used.
            if(!TextUtils.isEmpty(titleInfo)){
                titleText.setText(titleInfo);
            } else {
                titleText.setText(getString(R.string.news_original_title));
            }
        }
    }

    private void startLoading(){
        refreshImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history; the activity is left only when the WebView is
        // on its first page.
        if(webView != null) {
            if(webView.canGoBack()){
                webView.goBack();
                return;
            } else {
            	finish();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    	// The title-bar back zone behaves like the back key: it uses the history first, then
    	// finishes.
    	if(v == leftZoneView){
            if(webView != null) {
                if(webView.canGoBack()){
                    webView.goBack();
                } else {
                	finish();
                }
            }
    	}else if(v == refreshImage){
            // Loads refreshUrl again instead of reloading the current page, then puts the spinner
            // back.
            webView.loadUrl(refreshUrl);
            startLoading();
    	}else if(v == closeView){
    		this.finish();
    	}
    }

    /**
     * This activity adds no tasks of its own, so incoming result messages are ignored.
     */
    @Override
    public final void handleResult(ResponseMessage<?> message) {
    }

    /**
     * Returning false turns off the base class's swipe-back for this screen.
     */
    @Override
    protected final boolean canSwipeBack() {
        return false;
    }
}
