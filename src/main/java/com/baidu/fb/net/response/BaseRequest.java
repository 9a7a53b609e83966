/*
 * Collects query and body parameters for a request and turns them into URLs and a form-encoded
 * POST body. Query params keep insertion order in a LinkedHashMap, and each URL builder appends
 * them as &key=value after a base made from a ServerUrls format string. prepareUrl, which
 * RequestManager calls before sending, fills both fullUrl and builtUrl. Those two fields back
 * getUrl and getKey, so params must be put before the request is sent.
 */
package com.baidu.fb.net.response;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.common.util.NetUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequest<T> extends RequestMessage<T> {
    /**
     * Built on first use and reused for every later call in the process.
     */
    private static String sCommonParams = null;
    protected String baseUrl;
    protected LinkedHashMap<String, String> params;
    private HashMap<String, String> bodyParams;
    protected MessageTask.TaskConfig taskConfig;
    private String builtUrl;
    protected String fullUrl;
    private int priority = 0;

    public BaseRequest(int type) {
        super(type);
        setClassName(BaseRequest.class.getName());
    }

    public static String getChannelDeviceParams() {
        if (sCommonParams == null) {
            // Both values are URL-encoded, and the string starts with & so it can be appended
            // straight after other query params.
            sCommonParams = "&channel=" + LoginHelper.urlEncode(CommonEnv.getChanel()) + "&device="
                    + LoginHelper.urlEncode(Build.MODEL);
        }
        return sCommonParams;
    }

    public static String getLogParams() {
        // Rebuilt on every call: logid is the current time in whole seconds and actionid the app
        // launch time in seconds, so 12345678 ms becomes 12345.
        return "&logid=" + LoginHelper.urlEncode(String.valueOf(System.currentTimeMillis() / 1000))
                + "&actionid=" + LoginHelper.urlEncode(String.valueOf(CommonEnv.getAppLaunchTime() / 1000))
                + "&device_net_type=" + LoginHelper.urlEncode(CommonEnv.getNetTypeName(NetUtil.getNetType()));
    }

    public void prepareUrl() {
        try {
            // fullUrl carries the time-dependent log params. builtUrl below leaves out channel,
            // device, log and special version params, so it stays equal for equal params and
            // serves as the cache key.
            fullUrl = buildFullUrl(baseUrl);
            StringBuilder sb = new StringBuilder();
            sb.append(String.format(ServerUrls.pbApiUrl, this.baseUrl, LoginSession.getInstance().getUid(),
                    LoginSession.getInstance().getBduss()));
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
                }
            }

            builtUrl = sb.toString();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Numeric overloads store the decimal string, so putParam("n", 5) and putParam("n", "5") store
     * the same entry.
     */
    public final void putParam(String key, int value) {
        putParam(key, Integer.toString(value));
    }

    public final void putParam(String key, long value) {
        putParam(key, Long.toString(value));
    }

    public final void putParam(String key, String value) {
        // Empty or null keys are dropped silently; a repeated key replaces the earlier value but
        // keeps its original position in the order.
        if (!TextUtils.isEmpty(key)) {
            if (params == null) {
                params = new LinkedHashMap<String, String>();
            }
            params.put(key, value);
        }
    }

    public final void addParam(String key, int value) {
        putParam(key, value);
    }

    public final void addParam(String key, String value) {
        putParam(key, value);
    }

    public final void putTextParam(String key, String value) {
        putBodyParam(key, value);
    }

    public final void addPostParam(String key, String value) {
        putBodyParam(key, value);
    }

    public final void setPriority(int value) {
        priority = value;
    }

    public final void putBodyParam(String key, int value) {
        putBodyParam(key, Integer.toString(value));
    }

    public final void putBodyParam(String key, long value) {
        putBodyParam(key, Long.toString(value));
    }

    public final void putBodyParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (bodyParams == null) {
                // A HashMap, so body params come out in no fixed order, unlike query params.
                bodyParams = new HashMap<String, String>();
            }
            bodyParams.put(key, value);
        }
    }

    public final String buildCustomUrl(String baseUrlParam, String urlPrefix) {
        StringBuilder sb = new StringBuilder();

        // An empty or null prefix selects the default format, which takes only the base; otherwise
        // the prefix fills the template's first slot.
        if (TextUtils.isEmpty(urlPrefix)) {
            sb.append(String.format(ServerUrls.GUPIAO_PB_URL, baseUrlParam));
        } else {
            sb.append(String.format(ServerUrls.GUPIAO_PB_URL_TEMPLATE, urlPrefix, baseUrlParam));
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
        }
        sb.append(LoginHelper.getSpecialVersionParam());

        return sb.toString();
    }

    public String buildFullUrl(String baseUrlParam) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(ServerUrls.pbApiUrl, baseUrlParam, LoginSession.getInstance().getUid(),
                LoginSession.getInstance().getBduss()));
        sb.append(getChannelDeviceParams());
        sb.append(getLogParams());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
        }
        sb.append(LoginHelper.getSpecialVersionParam());

        return sb.toString();
    }

    public final String buildDirectUrl(String baseUrlParam) {
        StringBuilder sb = new StringBuilder();
        // Same param and version suffix as the other builders, but on the feedback URL format,
        // which takes only the base and no session values.
        sb.append(String.format(ServerUrls.FEEDBACK_URL, baseUrlParam));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
        }
        sb.append(LoginHelper.getSpecialVersionParam());

        return sb.toString();
    }
    public final String buildAltUrl(String baseUrlParam) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(ServerUrls.SEARCH_URL, baseUrlParam));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
        }
        sb.append(LoginHelper.getSpecialVersionParam());

        return sb.toString();
    }

    public final byte[] getBodyBytes() {
        if (bodyParams != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                // The separator goes before every pair except the first, giving a=1&b=2 with no
                // leading &.
                if (sb.length() != 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
            try {
                return sb.toString().getBytes("UTF-8");
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        // Reached when no body param was ever put or when encoding failed; in both cases the
        // caller gets null.
        return null;
    }

    public final MessageTask.TaskConfig getTaskConfig() {
        return taskConfig;
    }

    public final LinkedHashMap<String, String> getParams() {
        return params;
    }

    public final String getParam(final String key) {
        // With no params yet this gives an empty string, but a missing key in an existing map
        // gives null.
        return params == null ? "" : params.get(key);
    }

    public final HashMap<String, String> getBodyParams() {
        return bodyParams;
    }

    public final String getBodyParam(final String key) {
        return bodyParams == null ? "" : bodyParams.get(key);
    }

    public final String getBuiltUrl() {
        return builtUrl;
    }

    /**
     * 缓存key: the built URL, which leaves out the log params that change on every call.
     */
    public final String getKey() {
        return builtUrl;
    }

    /**
     * 加载方式: 0 reads the cache before the network; a request with other modes overrides this.
     */
    public int getLoadType() {
        return 0;
    }

    public final String getUrl() {
        return fullUrl;
    }

    public final String getFullUrl() {
        return fullUrl;
    }

    public final int getPriority() {
        return priority;
    }
}
