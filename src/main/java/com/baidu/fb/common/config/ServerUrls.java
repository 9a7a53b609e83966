/*
 * Holds the client's server addresses and String.format templates, each built once at class load
 * from the SDK level, app version and cuid as returned at that moment. Callers fill the %s slots,
 * typically with a request path followed by uid, BDUSS or a device value. updateBaseUrl rereads
 * the configured server address and rebuilds only pbApiUrl, so other fields that embed baseUrl
 * keep the address read at class load.
 */
package com.baidu.fb.common.config;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;

/**
 * 服务地址配置
 */
public final class ServerUrls {
    /**
     * The slot sits directly after the host with no slash between them, so the argument carries
     * its own leading path.
     */
    public static String FEEDBACK_URL = "https://client-api.example%s?from=android&os_ver="
            + Build.VERSION.SDK_INT + "&vv=" + CommonEnv.getAppVer();

    static {
        // 拼接结果未使用
        new StringBuilder("https://client-api.example/stockmatch/%s?from=android&os_ver=")
                .append(Build.VERSION.SDK_INT);
    }

    // 服务端地址，可通过配置项keyServerUrl覆盖
    public static String baseUrl = "https://pb-api.example/";

    /**
     * Three slots in order: request path, uid, BDUSS, as in String.format(pbApiUrl, path, uid,
     * bduss).
     */
    public static String pbApiUrl = baseUrl
            + "%s?from=android&os_ver=" + Build.VERSION.SDK_INT + "&format=pb&vv="
            + CommonEnv.getAppVer() + "&uid=%s&BDUSS=%s&cuid=" + CommonEnv.getCuid();
    /**
     * Same query as pbApiUrl, but the first slot takes a full address plus path instead of a path
     * appended to baseUrl.
     */
    public static String GPB_URL_TEMPLATE = "%s?from=android&os_ver="
            + Build.VERSION.SDK_INT + "&format=pb&vv="
            + CommonEnv.getAppVer() + "&uid=%s&BDUSS=%s&cuid=" + CommonEnv.getCuid();

    static {
        // 拼接结果未使用
        new StringBuilder().append(baseUrl).append("%s&from=android&os_ver=").append(Build.VERSION.SDK_INT)
                .append("&vv=").append(CommonEnv.getAppVer()).append("&uid=%s&BDUSS=%s&cuid=")
                .append(CommonEnv.getCuid());
    }

    private static String gupiaoBaseUrl = "http://web.example:80/";

    static {
        // 拼接结果未使用
        new StringBuilder().append(gupiaoBaseUrl).append("%s?from=android&os_ver=").append(Build.VERSION.SDK_INT)
                .append("&format=pb&vv=").append(CommonEnv.getAppVer()).append("&uid=%s&BDUSS=%s&cuid=")
                .append(CommonEnv.getCuid());
    }

    /**
     * This template continues with '&from=', so the first argument must already contain a '?'.
     */
    public static String GPB_URL_TEMPLATE2 = "%s&from=android&os_ver="
            + Build.VERSION.SDK_INT + "&format=pb&vv="
            + CommonEnv.getAppVer() + "&uid=%s&BDUSS=%s&cuid=" + CommonEnv.getCuid();
    /**
     * The text is identical to GPB_URL_TEMPLATE.
     */
    public static String GPB_URL_TEMPLATE3 = "%s?from=android&os_ver="
            + Build.VERSION.SDK_INT + "&format=pb&vv="
            + CommonEnv.getAppVer() + "&uid=%s&BDUSS=%s&cuid=" + CommonEnv.getCuid();
    private static String QABaseUrl = "http://qa-server.example:8082/mystock/";

    static {
        // 拼接结果未使用
        new StringBuilder().append(QABaseUrl).append("%s?from=android&os_ver=").append(Build.VERSION.SDK_INT)
                .append("&format=pb&vv=").append(CommonEnv.getAppVer()).append("&uid=%s&BDUSS=%s&cuid=")
                .append(CommonEnv.getCuid());
    }

    /**
     * Two slots: the trade path, then the deviceId; clientVersion and vv both carry the app
     * version.
     */
    public static String STOCK_TRADE_URL = "https://trade.example/stocktrade/%s?from=android"
            + "&clientVersion=" + CommonEnv.getAppVer()
            + "&vv=" + CommonEnv.getAppVer()
            + "&cuid=" + CommonEnv.getCuid()
            + "&deviceId=%s";

    /**
     * Same two-slot layout as STOCK_TRADE_URL, against a different host.
     */
    public static String BDJR_TRADE_URL = "https://partner-trade.example/stocktrade/%s?from=android"
            + "&clientVersion=" + CommonEnv.getAppVer()
            + "&vv=" + CommonEnv.getAppVer()
            + "&cuid=" + CommonEnv.getCuid()
            + "&deviceId=%s";

    public static String USTOCK_FORUM_URL = "http://test-server.example:8888/stocktrade/ustock/%s?from=android"
            + "&clientVersion=" + CommonEnv.getAppVer()
            + "&vv=" + CommonEnv.getAppVer()
            + "&cuid=" + CommonEnv.getCuid()
            + "&deviceId=%s";

    static {
        // 拼接结果未使用
        new StringBuilder("%sfrom=android&os_ver=").append(Build.VERSION.SDK_INT).append("&d=%s&v=%s");
        new StringBuilder("%sfrom=android&os_ver=").append(Build.VERSION.SDK_INT).append("&u=%s%s&d=%s&v=%s");
        new StringBuilder("%sfrom=android&os_ver=").append(Build.VERSION.SDK_INT).append("&u=%s%s&c=%s&d=%s&v=%s");
    }

    /**
     * The slot is followed directly by 'from=', so the argument must end with '?' or '&'. baseUrl
     * is read here at class load, and updateBaseUrl does not rebuild this field.
     */
    public static String GUPIAO_PB_URL = baseUrl
            + "%sfrom=android&os_ver=" + Build.VERSION.SDK_INT + "&format=pb&vv="
            + CommonEnv.getAppVer() + "&cuid=" + CommonEnv.getCuid();
    /**
     * Two slots with nothing between them, for example a base address followed by a path ending in
     * '?'.
     */
    public static String GUPIAO_PB_URL_TEMPLATE = "%s%sfrom=android&os_ver="
            + Build.VERSION.SDK_INT + "&format=pb&vv="
            + CommonEnv.getAppVer() + "&cuid=" + CommonEnv.getCuid();

    public static final String fundStudyUrl = "http://web.example/faq/funds_study.php?" +
            "&from=android" +
            "&version=" + CommonEnv.getAppVer();
    public static final String sentimentIndexUrl = "http://web.example/faq/question.php?" +
            "pageid=38" +
            "&from=android" +
            "&title=情绪指数" +
            "&version=" + CommonEnv.getAppVer();

    public static String TOS_URL = "http://web.example/faq/tos.php";

    public static String UPDATE_LOG_URL = "http://web.example/faq/update_log.php?" +
            "from=android";

    /**
     * One slot, the queryURL value, inserted exactly as given.
     */
    public static String SEARCH_URL = "http://web.example/ui/dalberen?queryURL=%s"
            + "&vv=" + CommonEnv.getAppVer()
            + "&from=android&os_ver=" + Build.VERSION.SDK_INT
            + "&cuid=" + CommonEnv.getCuid();

    /**
     * The asset name is chosen once at class load; when isSpecialVersion is true, the _xinda
     * suffix is added.
     */
    public static final String disclaimerUrl =
            "file:///android_asset/disclaimerView" + (LoginHelper.isSpecialVersion() ? "_xinda" : "")
                    + "_160325.html";

    /**
     * Two slots: path, then corpCustIP; this URL asks for JSON rather than protobuf.
     */
    public static String CORP_IP_URL = "https://client-api.example/%s?from=android&os_ver="
            + Build.VERSION.SDK_INT + "&format=json&vv=" + CommonEnv.getAppVer()
            + "&corpCustIP=%s&cuid=" + CommonEnv.getCuid();

    /**
     * baseUrl takes the configured value even when it is empty, but pbApiUrl is rebuilt only for a
     * non-empty value, so an empty setting leaves pbApiUrl on the previous address.
     */
    public static void updateBaseUrl() {
        String server = LoginHelper.getConfigString("keyServerUrl", "");
        baseUrl = server;
        if (!TextUtils.isEmpty(baseUrl)) {
            pbApiUrl = baseUrl
                    + "%s?from=android&os_ver=" + Build.VERSION.SDK_INT + "&format=pb&vv="
                    + CommonEnv.getAppVer() + "&uid=%s&BDUSS=%s&cuid=" + CommonEnv.getCuid();
        }
    }
}
