/*
 * Part of the stand-in servers (see StandIn): what answers the news tab, news details, the stock and
 * news search and the subscriptions, and keeps each user's subscribed tags and collected news for the run. Computed from
 * news.txt and tags.txt with the stored quotes. It also serves each news item's original page (web.example/news/ID.html)
 * and the plain picture of each carousel item (a topic of topics.txt, in its colour, web.example/topic/ID.png).
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import dalberen.pb.BaiJiaHaoDetail;
import dalberen.pb.BaiJiaHaoHome;
import dalberen.pb.BaiJiaHaoNewsDetail;
import dalberen.pb.BaiJiaHaoNewsList;
import dalberen.pb.Carousel;
import dalberen.pb.HotTopic;
import dalberen.pb.HotTopicInfo;
import dalberen.pb.LiveInfo;
import dalberen.pb.LiveList;
import dalberen.pb.NewsCategory;
import dalberen.pb.NewsDetail;
import dalberen.pb.NewsList;
import dalberen.pb.NewsSug;
import dalberen.pb.NewsSugList;
import dalberen.pb.OperationResult;
import dalberen.pb.RelativeHotspot;
import dalberen.pb.RelativeMoreNews;
import dalberen.pb.RelativeStock;
import dalberen.pb.RelativeTag;
import dalberen.pb.Section;
import dalberen.pb.StockQuery;
import dalberen.pb.StockQueryIndustryConcept;
import dalberen.pb.TagInfo;
import dalberen.pb.TagList;
import dalberen.pb.TopNews;
import dalberen.pb.Topic;
import dalberen.pb.TopicInfo;

final class News {
    /** News items on one page of a list (the app takes a page of 20 as full). */
    static final int PAGE = 20;

    private final Data data;
    /** Subscribed tag ids by user (uid, or cuid before login). */
    private final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    /** Collected news ids by user. */
    private final Map<String, Set<String>> collections = new LinkedHashMap<>();
    /** Tags that users named and tags.txt doesn't hold: id to name. */
    private final Map<String, String> namedTags = new LinkedHashMap<>();

    private News(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        News news = new News(server.data);
        server.route(Market.API + "news/gettodaynews", request -> StandIn.Reply.pb(news.today(request)));
        server.route(Market.API + "news/gettagnews", request -> {
            String named = request.param("tagname", "").isEmpty() ? "" : news.tagId(request.param("tagname", ""));
            return StandIn.Reply.pb(news.list(request, row -> row[2].equals(request.param("tagid", "")) || row[2].equals(named)));
        });
        server.route(Market.API + "news/getnewsdetail", request -> StandIn.Reply.pb(news.detail(request.param("nid", ""))));
        server.route(Market.API + "collect/getcollectiondetail", request -> StandIn.Reply.pb(news.detail(request.param("nid", ""))));
        server.route(Market.API + "collect/usercollect", request -> StandIn.Reply.pb(news.collect(request, 1)));
        server.route(Market.API + "collect/cancelcollect", request -> StandIn.Reply.pb(news.collect(request, -1)));
        server.route(Market.API + "collect/cancelcollectall", request -> StandIn.Reply.pb(news.collect(request, -2)));
        server.route(Market.API + "collect/iscollected", request -> StandIn.Reply.pb(news.collect(request, 0)));
        server.route(Market.API + "search/stockquery", request -> StandIn.Reply.pb(news.stockQuery(request.param("query_content", ""))));
        server.route(Market.API + "news/searchnewssug", request -> StandIn.Reply.pb(news.suggest(request.param("key_word", ""))));
        server.route(Market.API + "news/searchnewsresult", request -> {
            String id = request.param("sugid", ""), word = request.param("sugname", "");
            NewsList.Builder found = new NewsList.Builder(news.list(request, row -> !id.isEmpty() && (row[2].equals(id) || row[6].contains(id))
                    || !word.isEmpty() && (row[4].contains(word) || row[5].contains(word))));
            // The search's screen tells of no news found by this message.
            found.errorMsg = found.total == 0 ? "no data found" : "";
            return StandIn.Reply.pb(found.build(true));
        });
        server.route(Market.API + "news/getrelativetagnews", request -> StandIn.Reply.pb(news.list(request,
                row -> row[2].equals(request.param("tagid", "")) || row[4].contains(request.param("tagname", "-")))));
        server.route(Market.API + "news/getmystocknews", request -> {
            List<String> names = Arrays.asList(request.param("stock_names", "").split(","));
            return StandIn.Reply.pb(news.list(request, row -> news.namesStock(row[6], names)));
        });
        server.route(Market.API + "news/gettopicnews", request -> StandIn.Reply.pb(news.topic(request.param("id", ""))));
        server.route(Market.API + "news/GetLive", request -> StandIn.Reply.pb(news.live(request)));
        server.route(Market.API + "news/getlivedetail", request -> StandIn.Reply.pb(news.live(request)));
        server.route(Market.API + "news/gethottopicinfo", request -> StandIn.Reply.pb(news.hotTopic(request.param("topicid", ""))));
        server.route(Market.API + "news/getbaijiahaohome", request -> StandIn.Reply.pb(news.thinkersHome(request)));
        server.route(Market.API + "news/getbaijiahaodetail", request -> StandIn.Reply.pb(news.thinker(request)));
        server.route(Market.API + "news/getbaijiahaonewsdetail", request -> StandIn.Reply.pb(news.article(request.param("nid", ""))));
        server.route(Market.API + "subscribe/getrecomsubtag", request -> StandIn.Reply.pb(news.tagsNamed("")));
        server.route(Market.API + "subscribe/searchsubtag", request -> StandIn.Reply.pb(news.tagsNamed(request.param("key_word", ""))));
        server.route(Market.API + "subscribe/getsubtag", request -> StandIn.Reply.pb(news.tags(news.user(request))));
        server.route(Market.API + "subscribe/addsubtag", request -> StandIn.Reply.pb(news.subscribe(request, true)));
        server.route(Market.API + "subscribe/syncsubtag", request -> StandIn.Reply.pb(news.subscribe(request, true)));
        server.route(Market.API + "subscribe/delsubtag", request -> StandIn.Reply.pb(news.subscribe(request, false)));
        try {
            for (String[] row : server.data.rows("news.txt")) {
                server.route("web.example/news/" + row[0] + ".html", request -> original(row));
            }
            for (String[] row : server.data.rows("topics.txt")) {
                server.route("web.example/topic/" + row[0] + ".png", request -> Shell.picture(row[5], 720, 300));
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A news item's original page: its title, source, time and text. */
    static StandIn.Reply original(String[] row) {
        StringBuilder body = new StringBuilder("<p>").append(row[3]).append(' ').append(row[1]).append("</p>");
        for (String text : row[8].split("\\\\n")) {
            body.append("<p>").append(text).append("</p>");
        }
        return Pages.page(row[4], body.toString());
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

    /** The hot page: all news, and on its first page the topics of topics.txt, newest first, as its carousel and topic entries, the newest as its hot topic. */
    NewsList today(StandIn.Request request) throws IOException {
        NewsList list = list(request, row -> true);
        if ("lt".equals(request.param("type", ""))) {
            return list;
        }
        List<String[]> topics = data.rows("topics.txt");
        topics.sort(Comparator.comparing((String[] row) -> row[1]).reversed());
        NewsList.Builder b = new NewsList.Builder(list);
        b.topicList = new ArrayList<>();
        b.carousel = new ArrayList<>();
        for (String[] row : topics) {
            Topic.Builder t = new Topic.Builder();
            t.id = row[0];
            t.datetime = MarketQuotes.time(row[1]);
            t.title = row[2];
            t.abs = row[3];
            b.topicList.add(t.build(true));
            Carousel.Builder c = new Carousel.Builder();
            c.id = topicNumber(row[0]);
            c.title = row[2];
            c.position = (long) b.carousel.size();
            c.target_type = 1L;
            c.target_id = row[0];
            c.picurl = "http://web.example/topic/" + row[0] + ".png";
            c.update_time = MarketQuotes.time(row[1]);
            b.carousel.add(c.build(true));
        }
        if (!topics.isEmpty()) {
            HotTopic.Builder hot = new HotTopic.Builder();
            hot.title = topics.get(0)[2];
            hot.content = topics.get(0)[3];
            hot.topicId = topicNumber(topics.get(0)[0]);
            hot.updateTime = MarketQuotes.time(topics.get(0)[1]);
            b.hotTopics = hot.build(true);
        }
        return b.build(true);
    }

    /** A topic's number (tp01 is 1), as the hot topic and carousel carry it. */
    static long topicNumber(String id) {
        return Long.parseLong(id.replaceAll("\\D", ""));
    }

    /** The topic of topics.txt with that id or number (the hot topic's comments ask by number). */
    private String[] topicRow(String id) throws IOException {
        for (String[] row : data.rows("topics.txt")) {
            if (row[0].equals(id) || id.matches("\\d+") && topicNumber(row[0]) == Long.parseLong(id)) {
                return row;
            }
        }
        return null;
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

    /**
     * Adds (tag_names) or removes (tag_ids) the user's subscriptions and answers the tags it touched. The user's tags are
     * kept oldest first, an added one last; a sync (sync_type) sends the whole list newest first, as the app shows it.
     */
    synchronized TagList subscribe(StandIn.Request request, boolean add) throws IOException {
        Set<String> mine = subscriptions.computeIfAbsent(user(request), k -> new LinkedHashSet<>());
        List<String> touched = new ArrayList<>();
        String names = request.param("tag_names", "");
        if (add && !names.isEmpty()) {
            for (String name : names.split(",")) {
                touched.add(tagId(name));
            }
            if (!request.param("sync_type", "").isEmpty()) {
                mine.clear();
                Collections.reverse(touched);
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

    /** A news item's text (one section a line of its content), stocks, hot topics, tag and the other news of its tag. */
    NewsDetail detail(String nid) throws IOException {
        NewsDetail.Builder b = new NewsDetail.Builder();
        b.nid = nid;
        String[] row = null;
        for (String[] news : data.rows("news.txt")) {
            row = news[0].equals(nid) ? news : row;
        }
        b.errorNo = row == null ? 1 : 0;
        if (row == null) {
            b.title = b.abs = b.site = b.url = "";
            b.sourcets = 0L;
            return b.build(true);
        }
        dalberen.pb.News news = news(row);
        b.title = news.title;
        b.abs = news.abs;
        b.site = news.site;
        b.url = news.url;
        b.sourcets = news.datetime;
        b.relativeStock = news.relativeStock;
        b.relahotspot = hotspots(row[6]);
        b.commentCount = 0L;
        b.section = new ArrayList<>();
        for (String text : row[8].split("\\\\n")) {
            Section.Builder section = new Section.Builder();
            section.type = "text";
            section.text = text;
            b.section.add(section.build(true));
        }
        RelativeTag.Builder tag = new RelativeTag.Builder();
        tag.tagId = row[2];
        tag.tagName = news.tagName;
        b.relativeTag = new ArrayList<>(Collections.singletonList(tag.build(true)));
        b.relativeMoreNews = new ArrayList<>();
        for (String[] other : data.rows("news.txt")) {
            if (other[2].equals(row[2]) && !other[0].equals(nid)) {
                RelativeMoreNews.Builder more = new RelativeMoreNews.Builder();
                more.nid = other[0];
                more.title = other[4];
                b.relativeMoreNews.add(more.build(true));
            }
        }
        return b.build(true);
    }

    /** Collects (1) or uncollects (-1) collectids, uncollects all (-2), or tells whether collectid is collected (0, errorMsg "true"). */
    synchronized OperationResult collect(StandIn.Request request, int change) {
        Set<String> mine = collections.computeIfAbsent(user(request), k -> new LinkedHashSet<>());
        List<String> ids = Arrays.asList(request.param("collectids", "").split(","));
        if (change == 1) {
            mine.addAll(ids);
        } else if (change == -1) {
            mine.removeAll(ids);
        } else if (change == -2) {
            mine.clear();
        }
        OperationResult.Builder b = new OperationResult.Builder();
        b.errorNo = 0;
        b.errorMsg = change == 0 ? String.valueOf(mine.contains(request.param("collectid", ""))) : "";
        return b.build(true);
    }

    /** The stocks whose code, letters or name match, and the industries and concepts that hold them or whose name holds the text. */
    StockQuery stockQuery(String text) throws IOException {
        StockQuery.Builder b = new StockQuery.Builder();
        b.errorNo = 0;
        b.stockinfos = new ArrayList<>();
        b.industryconceptinfos = new ArrayList<>();
        List<Data.Stock> found = data.search(text);
        Set<String> industries = new LinkedHashSet<>();
        for (Data.Stock stock : found) {
            b.stockinfos.add(MarketQuotes.basic(stock));
            if (!stock.isIndex()) {
                industries.add(stock.industry);
            }
        }
        for (Data.Stock stock : data.stocks) {
            if (!stock.isIndex() && !text.isEmpty() && stock.industry.contains(text)) {
                industries.add(stock.industry);
            }
        }
        for (String industry : industries) {
            b.industryconceptinfos.add(plate(industry, industry, "industry"));
        }
        for (String[] concept : data.rows("concepts.txt")) {
            boolean holds = false;
            for (Data.Stock stock : found) {
                holds |= Arrays.asList(concept[6].split(",")).contains(stock.id());
            }
            if (holds || (!text.isEmpty() && concept[1].contains(text))) {
                b.industryconceptinfos.add(plate(concept[0], concept[1], "concept"));
            }
        }
        return b.build(true);
    }

    private static StockQueryIndustryConcept plate(String code, String name, String type) {
        StockQueryIndustryConcept.Builder p = new StockQueryIndustryConcept.Builder();
        p.code = code;
        p.name = name;
        p.type = type;
        return p.build(true);
    }

    /** News search suggestions: the tags and stocks whose name holds the text. */
    NewsSugList suggest(String text) throws IOException {
        NewsSugList.Builder b = new NewsSugList.Builder();
        b.errorNo = 0;
        b.newsSugList = new ArrayList<>();
        for (String[] tag : data.rows("tags.txt")) {
            if (!text.isEmpty() && tag[1].contains(text)) {
                b.newsSugList.add(sug(tag[0], tag[1]));
            }
        }
        for (Data.Stock stock : data.search(text)) {
            b.newsSugList.add(sug(stock.id(), stock.name));
        }
        b.total = b.newsSugList.size();
        return b.build(true);
    }

    private static NewsSug sug(String id, String name) {
        NewsSug.Builder s = new NewsSug.Builder();
        s.sugId = id;
        s.sugName = name;
        return s.build(true);
    }

    /** Whether any of the ids names a stock whose name is among the names. */
    boolean namesStock(String ids, List<String> names) {
        for (Data.Stock stock : MarketQuotes.stocks(data, ids)) {
            if (names.contains(stock.name)) {
                return true;
            }
        }
        return false;
    }

    private List<RelativeStock> relative(String ids, boolean indexes) {
        List<RelativeStock> list = new ArrayList<>();
        for (Data.Stock stock : MarketQuotes.stocks(data, ids)) {
            if (stock.isIndex() == indexes) {
                RelativeStock.Builder s = new RelativeStock.Builder();
                s.stockName = stock.name;
                s.exchange = stock.exchange;
                s.stockCode = stock.code;
                list.add(s.build(true));
            }
        }
        return list;
    }

    private String[] row(String file, String id) throws IOException {
        for (String[] row : data.rows(file)) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A topic with its categories of news. */
    TopicInfo topic(String id) throws IOException {
        String[] row = row("topics.txt", id);
        TopicInfo.Builder b = new TopicInfo.Builder();
        b.errorNo = row == null ? 1 : 0;
        if (row != null) {
            Topic.Builder t = new Topic.Builder();
            t.id = row[0];
            t.datetime = MarketQuotes.time(row[1]);
            t.title = row[2];
            t.abs = row[3];
            t.category = new ArrayList<>();
            for (String category : row[4].split("\\|")) {
                NewsCategory.Builder c = new NewsCategory.Builder();
                c.title = category.split(":")[0];
                c.news = new ArrayList<>();
                for (String nid : category.split(":")[1].split(",")) {
                    String[] news = row("news.txt", nid);
                    if (news != null) {
                        c.news.add(news(news));
                    }
                }
                t.category.add(c.build(true));
            }
            b.topic = t.build(true);
        }
        return b.build(true);
    }

    /** Live news, newest first: a page of 20 older than "start" (a live id), or the one "lid" asks for. */
    LiveList live(StandIn.Request request) throws IOException {
        String start = request.param("start", "");
        String lid = request.param("lid", "");
        long before = Long.MAX_VALUE;
        for (String[] row : data.rows("live.txt")) {
            before = row[0].equals(start) ? MarketQuotes.time(row[1]) : before;
        }
        List<String[]> rows = new ArrayList<>();
        for (String[] row : data.rows("live.txt")) {
            if (lid.isEmpty() ? MarketQuotes.time(row[1]) < before : row[0].equals(lid)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((String[] row) -> row[1]).reversed());
        int limit = request.intParam("limit", PAGE);
        LiveList.Builder b = new LiveList.Builder();
        b.errorNo = 0;
        // The live page reads its times in seconds.
        b.requestTime = MarketQuotes.time(Market.TODAY + " 15:00") / 1000;
        b.hasMore = rows.size() > limit ? 1L : 0L;
        b.liveInfo = new ArrayList<>();
        for (String[] row : rows.subList(0, Math.min(limit, rows.size()))) {
            LiveInfo.Builder l = new LiveInfo.Builder();
            l.lid = row[0];
            l.createTime = MarketQuotes.time(row[1]) / 1000;
            l.isRecommend = Long.parseLong(row[3]);
            l.isBold = Long.parseLong(row[4]);
            l.content = row[6];
            l.relativeStocks = relative(row[5], false);
            l.relativeIndexs = relative(row[5], true);
            l.relativeHostspots = hotspots(row[5]);
            b.liveInfo.add(l.build(true));
        }
        return b.build(true);
    }

    /** The hot topics of stocks (split by ,): the concepts of concepts.txt (the hot tab's, which the topic page asks for) that hold any. */
    private List<RelativeHotspot> hotspots(String stocks) throws IOException {
        List<RelativeHotspot> hotspots = new ArrayList<>();
        for (String[] concept : MyStock.concepts(data, Arrays.asList(stocks.split(",")), 6)) {
            RelativeHotspot.Builder h = new RelativeHotspot.Builder();
            h.id = concept[0];
            h.name = concept[1];
            hotspots.add(h.build(true));
        }
        return hotspots;
    }

    /** A hot topic of the live page: its title and abstract, and the stocks of its live news. */
    HotTopicInfo hotTopic(String id) throws IOException {
        String[] row = topicRow(id);
        HotTopicInfo.Builder b = new HotTopicInfo.Builder();
        b.errorNo = row == null ? 1 : 0;
        b.tid = id;
        b.commentCount = 0L;
        b.createtTime = row == null ? 0L : MarketQuotes.time(row[1]);
        if (row != null) {
            b.isDelete = 0;
            b.title = row[2];
            b.content = row[3];
            StringBuilder ids = new StringBuilder();
            for (String[] live : data.rows("live.txt")) {
                ids.append(live[2].equals(row[0]) ? live[5] + "," : "");
            }
            b.relativeStocks = relative(ids.toString(), false);
            b.relativeIndexs = relative(ids.toString(), true);
        }
        return b.build(true);
    }

    private List<BaiJiaHaoNewsList> articles(String bid, long before) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : data.rows("articles.txt")) {
            if ((bid.isEmpty() || row[1].equals(bid)) && MarketQuotes.time(row[2]) < before) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((String[] row) -> row[2]).reversed());
        List<BaiJiaHaoNewsList> list = new ArrayList<>();
        for (String[] row : rows.subList(0, Math.min(PAGE, rows.size()))) {
            BaiJiaHaoNewsList.Builder a = new BaiJiaHaoNewsList.Builder();
            a.nid = row[0];
            a.title = row[3];
            a.updatetime = MarketQuotes.time(row[2]);
            a.bid = row[1];
            a.bname = row("thinkers.txt", row[1])[1];
            list.add(a.build(true));
        }
        return list;
    }

    private static long before(StandIn.Request request) {
        String time = request.param("createtime", "");
        return time.isEmpty() ? Long.MAX_VALUE : Long.parseLong(time);
    }

    /** Every thinker's articles (or those of "bids"), newest first, older than createtime. */
    BaiJiaHaoHome thinkersHome(StandIn.Request request) throws IOException {
        BaiJiaHaoHome.Builder b = new BaiJiaHaoHome.Builder();
        b.errorNo = 0;
        b.timestamp = MarketQuotes.time(Market.TODAY + " 15:00");
        b.newsList = articles(request.param("bids", ""), before(request));
        return b.build(true);
    }

    /** A thinker (bid) with a page of the thinker's articles. */
    BaiJiaHaoDetail thinker(StandIn.Request request) throws IOException {
        String[] row = row("thinkers.txt", request.param("bid", ""));
        BaiJiaHaoDetail.Builder b = new BaiJiaHaoDetail.Builder();
        b.errorNo = row == null ? 1 : 0;
        if (row != null) {
            b.bid = row[0];
            b.bname = row[1];
            b.babs = row[2];
            b.updatetime = MarketQuotes.time(Market.TODAY + " 15:00");
            b.newsList = articles(row[0], before(request));
        }
        return b.build(true);
    }

    /** A thinker's article with its text and stocks. */
    BaiJiaHaoNewsDetail article(String nid) throws IOException {
        String[] row = row("articles.txt", nid);
        BaiJiaHaoNewsDetail.Builder b = new BaiJiaHaoNewsDetail.Builder();
        b.errorNo = row == null ? 1 : 0;
        b.nid = nid;
        if (row != null) {
            String[] thinker = row("thinkers.txt", row[1]);
            b.title = row[3];
            b.updatetime = MarketQuotes.time(row[2]);
            b.bid = thinker[0];
            b.bname = thinker[1];
            b.babs = thinker[2];
            b.relativStock = relative(row[4], false);
            b.commentCount = 0L;
            b.section = new ArrayList<>();
            for (String text : row[5].split("\\\\n")) {
                Section.Builder section = new Section.Builder();
                section.type = "text";
                section.text = text;
                b.section.add(section.build(true));
            }
        }
        return b.build(true);
    }

    /** The tags of tags.txt whose name holds the text (all for none), most subscribed first. */
    TagList tagsNamed(String text) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : data.rows("tags.txt")) {
            if (row[1].contains(text)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((String[] row) -> Long.parseLong(row[3])).reversed());
        List<String> ids = new ArrayList<>();
        for (String[] row : rows) {
            ids.add(row[0]);
        }
        return tagList(ids);
    }
}
