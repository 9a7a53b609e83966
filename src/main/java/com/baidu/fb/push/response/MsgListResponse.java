/*
 * Turns the message-list HTTP reply into an error code, the server time and a list of PushMsg
 * objects, each marked with status 1 and the current network type from PushConfig. Fields are read
 * with opt* calls, so missing keys yield 0 or an empty string rather than an error. Only a body
 * that is not a JSON object, or a list entry that is not an object, gives 10002.
 */
package com.baidu.fb.push.response;

import android.net.ParseException;

import com.baidu.fb.push.rcvmsg.PushMsg;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.net.http.HttpResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从云端下载的消息列表
 */
public final class MsgListResponse {

    public int errorNo = -1;

    public long serverTime = 0;

    /**
     * Defaults to the shared immutable empty list, and adding to that default throws
     * UnsupportedOperationException. A fresh ArrayList replaces it only when the list array has at
     * least one entry.
     */
    public List<PushMsg> messages = Collections.emptyList();

    public static MsgListResponse parse(HttpResult result) {
        MsgListResponse msgListResponse = new MsgListResponse();
        if (result == null) {
            return msgListResponse;
        }
        if (result.isSuccess()) {
            msgListResponse.errorNo = result.getStatusCode();
        } else {
            msgListResponse.errorNo = result.getStatusCode();
            return msgListResponse;
        }

        try {
            String content = result.getBody();
            JSONObject json = new JSONObject(content);
            // A missing error_no reads as 0, replacing the HTTP status stored above.
            msgListResponse.errorNo = json.optInt("error_no");
            String errorMsg = json.optString("error_msg");
            int pageNum = json.optInt("page_num");
            int pageSize = json.optInt("page_size");
            int pageIndex = json.optInt("page_index");
            msgListResponse.serverTime = json.optLong("server_time");
            JSONArray dataList = json.optJSONArray("list");

            if (dataList != null && dataList.length() > 0) {
                msgListResponse.messages = new ArrayList<PushMsg>();

                // If an entry fails to parse, the messages added before it are kept and errorNo
                // becomes 10002.
                for (int i = 0; i < dataList.length(); i++) {
                    JSONObject data = dataList.getJSONObject(i);

                    PushMsg pMessage = new PushMsg();
                    pMessage.setMsgId(data.optLong("msg_id"));
                    pMessage.setTitle(data.optString("group_id"));
                    pMessage.setContent(data.optString("msg_title"));
                    pMessage.setUrl(data.optString("msg_content"));
                    pMessage.setSendLimit(data.optInt("msg_format"));
                    pMessage.setRecvLimit(data.optInt("msg_type"));
                    pMessage.setActionType(data.optInt("msg_notification"));
                    pMessage.setTimestamp(data.optInt("create_time"));
                    pMessage.setExtra(data.optString("ext_info"));
                    pMessage.setStatus(1);
                    pMessage.setNetworkType(PushConfig.getNetworkType());

                    msgListResponse.messages.add(pMessage);
                }
            }
        } catch (ParseException e) {
            msgListResponse.errorNo = 10002;
        } catch (JSONException e) {
            msgListResponse.errorNo = 10002;
        }

        return msgListResponse;
    }
}
