/*
 * Parses the push-strategy reply into a PushStrategy holding switches, retry settings and three
 * watcher count/time pairs. The HTTP status is stored first and then replaced by the body's
 * errorNo. pushConfig is built only when that code is 0 and data exists, so it stays null in every
 * other case. Expects a non-null result, since isSuccess() is called on it directly.
 */
package com.baidu.fb.push.response;

import com.baidu.fb.push.net.http.HttpResult;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushConfigResponse {

    public int errorNo = -1;

    public PushStrategy pushConfig;

    public static PushConfigResponse parse(HttpResult result) {
        PushConfigResponse pushConfigResponse = new PushConfigResponse();
        if (result.isSuccess()) {
            pushConfigResponse.errorNo = result.getStatusCode();
        } else {
            pushConfigResponse.errorNo = result.getStatusCode();
            return pushConfigResponse;
        }

        try {
            String content = result.getBody();
            JSONObject json = new JSONObject(content);
            pushConfigResponse.errorNo = json.getInt("errorNo");
            String errorMsg = json.getString("errorMsg");
            if (pushConfigResponse.errorNo == 0) {
                if (json.has("data")) {
                    JSONObject data = json.getJSONObject("data");
                    PushStrategy pushData = new PushStrategy();
                    // Each flag is true only for the exact value 1; a missing key or any other
                    // number gives false.
                    pushData.configured = data.optInt("api_enable") == 1;
                    pushData.pushEnable = data.optInt("push_enable") == 1;
                    // 服务端下发的时间单位为秒，转换为毫秒
                    pushData.heartBeatInterval = data.optLong("heartbeat_interval") * 1000;
                    // Every interval and watcher time is scaled the same way: e.g. 30 from the
                    // server becomes 30000, and a missing key gives 0.
                    pushData.mobileRetryInterval = data.optLong("mobile_retry_interval") * 1000;
                    pushData.wifiRetryInterval = data.optLong("wifi_retry_interval") * 1000;
                    // Counts are stored as sent, with no scaling; missing counts are 0.
                    pushData.retryCount = data.optInt("max_retry_count");
                    pushData.yellowWatcherOneCount = data.optInt("yellow_watcher_one_count");
                    pushData.yellowWatcherTwoCount  = data.optInt("yellow_watcher_two_count");
                    pushData.yellowWatcherThreeCount = data.optInt("yellow_watcher_three_count");
                    pushData.yellowWatcherOneTime = data.optLong("yellow_watcher_one_time") * 1000;
                    pushData.yellowWatcherTwoTime = data.optLong("yellow_watcher_two_time") * 1000;
                    pushData.yellowWatcherThreeTime = data.optLong("yellow_watcher_three_time") * 1000;
                    pushConfigResponse.pushConfig = pushData;
                }
            }
        } catch (ParseException e) {
            pushConfigResponse.errorNo = 10002;
        } catch (JSONException e) {
            pushConfigResponse.errorNo = 10002;
        }

        return pushConfigResponse;
    }
}
