package com.baidu.fb.common.util;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.fb.common.CommonEnv;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接活动页(个股大赛)的地址：页面地址加上客户端参数
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    /**
     * Appends from, os_ver, vv and cuid to the page address, after '?' or '&' as the address
     * needs. An empty address is returned as it is.
     */
    public static String build(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        sb.append("from=android&os_ver=").append(Build.VERSION.SDK_INT);
        try {
            sb.append("&vv=").append(URLEncoder.encode(CommonEnv.getAppVer(), "UTF-8"));
            sb.append("&cuid=").append(URLEncoder.encode(CommonEnv.getCuid(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        return sb.toString();
    }

    /**
     * build(url) with the page to return to after login added, encoded, as the curl parameter.
     */
    public static String buildWithCallback(String url, String callbackUrl) throws UnsupportedEncodingException {
        String result = build(url);
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(callbackUrl)) {
            result = result + "&curl=" + URLEncoder.encode(callbackUrl, "UTF-8");
        }
        return result;
    }
}
