/*
 * Part of the stand-in servers (see StandIn): what answers the hot tab (topics, concepts, themes,
 * announcements, research, opinions) and keeps the concept follows and votes of the run. Computed from
 * concepts.txt, themes.txt, announces.txt, research.txt and opinions.txt with the stored quotes.
 */
package standin;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import dalberen.pb.AllConfInterface;
import dalberen.pb.AnnounceCurvPointToday;
import dalberen.pb.AnnounceCurvePoint;
import dalberen.pb.AnnounceDetailInterface;
import dalberen.pb.AnnounceFilterConf;
import dalberen.pb.AnnounceList;
import dalberen.pb.AnnounceListInfo;
import dalberen.pb.AnnounceListInterface;
import dalberen.pb.ConceptBoard;
import dalberen.pb.ConceptBriefInfo;
import dalberen.pb.ConceptBriefInterface;
import dalberen.pb.ConceptDayData;
import dalberen.pb.ConceptDetailInterfaceThreeTwo;
import dalberen.pb.ConceptFollow;
import dalberen.pb.ConceptListByPage;
import dalberen.pb.ConceptNewsListInterface;
import dalberen.pb.ConceptRelativeNews;
import dalberen.pb.ConceptStock;
import dalberen.pb.ConceptVotingInterface;
import dalberen.pb.DetailConf;
import dalberen.pb.FlushStocks;
import dalberen.pb.FlushTheme;
import dalberen.pb.NewRelativeNews;
import dalberen.pb.OrgDetailInfo;
import dalberen.pb.OrgDetailInterface;
import dalberen.pb.RelativeNews;
import dalberen.pb.ThemeInfo;
import dalberen.pb.HotSearchOpinion;
import dalberen.pb.HotSearchOpinionHistoryInterface;
import dalberen.pb.HotSearchStock;
import dalberen.pb.HotSearchStockInfo;
import dalberen.pb.HotSearchStocksHistoryInterface;
import dalberen.pb.HotSearchOpinionDetail;
import dalberen.pb.MessageConceptInfo;
import dalberen.pb.MessageStocksIndexInterface;
import dalberen.pb.ResearchCurvePoint;
import dalberen.pb.ResearchDetailInterface;
import dalberen.pb.ResearchListInfo;
import dalberen.pb.ResearchListInterface;
import dalberen.pb.ResearchOrgList;
import dalberen.pb.ResearchOrgTimes;
import dalberen.pb.SingleResearchInfo;
import dalberen.pb.StockResearchHistory;
import dalberen.pb.StockResearchInfo;
import dalberen.pb.SummaryDetail;
import dalberen.pb.ThemeBrief;
import dalberen.pb.ThemeList;

final class Hot {
    /** Cards of the hot tab's first page show this many rows. */
    static final int CARD = 3;
    /** A page of the notice list holds this many days: the app takes fewer for the last page. */
    static final int NOTICE_DAYS = 10;

    private final Data data;
    /** Followed concept ids by user. */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** Votes by concept id: likes, dislikes. */
    private static final Map<String, int[]> VOTES = new ConcurrentHashMap<>();

    private Hot(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        Hot hot = new Hot(server.data);
        server.route(Market.API + "concept/getmessagestocks", request -> StandIn.Reply.pb(hot.firstPage()));
        server.route(Market.API + "concept/getthemelist", request -> StandIn.Reply.pb(hot.themes()));
        server.route(Market.API + "concept/getthemeinfo", request -> StandIn.Reply.pb(hot.themeInfo(request.param("themeid", ""))));
        server.route(Market.API + "concept/flushthemestocks", request -> StandIn.Reply.pb(hot.flushTheme(request.param("themeid", ""))));
        server.route(Market.API + "concept/flushstocks", request -> StandIn.Reply.pb(hot.flushStocks(request.param("stockcodes", ""))));
        server.route(Market.API + "concept/getconceptdetailthreetwo", request -> StandIn.Reply.pb(hot.detail(request.param("conceptid", ""))));
        server.route(Market.API + "concept/getconceptnews", request -> StandIn.Reply.pb(hot.conceptNews(request.param("conceptid", ""))));
        server.route(Market.API + "concept/getconceptlistbypage", request -> StandIn.Reply.pb(hot.conceptsByDay(request)));
        server.route(Market.API + "concept/getconcepthistorybyday", request -> StandIn.Reply.pb(hot.conceptsOfDay(request.param("conceptdate", ""))));
        server.route(Market.API + "concept/getannounceconf", request -> StandIn.Reply.pb(hot.announceConf()));
        server.route(Market.API + "concept/getannouncelist", request -> StandIn.Reply.pb(hot.announces(request)));
        server.route(Market.API + "concept/getannouncedetail", request -> StandIn.Reply.pb(hot.announceDetail(request.param("annid", ""))));
        server.route(Market.API + "concept/announceflushbyday", request -> StandIn.Reply.pb(hot.announceToday(request.param("annid", ""))));
        server.route(Market.API + "concept/getresearchlist", request -> StandIn.Reply.pb(hot.researchList(request.intParam("page", 0))));
        server.route(Market.API + "concept/getresearchdetail", request -> StandIn.Reply.pb(hot.researchDetail(request.param("researchid", ""))));
        server.route(Market.API + "concept/getresearchhistory", request -> StandIn.Reply.pb(hot.researchHistory(request)));
        server.route(Market.API + "concept/getsingleresearch", request -> StandIn.Reply.pb(hot.researchOrgs(request)));
        server.route(Market.API + "concept/getsummary", request -> StandIn.Reply.pb(hot.summary(request)));
        server.route(Market.API + "concept/getinstitutions", request -> StandIn.Reply.pb(hot.institution(request.param("institutionsid", ""))));
        server.route(Market.API + "concept/getopinion", request -> StandIn.Reply.pb(hot.opinionHistory(request)));
        server.route(Market.API + "concept/gethotsearchstockhistory", request -> StandIn.Reply.pb(hot.searchHistory(request)));
        server.route(Market.API + "concept/votetoconcept", request -> StandIn.Reply.pb(hot.vote(request)));
        server.route(Market.API + "follow/getconceptfollow", request -> StandIn.Reply.pb(hot.follows(request, 0)));
        server.route(Market.API + "follow/addconceptfollow", request -> StandIn.Reply.pb(hot.follows(request, 1)));
        server.route(Market.API + "follow/delconceptfollow", request -> StandIn.Reply.pb(hot.follows(request, -1)));
    }

    private static long now() {
        return MarketQuotes.time(Market.TODAY + " 15:00");
    }

    /** The rows of a data file, newest first by the column that holds their time. */
    private List<String[]> newest(String file, int timeColumn) throws IOException {
        List<String[]> rows = data.rows(file);
        rows.sort(Comparator.comparing((String[] row) -> row[timeColumn]).reversed());
        return rows;
    }

    /** The hot tab's first page: the hottest concepts, the latest announcements and research, and the opinions. */
    MessageStocksIndexInterface firstPage() throws IOException {
        MessageStocksIndexInterface.Builder b = new MessageStocksIndexInterface.Builder();
        b.errorNo = 0;
        b.returnTime = now();
        List<String[]> concepts = data.rows("concepts.txt");
        concepts.sort(Comparator.comparingDouble((String[] row) -> Double.parseDouble(row[3])).reversed());
        b.messageConceptInfo = conceptInfo(concepts.subList(0, Math.min(CARD, concepts.size())));
        AnnounceListInfo.Builder announces = new AnnounceListInfo.Builder();
        announces.announceTime = (long) MarketQuotes.date(Market.TODAY);
        announces.announceList = new ArrayList<>();
        for (String[] row : newest("announces.txt", 7)) {
            if (announces.announceList.size() < CARD) {
                announces.announceList.add(announce(row));
            }
        }
        b.messageAnnounce = announces.build(true);
        ResearchListInfo.Builder research = new ResearchListInfo.Builder();
        research.showDate = MarketQuotes.date(Market.TODAY);
        research.singleResearchInfo = new ArrayList<>();
        for (String[] row : newest("research.txt", 2)) {
            if (research.singleResearchInfo.size() < CARD) {
                research.singleResearchInfo.add(research(row));
            }
        }
        b.researchListInfo = research.build(true);
        b.goodOpinion = opinions("1");
        b.badOpinion = opinions("2");
        return b.build(true);
    }

    MessageConceptInfo conceptInfo(List<String[]> rows) {
        MessageConceptInfo.Builder b = new MessageConceptInfo.Builder();
        b.ConceptTime = MarketQuotes.date(Market.TODAY);
        b.conceptBriefInfos = new ArrayList<>();
        b.allHistoryTime = new ArrayList<>();
        for (String[] row : rows) {
            b.conceptBriefInfos.add(concept(row));
            int day = MarketQuotes.date(row[2]);
            if (!b.allHistoryTime.contains(day)) {
                b.allHistoryTime.add(day);
            }
        }
        return b.build(true);
    }

    /** A concept of concepts.txt with its leading stock's quote. */
    ConceptBriefInfo concept(String[] row) {
        Data.Stock leader = MarketQuotes.stocks(data, row[6]).get(0);
        ConceptBriefInfo.Builder b = new ConceptBriefInfo.Builder();
        b.conceptId = row[0];
        b.conceptName = row[1];
        b.findTime = MarketQuotes.time(row[2]);
        b.conceptBrief = row[7];
        b.followIndex = Float.parseFloat(row[3]);
        b.followTime = MarketQuotes.time(row[2]);
        b.followPercent = row[4];
        b.followColor = row[4].startsWith("-") ? 2 : 1;
        b.conceptflag = Integer.parseInt(row[5]);
        b.stockCode = leader.code;
        b.stockName = leader.name;
        b.exchange = leader.exchange;
        b.stockStatus = MarketQuotes.TRADING;
        b.asset = leader.asset;
        b.close = (float) leader.price;
        b.netChangeRatio = (float) leader.ratio();
        return b.build(true);
    }

    AnnounceList announce(String[] row) throws IOException {
        Data.Stock stock = data.stock(row[1]);
        AnnounceList.Builder b = new AnnounceList.Builder();
        b.stockCode = stock.code;
        b.stockName = stock.name;
        b.exchange = stock.exchange;
        b.stockStatus = MarketQuotes.TRADING;
        b.asset = stock.asset;
        b.annid = row[0];
        b.anntype = announceType(row[2]);
        b.anntitle = row[3];
        b.annabstract = row[4];
        b.riseproba = Float.parseFloat(row[5]);
        b.relativeprice = Float.parseFloat(row[6]);
        b.publishtime = (long) MarketQuotes.date(row[7]);
        b.endtime = (long) MarketQuotes.date(Market.TODAY);
        b.duration = row[12];
        b.isOpen = 1;
        // The notice screens read the original's size in bytes.
        b.fileSize = Float.parseFloat(row[8]) * 1024;
        b.contentSize = b.fileSize;
        b.noticeUrl = "http://web.example/notice/" + row[0] + ".pdf";
        b.recommendLevel = Integer.parseInt(row[9]);
        b.announceExplain = Arrays.asList(row[10].split("\\|"));
        return b.build(true);
    }

    SingleResearchInfo research(String[] row) {
        SingleResearchInfo.Builder b = new SingleResearchInfo.Builder();
        b.stockBasic = MarketQuotes.basic(data.stock(row[1]));
        b.orgName = Arrays.asList(row[3].split(","));
        b.orgNum = b.orgName.size();
        b.researchTime = MarketQuotes.time(row[2]);
        b.researchId = Long.parseLong(row[0]);
        return b.build(true);
    }

    /** The stocks of opinions.txt of that kind (1 good, 2 bad), most commented first. */
    HotSearchOpinion opinions(String kind) throws IOException {
        List<HotSearchOpinionDetail> details = new ArrayList<>();
        for (String[] row : data.rows("opinions.txt")) {
            if (row[1].equals(kind)) {
                Data.Stock stock = data.stock(row[0]);
                HotSearchOpinionDetail.Builder d = new HotSearchOpinionDetail.Builder();
                d.stockCode = stock.code;
                d.stockName = stock.name;
                d.exchange = stock.exchange;
                d.asset = stock.asset;
                d.stockPrice = (float) stock.price;
                d.priceChangeRadio = (float) stock.ratio();
                d.opinionKeywords = Arrays.asList(row[4].split(","));
                d.commetNum = Integer.parseInt(row[2]);
                d.tagColor = Integer.parseInt(row[3]);
                d.showtext = row[5];
                details.add(d.build(true));
            }
        }
        details.sort((a, c) -> Integer.compare(c.commetNum, a.commetNum));
        HotSearchOpinion.Builder b = new HotSearchOpinion.Builder();
        b.OpinionTime = MarketQuotes.date(Market.TODAY);
        b.hotSearchOpinionDetail = details;
        return b.build(true);
    }

    /** Every theme of themes.txt with its stocks' quotes, the latest updated first. */
    ThemeList themes() throws IOException {
        ThemeList.Builder b = new ThemeList.Builder();
        b.errorNo = 0;
        b.returnTime = now();
        b.themeBriefList = new ArrayList<>();
        for (String[] row : newest("themes.txt", 3)) {
            b.themeBriefList.add(theme(row));
        }
        return b.build(true);
    }

    ThemeBrief theme(String[] row) {
        ThemeBrief.Builder b = new ThemeBrief.Builder();
        b.themeId = row[0];
        b.themeName = row[1];
        b.investCycle = row[2];
        b.stockUpdateTime = MarketQuotes.time(row[3]);
        b.themeBrief = row[5];
        b.stockList = new ArrayList<>();
        for (Data.Stock stock : MarketQuotes.stocks(data, row[4])) {
            b.stockList.add(MarketQuotes.info(stock));
        }
        return b.build(true);
    }

    private String[] row(String file, String id) throws IOException {
        for (String[] row : data.rows(file)) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A theme's details and stocks; an unknown id answers errorNo 1. */
    ThemeInfo themeInfo(String id) throws IOException {
        String[] row = row("themes.txt", id);
        ThemeInfo.Builder b = new ThemeInfo.Builder();
        b.returnTime = now();
        b.errorNo = row == null ? 1 : 0;
        if (row != null) {
            ThemeBrief theme = theme(row);
            b.themeId = theme.themeId;
            b.themeName = theme.themeName;
            b.investCycle = theme.investCycle;
            b.stockUpdateTime = theme.stockUpdateTime;
            b.themeBrief = theme.themeBrief;
            b.strategyDescription = theme.themeBrief;
            b.dataFeature = theme.investCycle;
            b.updateType = theme.investCycle;
            b.stockList = theme.stockList;
            b.commentNum = 0L;
        }
        return b.build(true);
    }

    FlushTheme flushTheme(String id) throws IOException {
        String[] row = row("themes.txt", id);
        FlushTheme.Builder b = new FlushTheme.Builder();
        b.errorNo = row == null ? 1 : 0;
        b.returnTime = now();
        if (row != null) {
            ThemeBrief theme = theme(row);
            b.stockUpdateTime = theme.stockUpdateTime;
            b.stockList = theme.stockList;
        }
        return b.build(true);
    }

    /** The quotes of the stocks that the app names ("sh600000,sz000002,"). */
    FlushStocks flushStocks(String ids) {
        FlushStocks.Builder b = new FlushStocks.Builder();
        b.errorNo = 0;
        b.returnTime = now();
        b.stocksList = new ArrayList<>();
        for (Data.Stock stock : MarketQuotes.stocks(data, ids)) {
            b.stocksList.add(MarketQuotes.info(stock));
        }
        return b.build(true);
    }

    /** The news of news.txt about any of the stocks, newest first. */
    private List<String[]> newsOf(List<Data.Stock> stocks) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String[] row : newest("news.txt", 1)) {
            for (Data.Stock stock : stocks) {
                if (Arrays.asList(row[6].split(",")).contains(stock.id()) && !found.contains(row)) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    /** A concept's detail: its stocks with their latest news, its boards, its follow index over the stored days and today, its news by day. */
    ConceptDetailInterfaceThreeTwo detail(String id) throws IOException {
        String[] row = row("concepts.txt", id);
        ConceptDetailInterfaceThreeTwo.Builder b = new ConceptDetailInterfaceThreeTwo.Builder();
        b.conceptId = id;
        b.returnTime = now();
        b.errorNo = row == null ? 1 : 0;
        if (row == null) {
            return b.build(true);
        }
        List<Data.Stock> stocks = MarketQuotes.stocks(data, row[6]);
        b.conceptName = row[1];
        b.findTime = MarketQuotes.time(row[2]);
        b.hotDesc = row[7];
        b.isTrade = "1";
        b.commetNum = 0;
        b.conceptStocks = new ArrayList<>();
        b.conceptBoard = new ArrayList<>();
        for (Data.Stock stock : stocks) {
            ConceptStock.Builder s = new ConceptStock.Builder();
            s.stockCode = stock.code;
            s.stockName = stock.name;
            s.exchange = stock.exchange;
            s.stockStatus = MarketQuotes.TRADING;
            s.asset = stock.asset;
            s.close = (float) stock.price;
            s.netChangeRatio = (float) stock.ratio();
            s.hotSearchChangeRatio = (float) ((MarketQuotes.volumeRatio(data, stock) - 1) * 100);
            s.commetNum = 0;
            List<String[]> news = newsOf(Collections.singletonList(stock));
            if (!news.isEmpty()) {
                s.newsId = news.get(0)[0];
                s.newsTitle = news.get(0)[4];
            }
            s.stocktabs = 0;
            b.conceptStocks.add(s.build(true));
            ConceptBoard.Builder board = new ConceptBoard.Builder();
            board.boardId = stock.industry;
            board.boardName = stock.industry;
            board.boardType = "industry";
            ConceptBoard built = board.build(true);
            if (!b.conceptBoard.contains(built)) {
                b.conceptBoard.add(built);
            }
        }
        b.conceptFollow = new ArrayList<>();
        Data.Stock leader = stocks.get(0);
        for (Map.Entry<String, Float> day : closes(leader).entrySet()) {
            ConceptFollow.Builder f = new ConceptFollow.Builder();
            f.followTime = Long.parseLong(day.getKey());
            f.followPrice = day.getValue();
            f.followIndex = (float) (Double.parseDouble(row[3]) * day.getValue() / (float) leader.price);
            f.followPercent = row[4];
            b.conceptFollow.add(f.build(true));
        }
        b.conceptRelativeNews = new ArrayList<>();
        Map<String, List<NewRelativeNews>> byDay = new LinkedHashMap<>();
        for (String[] news : newsOf(stocks)) {
            NewRelativeNews.Builder n = new NewRelativeNews.Builder();
            n.newsId = news[0];
            n.newsName = news[4];
            byDay.computeIfAbsent(news[1].substring(0, 10), k -> new ArrayList<>()).add(n.build(true));
        }
        for (Map.Entry<String, List<NewRelativeNews>> day : byDay.entrySet()) {
            ConceptRelativeNews.Builder n = new ConceptRelativeNews.Builder();
            n.newsDate = MarketQuotes.time(day.getKey());
            n.relativeNews = day.getValue();
            n.newsHeat = day.getValue().size();
            b.conceptRelativeNews.add(n.build(true));
        }
        return b.build(true);
    }

    ConceptNewsListInterface conceptNews(String id) throws IOException {
        String[] row = row("concepts.txt", id);
        ConceptNewsListInterface.Builder b = new ConceptNewsListInterface.Builder();
        b.conceptId = id;
        b.errorNo = row == null ? 1 : 0;
        b.relativeNews = new ArrayList<>();
        if (row != null) {
            b.conceptName = row[1];
            for (String[] news : newsOf(MarketQuotes.stocks(data, row[6]))) {
                RelativeNews.Builder n = new RelativeNews.Builder();
                n.newsId = news[0];
                n.newsName = news[4];
                n.newsTime = MarketQuotes.time(news[1]);
                b.relativeNews.add(n.build(true));
            }
        }
        return b.build(true);
    }

    /** The concepts found on each day, newest day first, one page of days before "lastday" (a day's milliseconds). */
    ConceptListByPage conceptsByDay(StandIn.Request request) throws IOException {
        String last = request.param("lastday", "");
        Map<String, List<String[]>> days = new LinkedHashMap<>();
        for (String[] row : newest("concepts.txt", 2)) {
            String day = row[2].substring(0, 10);
            if (last.isEmpty() || MarketQuotes.time(day) < Long.parseLong(last)) {
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(row);
            }
        }
        ConceptListByPage.Builder b = new ConceptListByPage.Builder();
        b.errorNo = 0;
        b.returnTime = now();
        b.conceptDayData = new ArrayList<>();
        for (Map.Entry<String, List<String[]>> day : days.entrySet()) {
            if (b.conceptDayData.size() < CARD) {
                ConceptDayData.Builder d = new ConceptDayData.Builder();
                d.dayTime = MarketQuotes.time(day.getKey());
                d.conceptBriefInfo = new ArrayList<>();
                for (String[] row : day.getValue()) {
                    d.conceptBriefInfo.add(concept(row));
                }
                b.conceptDayData.add(d.build(true));
            }
        }
        b.haveNext = days.size() > CARD ? 1 : 0;
        return b.build(true);
    }

    /** The concepts found on a day (yyyyMMdd; the latest day for none). */
    ConceptBriefInterface conceptsOfDay(String date) throws IOException {
        List<String[]> rows = newest("concepts.txt", 2);
        String day = date.isEmpty() && !rows.isEmpty() ? String.valueOf(MarketQuotes.date(rows.get(0)[2])) : date;
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if (String.valueOf(MarketQuotes.date(row[2])).equals(day)) {
                found.add(row);
            }
        }
        MessageConceptInfo info = conceptInfo(rows);
        ConceptBriefInterface.Builder b = brief(found);
        b.allHistoryTime = info.allHistoryTime;
        return b.build(true);
    }

    private ConceptBriefInterface.Builder brief(List<String[]> rows) {
        ConceptBriefInterface.Builder b = new ConceptBriefInterface.Builder();
        b.errorNo = 0;
        b.updatetime = now();
        b.timer = 60;
        b.flag = 0;
        b.conceptBriefInfos = new ArrayList<>();
        for (String[] row : rows) {
            b.conceptBriefInfos.add(concept(row));
        }
        return b;
    }

    /** The likes and dislikes that a concept got in this run (the comment screens show them too). */
    static int[] votes(String conceptId) {
        return VOTES.computeIfAbsent(conceptId, k -> new int[2]);
    }

    /** A vote on a concept (like=1 likes it, another value dislikes it); answers the counts so far. */
    ConceptVotingInterface vote(StandIn.Request request) {
        String id = request.param("conceptid", "");
        int[] counts = votes(id);
        synchronized (counts) {
            counts["1".equals(request.param("like", "")) ? 0 : 1]++;
        }
        ConceptVotingInterface.Builder b = new ConceptVotingInterface.Builder();
        b.errorNo = 0;
        b.conceptId = id;
        b.updatetime = now();
        b.likeNum = counts[0];
        b.dislikeNum = counts[1];
        return b.build(true);
    }

    /** The user's followed concepts after adding (1) or removing (-1) concept_ids, or as they stand (0). */
    synchronized ConceptBriefInterface follows(StandIn.Request request, int change) throws IOException {
        Set<String> mine = follows.computeIfAbsent(News.user(request), k -> new LinkedHashSet<>());
        List<String> ids = Arrays.asList(request.param("concept_ids", "").split(","));
        if (change > 0) {
            mine.addAll(ids);
        } else if (change < 0) {
            mine.removeAll(ids);
        }
        List<String[]> rows = new ArrayList<>();
        for (String id : change > 0 ? ids : new ArrayList<>(mine)) {
            String[] row = row("concepts.txt", id);
            if (row != null && mine.contains(id)) {
                rows.add(row);
            }
        }
        return brief(rows).build(true);
    }

    /** The name of an announcement type of announcetypes.txt. */
    private String announceType(String id) throws IOException {
        String[] row = row("announcetypes.txt", id);
        return row == null ? "" : row[1];
    }

    /** The filters of the announcement list: types, recommendation stars, days back. */
    AllConfInterface announceConf() throws IOException {
        List<String> types = new ArrayList<>(Collections.singletonList("全部"));
        List<String> ids = new ArrayList<>(Collections.singletonList("0"));
        for (String[] row : data.rows("announcetypes.txt")) {
            ids.add(row[0]);
            types.add(row[1]);
        }
        AllConfInterface.Builder b = new AllConfInterface.Builder();
        b.errorNo = 0;
        b.updatetime = now();
        b.AnnounceFilterConf = Arrays.asList(conf("announcetype", types, ids.toArray(new String[0])),
                conf("announcelevels", Arrays.asList("全部", "五星", "四星", "三星", "二星", "一星"),
                        new String[] {"0", "5", "4", "3", "2", "1"}),
                conf("announcedate", Arrays.asList("全部", "5日内", "10日内", "30日内"), new String[] {"0", "5", "10", "30"}));
        return b.build(true);
    }

    private static AnnounceFilterConf conf(String type, List<String> names, String[] ids) {
        AnnounceFilterConf.Builder b = new AnnounceFilterConf.Builder();
        b.conftype = type;
        b.DetailConf = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            DetailConf.Builder d = new DetailConf.Builder();
            d.selectId = ids == null ? String.valueOf(i) : ids[i];
            d.selectName = names.get(i);
            b.DetailConf.add(d.build(true));
        }
        return b.build(true);
    }

    /** The announcements by publication day, newest first, a page of days before "time" (yyyyMMdd), filtered by type, level and days back. */
    AnnounceListInterface announces(StandIn.Request request) throws IOException {
        int type = request.intParam("announcetype", 0);
        int level = request.intParam("announcelevels", 0);
        int days = request.intParam("announcedate", 0);
        long before = request.intParam("time", 0) == 0 ? Long.MAX_VALUE : request.intParam("time", 0);
        Map<Integer, List<AnnounceList>> byDay = new LinkedHashMap<>();
        for (String[] row : newest("announces.txt", 7)) {
            int day = MarketQuotes.date(row[7]);
            boolean recent = days == 0 || now() - MarketQuotes.time(row[7].substring(0, 10)) < days * 86400000L;
            if ((type == 0 || Integer.parseInt(row[2]) == type) && (level == 0 || Integer.parseInt(row[9]) == level)
                    && recent && day < before) {
                byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(announce(row));
            }
        }
        AnnounceListInterface.Builder b = new AnnounceListInterface.Builder();
        b.errorNo = 0;
        b.updatetime = now();
        b.announceListInfo = new ArrayList<>();
        for (Map.Entry<Integer, List<AnnounceList>> day : byDay.entrySet()) {
            if (b.announceListInfo.size() < NOTICE_DAYS) {
                AnnounceListInfo.Builder info = new AnnounceListInfo.Builder();
                info.announceTime = (long) day.getKey();
                info.announceList = day.getValue();
                b.announceListInfo.add(info.build(true));
            }
        }
        return b.build(true);
    }

    /** The stored closes of a stock (yyyyMMdd to price, by date), today's price last. */
    private Map<String, Float> closes(Data.Stock stock) throws IOException {
        Map<String, Float> closes = new TreeMap<>();
        for (Data.Bar day : data.daily(stock)) {
            closes.put(String.valueOf(MarketQuotes.date(day.time)), (float) day.close);
        }
        closes.put(String.valueOf(MarketQuotes.date(Market.TODAY)), (float) stock.price);
        return closes;
    }

    /** The close before the announcement's day, from which its rise is measured. */
    private float baseClose(Map<String, Float> closes, long published) {
        float base = 0;
        for (Map.Entry<String, Float> day : closes.entrySet()) {
            if (Long.parseLong(day.getKey()) < published) {
                base = day.getValue();
            }
        }
        return base;
    }

    /**
     * The close before a day (yyyyMMdd); a day without trading (a notice published, a visit made on it) gets a point
     * that holds it, so that the chart marks that day's point.
     */
    private float carry(Map<String, Float> closes, long day) {
        float base = baseClose(closes, day);
        if (base != 0) {
            closes.putIfAbsent(String.valueOf(day), base);
        }
        return base;
    }

    /** An announcement with the stock's closes, the rise since the close before it and the price its expected gain points at. */
    AnnounceDetailInterface announceDetail(String id) throws IOException {
        String[] row = row("announces.txt", id);
        AnnounceDetailInterface.Builder b = new AnnounceDetailInterface.Builder();
        b.updatetime = now();
        b.errorNo = row == null ? 1 : 0;
        if (row == null) {
            return b.build(true);
        }
        AnnounceList announce = announce(row);
        Data.Stock stock = data.stock(row[1]);
        Map<String, Float> closes = closes(stock);
        // Published on a day without trading: that day's point holds the close before it (the app marks the publish
        // day's point and takes the point before it as the base).
        float base = carry(closes, announce.publishtime);
        // The term's trading days after the publish day (持有期N个交易日); those still to come hold no price, which the
        // chart skips but keeps room for, so the publish day and its 公告日 label stand inside the curve, not at its edge.
        LocalDate after = LocalDate.parse(row[7].substring(0, 10));
        for (int left = Integer.parseInt(row[12].replaceAll("\\D", "")); left > 0; left--) {
            after = Data.tradingDay(after, 1);
            closes.putIfAbsent(String.valueOf(MarketQuotes.date(after.toString())), 0f);
        }
        b.announceList = announce;
        b.announceCurvePoint = new ArrayList<>();
        for (Map.Entry<String, Float> day : closes.entrySet()) {
            AnnounceCurvePoint.Builder point = new AnnounceCurvePoint.Builder();
            point.stockDate = day.getKey();
            point.stockPrice = day.getValue();
            b.announceCurvePoint.add(point.build(true));
        }
        b.actuallRise = base == 0 ? 0 : (float) (stock.price / base - 1);
        b.expectedPrice = base * (1 + Float.parseFloat(row[6]) / 100);
        b.historyavgDiff = String.format(Locale.ROOT, "%.2f%%", Float.parseFloat(row[6]));
        b.lasetTradeDay = MarketQuotes.date(Market.TODAY);
        return b.build(true);
    }

    AnnounceCurvPointToday announceToday(String id) throws IOException {
        String[] row = row("announces.txt", id);
        AnnounceCurvPointToday.Builder b = new AnnounceCurvPointToday.Builder();
        b.updatetime = now();
        b.errorNo = row == null ? 1 : 0;
        if (row != null) {
            Data.Stock stock = data.stock(row[1]);
            float base = baseClose(closes(stock), MarketQuotes.date(row[7]));
            b.stockPrice = (float) stock.price;
            b.actuallRise = base == 0 ? 0 : (float) (stock.price / base - 1);
            b.historyavgrise = Float.parseFloat(row[6]) / 100;
            b.historyavgDiff = String.format(Locale.ROOT, "%.2f%%", Float.parseFloat(row[6]));
            b.isTrade = 1;
        }
        return b.build(true);
    }

    /** Research visits by day, newest first, CARD days a page. */
    ResearchListInterface researchList(int page) throws IOException {
        Map<Integer, List<SingleResearchInfo>> byDay = new LinkedHashMap<>();
        for (String[] row : newest("research.txt", 2)) {
            byDay.computeIfAbsent(MarketQuotes.date(row[2]), k -> new ArrayList<>()).add(research(row));
        }
        ResearchListInterface.Builder b = new ResearchListInterface.Builder();
        b.errorNo = 0;
        b.updatetime = now();
        b.researchListInfo = new ArrayList<>();
        int index = 0;
        for (Map.Entry<Integer, List<SingleResearchInfo>> day : byDay.entrySet()) {
            if (index++ / CARD == page) {
                ResearchListInfo.Builder info = new ResearchListInfo.Builder();
                info.showDate = day.getKey();
                info.singleResearchInfo = day.getValue();
                b.researchListInfo.add(info.build(true));
            }
        }
        return b.build(true);
    }

    /** A research visit: its stock, how many institutions came, the stock's closes with the visits on their days. */
    ResearchDetailInterface researchDetail(String id) throws IOException {
        String[] row = row("research.txt", id);
        ResearchDetailInterface.Builder b = new ResearchDetailInterface.Builder();
        b.updatetime = now();
        b.errorNo = row == null ? 1 : 0;
        if (row == null) {
            return b.build(true);
        }
        Data.Stock stock = data.stock(row[1]);
        b.stockBasic = MarketQuotes.basic(stock);
        b.researchTime = MarketQuotes.time(row[2]);
        b.stockResearch = new ArrayList<>();
        int orgs = 0;
        Map<String, Integer> visits = new LinkedHashMap<>();
        for (String[] visit : newest("research.txt", 2)) {
            if (visit[1].equals(row[1])) {
                int count = visit[3].split(",").length;
                orgs += count;
                visits.merge(String.valueOf(MarketQuotes.date(visit[2])), count, Integer::sum);
                StockResearchInfo.Builder r = new StockResearchInfo.Builder();
                r.researchTime = MarketQuotes.time(visit[2]);
                r.orgName = visit[3];
                r.orgNum = count;
                b.stockResearch.add(r.build(true));
            }
        }
        b.orgAttentionNums = orgs;
        b.orgAttentionLevel = orgs >= 3 ? "高" : orgs == 2 ? "中" : "低";
        b.researchCurvePoint = new ArrayList<>();
        Map<String, Float> closes = closes(stock);
        for (String day : visits.keySet()) {
            carry(closes, Long.parseLong(day));
        }
        for (Map.Entry<String, Float> day : closes.entrySet()) {
            ResearchCurvePoint.Builder point = new ResearchCurvePoint.Builder();
            point.researchDate = MarketQuotes.time(day.getKey().substring(0, 4) + "-" + day.getKey().substring(4, 6) + "-"
                    + day.getKey().substring(6));
            point.stockPrice = day.getValue();
            point.orgNum = visits.getOrDefault(day.getKey(), 0);
            b.researchCurvePoint.add(point.build(true));
        }
        return b.build(true);
    }

    /** The research visits to a stock (stockcode), newest first, CARD a page. */
    StockResearchHistory researchHistory(StandIn.Request request) throws IOException {
        int page = request.intParam("page", 0);
        StockResearchHistory.Builder b = new StockResearchHistory.Builder();
        b.errorNo = 0;
        b.updatetime = now();
        b.stockResearch = new ArrayList<>();
        int index = 0;
        for (String[] visit : newest("research.txt", 2)) {
            if (visit[1].equals(request.param("stockcode", "")) && index++ / CARD == page) {
                StockResearchInfo.Builder r = new StockResearchInfo.Builder();
                r.researchTime = MarketQuotes.time(visit[2]);
                r.orgName = visit[3];
                r.orgNum = visit[3].split(",").length;
                b.stockResearch.add(r.build(true));
            }
        }
        return b.build(true);
    }

    /** The visits to a stock on a day (stockcode, researchdate yyyyMMdd). */
    private List<String[]> visits(StandIn.Request request) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String[] visit : data.rows("research.txt")) {
            if (visit[1].equals(request.param("stockcode", ""))
                    && String.valueOf(MarketQuotes.date(visit[2])).equals(request.param("researchdate", ""))) {
                found.add(visit);
            }
        }
        return found;
    }

    /** How often each institution of a day's visit came to any stock. */
    ResearchOrgList researchOrgs(StandIn.Request request) throws IOException {
        ResearchOrgList.Builder b = new ResearchOrgList.Builder();
        b.errorNo = 0;
        b.updatetime = now();
        b.researchOrgTimes = new ArrayList<>();
        for (String[] visit : request.intParam("page", 0) > 0 ? new ArrayList<String[]>() : visits(request)) {
            for (String org : visit[3].split(",")) {
                ResearchOrgTimes.Builder o = new ResearchOrgTimes.Builder();
                o.researchOrgId = org;
                o.orgName = org;
                o.researchTimes = institution(org).researchTimes;
                o.starts = Math.min(5, o.researchTimes + 2);
                b.researchOrgTimes.add(o.build(true));
            }
        }
        b.OrgNum = b.researchOrgTimes.size();
        return b.build(true);
    }

    /** The summary of a day's visit to a stock. */
    SummaryDetail summary(StandIn.Request request) throws IOException {
        List<String[]> found = visits(request);
        SummaryDetail.Builder b = new SummaryDetail.Builder();
        b.errorNo = found.isEmpty() ? 1 : 0;
        b.updatetime = now();
        if (!found.isEmpty()) {
            b.summaryName = found.get(0)[4];
            b.publiclishTime = MarketQuotes.time(found.get(0)[2]);
            b.summaryText = found.get(0)[5];
        }
        return b.build(true);
    }

    /** An institution (its name is its id) with the stocks it visited and their change since. */
    OrgDetailInterface institution(String org) throws IOException {
        OrgDetailInterface.Builder b = new OrgDetailInterface.Builder();
        b.errorNo = 0;
        b.orgId = org;
        b.orgName = org;
        b.updatetime = now();
        b.orgDetailInfo = new ArrayList<>();
        for (String[] visit : newest("research.txt", 2)) {
            if (Arrays.asList(visit[3].split(",")).contains(org)) {
                Data.Stock stock = data.stock(visit[1]);
                float base = baseClose(closes(stock), MarketQuotes.date(visit[2]));
                OrgDetailInfo.Builder d = new OrgDetailInfo.Builder();
                d.researchDate = (long) MarketQuotes.date(visit[2]);
                d.stockCode = stock.code;
                d.stockName = stock.name;
                d.exchange = stock.exchange;
                d.asset = stock.asset;
                d.stockStatus = MarketQuotes.TRADING;
                d.upOrDown = base == 0 ? 0 : (float) ((stock.price / base - 1) * 100);
                b.orgDetailInfo.add(d.build(true));
            }
        }
        b.researchTimes = b.orgDetailInfo.size();
        return b.build(true);
    }

    /** The opinions of a kind (type 0 good, 1 bad) by day: one day, so pages after the first are empty. */
    HotSearchOpinionHistoryInterface opinionHistory(StandIn.Request request) throws IOException {
        HotSearchOpinionHistoryInterface.Builder b = new HotSearchOpinionHistoryInterface.Builder();
        b.errorNo = 0;
        b.updatetime = now();
        b.hotSearchOpinion = request.intParam("page", 0) > 0 ? new ArrayList<>()
                : new ArrayList<>(Collections.singletonList(opinions(String.valueOf(request.intParam("type", 0) + 1))));
        return b.build(true);
    }

    /** Today's most searched A shares, by their volume against the last stored days, the changes as fractions (as
     *  热搜历史 reads them, 0.05 for 5%); one day, so pages after the first are empty. */
    HotSearchStocksHistoryInterface searchHistory(StandIn.Request request) throws IOException {
        List<Data.Stock> stocks = MarketQuotes.sorted(data.stocks, Market::isAShare,
                st -> Market.unchecked(() -> MarketQuotes.volumeRatio(data, st)), false);
        HotSearchStockInfo.Builder day = new HotSearchStockInfo.Builder();
        day.hotSearchTime = (long) MarketQuotes.date(Market.TODAY);
        day.hotSearchStocks = new ArrayList<>();
        double change = 0;
        for (Data.Stock stock : stocks) {
            HotSearchStock.Builder h = new HotSearchStock.Builder();
            h.stockCode = stock.code;
            h.stockName = stock.name;
            h.exchange = stock.exchange;
            h.stockStatus = MarketQuotes.TRADING;
            h.volumeChangeRadio = (float) (MarketQuotes.volumeRatio(data, stock) - 1);
            h.hotSearchChangeRadio = h.volumeChangeRadio;
            h.priceChangeRadio = (float) (stock.ratio() / 100);
            h.commetNum = 0;
            List<String[]> news = newsOf(Collections.singletonList(stock));
            if (!news.isEmpty()) {
                h.newsId = news.get(0)[0];
                h.newsTitle = news.get(0)[4];
            }
            change += stock.ratio() / 100 / stocks.size();
            day.hotSearchStocks.add(h.build(true));
        }
        day.hotSearchDayChangeradio = (float) change;
        HotSearchStocksHistoryInterface.Builder b = new HotSearchStocksHistoryInterface.Builder();
        b.errorNo = 0;
        b.updatetime = now();
        b.hotSearchStockInfo = request.intParam("page", 0) > 0 ? new ArrayList<>()
                : new ArrayList<>(Collections.singletonList(day.build(true)));
        return b.build(true);
    }
}
