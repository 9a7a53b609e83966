/*
 * Part of the stand-in servers (see StandIn): what answers fund purchase, the fund seller's switch and
 * hand-over (client-api.example/fundtrade/*, JSON) and the seller's partner page (coop.example) that
 * the app then posts to; a plain stand-in for the fund seller, which is not rebuilt. The switch is
 * open. A purchase (a fund of funds.txt) or the assets page hands a signed-in user over with the
 * fund and user signed; an unknown fund gets error_code 1, a request without a session 12 (the
 * app's "session expired"). The partner page checks the signature and shows the fund with its net
 * worth to buy, or the user's assets (none are bought here).
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

final class FundTrade {
    private final Data data;

    private FundTrade(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        FundTrade trade = new FundTrade(server.data);
        server.route("client-api.example/fundtrade/howbuyswitch",
                r -> StandIn.Reply.json(new JSONObject().put("isopen", 1).put("msg", "").toString()));
        server.route("client-api.example/fundtrade/purchase", r -> trade.handOver(r, "purchase"));
        server.route("client-api.example/fundtrade/myassets", r -> trade.handOver(r, "myassets"));
        server.route("coop.example/wapgb/coop/service.htm", trade::page);
    }

    private static String sign(String corpId, String data) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest(("standin-seller|" + corpId + "|" + data).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The fund row of funds.txt of that code ("110011" or "fd110011"): a fund that the seller sells, or null. */
    static String[] fund(Data data, String code) throws IOException {
        for (String[] row : data.rows("funds.txt")) {
            if (row[1].equals(code) || (row[0] + row[1]).equals(code)) {
                return row;
            }
        }
        return null;
    }

    /** error_code, and with 0 the corpId, data (the action, fund and user, base64) and its sign. */
    private StandIn.Reply handOver(StandIn.Request r, String action) throws Exception {
        JSONObject reply = new JSONObject();
        String uid = r.param("uid", "");
        String code = r.param("fundCode", "");
        if (uid.isEmpty() || "null".equals(uid) || r.param("BDUSS", "").isEmpty()) {
            reply.put("error_code", 12).put("msg", "请重新登录");
        } else if ("purchase".equals(action) && fund(data, code) == null) {
            reply.put("error_code", 1).put("msg", "暂不支持购买该基金");
        } else {
            String payload = Base64.getEncoder().encodeToString(("action=" + action + "&fundCode=" + code
                    + "&uid=" + uid).getBytes(StandardCharsets.UTF_8));
            reply.put("error_code", 0).put("msg", "").put("corpId", "fb").put("data", payload)
                    .put("sign", sign("fb", payload));
        }
        return StandIn.Reply.json(reply.toString());
    }

    /** The partner page for a signed hand-over: the fund to buy with its net worth, or the user's assets. */
    private StandIn.Reply page(StandIn.Request r) throws Exception {
        String payload = r.param("data", "");
        if (!sign(r.param("corpId", ""), payload).equals(r.param("sign", ""))) {
            return StandIn.Reply.text(403, "签名错误");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String[] fund = fund(data, fields.getOrDefault("fundCode", ""));
        if ("purchase".equals(fields.get("action")) && fund != null) {
            return Pages.page("购买 " + fund[2], "<p>" + fund[2] + "(" + fund[1] + ") 最新净值 " + fund[6]
                    + "（" + fund[5] + "）</p><form><input name=\"amount\" placeholder=\"购买金额\"></form>");
        }
        return Pages.page("我的基金资产", "<p>用户 " + fields.get("uid") + " 暂未持有基金。</p>");
    }
}
