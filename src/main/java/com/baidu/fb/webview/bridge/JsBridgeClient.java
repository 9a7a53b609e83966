/*
 * Receives page requests through the WebView's JavaScript prompt hook and routes them to native
 * actions held in a JsBridge. It replies by loading javascript: URLs into the same WebView.
 * Messages with exactly three pipe-separated fields (method|args|callback) are handled inline by
 * onJsPrompt. Any other message is parsed by handleUrlCommand as &-separated key=value pairs.
 * Commands with structured payloads pass through dispatchData, which parses JSON with Gson, lets a
 * ResultHandler run the action, and sends the HtmlCallBack it returns via sendCallback. Page
 * titles are also forwarded to the owning activity.
 */
package com.baidu.fb.webview.bridge;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.data.AbstractHtmlData;
import com.baidu.fb.webview.data.CallNewViewHtmlData;
import com.baidu.fb.webview.data.LoginHtmlData;
import com.baidu.fb.webview.data.ShareHtmlData;
import com.baidu.fb.webview.data.TitleBarHtmlData;
import com.baidu.fb.webview.data.TitleHtmlData;
import com.baidu.fb.webview.data.UrlHtmlData;
import com.baidu.fb.webview.error.DataErrorCallBack;
import com.baidu.fb.webview.error.FunctionErrorCallBack;
import com.baidu.fb.webview.error.UnsupportErrorCallBack;
import com.baidu.fb.webview.page.WebActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class JsBridgeClient extends WebChromeClient {
    /**
     * This is the per-request contract. resolveData runs the action and returns an immediate
     * reply, or null for none. respond sends that reply. onSuccess is where a result arriving
     * after resolveData has returned can be delivered. Each handler holds its WebView and callback
     * id, so it can answer without further context.
     */
    public interface ResultHandler<T> {
        HtmlCallBack<?> resolveData(T data);

        void onSuccess(HtmlCallBack<?> data);

        void respond(HtmlCallBack<?> result);
    }

    /**
     * This field is the target of every command, and handlers in this package reach it as
     * owner.actions. When it is null, onJsPrompt routes nothing but still confirms the prompt.
     */
    protected JsBridge actions;
    /**
     * It is used only to push received page titles into the activity's helper.
     */
    private WebActivity activity;

    public JsBridgeClient(WebActivity baseWebActivity, JsBridge jsBridge) {
        this.actions = jsBridge;
        this.activity = baseWebActivity;
    }

    /**
     * Builds "javascript:<callback>(<json>)" so the JSON arrives as a JavaScript object literal
     * rather than a string. For example, callback cb1 and data that serialises to {"code":0} give
     * javascript:cb1({"code":0}). When data is null nothing is loaded, which is how handlers stay
     * silent.
     */
    public static void sendCallback(WebView webView, String callback, HtmlCallBack data) {
        if (data != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append(callback);
            sb.append("(");
            // If Gson fails to serialise the result, a FunctionErrorCallBack carrying the
            // exception message is serialised in its place, so the page still gets a reply.
            try {
                sb.append(new Gson().toJson(data));
            } catch (Exception e) {
                LogUtils.logException(e);
                FunctionErrorCallBack error = new FunctionErrorCallBack(e.getMessage());
                sb.append(new Gson().toJson(error));
            }
            sb.append(")");
            webView.loadUrl(sb.toString());
        }
    }

    /**
     * This produces a single-quoted string argument built by concatenation. For example, callback
     * cb and value 7 give javascript:cb('7'), and a null value becomes 'null'.
     */
    @Deprecated
    private static String buildJsCall(String callback, Object params) {
        return "javascript:" + callback + "('" + params + "')";
    }

    /**
     * Takes one of two paths. When there is no payload and no class, as for stoprefresh,
     * getUserInfo and getCuid, resolveData is called with null. Otherwise rawArgs is parsed into
     * tClass. A null parse, which Gson returns for null or empty JSON, and malformed JSON both
     * produce a DataErrorCallBack reply instead of running the action.
     */
    private static <T extends AbstractHtmlData> void dispatchData(String rawArgs, Class<T> tClass, ResultHandler<T> t) {
        try {
            if (TextUtils.isEmpty(rawArgs) && tClass == null) {
                t.respond(t.resolveData(null));
            } else {
                // If args is {"title":"x"} and the class is TitleHtmlData, the parsed object goes
                // to resolveData. If args was never set, the parse yields null, and the next
                // branch reports a data error.
                T data = new Gson().fromJson(rawArgs, tClass);
                if (data == null) {
                    t.respond(new DataErrorCallBack());
                } else {
                    t.respond(t.resolveData(data));
                }

            }
        } catch (JsonSyntaxException e) {
            LogUtils.logException(e);
            t.respond(new DataErrorCallBack());
        }
    }

    /**
     * Parses messages shaped like method=setTitle&args=%7B%7D&callback=cb. In that example method
     * is setTitle, args decodes to {}, and the callback id is cb. Only args is URL-decoded, and a
     * repeated key overwrites its earlier value. The result is false when method is missing, with
     * no reply sent, and also false for an unknown method, which does get an error reply.
     */
    private boolean handleUrlCommand(WebView webView, String message) {
        boolean isHandled = false;
        String method = "";
        String args = null;
        String callbackId = "";
        for (String kv : message.split("&")) {
            if (kv.startsWith("method=")) {
                method = kv.substring(("method=").length());
            } else if (kv.startsWith("args=")) {
                try {
                    // When decoding fails the error is only logged, and args keeps its previous
                    // value, which is null unless an earlier args pair was read.
                    args = URLDecoder.decode(kv.substring(("args=").length()), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    LogUtils.error(e.getMessage());
                }
            } else if (kv.startsWith("callback=")) {
                callbackId = kv.substring(("callback=").length());
            }
        }
        // Without a method there is no way to pick an action, so nothing is sent to the page.
        if (TextUtils.isEmpty(method)) {
            return false;
        }
        if (method.equals("link")) {
            actions.openLink(args);
            isHandled = true;
        } else if (method.equals("getVersion")) {
            // Plain getters reply through buildJsCall as a quoted string. Structured commands
            // below reply with JSON through dispatchData.
            webView.loadUrl(buildJsCall(callbackId, CommonEnv.getAppVer()));
            isHandled = true;
        } else if (method.equals("getBdussId")) {
            webView.loadUrl(buildJsCall(callbackId, JsBridge.getBduss()));
            isHandled = true;
        } else if (method.equals("getUid")) {
            webView.loadUrl(buildJsCall(callbackId, JsBridge.getUid()));
            isHandled = true;
        } else if (method.equals("getUserName")) {
            // The session username is read only after isLogin confirms a login. Otherwise the page
            // receives an empty string.
            String userName = SapiAccountManager.getInstance().isLogin() ?
                    SapiAccountManager.getInstance().getSession().username : "";
            webView.loadUrl(buildJsCall(callbackId, userName));
            isHandled = true;
        } else if (method.equals("getNetType")) {
            webView.loadUrl(buildJsCall(callbackId, JsBridge.getNetworkType()));
            isHandled = true;
        } else if (method.equals("login")) {
            actions.loginFromUrl(args);
            isHandled = true;
        } else if (method.equals("getEncryptedBDUSS")) {
            webView.loadUrl(buildJsCall(callbackId, JsBridge.buildEncryptedParams()));
            isHandled = true;
        } else if (method.equals("getEncryptedUid")) {
            webView.loadUrl(buildJsCall(callbackId, JsBridge.encryptSessionUid()));
            isHandled = true;
        } else if (method.equals("getChannel")) {
            webView.loadUrl(buildJsCall(callbackId, CommonEnv.getChanel()));
            isHandled = true;
        } else if (method.equals("openPageWithSpecialShareInfo")) {
            actions.openPage(args);
            isHandled = true;
        } else if (method.equals("callNativePage")) {
            // The raw, already decoded args go straight to the bridge here. The handler has no
            // owner, and any reply comes through its onSuccess or respond.
            actions.handlePageRequest(args, new NativePageHandler(webView, callbackId));
            isHandled = true;
        } else if (method.equals("stoprefresh")) {
            // Passing null args and a null class selects dispatchData's no-payload branch, which
            // calls resolveData(null).
            dispatchData(null, null, new StopRefreshHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("share")) {
            dispatchData(args, ShareHtmlData.class, new ShareHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("configTitlebar")) {
            dispatchData(args, TitleBarHtmlData.class, new TitleBarHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("loginto")) {
            dispatchData(args, LoginHtmlData.class, new LoginHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("setShare")) {
            dispatchData(args, ShareHtmlData.class, new SetShareHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("callNewView")) {
            dispatchData(args, CallNewViewHtmlData.class, new CallNewViewHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("callDefaultView")) {
            dispatchData(args, CallNewViewHtmlData.class, new CallDefaultViewHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("callSysBrowser")) {
            dispatchData(args, UrlHtmlData.class, new CallSysBrowserHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("getUserInfo")) {
            dispatchData(null, null, new UserInfoHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("getCuid")) {
            dispatchData(null, null, new CuidHandler(this, webView, callbackId));
            isHandled = true;
        } else if (method.equals("setTitle")) {
            dispatchData(args, TitleHtmlData.class, new TitleHandler(this, webView, callbackId));
            isHandled = true;
        } else {
            // An unknown method still gets a JSON UnsupportErrorCallBack reply on its callback id,
            // but isHandled stays false.
            sendCallback(webView, callbackId, new UnsupportErrorCallBack());
        }

        return isHandled;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean isHandled = false;
        if (actions != null && !TextUtils.isEmpty(message)) {
            if (message.split("\\|").length == 3) {
                String[] params = message.split("\\|");
                String method = params[0];
                String args = params[1];
                String callback = params[2];
                // The length check repeats the outer test, so in effect only an empty method is
                // rejected here.
                if (!TextUtils.isEmpty(method) && params.length == 3) {
                    if (method.equals("login")) {
                        actions.loginFromUrl(args);
                        isHandled = true;
                    } else if (method.equals("stoprefresh")) {
                        // In this format the refresh is triggered directly. Unlike the URL format,
                        // its return value is never sent back.
                        actions.postRefresh();
                        isHandled = true;
                    } else if (method.equals("getBdussId")) {
                        view.loadUrl(buildJsCall(callback, JsBridge.getBduss()));
                        isHandled = true;
                    } else if (method.equals("getUid")) {
                        view.loadUrl(buildJsCall(callback, JsBridge.getUid()));
                        isHandled = true;
                    } else if (method.equals("getUsername")) {
                        String userName = SapiAccountManager.getInstance().isLogin() ?
                                SapiAccountManager.getInstance().getSession().username : "";
                        view.loadUrl(buildJsCall(callback, userName));
                        isHandled = true;
                    } else if (method.equals("getNetType")) {
                        view.loadUrl(buildJsCall(callback, JsBridge.getNetworkType()));
                        isHandled = true;
                    } else if (method.equals("getVersion")) {
                        view.loadUrl(buildJsCall(callback, CommonEnv.getAppVer()));
                        isHandled = true;
                    } else if (method.equals("callNativePage")) {
                        // Comma-separated args must have the exact count. A wrong count skips the
                        // action but still marks the message handled.
                        String[] nativeParams = args.split(",");
                        if (nativeParams.length == 2) {
                            actions.openStockPage(nativeParams[0], nativeParams[1]);
                        }
                        isHandled = true;
                    } else if (method.equals("share")) {
                        String[] shareParams = args.split(",");
                        if (shareParams.length == 2) {
                            actions.openShare(shareParams[0], shareParams[1]);
                        }

                        isHandled = true;
                    } else if (method.equals("toMatch")) {
                        actions.openMatch(args);
                        isHandled = true;
                    } else if (method.equals("linkstock")) {
                        // With "linkstock|a,b,c,d|cb", openStockDetail receives a, b, c and d in
                        // order. Three or five values do nothing.
                        String[] linkDetailParams = args.split(",");
                        if (linkDetailParams.length == 4) {
                            actions.openStockDetail(linkDetailParams[0], linkDetailParams[1], linkDetailParams[2], linkDetailParams[3]);
                        }
                        isHandled = true;
                    } else if (method.equals("linkinner")) {
                        String[] linkInnerParams = args.split(",");
                        if (linkInnerParams.length == 4) {
                            actions.openDecodedHtml(linkInnerParams[0], linkInnerParams[1], linkInnerParams[2], linkInnerParams[3]);
                        }
                        isHandled = true;
                    } else if (method.equals("linkontop")) {
                        String[] linkOnTopParams = args.split(",");
                        if (linkOnTopParams.length == 4) {
                            actions.openDecodedHtmlSecondary(linkOnTopParams[0], linkOnTopParams[1], linkOnTopParams[2], linkOnTopParams[3]);
                        }
                        isHandled = true;
                    }
                }

            } else {
                isHandled = handleUrlCommand(view, message);
            }
        }
        // The prompt is confirmed on every path, including when actions is null or the message is
        // empty, so the page's prompt() call returns.
        result.confirm();
        return isHandled;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // super runs first, and then the title is pushed to the activity so the native title
        // follows the page's document title.
        super.onReceivedTitle(view, title);
        activity.getHelper().updateTitle(title);
    }


}
