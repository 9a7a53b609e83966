/*
 * Part of the stand-in servers (see StandIn): what answers feedback, log collectors and the plain web
 * pages. The feedback server (ufosdk's) keeps each client's chats for the run. The log collectors
 * (collector.example, and devhost.example of the debug screen's 测试环境) accept what the start-up log,
 * StatLogger, NetLogUploadTask and LoginLogTask post and keep it for the run. The web hosts answer
 * small HTML pages (terms, update log, fund study, questions and the sentiment index, credit terms,
 * honours, the hot topics of topics.txt, and the share pages of a stock, fund, topic or live), each with a script that
 * calls the app's JS bridge (prompt "getVersion||showVersion", which the app answers); the debug screen's bridge test
 * page (html-test.example) calls more of the bridge's methods.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Pages {
    private final StandIn server;
    /** What the log collectors got, one line a post: the log's name, then its size in bytes. */
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());

    private Pages(StandIn server) {
        this.server = server;
    }

    /** The feedback server's chats: id to the client that opened it and its rows (JSON). */
    private final Map<String, String> chatClients = new LinkedHashMap<>();
    private final Map<String, JSONArray> chats = new HashMap<>();
    private int nextId = 1;

    static void routes(StandIn server) {
        Pages p = new Pages(server);
        server.route("ufosdk.baidu.com/", p::feedback);
        for (String log : new String[] {"saveclientstartuplog", "saveclientoptionlog", "saveloginlog", "savelog"}) {
            server.route("collector.example/log/" + log, p::log);
            server.route("devhost.example/log/" + log, p::log);
        }
        server.route("web.example/faq/tos.php", r -> page("用户协议",
                "<p>欢迎使用本软件。行情数据仅供参考，不构成投资建议；据此操作，风险自担。</p>"));
        server.route("web.example/faq/update_log.php", r -> page("更新日志",
                "<p>" + r.param("from", "android") + " 版更新：行情、自选与评论的改进。</p>"));
        server.route("web.example/faq/funds_study.php", p::fundStudy);
        server.route("web.example/faq/question.php", Pages::question);
        server.route("stocks.example/faq/question.php", Pages::question);
        server.route("stock-service.example/faq/service.html", r -> page("融资融券服务条款",
                "<p>开通信用交易前，请阅读并理解融资融券业务的风险。</p>"));
        server.route("stocks.example/client/achievement/", r -> page("我的成就", "<p>竞猜越准，成就越高。</p>"));
        server.route("app.example/client/achievement/", r -> page("我的成就", "<p>竞猜越准，成就越高。</p>"));
        server.route("stocks.example/client/topic/", p::topics);
        server.route("html-test.example/bridgetest/index32.html", Pages::bridgeTest);
        server.route("stock.example/client/attitude/", p::stockPage);
        server.route("quotes.example/fund/", p::stockPage);
        server.route("quotes.example/stock/*", p::stockPage);
        server.route("stockapp.example/topic/*", r -> page("话题 " + r.path.substring(r.path.lastIndexOf('/') + 1),
                "<p>来自股票客户端的话题分享。</p>"));
        server.route("stockapp.example/client/live/", r -> page("直播 " + r.param("lid", ""),
                "<p>来自股票客户端的直播分享。</p>"));
    }

    /**
     * The feedback server (ufosdk's sender, chat thread and list), by its action (a): a client id for
     * a device, a message added to a chat (a new one without msgid), a chat's rows, the client's
     * chats newest first with their first text, the count of unread replies (none is sent), and the help
     * page that the feedback screen shows (getnfaqlist).
     */
    private synchronized StandIn.Reply feedback(StandIn.Request r) throws JSONException {
        String client = r.param("clientid", "");
        JSONObject answer = new JSONObject().put("errno", 0);
        switch (r.param("a", "")) {
            case "postclientinfo":
                return StandIn.Reply.json(answer.put("clientid", "c" + nextId++ + "-" + r.param("devid", "")).toString());
            case "postmsg":
                String id = r.param("msgid", "");
                if (r.param("content", "").trim().isEmpty() || client.isEmpty()
                        || (!id.isEmpty() && !client.equals(chatClients.get(id)))) {
                    return StandIn.Reply.json(new JSONObject().put("errno", 1).put("errmsg", "参数错误").toString());
                }
                if (id.isEmpty()) {
                    id = String.valueOf(1000 + nextId++);
                    chatClients.put(id, client);
                    chats.put(id, new JSONArray());
                }
                chats.get(id).put(new JSONObject().put("from", 0).put("contenttype", "0").put("content", r.param("content", ""))
                        .put("time", String.valueOf(System.currentTimeMillis())));
                return StandIn.Reply.json(answer.put("msgid", id).toString());
            case "getmsgbyclient":
                String chat = r.param("msgid", "");
                return StandIn.Reply.json(answer.put("msg", client.equals(chatClients.get(chat)) ? chats.get(chat)
                        : new JSONArray()).toString());
            case "getallmsgbyclientid":
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : chatClients.entrySet()) {
                    if (e.getValue().equals(client)) {
                        list.put(0, new JSONObject().put("msgid", e.getKey())
                                .put("content", chats.get(e.getKey()).getJSONObject(0).getString("content")));
                    }
                }
                return StandIn.Reply.json(answer.put("chats", list).toString());
            case "getnfaqlist":
                // The help page of the feedback screen: the help pages of web.example, and the client's own chats.
                int mine = 0;
                for (String owner : chatClients.values()) {
                    mine += owner.equals(client) ? 1 : 0;
                }
                StringBuilder faq = new StringBuilder("<ul>");
                String[] topics = {"行情与自选", "资讯与评论", "交易与账户"};
                for (int i = 0; i < topics.length; i++) {
                    faq.append("<li><a href=\"http://web.example/faq/question.php?pageid=").append(i + 1).append("&title=")
                            .append(topics[i]).append("\">").append(topics[i]).append("</a></li>");
                }
                return page("常见问题", faq.append("</ul><p>我的反馈 ").append(mine).append(" 条</p>").toString());
            case "newmsgnotice":
                return StandIn.Reply.json(answer.put("newmsg", 0).toString());
            default:
                return StandIn.Reply.text(404, "no such action: " + r.param("a", ""));
        }
    }

    private StandIn.Reply log(StandIn.Request r) {
        logs.add(r.path + "\t" + r.body.length);
        return StandIn.Reply.json("{\"errorNo\":0,\"errorMsg\":\"\"}");
    }

    /** A small page with the title, the text, and the script that asks the app's bridge for its version. */
    static StandIn.Reply page(String title, String body) {
        return StandIn.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<script>function showVersion(v){document.getElementById('version').innerHTML=v;}</script></head>"
                + "<body onload=\"prompt('getVersion||showVersion')\"><h1>" + title + "</h1>" + body
                + "<p>客户端版本 <span id=\"version\"></span></p></body></html>");
    }

    /** The hot topics of topics.txt, newest first, each with its time and abstract; skin=black for the night mode. */
    private StandIn.Reply topics(StandIn.Request r) throws java.io.IOException {
        List<String[]> rows = server.data.rows("topics.txt");
        rows.sort((a, b) -> b[1].compareTo(a[1]));
        StringBuilder body = new StringBuilder("black".equals(r.param("skin", ""))
                ? "<div style=\"background:#1b1b1b;color:#ddd\"><ul>" : "<div><ul>");
        for (String[] row : rows) {
            body.append("<li><h3>").append(row[2]).append("</h3><p>").append(row[1]).append("</p><p>").append(row[3])
                    .append("</p></li>");
        }
        return page("热门话题", body.append("</ul></div>").toString());
    }

    /** The bridge test page: buttons that ask the app's bridge for the network type, the user id and name. */
    private static StandIn.Reply bridgeTest(StandIn.Request r) {
        StringBuilder body = new StringBuilder("<script>function show(v){document.getElementById('answer').innerHTML=v;}</script>");
        for (String method : new String[] {"getNetType", "getUid", "getUsername"}) {
            body.append("<p><button onclick=\"prompt('").append(method).append("||show')\">").append(method).append("</button></p>");
        }
        return page("JS桥测试", body.append("<p>回答 <span id=\"answer\"></span></p>").toString());
    }

    /** The questions of a help page (pageid); the sentiment index page gives its title itself. */
    private static StandIn.Reply question(StandIn.Request r) {
        String title = r.param("title", "常见问题");
        return page(title, "<p>第 " + r.param("pageid", "1") + " 页：" + title + "的说明。</p>");
    }

    /** Fund study: what the funds of the data set are and how their net worth moves. */
    private StandIn.Reply fundStudy(StandIn.Request r) {
        StringBuilder body = new StringBuilder("<p>基金是集合投资的工具，净值随所持证券的价格变动。</p><ul>");
        for (Data.Stock s : server.data.stocks) {
            if (s.asset == 2 || s.asset == 3) {
                body.append("<li>").append(s.name).append(' ').append(s.code).append("</li>");
            }
        }
        return page("基金学堂", body.append("</ul>").toString());
    }

    /** The page of a stock (share and sentiment pages): its name and today's quote from the data set. */
    private StandIn.Reply stockPage(StandIn.Request r) {
        String code = r.param("stock_code", r.path.replaceAll(".*/|\\.html$", ""));
        List<Data.Stock> found = server.data.search(code);
        if (found.isEmpty()) {
            return page("行情", "<p>未找到 " + code + "</p>");
        }
        Data.Stock s = found.get(0);
        return page(s.name + " " + s.code, String.format("<p>现价 %.2f，涨跌 %+.2f（%+.2f%%）</p>", s.price, s.change(),
                s.ratio()));
    }
}
