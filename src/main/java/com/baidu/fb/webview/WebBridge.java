/*
 * Splits each prompt() message into a method name and an args string, turns the args into the
 * matching data class with Gson, and posts the call to the activity's WebViewCallback through the
 * handler. handleCall is the entry point, driven by WebBridgeAdapter, and onTitle also takes the
 * titles the web view reports. Without a callback, bridge messages are still consumed and do
 * nothing.
 */
package com.baidu.fb.webview;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.webview.data.ShareHtmlData;
import com.baidu.fb.webview.data.TitleBarHtmlData;
import com.baidu.fb.webview.data.TitleHtmlData;
import com.google.gson.Gson;

import java.net.URLDecoder;

/**
 * JS bridge of the pages shown in a SafeWebView. A page calls it through prompt() with
 * "method=NAME&args=JSON"; the calls reach the owning activity on the handler's thread when the
 * activity implements WebViewCallback.
 */
public class WebBridge {

    /**
     * What a page may ask of the screen that shows it.
     */
    public interface WebViewCallback {
        void setTitle(String title);

        void setShareInfo(String shareUrl, String shareTitle);

        void applyUiConfig(String[] config, boolean initOnly);

        void onBack();

        void onClose();
    }

    protected final SafeWebView webView;
    protected final Handler handler;
    protected final Activity activity;
    protected final int from;
    protected final String pageUrl;

    public WebBridge(SafeWebView webView, Handler handler, Activity activity) {
        this(webView, handler, activity, 0, null);
    }

    public WebBridge(SafeWebView webView, Handler handler, Activity activity, int from) {
        this(webView, handler, activity, from, null);
    }

    public WebBridge(SafeWebView webView, Handler handler, Activity activity, String pageUrl) {
        this(webView, handler, activity, 0, pageUrl);
    }

    /**
     * Each public constructor ends here; from defaults to 0 and pageUrl to null.
     */
    private WebBridge(SafeWebView webView, Handler handler, Activity activity, int from, String pageUrl) {
        this.webView = webView;
        this.handler = handler;
        this.activity = activity;
        this.from = from;
        this.pageUrl = pageUrl;
    }

    /**
     * Looked up on each call, not cached; null when the activity does not implement
     * WebViewCallback.
     */
    private WebViewCallback callback() {
        return activity instanceof WebViewCallback ? (WebViewCallback) activity : null;
    }

    /**
     * The page title reported by the web view.
     */
    final void onTitle(final String title) {
        final WebViewCallback callback = callback();
        // Null or empty titles are not passed on.
        if (callback != null && !TextUtils.isEmpty(title)) {
            // Through the handler, setTitle runs on the handler's thread after this method
            // returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.setTitle(title);
                }
            });
        }
    }

    /**
     * Returns false when the message is no bridge call, so the prompt is shown as usual.
     */
    final boolean handleCall(String message) {
        if (message == null || !message.startsWith("method=")) {
            return false;
        }
        String method = "";
        String args = null;
        // Example: "method=close&args=%7B%7D" gives method close and args "{}". Because pairs
        // split on &, args must be URL-encoded to keep its own ampersands, and a repeated key
        // keeps its last value.
        for (String kv : message.split("&")) {
            if (kv.startsWith("method=")) {
                method = kv.substring("method=".length());
            } else if (kv.startsWith("args=")) {
                try {
                    // On a decoding failure args stays null; Gson then yields null, so the calls
                    // that need data are skipped, while goBack and close still run.
                    args = URLDecoder.decode(kv.substring("args=".length()), "UTF-8");
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
        final WebViewCallback callback = callback();
        if (callback == null) {
            // True even without a callback, so a bridge message never shows as a prompt dialog.
            return true;
        }
        try {
            Gson gson = new Gson();
            if ("setTitle".equals(method)) {
                // Sent through onTitle so an empty title is dropped there too.
                final TitleHtmlData data = gson.fromJson(args, TitleHtmlData.class);
                if (data != null) {
                    onTitle(data.title);
                }
            } else if ("setShare".equals(method)) {
                final ShareHtmlData data = gson.fromJson(args, ShareHtmlData.class);
                if (data != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.setShareInfo(data.url, data.title);
                        }
                    });
                }
            } else if ("configTitlebar".equals(method)) {
                TitleBarHtmlData data = gson.fromJson(args, TitleBarHtmlData.class);
                if (data != null && !TextUtils.isEmpty(data.command)) {
                    // Pipe-separated commands, e.g. "ba|cr" gives ["ba", "cr"].
                    final String[] config = data.command.split("\\|");
                    // A RecordBackWebView is also given the config, right away and before the
                    // posted ui update.
                    if (webView instanceof RecordBackWebView) {
                        ((RecordBackWebView) webView).setPendingParams(config);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.applyUiConfig(config, false);
                        }
                    });
                }
            } else if ("goBack".equals(method)) {
                // goBack and close ignore args.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBack();
                    }
                });
            } else if ("close".equals(method)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onClose();
                    }
                });
            }
        } catch (Exception e) {
            // Malformed JSON from Gson lands here and is logged; the message still counts as
            // handled.
            LogUtils.logException(e);
        }
        return true;
    }
}
