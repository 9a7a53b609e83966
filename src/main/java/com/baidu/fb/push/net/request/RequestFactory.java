/*
 * Builds the two signed POST requests for channel registration and client-config query. Each fills
 * a parameter map, adds a token that signParams makes as an MD5 over a prefix and the sorted
 * non-empty values, sends it through PostRequest, and turns the HttpResult into a response with
 * that response type's parse method.
 */
package com.baidu.fb.push.net.request;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.util.Util;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.config.ServerEnv;
import com.baidu.fb.push.net.http.PostRequest;
import com.baidu.fb.push.response.ChannelResponse;
import com.baidu.fb.push.response.PushConfigResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class RequestFactory {
    /**
     * Read once when the class loads, and shared by both requests.
     */
    private static String deviceName;

    static {
        deviceName = LoginHelper.getDeviceName();
    }

    public static ChannelResponse buildRegisterRequest(String appId, String cuid) {
        PostRequest request = new PostRequest(ServerEnv.getRegisterUrl());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        // This value comes from PushConfig; the cuid argument is used only as the signing prefix.
        params.put("cuid", PushConfig.getCuid());
        params.put("device_type", "1");
        params.put("app_version", PushConfig.getAppVersionName());
        params.put("api_version", "3");
        params.put("device_name", deviceName);
        params.put("reg_unreg", "1");
        // Seconds since the epoch, not milliseconds.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        // The token is computed before it is put into the map, so it is not part of its own
        // signature.
        params.put("token", signParams(params, cuid));
        request.addParams(params);
        return ChannelResponse.parse(request.execute());
    }

    // MD5 of the given prefix followed by the non-empty values, ordered by key.
    private static String signParams(HashMap<String, String> params, String cuid) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        List<String> keys = new ArrayList<String>();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String value = entry.getValue();
            // Null or empty values are left out of the signature, though they still go into the
            // map.
            if (!TextUtils.isEmpty(value)) {
                keys.add(entry.getKey());
            }
        }
        // Sorted by natural String order, so for example "api_version" comes before "app_id"; with
        // {b=2, a=1, c=""} and prefix "X" the hashed string is "X12".
        Collections.sort(keys);
        // A null cuid throws NullPointerException here.
        StringBuilder builder = new StringBuilder(cuid);
        for (String key : keys) {
            builder.append(params.get(key));
        }
        return Util.toMd5(builder.toString().getBytes(), false);
    }

    public static PushConfigResponse buildQueryRequest(String appId, String cuid) {
        PostRequest request = new PostRequest(ServerEnv.getClientConfigUrl());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        params.put("cuid", PushConfig.getCuid());
        params.put("device_type", "1");
        params.put("app_version", PushConfig.getAppVersionName());
        params.put("api_version", "2");
        params.put("device_name", deviceName);
        // Build.VERSION.CODENAME is the codename string, "REL" on release builds, not the numeric
        // version.
        params.put("os_version", Build.VERSION.CODENAME);
        params.put("sdk_version", PushConfig.getSdkVersion());
        params.put("token", signParams(params, cuid));
        request.addParams(params);
        return PushConfigResponse.parse(request.execute());
    }
}
