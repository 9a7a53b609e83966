/*
 * Part of the stand-in servers (see StandIn): what answers the news tab, news search and the
 * subscriptions, and keeps each user's subscribed tags and collected news for the run. Computed from
 * news.txt and tags.txt with the stored quotes.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import dalberen.pb.NewsList;
import dalberen.pb.RelativeStock;
import dalberen.pb.TagInfo;
import dalberen.pb.TagList;
import dalberen.pb.TopNews;

final class News {
    /** News items on one page of a list (the app takes a page of 20 as full). */
    static final int PAGE = 20;

    private final Data data;
    /** Subscribed tag ids by user (uid, or cuid before login). */
    private final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    /** Tags that users named and tags.txt doesn't hold: id to name. */
    private final Map<String, String> namedTags = new LinkedHashMap<>();

    private News(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        News news = new News(server.data);
        server.route(Market.API + "news/gettodaynews", request -> StandIn.Reply.pb(news.list(request, row -> true)));
        server.route(Market.API + "news/gettagnews", request -> {
            String named = request.param("tagname", "").isEmpty() ? "" : news.tagId(request.param("tagname", ""));
            return StandIn.Reply.pb(news.list(request, row -> row[2].equals(request.param("tagid", "")) || row[2].equals(named)));
        });
        server.route(Market.API + "subscribe/getsubtag", request -> StandIn.Reply.pb(news.tags(news.user(request))));
        server.route(Market.API + "subscribe/addsubtag", request -> StandIn.Reply.pb(news.subscribe(request, true)));
        server.route(Market.API + "subscribe/syncsubtag", request -> StandIn.Reply.pb(news.subscribe(request, true)));
        server.route(Market.API + "subscribe/delsubtag", request -> StandIn.Reply.pb(news.subscribe(request, false)));
    }

    static String user(StandIn.Request request) {
        String uid = request.param("uid", "");
        return uid.isEmpty() ? "cuid:" + request.param("cuid", "") : uid;
    }

    /** A page of the news that pass the filter, newest first, older than the request's createtime where it asks ("type=lt"). */
    NewsList list(StandIn.Request request, Predicate<String[]> filter) throws IOException {
        long before = "lt".equals(request.param("type", "")) ? Long.parseLong(request.param("createtime", "0")) : Long.MAX_VALUE;
        List<String[]> rows = new ArrayList<>();
        for (String[] row : data.rows("news.txt")) {
            if (filter.test(row) && MarketQuotes.time(row[1]) < before) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((String[] row) -> row[1]).reversed());
        NewsList.Builder b = new NewsList.Builder();
        b.errorNo = 0;
        b.total = rows.size();
        b.timestamp = MarketQuotes.time(Market.TODAY + " 15:00");
        b.newsList = new ArrayList<>();
        b.topNewsList = new ArrayList<>();
        for (String[] row : rows) {
            if (b.newsList.size() < PAGE) {
                b.newsList.add(news(row));
            }
            if (row[7].equals("1") && before == Long.MAX_VALUE) {
                TopNews.Builder top = new TopNews.Builder();
                top.type = 0;
                top.location = b.topNewsList.size();
                top.news = news(row);
                b.topNewsList.add(top.build(true));
            }
        }
        return b.build(true);
    }

    dalberen.pb.News news(String[] row) throws IOException {
        dalberen.pb.News.Builder b = new dalberen.pb.News.Builder();
        b.nid = row[0];
        b.title = row[4];
        b.abs = row[5];
        b.tagId = row[2];
        b.tagName = tagName(row[2]);
        b.site = row[3];
        b.url = "http://web.example/news/" + row[0] + ".html";
        b.datetime = MarketQuotes.time(row[1]);
        b.istop = Integer.parseInt(row[7]);
        b.relativeStock = new ArrayList<>();
        for (Data.Stock stock : MarketQuotes.stocks(data, row[6])) {
            RelativeStock.Builder s = new RelativeStock.Builder();
            s.stockName = stock.name;
            s.exchange = stock.exchange;
            s.stockCode = stock.code;
            b.relativeStock.add(s.build(true));
        }
        return b.build(true);
    }

    String tagName(String id) throws IOException {
        for (String[] row : data.rows("tags.txt")) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return namedTags.getOrDefault(id, "");
    }

    /** The id of the tag of that name; a name that no tag holds yet gets a tag of its own. */
    String tagId(String name) throws IOException {
        for (String[] row : data.rows("tags.txt")) {
            if (row[1].equals(name)) {
                return row[0];
            }
        }
        for (Map.Entry<String, String> tag : namedTags.entrySet()) {
            if (tag.getValue().equals(name)) {
                return tag.getKey();
            }
        }
        String id = "tn" + (namedTags.size() + 1);
        namedTags.put(id, name);
        return id;
    }

    /** Adds (tag_names) or removes (tag_ids) the user's subscriptions and answers the tags it touched. */
    synchronized TagList subscribe(StandIn.Request request, boolean add) throws IOException {
        Set<String> mine = subscriptions.computeIfAbsent(user(request), k -> new LinkedHashSet<>());
        List<String> touched = new ArrayList<>();
        String names = request.param("tag_names", "");
        if (add && !names.isEmpty()) {
            if (!request.param("sync_type", "").isEmpty()) {
                mine.clear();
            }
            for (String name : names.split(",")) {
                touched.add(tagId(name));
            }
            mine.addAll(touched);
        } else if (!add) {
            for (String id : request.param("tag_ids", "").split(",")) {
                touched.add(id);
                mine.remove(id);
            }
        }
        return tagList(touched);
    }

    synchronized TagList tags(String user) throws IOException {
        Set<String> mine = subscriptions.getOrDefault(user, new LinkedHashSet<>());
        return tagList(new ArrayList<>(mine));
    }

    private TagList tagList(List<String> ids) throws IOException {
        TagList.Builder b = new TagList.Builder();
        b.errorNo = 0;
        b.updatetime = MarketQuotes.time(Market.TODAY + " 15:00");
        b.taginfos = new ArrayList<>();
        for (String id : ids) {
            TagInfo.Builder t = new TagInfo.Builder();
            t.tagid = id;
            t.tagname = tagName(id);
            long count = 0;
            int flag = 0;
            for (String[] row : data.rows("tags.txt")) {
                if (row[0].equals(id)) {
                    count = Long.parseLong(row[3]);
                    flag = Integer.parseInt(row[2]);
                }
            }
            for (Set<String> users : subscriptions.values()) {
                count += users.contains(id) ? 1 : 0;
            }
            t.subscription = count;
            t.tagflag = flag;
            List<String[]> latest = new ArrayList<>();
            for (String[] row : data.rows("news.txt")) {
                if (row[2].equals(id)) {
                    latest.add(row);
                }
            }
            latest.sort(Comparator.comparing((String[] row) -> row[1]).reversed());
            if (!latest.isEmpty()) {
                t.nid = latest.get(0)[0];
                t.newstitle = latest.get(0)[4];
                t.newsabs = latest.get(0)[5];
                t.newstime = MarketQuotes.time(latest.get(0)[1]);
            }
            b.taginfos.add(t.build(true));
        }
        return b.build(true);
    }
}
