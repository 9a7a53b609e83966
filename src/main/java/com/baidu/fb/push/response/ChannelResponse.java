/*
 * Parses the channel registration reply into an error code plus a channel id and token. errorNo
 * stays -1 for a null result and holds the HTTP status when the request failed. Otherwise the
 * body's errorNo replaces it. Unparsable JSON, or a missing errorNo or errorMsg field, gives
 * 10002.
 */
package com.baidu.fb.push.response;

import com.baidu.fb.push.net.http.HttpResult;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelResponse {

    public int errorNo = -1;

    public String channelToken;

    public String channelId;

    private ChannelResponse() {
    }

    public static ChannelResponse parse(HttpResult result) {
        ChannelResponse response = new ChannelResponse();
        if (result != null) {
            if (result.isSuccess()) {
                response.errorNo = result.getStatusCode();
                try {
                    String content = result.getBody();
                    JSONObject json = new JSONObject(content);
                    response.errorNo = json.getInt("errorNo");
                    json.getString("errorMsg");
                    if (response.errorNo == 0) {
                        if (json.has("data")) {
                            JSONObject data = json.getJSONObject("data");
                            // Filled only when errorNo is 0 and data is present. If channel_token
                            // is missing, channelId is already set but errorNo becomes 10002.
                            response.channelId = data.getString("channel_id");
                            response.channelToken = data.getString("channel_token");
                        }
                    }
                } catch (ParseException e) {
                    response.errorNo = 10002;
                } catch (JSONException e) {
                    response.errorNo = 10002;
                }
            } else {
                response.errorNo = result.getStatusCode();
            }
        }

        return response;
    }
}
