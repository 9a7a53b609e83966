/*
 * Part of the stand-in servers (see StandIn): what answers the push server (pushserver.example,
 * push.example) and the settings' push switches (log/saveuserswitch). It registers a device's channel
 * (one per cuid), gives the client configuration, answers the offline messages of pushmsgs.txt that
 * are newer than the last one the device has of each group, and keeps what the app reports: the cloud
 * push binding (channel and user), message signs, statistics and the switches per user or device.
 * The long connection (a raw socket to push.example) has no stand-in: it is no HTTP.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalberen.pb.OperationResult;

final class Push {
    private final List<String[]> messages;
    private final Map<String, String> channels = new HashMap<>();
    /** The cloud push bindings (channel to user), message signs, statistics and switches the app sent. */
    private final Map<String, String> bindings = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private final Map<String, String> switches = new HashMap<>();

    private Push(StandIn server) throws IOException {
        messages = server.data.rows("pushmsgs.txt");
    }

    static void routes(StandIn server) {
        Push p;
        try {
            p = new Push(server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("push.example/channelmanager/register", p::register);
        server.route("push.example/channelmanager/clientconfig", r -> answer(0, new JSONObject()
                .put("api_enable", 1).put("push_enable", 1).put("heartbeat_interval", 240)
                .put("mobile_retry_interval", 60).put("wifi_retry_interval", 30).put("max_retry_count", 3)));
        server.route("push.example/push/offlinemsg", p::offline);
        server.route("pushserver.example/channelmanager/cloudpush", p::bind);
        server.route("pushserver.example/channelmanager/msgsign", r -> p.report(r, new JSONObject().put("interval_time_s", 60)));
        server.route("pushserver.example/channelmanager/statistics", r -> p.report(r, null));
        server.route("pb-api.example/log/saveuserswitch", p::saveSwitch);
    }

    private static StandIn.Reply answer(int errorNo, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject().put("errorNo", errorNo).put("errorMsg", errorNo == 0 ? "" : "参数错误");
        return StandIn.Reply.json((data == null ? reply : reply.put("data", data)).toString());
    }

    /** A device (cuid) gets one channel, the same on every registration. */
    private synchronized StandIn.Reply register(StandIn.Request r) throws JSONException {
        String cuid = r.param("cuid", "");
        if (cuid.isEmpty()) {
            return answer(1, null);
        }
        String channel = channels.computeIfAbsent(cuid, k -> String.valueOf(4000000000L + channels.size()));
        return answer(0, new JSONObject().put("channel_id", channel).put("channel_token", Integer.toHexString(cuid.hashCode())));
    }

    /**
     * The messages of the groups that the device names in group_msg_info (with the id of the last one
     * it has), and of the public groups ("*" in pushmsgs.txt), newer than that id; first page only.
     */
    private StandIn.Reply offline(StandIn.Request r) throws JSONException {
        if (!channels.containsValue(r.param("channel_id", ""))) {
            return StandIn.Reply.json(new JSONObject().put("error_no", 2).put("error_msg", "未注册的通道").toString());
        }
        Map<String, Long> last = new HashMap<>();
        String info = r.param("group_msg_info", "");
        if (!info.isEmpty()) {
            JSONArray groups = new JSONArray(info);
            for (int i = 0; i < groups.length(); i++) {
                last.put(groups.getJSONObject(i).optString("group_id"), groups.getJSONObject(i).optLong("last_msg_id"));
            }
        }
        int size = r.intParam("page_size", 30);
        long now = System.currentTimeMillis() / 1000;
        JSONArray list = new JSONArray();
        for (String[] m : messages) {
            boolean open = m[1].startsWith("*") || last.containsKey(m[1]);
            String group = m[1].replace("*", "");
            if (open && Long.parseLong(m[0]) > last.getOrDefault(group, 0L) && list.length() < size) {
                list.put(new JSONObject().put("msg_id", Long.parseLong(m[0])).put("group_id", group)
                        .put("msg_title", m[3]).put("msg_content", m[4]).put("msg_format", 0).put("msg_type", 0)
                        .put("msg_notification", 2).put("create_time", now - Long.parseLong(m[2]) * 60)
                        .put("ext_info", m[5]));
            }
        }
        return StandIn.Reply.json(new JSONObject().put("error_no", 0).put("error_msg", "").put("server_time", now)
                .put("page_num", 1).put("page_size", size).put("page_index", 0).put("list", list).toString());
    }

    /** The cloud push binding that the app reports after PushManager bound it. */
    private synchronized StandIn.Reply bind(StandIn.Request r) throws JSONException {
        bindings.put(r.param("cloudpush_channel_id", ""), r.param("user_id", ""));
        return answer(0, null);
    }

    private synchronized StandIn.Reply report(StandIn.Request r, JSONObject data) throws JSONException {
        reports.add(r.path + "\t" + r.form);
        return answer(0, data);
    }

    /** A push switch (type, "1" on or "2" off) of the signed-in user, else of the device. */
    private synchronized StandIn.Reply saveSwitch(StandIn.Request r) {
        String who = r.param("uid", "").isEmpty() ? r.param("cuid", "") : r.param("uid", "");
        String value = r.param("switch", "");
        OperationResult.Builder result = new OperationResult.Builder();
        if (r.param("type", "").isEmpty() || !("1".equals(value) || "2".equals(value))) {
            result.errorNo = 1;
            result.errorMsg = "参数错误";
        } else {
            switches.put(who + "\t" + r.param("type", ""), value);
            result.errorNo = 0;
            result.errorMsg = "";
        }
        return StandIn.Reply.pb(result.build(true));
    }
}
