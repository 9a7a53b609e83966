/*
 * Part of the stand-in servers (see StandIn), called from Social: the user's collections of news
 * (collect/*). It keeps per user (uid, else the device's cuid) the news ids collected and when, and
 * answers the collection list, newest first and paged by collect time, with the news of news.txt
 * (and its tag's name of tags.txt).
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalberen.pb.Collection;
import dalberen.pb.CollectionList;
import dalberen.pb.OperationResult;

final class Collected {
    private final StandIn server;
    /** user to (news id to collect time in ms), in collect order. */
    private final Map<String, Map<String, Long>> kept = new HashMap<>();

    private Collected(StandIn server) {
        this.server = server;
    }

    static void routes(StandIn server) {
        Collected c = new Collected(server);
        String api = "pb-api.example/collect/";
        server.route(api + "usercollect", c::collect);
        server.route(api + "cancelcollect", c::cancel);
        server.route(api + "cancelcollectall", c::cancelAll);
        server.route(api + "iscollected", c::isCollected);
        server.route(api + "getcollection", c::list);
    }

    private synchronized Map<String, Long> of(StandIn.Request r) {
        return kept.computeIfAbsent(News.user(r), k -> new LinkedHashMap<>());
    }

    private static StandIn.Reply result(int errorNo, String errorMsg) {
        OperationResult.Builder b = new OperationResult.Builder();
        b.errorNo = errorNo;
        b.errorMsg = errorMsg;
        return StandIn.Reply.pb(b.build(true));
    }

    private static String[] ids(StandIn.Request r) {
        String ids = r.param("collectids", "");
        return ids.isEmpty() ? new String[0] : ids.split(",");
    }

    /** The ids, each with its time (timestamps, the same order), or now. */
    private synchronized StandIn.Reply collect(StandIn.Request r) {
        String[] ids = ids(r);
        String[] times = r.param("timestamps", "").split(",");
        if (ids.length == 0) {
            return result(1, "参数错误");
        }
        for (int i = 0; i < ids.length; i++) {
            long time = i < times.length && times[i].matches("\\d+") ? Long.parseLong(times[i]) : System.currentTimeMillis();
            of(r).put(ids[i], time);
        }
        return result(0, "");
    }

    private synchronized StandIn.Reply cancel(StandIn.Request r) {
        for (String id : ids(r)) {
            of(r).remove(id);
        }
        return result(0, "");
    }

    private synchronized StandIn.Reply cancelAll(StandIn.Request r) {
        of(r).clear();
        return result(0, "");
    }

    private synchronized StandIn.Reply isCollected(StandIn.Request r) {
        return result(0, String.valueOf(of(r).containsKey(r.param("collectid", ""))));
    }

    /** The collected news, newest first, those collected before createtime where it is given. */
    private synchronized StandIn.Reply list(StandIn.Request r) throws IOException {
        long before = r.param("createtime", "").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("createtime", ""));
        List<Map.Entry<String, Long>> entries = new ArrayList<>(of(r).entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Collection> page = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            dalberen.pb.News news = news(e.getKey());
            if (news != null && e.getValue() < before && page.size() < r.intParam("count", 20)) {
                Collection.Builder c = new Collection.Builder();
                c.collectionType = 1;
                c.news = news;
                c.collectTime = e.getValue();
                page.add(c.build(true));
            }
        }
        CollectionList.Builder list = new CollectionList.Builder();
        list.errorNo = 0;
        list.total = entries.size();
        list.collectionList = page;
        return StandIn.Reply.pb(list.build(true));
    }

    /** The news item of news.txt (id, time, tag, site, title, abstract ...), or null. */
    private dalberen.pb.News news(String nid) throws IOException {
        for (String[] row : server.data.rows("news.txt")) {
            if (row[0].equals(nid)) {
                dalberen.pb.News.Builder b = new dalberen.pb.News.Builder();
                b.nid = row[0];
                b.datetime = MarketQuotes.time(row[1]);
                b.tagId = row[2];
                b.tagName = "";
                for (String[] tag : server.data.rows("tags.txt")) {
                    b.tagName = tag[0].equals(row[2]) ? tag[1] : b.tagName;
                }
                b.site = row[3];
                b.title = row[4];
                b.abs = row[5];
                b.url = "http://web.example/news/" + row[0] + ".html";
                return b.build(true);
            }
        }
        return null;
    }
}
