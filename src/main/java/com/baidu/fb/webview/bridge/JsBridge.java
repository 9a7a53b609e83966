/*
 * Turns calls from page JavaScript into native actions on the owning WebActivity: reading login
 * and device identity, opening web, login, stock, personal, comment and hot-topic pages, sharing,
 * and changing the title bar. Several methods return an HtmlCallBack directly. Those given a
 * JsBridgeClient.ResultHandler usually call handler.onSuccess before starting the page, and return
 * null unless they catch an exception; handlePageRequest instead hands its outcome to
 * handler.respond. The deprecated void methods report nothing back. The instance keeps two pieces
 * of state across calls: an encryption cache keyed by uid and cuid, and a last-call timestamp
 * shared by openLogin and loginFromUrl.
 */
package com.baidu.fb.webview.bridge;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.StringConstants;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.webview.callback.CuidCallBack;
import com.baidu.fb.webview.callback.HtmlCallBack;
import com.baidu.fb.webview.callback.UserInfoCallBack;
import com.baidu.fb.webview.data.CallNewViewHtmlData;
import com.baidu.fb.webview.data.CommentHtmlData;
import com.baidu.fb.webview.data.HotDetailHtmlData;
import com.baidu.fb.webview.data.HotTopicDetailHtmlData;
import com.baidu.fb.webview.data.LinkHtmlData;
import com.baidu.fb.webview.data.LoginHtmlData;
import com.baidu.fb.webview.data.OpenPageHtmlData;
import com.baidu.fb.webview.data.PersonalHtmlData;
import com.baidu.fb.webview.data.ShareHtmlData;
import com.baidu.fb.webview.data.StockHtmlData;
import com.baidu.fb.webview.data.TitleBarHtmlData;
import com.baidu.fb.webview.data.TitleHtmlData;
import com.baidu.fb.webview.data.UrlHtmlData;
import com.baidu.fb.webview.error.DataErrorCallBack;
import com.baidu.fb.webview.error.FunctionErrorCallBack;
import com.baidu.fb.webview.error.UnsupportErrorCallBack;
import com.baidu.fb.webview.page.WebActivity;
import com.baidu.fb.webview.page.WebActivity.From;
import com.baidu.fb.webview.widget.FbWebView;
import com.baidu.fb.webview.widget.ShareHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Android端与JS交互的桥
 */
public final class JsBridge {

    /**
     * Per-bridge memo so that each value is encrypted once. The keys are uid + ">>ba" and uid +
     * ">>bb" for the chunked bduss fields, the bare uid for the encrypted uid, and the cuid for
     * the encrypted device id. Nothing in this class removes entries, so a value stays cached as
     * long as the bridge lives.
     */
    private Map<String, String> cache = new HashMap<String, String>();

    /**
     * 上次调用时间，避免过度点击
     */
    private volatile long lastCallTime;

    private FbWebView webView;

    /**
     * Package-visible so that DelayedInvoker can reach the activity's helper when its delayed run
     * fires.
     */
    protected final WebActivity activity;

    public JsBridge(WebActivity activity, FbWebView webView) {
        this.webView = webView;
        this.activity = activity;
    }

    public static void setUserAgent(FbWebView wView) {
        // A null view returns without any change.
        if (wView == null) {
            return;
        }
        StringBuilder defaultAgentSb = new StringBuilder(wView.getInitialAgent());
        // The result is the initial agent plus " bdstockapp/<ver> <network> channel_<channel>
        // bdstock_main", or bdstock_ followed by the package suffix for special versions. The
        // network name is read once here, so the agent keeps that value until this method is
        // called again.
        defaultAgentSb.append(" ").append("bdstockapp/").append(CommonEnv.getAppVer()).append(" ").append(NetUtil.getNetworkName()).append(" ")
                .append("channel_").append(CommonEnv.getChanel()).append(" ").append("bdstock_")
                .append(LoginHelper.isSpecialVersion() ? LoginHelper.getPackageSuffix() : "main");
        String newUserAgentStr = defaultAgentSb.toString();

        wView.getSettings().setUserAgentString(newUserAgentStr);
    }

    /**
     * 已过时
     * 
     * @return 当前的加密的UID
     */
    @Deprecated
    public static String encryptSessionUid() {
        String uid = "";
        // If encryption throws, the exception is only printed and "" is returned.
        try {
            uid = LoginHelper.encryptRsa(LoginSession.getInstance().getUid(), LoginHelper.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * 已过时
     * 
     * @return 用以拼在url后面的字符串：&amp;&lt;key&gt;=&lt;加密的bduss分块&gt;
     */
    @Deprecated
    public static String buildEncryptedParams() {
        String encryptedParams = "";
        try {
            String bduss = LoginSession.getInstance().getBduss();
            PublicKey key = LoginHelper.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB");
            // 每块bduss最大长度100
            String[] newKey = StringConstants.keys;

            // An empty bduss yields "" with no &key= pairs at all.
            if (TextUtils.isEmpty(bduss)) {
                return encryptedParams;
            }

            StringBuilder builder = new StringBuilder();
            // The chunk count is length / 100 + 1. A 250-character bduss gives 3 chunks covering
            // [0,100), [100,200) and [200,250). A 300-character bduss gives 4, which exceeds max
            // and returns "".
            int encLoopCount = bduss.length() / 100 + 1;
            int max = 3;// 最多3块
            if (max < encLoopCount) {
                return encryptedParams;
            }

            int subMax = 0;
            // Chunk i is sent under StringConstants.keys[i], so keys must hold at least
            // encLoopCount entries. An index past its end throws and is caught below, and the
            // method returns "" because encryptedParams is only set after the loop.
            for (int i = 0; i < encLoopCount; i++) {
                int eMax = subMax + 100;
                // Takes a full 100-character slice while more text follows it; otherwise takes the
                // rest of the string.
                if (bduss.length() > eMax) {
                    builder.append("&").append(newKey[i]).append("=").append(LoginHelper.encryptRsa(bduss.substring(subMax, eMax), key));
                } else {
                    builder.append("&").append(newKey[i]).append("=").append(LoginHelper.encryptRsa(bduss.substring(subMax), key));
                }
                subMax = eMax;
            }
            encryptedParams = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedParams;
    }

    /**
     * 已过时
     * 
     * 返回用户当前的BDUSS
     * 
     * @return 登录则返回BDUSS，未登录则返回""
     */
    @Deprecated
    public static String getBduss() {
        String bduss = "";
        if (SapiAccountManager.getInstance().isLogin()) {
            bduss = SapiAccountManager.getInstance().getSession().bduss;
        }
        return bduss;
    }

    /**
     * 已过时
     * 
     * 返回用户当前的UID
     * 
     * @return 登录则返回UID，未登录则返回""
     */
    @Deprecated
    public static String getUid() {
        String uid = "";
        if (SapiAccountManager.getInstance().isLogin()) {
            uid = SapiAccountManager.getInstance().getSession().uid;
        }
        return uid;
    }

    /**
     * 已过时
     * 
     * 返回当前网络情况 1-2G 2-3G 3-WIFI，其他为0
     * 
     * @return 当前网络情况
     */
    @Deprecated
    public static int getNetworkType() {
        int netType = 0;
        switch (NetUtil.getNetworkState()) {
        case TwoG:
            netType = 1;
            break;
        case ThreeG:
            netType = 2;
            break;
        case WIFI:
            netType = 3;
            break;
        default:
            break;
        }
        return netType;
    }

    /**
     * 获取用户信息
     * 
     * @return 用户信息
     */
    public HtmlCallBack<?> getUserInfo() {
        // Declared as a raw type so that ret.data can be assigned the UserInfoCallBack directly.
        HtmlCallBack ret = new HtmlCallBack<UserInfoCallBack>();
        LoginSession loginSession = LoginSession.getInstance();
        UserInfoCallBack data = new UserInfoCallBack();
        // islogin is the string "true" or "false", not a boolean; when logged out it is the only
        // field filled in.
        data.islogin = LoginSession.isLoggedIn() ? "true" : "false";

        try {
            if (LoginSession.isLoggedIn()) {
                // The SAPI login and session are checked separately from LoginSession; if SAPI
                // reports no login or no session, the names fall back to "".
                data.userName = SapiAccountManager.getInstance().isLogin() && SapiAccountManager.getInstance().getSession() != null ? SapiAccountManager.getInstance().getSession().username : "";
                data.displayName = SapiAccountManager.getInstance().isLogin() && SapiAccountManager.getInstance().getSession() != null ? SapiAccountManager.getInstance().getSession().displayname : "";
                data.avatar = LoginHelper.getProtraitSetting(FbApplication.getInstance());

                data.uid = loginSession.getUid();

                // The two chunked fields are reused only when both are cached; otherwise
                // encryptChunked runs again and both entries are overwritten.
                if (cache.containsKey(data.uid + ">>ba") && cache.containsKey(data.uid + ">>bb")) {
                    data.accountId = cache.get(data.uid + ">>ba");
                    data.accountName = cache.get(data.uid + ">>bb");
                } else {
                    // The bduss is encrypted in chunks with the fixed public key, and the "ba" and
                    // "bb" entries of the returned map become accountId and accountName.
                    Map<String, String> params = LoginHelper.encryptChunked(LoginSession.getInstance().getBduss(), LoginHelper.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB"),
                            StringConstants.keys);
                    data.accountId = params.get("ba");
                    data.accountName = params.get("bb");

                    cache.put(data.uid + ">>ba", data.accountId);
                    cache.put(data.uid + ">>bb", data.accountName);
                }

                // The encrypted uid is cached under the bare uid, a key separate from the >>ba and
                // >>bb entries.
                if (cache.containsKey(data.uid)) {
                    data.encryptUid = cache.get(data.uid);
                } else {
                    data.encryptUid = LoginHelper.encryptRsa(LoginSession.getInstance().getUid(), LoginHelper.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB"));
                    cache.put(data.uid, data.encryptUid);
                }

            }

            // data is attached only after every encryption step succeeds; any throw replaces the
            // whole result with a FunctionErrorCallBack carrying the exception message.
            ret.data = data;
        } catch (Exception e) {
            LogUtils.logException(e);
            ret = new FunctionErrorCallBack(e.getMessage());
        }
        return ret;
    }

    /**
     * 在新窗口中打开URL
     * 
     * @param data URL Hmtl数据
     * @param handler 回调操作
     */
    public HtmlCallBack<?> openNewView(CallNewViewHtmlData data, JsBridgeClient.ResultHandler handler) {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
        }
        HtmlCallBack<?> ret = new HtmlCallBack<Object>();
        // Success goes to the page through the handler before the new WebActivity is launched, and
        // the method then returns null.
        handler.onSuccess(ret);

        // Differs from openNewViewInline only in this first boolean flag, which is true here.
        WebActivity.launchPageFull(activity, From.HTML, data.url, data.title, data.titlebar, data.shareUrl, data.shareTitle, data.shareImgUrl, true, false, true);
        return null;
    }

    /**
     * 打开登录界面
     * 
     * @param data
     *            传递进来的成功、失败回调连接JSON格式数据
     * @param handler
     *            自定义的返回数据时机管理
     */
    public HtmlCallBack<?> openLogin(LoginHtmlData data, JsBridgeClient.ResultHandler handler) {
        HtmlCallBack<?> ret = null;
        HtmlCallBack<?> callBack = new HtmlCallBack<Object>();
        // 避免过度点击
        if (System.currentTimeMillis() - lastCallTime > 1000) {
            // The timestamp is updated before the work, so an attempt that fails still blocks
            // calls for the next second.
            lastCallTime = System.currentTimeMillis();
            try {
                // The success and fail URLs are stored on the activity before LoginActivity starts
                // with request code 111.
                activity.setCallbackUrls(data.successUrl, data.failUrl);
                handler.onSuccess(callBack);
                LoginActivity.startForResult(activity, 111, LoginFromType.WEB.value);
            } catch (Exception e) {
                LogUtils.logException(e);
                ret = new FunctionErrorCallBack(e.getMessage());
            }
        }
        return ret;
    }

    /**
     * 分享
     * 
     * @param data 分享需要的参数
     */
    public HtmlCallBack<?> share(ShareHtmlData data) {
        // Only stores the share data on the helper; unlike shareWithCallback, it opens no share
        // UI.
        activity.getHelper().setShareData(data);
        return new HtmlCallBack<Object>();
    }

    /**
     * 分享
     * 
     * @param data 分享数据
     * @param handler 回调
     */
    public HtmlCallBack<?> shareWithCallback(ShareHtmlData data, final JsBridgeClient.ResultHandler handler) {
        HtmlCallBack<?> ret = null;
        try {
            // Success is sent to the page before ShareHelper starts the share.
            handler.onSuccess(new HtmlCallBack<Object>());
            ShareHelper.share(activity, data);
        } catch (Exception e) {
            LogUtils.logException(e);
            ret = new FunctionErrorCallBack(e.getMessage());
        }
        return ret;
    }

    /**
     * 设置标题Bar
     * 
     * @param data titleBar对象
     */
    public HtmlCallBack<?> setTitleBar(TitleBarHtmlData data) {
        activity.getHelper().setTitleBarData(data);
        activity.getHelper().applyTitleBarData(data);
        return new HtmlCallBack<Object>();
    }

    /**
     * 设置或修改Title标题
     * 
     * @param data Title对象
     */
    public HtmlCallBack<?> setTitle(TitleHtmlData data) {
        // With staticTitle equal to 1, the title is also fixed as the custom title; updateTitle
        // runs in every case.
        if (data.staticTitle == 1) {// 是否固定
            activity.getHelper().setCustomTitle(data.title);
        }
        activity.getHelper().updateTitle(data.title);
        return new HtmlCallBack<Object>();
    }

    /**
     * 打开外部浏览器
     * 
     * @param data Url对象
     * @param handler 回调
     */
    public HtmlCallBack<?> openUrl(final UrlHtmlData data, final JsBridgeClient.ResultHandler handler) {
        HtmlCallBack<?> ret = null;
        // Without a network, only a toast is shown and null is returned, and the handler is not
        // called.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
        } else {
            HtmlCallBack<Object> callBack = new HtmlCallBack<Object>();
            try {
                handler.onSuccess(callBack);
                // ACTION_VIEW hands the URL to whichever app handles it. If none does,
                // startActivity throws ActivityNotFoundException, which becomes a
                // FunctionErrorCallBack.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.url));
                activity.startActivity(intent);
            } catch (Exception e) {
                LogUtils.logException(e);
                ret = new FunctionErrorCallBack(e.getMessage());
            }
        }
        return ret;
    }

    /**
     * <b>[DEPRECATED]</b> 跳转到登录页
     * 
     */
    @Deprecated
    public void loginFromUrl(String loginFromUrl) {
        // 避免过度点击
        if (System.currentTimeMillis() - lastCallTime > 1000) {
            lastCallTime = System.currentTimeMillis();
            try {
                // If decoding fails, the raw string is kept and still used below.
                loginFromUrl = URLDecoder.decode(loginFromUrl, "UTF-8");
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            try {
                if (!TextUtils.isEmpty(loginFromUrl)) {
                    // The success URL is the decoded argument and the fail URL is the page's
                    // current URL. An empty argument skips login, but the throttle timestamp has
                    // already been set.
                    activity.setCallbackUrls(loginFromUrl, webView.getUrl());
                    LoginActivity.startForResult(activity, 111, LoginFromType.WEB.value);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * 
     * 统一跳转接口
     * 
     * @param htmlData 带有参数的页面
     * @param handler 回调
     */
    public void handlePageRequest(String htmlData, final JsBridgeClient.ResultHandler handler) {
        HtmlCallBack<?> ret = null;
        HtmlCallBack<?> callBack = new HtmlCallBack<Object>();
        // ret stays null when a page was started, since success was already sent through
        // onSuccess. Otherwise it holds a DataErrorCallBack, an UnsupportErrorCallBack or a
        // FunctionErrorCallBack.
        if (TextUtils.isEmpty(htmlData)) {
            ret = new DataErrorCallBack();
        } else {
            try {
                JSONObject obj = new JSONObject(htmlData);
                // getString throws JSONException when pageName is missing, and the constructor
                // throws when the input is not a JSON object; both are caught below as a
                // FunctionErrorCallBack. For example, {"pageName":"hot","id":...} becomes a
                // HotDetailHtmlData and opens HotDetailActivity with that id.
                String pageName = obj.getString("pageName");

                if (TextUtils.equals(pageName, "comment")) {
                    // Each branch parses the full JSON again with Gson into its own data class, so
                    // page-specific fields sit at the top level beside pageName.
                    CommentHtmlData data = new Gson().fromJson(htmlData, CommentHtmlData.class);
                    if (data != null) {
                        handler.onSuccess(callBack);
                        LoginHelper.startCommentActivity(activity, data.genUniqueCode(), 3, 1004, data.name,
                                data.genCommentStock(), data.arg1, "", false, 0);
                    } else {
                        ret = new DataErrorCallBack();
                    }
                } else if (TextUtils.equals(pageName, "stock")) {
                    StockHtmlData data = new Gson().fromJson(htmlData, StockHtmlData.class);
                    if (data != null) {
                        handler.onSuccess(callBack);
                        StockDetailActivity.launch(activity, data.genIntentListStruct());
                    } else {
                        ret = new DataErrorCallBack();
                    }
                } else if (TextUtils.equals(pageName, "personal")) {
                    PersonalHtmlData data = new Gson().fromJson(htmlData, PersonalHtmlData.class);
                    if (data != null) {
                        handler.onSuccess(callBack);
                        ShowPersonalActivity.start(activity, data.genPersonalBaseInfo());
                    } else {
                        ret = new DataErrorCallBack();
                    }
                } else if (TextUtils.equals(pageName, "topicDetail")) {
                    HotTopicDetailHtmlData data = new Gson().fromJson(htmlData, HotTopicDetailHtmlData.class);
                    if (data != null) {
                        handler.onSuccess(callBack);
                        LoginHelper.startComment(activity, data.id, 13, 1005,
                                FbApplication.getInstance().getString(R.string.news_hottopic_detail), null);
                    } else {
                        ret = new DataErrorCallBack();
                    }
                } else if (TextUtils.equals(pageName, "match")) {
                    UrlHtmlData data = new Gson().fromJson(htmlData, UrlHtmlData.class);
                    if (data != null) {
                        handler.onSuccess(callBack);
                        WebActivity.launchPage(activity, From.MATCH, data.url);
                        // A fin of 1 also closes the current WebActivity after the match page is
                        // launched.
                        if (data.fin == 1) {
                            activity.finish();
                        }
                    } else {
                        ret = new DataErrorCallBack();
                    }
                } else if (TextUtils.equals(pageName, "mystock")) {
                    // mystock carries no extra data; it always reports success and opens the
                    // portfolio.
                    handler.onSuccess(callBack);
                    MainActivity.startPortfolio();
                } else if (TextUtils.equals(pageName, "hot")) {

                    HotDetailHtmlData data = new Gson().fromJson(htmlData, HotDetailHtmlData.class);
                    if (data != null) {
                        handler.onSuccess(callBack);
                        HotDetailActivity.startWithId(activity, data.id);
                    } else {
                        ret = new DataErrorCallBack();
                    }
                } else {
                    // An unknown page name gets an UnsupportErrorCallBack, and onSuccess is not
                    // called.
                    ret = new UnsupportErrorCallBack();
                }

            } catch (Exception e) {
                LogUtils.logException(e);
                ret = new FunctionErrorCallBack(e.getMessage());
            }
        }
        // respond is called on every path, so on success the handler gets onSuccess first and then
        // respond with a null result.
        handler.respond(ret);
    }

    /**
     * 延迟500ms刷新
     * 
     */
    public HtmlCallBack<?> postRefresh() {
        // The refresh ends about 500 ms later on the activity's handler, while the empty callback
        // is returned right away.
        activity.getHandler().postDelayed(new DelayedInvoker(this), 500);
        return new HtmlCallBack<Object>();
    }

    /**
     * <b>[DEPRECATED]</b> 打开链接
     * 
     * @param htmlData htmlData
     */
    @Deprecated
    public void openLink(String htmlData) {
        Gson gson = new Gson();
        try {
            LinkHtmlData data = gson.fromJson(htmlData, LinkHtmlData.class);
            if (data != null) {
                // The network is checked only after a non-null parse; without a network, a toast
                // shows and nothing opens.
                if (!NetUtil.isNetOk()) {
                    ToastUtil.showToast(R.string.msg_network_error);
                } else {
                    WebActivity.launchPageWithTitle(activity, From.HTML, data.url, data.title);
                    // A fin of 1 closes this activity once the new page is launched.
                    if (data.fin == 1) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * <b>[DEPRECATED]</b> 打开新窗口并设置标题
     * 
     * @param url URL
     * @param title HTML标题
     * @param decode 未使用
     * @param staticTitle 未使用
     */
    @Deprecated
    public void openDecodedHtmlSecondary(String url, String title, String decode, String staticTitle) {
        String newTitle = null, decodeUrl = null;
        try {
            // The title is decoded before the URL, so if the title decode throws, decodeUrl stays
            // null and no page opens.
            newTitle = URLDecoder.decode(title, "UTF-8");
            decodeUrl = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        if (!TextUtils.isEmpty(decodeUrl)) {
            if (!TextUtils.isEmpty(decode)) {
                // 目前decode没有处理
            }

            if (!TextUtils.isEmpty(staticTitle)) {
                // 目前staticTitle没有处理
            }

            WebActivity.launchPageWithTitle(activity, From.HTML, decodeUrl, newTitle);
        }
    }

    /**
     * <b>[DEPRECATED]</b> 打开新窗口并设置标题
     * 
     * @param url URL
     * @param title HTML标题
     * @param decode 未使用
     * @param fin 未使用
     */
    @Deprecated
    public void openDecodedHtml(String url, String title, String decode, String fin) {
        String newTitle = null, decodeUrl = null;
        try {
            // The same order applies as in openDecodedHtmlSecondary: a failed title decode leaves
            // decodeUrl null and nothing opens.
            newTitle = URLDecoder.decode(title, "UTF-8");
            decodeUrl = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        if (!TextUtils.isEmpty(decodeUrl)) {
            if (!TextUtils.isEmpty(decode)) {
                // 目前decode没有处理
            }

            if (!TextUtils.isEmpty(fin)) {
                // 目前fin没有处理
            }

            WebActivity.launchPageWithTitle(activity, From.HTML, decodeUrl, newTitle);
        }
    }

    /**
     * <b>[DEPRECATED]</b> 打开赛事网页
     * 
     * @param htmlData htmlData
     */
    @Deprecated
    public void openMatch(String htmlData) {
        // htmlData is passed straight through as the page URL, with no JSON parsing.
        WebActivity.launchPage(activity, From.MATCH, htmlData);
    }

    /**
     * <b>[DEPRECATED]</b> 打开分享窗口
     * 
     * @param shareImageUrl 分享图片URL
     * @param content 分享内容
     */
    @Deprecated
    public void openShare(String content, String shareImageUrl) {
        ShareHelper.shareEncodedUrl(activity, content, shareImageUrl);
    }

    /**
     * <b>[DEPRECATED]</b> 打开页面（新窗口）
     * 
     */
    @Deprecated
    public void openPage(String htmlData) {
        Gson gson = new Gson();
        try {
            OpenPageHtmlData data = gson.fromJson(htmlData, OpenPageHtmlData.class);
            if (data != null) {
                if (!NetUtil.isNetOk()) {
                    ToastUtil.showToast(R.string.msg_network_error);
                } else {
                    // Unlike openNewView, the title bar value here is the fixed "ba|st", the share
                    // image comes from shareImageUrl, and the second flag is true.
                    WebActivity.launchPageFull(activity, From.HTML, data.url, data.title, "ba|st", data.shareUrl, data.shareTitle, data.shareImageUrl, true, true,
                            true);
                    if (data.fin == 1) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 获取CUID信息
     * 
     * @return Cuid
     */
    public HtmlCallBack<?> getCuidInfo() {
        // A raw type, as in getUserInfo, so that ret.data can take the CuidCallBack.
        HtmlCallBack ret = new HtmlCallBack<CuidCallBack>();
        CuidCallBack data = new CuidCallBack();
        data.cuid = CommonEnv.getCuid();
        try {
            // The encrypted device id is cached under the cuid, in the same map that getUserInfo
            // uses.
            if (cache.containsKey(data.cuid)) {
                data.deviceId = cache.get(data.cuid);
            } else {
                data.deviceId = LoginHelper.encryptRsa(data.cuid, LoginHelper.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4pqU6X8ajLnMuICDV8TwisEGcv+sf6VYrA2Mb7osUKlFu5hz/5jcBxeXcywPK/wFnbiHa5cLXlXNJfeivxKZJQaSdFWMojLs0Zt77hCZQwxOZIHryT2rYS8xf96Wsnz0FLiQarj0LQLjkuQU/ccAFdmugzXoxpQnordAdURGxbQIDAQAB"));
                cache.put(data.cuid, data.deviceId);
            }
            ret.data = data;
        } catch (Exception e) {
            LogUtils.logException(e);
            ret = new FunctionErrorCallBack(e.getMessage());
        }
        return ret;
    }

    /**
     * 在新窗口中打开URL（第一个开关参数为false）
     * 
     * @param data URL参数
     * @param handler 回调函数
     */
    public HtmlCallBack<?> openNewViewInline(CallNewViewHtmlData data, final JsBridgeClient.ResultHandler handler) {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
        }
        HtmlCallBack<?> ret = new HtmlCallBack<Object>();
        handler.onSuccess(ret);

        // Identical to openNewView except that the first flag is false.
        WebActivity.launchPageFull(activity, From.HTML, data.url, data.title, data.titlebar, data.shareUrl, data.shareTitle, data.shareImgUrl, false, false, true);
        return null;
    }

    /**
     * <b>[DEPRECATED]</b> 个股网页跳转
     * 
     * @param pageName 页面名
     * @param htmlData htmlData
     */
    @Deprecated
    public void openStockPage(String pageName, String htmlData) {
        Gson gson = new Gson();
        try {
            // Only the page name "stock" is handled; any other name does nothing.
            if (TextUtils.equals(pageName, "stock")) {
                StockHtmlData data = gson.fromJson(htmlData, StockHtmlData.class);
                if (data != null) {
                    StockDetailActivity.launch(activity, data.genIntentListStruct());
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * <b>[DEPRECATED]</b> 跳转到个股页
     * 
     */
    @Deprecated
    public void openStockDetail(String code, String name, String exchange, String asset) {

        IntentListStruct struct = new IntentListStruct();
        // A non-numeric or null asset makes parseInt throw NumberFormatException, which is not
        // caught here, so no page opens.
        struct.asset = Integer.parseInt(asset);
        struct.exchange = exchange;
        struct.code = code;
        struct.name = name;

        if (!TextUtils.isEmpty(exchange + code)) {
            struct.uniqueCode = exchange + code;
        }

        StockDetailActivity.launch(activity, struct);
    }

}
