/*
 * WebView subclass that keeps a per-URL map of WebPageData for TitleBarController, remembers the
 * user agent it started with, and carries a load state flag.
 */
package com.baidu.fb.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.fb.webview.page.WebPageData;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

public class FbWebView extends AdvancedWebView {

    public enum State {
        OK, ERROR,
    }


    /**
     * The state stays null until setState is called, and getState reports OK in that case.
     */
    private State state;
    //缓存了链接对应的相关数据
    private Map<String, WebPageData> pageCache = new HashMap<String, WebPageData>();

    /**
     * Every constructor captures this right after the superclass has set up the settings.
     */
    private String initialAgent;

    public FbWebView(final Context context) {
        super(context);
        initialAgent = getSettings().getUserAgentString();
    }

    public FbWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialAgent = getSettings().getUserAgentString();
    }

    public FbWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialAgent = getSettings().getUserAgentString();
    }

    public final WebPageData getCachedPage(String url) {
        return pageCache.get(url);
    }

    /**
     * Overwrites any earlier entry for the same URL. Nothing here removes entries, so the map
     * grows by one entry per distinct URL.
     */
    public final void cachePage(final String url, final WebPageData pageData) {
        //无论网页是否包含分享和uiconfig内容，都缓存下来
        pageCache.put(url, pageData);
    }

    public String getInitialAgent() {
        return initialAgent;
    }

    public FbWebView.State getState() {
        return state == null ? FbWebView.State.OK : state;
    }

    public void setState(FbWebView.State state) {
        this.state = state;
    }
}
