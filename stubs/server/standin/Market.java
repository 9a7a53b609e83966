/*
 * Part of the stand-in servers (see StandIn): what answers the market tab and its more-details screens.
 * Indexes, rank lists and sectors are computed from the stored quotes (stocks.txt), the concepts of
 * concepts.txt, the boards of boards.txt, the funds of funds.txt, the rates of forex.txt, the products of
 * varieties.txt, the dragon-tiger lists of longhu.txt and the issues of newstocks.txt; it keeps each
 * user's new-stock reminders for the run.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import dalberen.pb.AHRank;
import dalberen.pb.AHRankInfo;
import dalberen.pb.AHRankItem;
import dalberen.pb.AHRankItemList;
import dalberen.pb.AHRankList;
import dalberen.pb.AllIndustryList;
import dalberen.pb.FundRankResult;
import dalberen.pb.IndexRankList;
import dalberen.pb.IndustryRankItem;
import dalberen.pb.IndustryRankList;
import dalberen.pb.StockRank;
import dalberen.pb.StockRankah;
import dalberen.pb.FundRank;
import dalberen.pb.FundRankList;
import dalberen.pb.IndexInfo;
import dalberen.pb.IndustryInfo;
import dalberen.pb.IndustryList;
import dalberen.pb.Item;
import dalberen.pb.MainRank;
import dalberen.pb.NewStockDetail;
import dalberen.pb.NewStockDetailItem;
import dalberen.pb.NewStockItem;
import dalberen.pb.NewStocks;
import dalberen.pb.RankLonghuDetail;
import dalberen.pb.RankLonghuDetailContent;
import dalberen.pb.RankLonghuDetailDate;
import dalberen.pb.RankLonghuDetailInfoItem;
import dalberen.pb.RankLonghuDetailTradeContent;
import dalberen.pb.RankLonghuDetailTradeInfo;
import dalberen.pb.RankLonghuList;
import dalberen.pb.RankLonghuListContent;
import dalberen.pb.RankLonghuListDate;
import dalberen.pb.RankLonghuListStock;
import dalberen.pb.RankInfo;
import dalberen.pb.SevenAnnualInfo;

final class Market {
    /** The day of the stored quotes. */
    static final String TODAY = "2026-12-14";
    static final String API = "pb-api.example/";
    /** Rows of a rank list on the tab's first screen. */
    static final int TOP = 10;
    /** The asset number of a fund (12, whose change in yuan the portfolio list hides). */
    static final int FUND = 12;
    /** The asset number of a money fund, whose screens show its income per 10000 units and seven-day yield. */
    static final int MONEY_FUND = 13;
    /** The daily quota of each direction of the stock connect, in yuan. */
    static final double DAILY_QUOTA = 52e9;

    private final Data data;
    /** New-stock reminders by user: stock code to the reminder state that the detail shows (1 off, 2 on). */
    private final Map<String, Map<String, Integer>> reminders = new LinkedHashMap<>();

    private Market(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        Market market = new Market(server.data);
        server.route(API + "stocks/stockrankshsz", request -> StandIn.Reply.pb(market.hushen()));
        server.route(API + "stocks/stockrankfund", request -> StandIn.Reply.pb(market.funds()));
        server.route(API + "stocks/stockrankhk", request -> StandIn.Reply.pb(market.hongKong()));
        server.route(API + "stocks/stockrankus", request -> StandIn.Reply.pb(market.us()));
        server.route(API + "stocks/stockrankglobal", request -> StandIn.Reply.pb(market.global()));
        server.route(API + "stocks/stockrankhgt", request -> StandIn.Reply.pb(market.northbound()));
        server.route(API + "stocks/stockrank", request -> StandIn.Reply.pb(market.rank(request)));
        server.route(API + "stocks/allindustry", request -> StandIn.Reply.pb(market.sectors(request)));
        server.route(API + "stocks/getstockbyindustry", request -> StandIn.Reply.pb(market.sectorStocks(request)));
        server.route(API + "stocks/stockrankah", request -> StandIn.Reply.pb(market.ahRank(request)));
        server.route(API + "stocks/stockfundsshsz", request -> StandIn.Reply.pb(market.fundsFlow()));
        server.route(API + "stocks/fundrank", request -> StandIn.Reply.pb(market.fundRank(request)));
        server.route(API + "stocks/indexfunds", request -> StandIn.Reply.pb(market.indexFunds(request)));
        server.route(API + "stocks/varietyrank", request -> StandIn.Reply.pb(market.varieties(request)));
        server.route(API + "stocks/ranklonghulist", request -> StandIn.Reply.pb(market.longhuList(request.param("date", ""))));
        server.route(API + "stocks/ranklonghudetail", request -> StandIn.Reply.pb(market.longhuDetail(request)));
        server.route(API + "stocks/newstocks", request -> StandIn.Reply.pb(market.newStocks(request.intParam("stock_type", 1))));
        server.route(API + "stocks/newstockdetail", request -> StandIn.Reply.pb(market.newStockDetail(request)));
        server.route(API + "stocks/newnotice", request -> StandIn.Reply.pb(market.newNotice(request)));
    }

    /** sh and sz stocks (not indexes). */
    static boolean isAShare(Data.Stock s) {
        return !s.isIndex() && (s.exchange.equals("sh") || s.exchange.equals("sz"));
    }

    private MainRank.Builder reply(List<IndexInfo> indexes) {
        MainRank.Builder b = new MainRank.Builder();
        b.errorNo = 0;
        b.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        b.updateTime = TODAY + " 15:00:00";
        b.interval = 60;
        b.indexInfo = indexes;
        b.netFundsFlow = 0.0;
        return b;
    }

    private List<IndexInfo> indexes(String... ids) {
        List<IndexInfo> list = new ArrayList<>();
        for (Data.Stock s : MarketQuotes.stocks(data, String.join(",", ids))) {
            list.add(MarketQuotes.index(s));
        }
        return list;
    }

    private List<Data.Stock> top(Predicate<Data.Stock> filter, ToDoubleFunction<Data.Stock> key, boolean ascending) {
        List<Data.Stock> list = MarketQuotes.sorted(data.stocks, filter, key, ascending);
        return list.subList(0, Math.min(TOP, list.size()));
    }

    /** The Shanghai and Shenzhen tab: its indexes, industry and concept sectors, and six rank lists. */
    MainRank hushen() throws IOException {
        MainRank.Builder b = reply(indexes("sh000001", "sz399001", "sz399006", "sh000300"));
        double flow = 0;
        for (Data.Stock s : data.stocks) {
            flow += isAShare(s) ? MarketQuotes.fundsFlow(s) : 0;
        }
        b.netFundsFlow = flow;
        b.industryInfo = new ArrayList<>();
        b.industryInfo.add(sector(sectorName("Industry_A"), "Industry_A", industries()));
        b.industryInfo.add(sector(sectorName("Concept_A"), "Concept_A", concepts()));
        List<RankInfo> ranks = new ArrayList<>();
        ranks.add(MarketQuotes.rankInfo(data, 1, "涨幅榜", "riseRatioList", "all", top(Market::isAShare, Data.Stock::ratio, false)));
        ranks.add(MarketQuotes.rankInfo(data, 2, "跌幅榜", "dropRatioList", "all", top(Market::isAShare, Data.Stock::ratio, true)));
        ranks.add(MarketQuotes.rankInfo(data, 3, "换手率榜", "turnoverRatioList", "all", top(Market::isAShare, s -> s.turnover, false)));
        ranks.add(MarketQuotes.rankInfo(data, 4, "量比榜", "volumeRatioList", "all",
                top(Market::isAShare, s -> unchecked(() -> MarketQuotes.volumeRatio(data, s)), false)));
        ranks.add(MarketQuotes.rankInfo(data, 5, "五分钟涨幅榜", "five", "all",
                top(Market::isAShare, s -> unchecked(() -> MarketQuotes.fiveMinuteRatio(data, s)), false)));
        ranks.add(MarketQuotes.rankInfo(data, 6, "次新股涨幅榜", "riseRatioList", "subnew",
                top(s -> isAShare(s) && board(s).contains("subnew"), Data.Stock::ratio, false)));
        b.rankInfo = ranks;
        return b.build(true);
    }

    /** The fund types and the names of their rank lists. */
    static final String[][] FUND_TYPES = {{"stock", "股票型基金涨幅榜"}, {"mixed", "混合型基金涨幅榜"}, {"bond", "债券型基金涨幅榜"},
            {"money", "货币基金日收益排行"}};

    /** A fund's asset number: a money fund's, else a fund's. */
    static int asset(String[] fund) {
        return fund[4].equals("money") ? MONEY_FUND : FUND;
    }

    /** The funds tab: the fund indexes, and per fund type the funds sorted by the day's change of their net worth. */
    MainRank funds() throws IOException {
        MainRank.Builder b = reply(indexes("sh000011", "sz399305"));
        b.fundRankList = new ArrayList<>();
        for (String[] type : FUND_TYPES) {
            FundRankList.Builder list = new FundRankList.Builder();
            list.rankCode = type[0];
            list.rankName = type[1];
            list.utc = b.utc;
            list.fundRank = funds(type[0], "D", false);
            b.fundRankList.add(list.build(true));
        }
        return b.build(true);
    }

    /** The funds of a type (all for an empty one), sorted by their change over the period (RT, D, W1, M1, M3, M6, Y1);
     * a money fund's value is its income per 10000 units and its day's change its seven-day yield, as its list shows. */
    List<FundRank> funds(String type, String period, boolean ascending) throws IOException {
        List<String> periods = Arrays.asList("D", "W1", "M1", "M3", "M6", "Y1");
        List<FundRank> funds = new ArrayList<>();
        for (String[] row : data.rows("funds.txt")) {
            if (type.isEmpty() || row[4].equals(type)) {
                FundRank.Builder f = new FundRank.Builder();
                f.exchange = row[0];
                f.code = row[1];
                f.fundcode = row[1];
                f.fundname = row[2];
                f.asset = asset(row);
                f.date = MarketQuotes.date(row[5]);
                f.networth = Double.parseDouble(row[6]);
                float[] ratios = new float[periods.size()];
                for (int i = 0; i < ratios.length; i++) {
                    double before = Double.parseDouble(row[7 + i]);
                    ratios[i] = (float) ((f.networth - before) * 100 / before);
                }
                if (f.asset == MONEY_FUND) {
                    SevenAnnualInfo seven = Funds.sevenDays(row, 0);
                    f.networth = (double) seven.millionrevenue;
                    ratios[0] = seven.sevenannual;
                }
                f.ratioD = ratios[0];
                f.ratioW1 = ratios[1];
                f.ratioM1 = ratios[2];
                f.ratioM3 = ratios[3];
                f.ratioM6 = ratios[4];
                f.ratioY1 = ratios[5];
                f.ratio = ratios[Math.max(0, periods.indexOf(period))];
                funds.add(f.build(true));
            }
        }
        funds.sort((x, y) -> ascending ? Float.compare(x.ratio, y.ratio) : Float.compare(y.ratio, x.ratio));
        return funds;
    }

    private boolean onBoard(Data.Stock s, String board) {
        return !s.isIndex() && board(s).contains(board);
    }

    /** Rise and drop lists of a board, with the given rank codes. */
    private void boardRanks(List<RankInfo> ranks, int rise, String board, String name) throws IOException {
        ranks.add(MarketQuotes.rankInfo(data, rise, name + "涨幅榜", "riseRatioList", board,
                top(s -> onBoard(s, board), Data.Stock::ratio, false)));
        ranks.add(MarketQuotes.rankInfo(data, rise + 1, name + "跌幅榜", "dropRatioList", board,
                top(s -> onBoard(s, board), Data.Stock::ratio, true)));
    }

    /** The Hong Kong tab: the Hang Seng indexes, the industries and the boards' rank lists. */
    MainRank hongKong() throws IOException {
        MainRank.Builder b = reply(indexes("hkHSI", "hkHSCEI", "hkHSCCI"));
        Map<String, List<Data.Stock>> industries = new LinkedHashMap<>();
        for (Data.Stock s : data.stocks) {
            if (!s.isIndex() && s.exchange.equals("hk")) {
                industries.computeIfAbsent(s.industry + "\t" + s.industry, k -> new ArrayList<>()).add(s);
            }
        }
        b.industryInfo = new ArrayList<>();
        b.industryInfo.add(sector(sectorName("Industry_HK"), "Industry_HK", industries));
        b.rankInfo = new ArrayList<>();
        boardRanks(b.rankInfo, 1, "hkz", "主板");
        boardRanks(b.rankInfo, 3, "hkc", "创业板");
        boardRanks(b.rankInfo, 5, "hkfunds", "基金");
        return b.build(true);
    }

    /** The US tab: its indexes and the rank lists of Chinese and well-known companies. */
    MainRank us() throws IOException {
        MainRank.Builder b = reply(indexes("us.DJI", "us.IXIC", "us.INX"));
        b.rankInfo = new ArrayList<>();
        boardRanks(b.rankInfo, 1, "usc", "中概股");
        boardRanks(b.rankInfo, 3, "usf", "知名美股");
        return b.build(true);
    }

    /** The global tab: every index of stocks.txt and the exchange rates of forex.txt. */
    MainRank global() throws IOException {
        MainRank.Builder b = reply(null);
        List<Item> indexes = new ArrayList<>();
        for (Data.Stock s : data.stocks) {
            if (s.isIndex()) {
                indexes.add(item(s.id(), s.name, Collections.singletonList(s)));
            }
        }
        List<Item> rates = new ArrayList<>();
        for (String[] row : data.rows("forex.txt")) {
            Item.Builder rate = new Item.Builder();
            rate.code = row[0];
            rate.name = row[1];
            rate.price = Float.parseFloat(row[3]);
            rate.netChange = rate.price - Float.parseFloat(row[2]);
            rate.changeRatio = rate.netChange * 100 / Float.parseFloat(row[2]);
            rates.add(rate.build(true));
        }
        b.industryInfo = Arrays.asList(industry("全球指数", "hq", indexes), industry("外汇市场", "foreign", rates));
        return b.build(true);
    }

    /** Shanghai (and Hong Kong) connect: the quotas left, both sides' rise lists and the AH shares by premium. */
    MainRank northbound() throws IOException {
        MainRank.Builder b = reply(null);
        double bought = 0;
        double sold = 0;
        for (Data.Stock s : data.stocks) {
            bought += !s.isIndex() && s.exchange.equals("sh") ? MarketQuotes.fundsFlow(s) : 0;
            sold += onBoard(s, "hkz") ? MarketQuotes.fundsFlow(s) : 0;
        }
        b.hRemainingAmount = DAILY_QUOTA - bought;
        b.gRemainingAmount = DAILY_QUOTA - sold;
        b.rankInfo = new ArrayList<>();
        b.rankInfo.add(MarketQuotes.rankInfo(data, 1, "沪股通", "riseRatioList", "boardHgt",
                top(s -> !s.isIndex() && s.exchange.equals("sh"), Data.Stock::ratio, false)));
        b.rankInfo.add(MarketQuotes.rankInfo(data, 2, "港股通", "riseRatioList", "boardGgt",
                top(s -> onBoard(s, "hkz"), Data.Stock::ratio, false)));
        AHRankList.Builder list = new AHRankList.Builder();
        list.rank = ah(false);
        AHRankInfo.Builder ah = new AHRankInfo.Builder();
        ah.rankName = "AH股";
        ah.rankCode = 1;
        ah.rankCodeName = "riseRatioList";
        ah.rankScope = "P";
        ah.rankList = list.build(true);
        b.ahRankInfo = ah.build(true);
        return b.build(true);
    }

    /** The AH shares (boards.txt's ah:ID), sorted by the premium of the A share over the H share in yuan. */
    List<AHRank> ah(boolean ascending) throws IOException {
        double rate = 1;
        for (String[] row : data.rows("forex.txt")) {
            rate = row[0].equals("HKDCNY") ? Double.parseDouble(row[3]) : rate;
        }
        List<AHRank> list = new ArrayList<>();
        for (String[] row : data.rows("boards.txt")) {
            if (row[1].startsWith("ah:")) {
                Data.Stock h = data.stock(row[0]);
                Data.Stock a = data.stock(row[1].substring(3));
                AHRank.Builder r = new AHRank.Builder();
                r.stockBasic = MarketQuotes.basic(h);
                r.aprice = (float) a.price;
                r.hprice = (float) h.price;
                r.anetChangeRatio = (float) a.ratio();
                r.hnetChangeRatio = (float) h.ratio();
                r.premium = (float) ((a.price / (h.price * rate) - 1) * 100);
                list.add(r.build(true));
            }
        }
        list.sort((x, y) -> ascending ? Float.compare(x.premium, y.premium) : Float.compare(y.premium, x.premium));
        return list;
    }

    private static IndustryInfo industry(String name, String code, List<Item> items) {
        IndustryList.Builder list = new IndustryList.Builder();
        list.rank = items;
        IndustryInfo.Builder b = new IndustryInfo.Builder();
        b.industryName = name;
        b.industryCode = code;
        b.industryItem = list.build(true);
        return b.build(true);
    }

    /** is_down=1 turns a list's own order round. */
    static boolean turned(StandIn.Request request) {
        return "1".equals(request.param("is_down", ""));
    }

    /** The stocks of a rank scope: all (A shares), a board or an index of boards.txt, or a side of the stock connect. */
    Predicate<Data.Stock> scope(String scope) {
        switch (scope) {
            case "all":
                return Market::isAShare;
            case "boardHgt":
                return s -> !s.isIndex() && s.exchange.equals("sh");
            case "boardGgt":
                // The connect's Hong Kong side: main-board shares.
                return s -> onBoard(s, "hkz");
            default:
                return s -> onBoard(s, scope);
        }
    }

    /** The key of a rank type and whether the list shows it smallest first. */
    ToDoubleFunction<Data.Stock> key(String type) {
        switch (type) {
            case "turnoverRatioList":
                return s -> s.turnover;
            case "volumeRatioList":
                return s -> unchecked(() -> MarketQuotes.volumeRatio(data, s));
            case "five":
                return s -> unchecked(() -> MarketQuotes.fiveMinuteRatio(data, s));
            case "riseNetFundsFlowInList":
            case "fallNetFundsFlowInList":
                return MarketQuotes::fundsFlow;
            default:
                return Data.Stock::ratio;
        }
    }

    static boolean ascending(String type) {
        return type.startsWith("drop") || type.equals("fallNetFundsFlowInList");
    }

    /** The name of a rank list, as the tab's lists have it (e.g. 主板跌幅榜, 沪股通). */
    static String rankName(String scope, String type) {
        Map<String, String> names = new LinkedHashMap<>();
        names.put("boardHgt", "沪股通");
        names.put("boardGgt", "港股通");
        names.put("riseNetFundsFlowInList", "个股资金流入榜");
        names.put("fallNetFundsFlowInList", "个股资金流出榜");
        names.put("turnoverRatioList", "换手率榜");
        names.put("volumeRatioList", "量比榜");
        names.put("five", "五分钟涨幅榜");
        names.put("dropRatioList", "跌幅榜");
        names.put("hkz", "主板");
        names.put("hkc", "创业板");
        names.put("hkfunds", "基金");
        names.put("usc", "中概股");
        names.put("usf", "知名美股");
        names.put("subnew", "次新股");
        if (names.containsKey(scope) && scope.startsWith("board")) {
            return names.get(scope);
        }
        return names.getOrDefault(scope, "") + names.getOrDefault(type, "涨幅榜");
    }

    /** A rank list's details: the scope's stocks by the rank type, a page of "step" rows. */
    StockRank rank(StandIn.Request request) throws IOException {
        // A US index's stocks are asked as criseRatioList and cdropRatioList.
        String type = request.param("rank_type", "riseRatioList").replaceFirst("^c(?=(rise|drop)RatioList)", "");
        // orderby=updown sorts a money-flow list by change, the largest first.
        boolean byChange = "updown".equals(request.param("orderby", ""));
        List<Data.Stock> stocks = MarketQuotes.sorted(data.stocks, scope(request.param("rank_scope", "all")),
                byChange ? Data.Stock::ratio : key(type), byChange ? turned(request) : ascending(type) != turned(request));
        int step = request.intParam("step", 50);
        StockRank.Builder b = new StockRank.Builder();
        b.errorNo = 0;
        b.name = rankName(request.param("rank_scope", "all"), type);
        b.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        b.rankList = MarketQuotes.rankList(data, stocks.subList(0, Math.min(step, stocks.size())));
        return b.build(true);
    }

    /** The groups of a sector list: industries or concepts of A shares or Hong Kong. */
    Map<String, List<Data.Stock>> sectorGroups(String code) throws IOException {
        if (code.startsWith("Concept")) {
            return concepts();
        }
        Map<String, List<Data.Stock>> groups = new LinkedHashMap<>();
        for (Data.Stock s : data.stocks) {
            if (code.endsWith("HK") ? !s.isIndex() && s.exchange.equals("hk") : isAShare(s)) {
                groups.computeIfAbsent(s.industry + "\t" + s.industry, k -> new ArrayList<>()).add(s);
            }
        }
        return groups;
    }

    /** All sectors of a list (industry_code), by their change, or by their money flow for the funds lists unless orderby=updown. */
    AllIndustryList sectors(StandIn.Request request) throws IOException {
        String code = request.param("industry_code", "Industry_A");
        boolean byFlow = code.contains("Funds");
        List<IndexRankList.RankItem> items = new ArrayList<>();
        for (Map.Entry<String, List<Data.Stock>> group : sectorGroups(code).entrySet()) {
            Item item = item(group.getKey().split("\t")[0], group.getKey().split("\t")[1], group.getValue());
            IndexRankList.RankItem.Builder r = new IndexRankList.RankItem.Builder();
            r.code = item.code;
            r.name = item.name;
            r.changeRatio = item.changeRatio;
            r.riseMaxStock = item.riseMaxStock;
            r.fallMaxStock = item.fallMaxStock;
            r.netFundsFlow = item.netFundsFlow;
            double turnover = 0;
            for (Data.Stock s : group.getValue()) {
                turnover += s.turnover / group.getValue().size();
            }
            r.turnoverRatio = (float) turnover;
            items.add(r.build(true));
        }
        Comparator<IndexRankList.RankItem> order = byFlow && !"updown".equals(request.param("orderby", ""))
                ? Comparator.comparingDouble(r -> r.netFundsFlow)
                : Comparator.comparingDouble(r -> r.changeRatio);
        items.sort(turned(request) ? order : order.reversed());
        for (int i = 0; i < items.size(); i++) {
            IndexRankList.RankItem.Builder r = new IndexRankList.RankItem.Builder(items.get(i));
            r.rankIndex = i + 1;
            items.set(i, r.build(true));
        }
        IndexRankList.Builder list = new IndexRankList.Builder();
        // The screen titles itself with the name and reads a falling list when it differs from the name it was opened with.
        list.rankName = turned(request) && !byFlow ? sectorName(code).replace("涨幅", "跌幅") : sectorName(code);
        list.rank = items;
        AllIndustryList.Builder b = new AllIndustryList.Builder();
        b.errorNo = 0;
        b.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        b.indexRankList = list.build(true);
        return b.build(true);
    }

    /** The stocks of one sector (industry_type, industry_item_code), by change or, for the funds lists, by money flow unless orderby=updown. */
    IndustryRankList sectorStocks(StandIn.Request request) throws IOException {
        String type = request.param("industry_type", "Industry_A");
        String code = request.param("industry_item_code", "");
        List<Data.Stock> members = new ArrayList<>();
        String name = code;
        for (Map.Entry<String, List<Data.Stock>> group : sectorGroups(type).entrySet()) {
            if (group.getKey().startsWith(code + "\t")) {
                members = group.getValue();
                name = group.getKey().split("\t")[1];
            }
        }
        ToDoubleFunction<Data.Stock> key = type.contains("Funds") && !"updown".equals(request.param("orderby", ""))
                ? MarketQuotes::fundsFlow : Data.Stock::ratio;
        IndustryRankList.Builder b = new IndustryRankList.Builder();
        b.errorNo = 0;
        b.name = name;
        b.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        b.industryRankItem = new ArrayList<>();
        for (Data.Stock s : MarketQuotes.sorted(members, x -> true, key, turned(request))) {
            IndustryRankItem.Builder r = new IndustryRankItem.Builder();
            r.stockBasic = MarketQuotes.basic(s);
            r.price = (float) s.price;
            r.netChangeRatio = (float) s.ratio();
            r.netFundsFlow = MarketQuotes.fundsFlow(s);
            r.smartStockPick = 0;
            b.industryRankItem.add(r.build(true));
        }
        return b.build(true);
    }

    /** All AH shares by premium (is_down=1: smallest first). */
    StockRankah ahRank(StandIn.Request request) throws IOException {
        AHRankItemList.Builder list = new AHRankItemList.Builder();
        list.rank = new ArrayList<>();
        for (AHRank r : ah(turned(request))) {
            AHRankItem.Builder item = new AHRankItem.Builder();
            item.stockBasic = r.stockBasic;
            item.aprice = r.aprice;
            item.hprice = r.hprice;
            item.anetChangeRatio = r.anetChangeRatio;
            item.hnetChangeRatio = r.hnetChangeRatio;
            item.premium = r.premium;
            list.rank.add(item.build(true));
        }
        StockRankah.Builder b = new StockRankah.Builder();
        b.errorNo = 0;
        b.name = "AH股";
        b.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        b.rankList = list.build(true);
        return b.build(true);
    }

    /** The money flow screen: the indexes' flows, industries and concepts by flow, the stocks that took in and gave out most. */
    MainRank fundsFlow() throws IOException {
        MainRank.Builder b = reply(indexes("sh000001", "sz399001", "sz399006", "sh000300"));
        b.industryInfo = new ArrayList<>();
        b.industryInfo.add(flowSector(sectorName("IndustryFunds_A"), "IndustryFunds_A", industries()));
        b.industryInfo.add(flowSector(sectorName("ConceptFunds_A"), "ConceptFunds_A", concepts()));
        b.rankInfo = new ArrayList<>();
        b.rankInfo.add(MarketQuotes.rankInfo(data, 1, "个股资金流入榜", "riseNetFundsFlowInList", "all",
                top(Market::isAShare, MarketQuotes::fundsFlow, false)));
        b.rankInfo.add(MarketQuotes.rankInfo(data, 2, "个股资金流出榜", "fallNetFundsFlowInList", "all",
                top(Market::isAShare, MarketQuotes::fundsFlow, true)));
        return b.build(true);
    }

    private IndustryInfo flowSector(String name, String code, Map<String, List<Data.Stock>> groups) {
        List<Item> items = new ArrayList<>();
        for (Map.Entry<String, List<Data.Stock>> group : groups.entrySet()) {
            items.add(item(group.getKey().split("\t")[0], group.getKey().split("\t")[1], group.getValue()));
        }
        items.sort((x, y) -> Double.compare(y.netFundsFlow, x.netFundsFlow));
        return industry(name, code, items);
    }

    /** A fund type's rank (rank_type; all funds for another) over the period "field", is_down=1 smallest first. */
    FundRankResult fundRank(StandIn.Request request) throws IOException {
        String type = request.param("rank_type", "");
        String name = "";
        for (String[] known : FUND_TYPES) {
            name = known[0].equals(type) ? known[1] : name;
        }
        FundRankList.Builder list = new FundRankList.Builder();
        list.rankCode = type;
        list.rankName = name.isEmpty() ? "基金涨幅榜" : name;
        list.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        list.fundRank = funds(name.isEmpty() ? "" : type, request.param("field", "D"), turned(request));
        FundRankResult.Builder b = new FundRankResult.Builder();
        b.errorNo = 0;
        b.fundRankList = list.build(true);
        return b.build(true);
    }

    /** The funds that follow an index (stock_code, as "sh000001" or "000001"), by today's change (sort asc or desc). */
    FundRankResult indexFunds(StandIn.Request request) throws IOException {
        String index = request.param("stock_code", "");
        List<String> tracking = new ArrayList<>();
        for (String[] row : data.rows("funds.txt")) {
            if (!row[13].isEmpty() && (row[13].equals(index) || row[13].endsWith(index) && !index.isEmpty())) {
                tracking.add(row[1]);
            }
        }
        List<FundRank> funds = new ArrayList<>();
        for (FundRank fund : funds("", "D", "asc".equals(request.param("sort", "desc")))) {
            if (tracking.contains(fund.code)) {
                funds.add(fund);
            }
        }
        Data.Stock tracked = data.stock(index);
        FundRankList.Builder list = new FundRankList.Builder();
        list.rankCode = index;
        list.rankName = tracked == null ? index : tracked.name;
        list.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        list.fundRank = funds;
        FundRankResult.Builder b = new FundRankResult.Builder();
        b.errorNo = 0;
        b.fundRankList = list.build(true);
        return b.build(true);
    }

    /** The products of a category (rank_type) by change, is_down=1 smallest first, 20 a page (page from 1). */
    FundRankResult varieties(StandIn.Request request) throws IOException {
        String category = request.param("rank_type", "1");
        List<FundRank> products = new ArrayList<>();
        for (String[] row : data.rows("varieties.txt")) {
            if (row[0].equals(category)) {
                FundRank.Builder f = new FundRank.Builder();
                f.exchange = row[1];
                f.code = row[2];
                f.fundcode = row[2];
                f.fundname = row[3];
                f.asset = FUND;
                f.date = MarketQuotes.date(TODAY);
                f.networth = Double.parseDouble(row[5]);
                f.ratio = (float) ((f.networth - Double.parseDouble(row[4])) * 100 / Double.parseDouble(row[4]));
                f.ratioD = f.ratio;
                products.add(f.build(true));
            }
        }
        products.sort((x, y) -> turned(request) ? Float.compare(x.ratio, y.ratio) : Float.compare(y.ratio, x.ratio));
        int page = Math.max(1, request.intParam("page", 1));
        FundRankList.Builder list = new FundRankList.Builder();
        list.rankCode = category;
        list.rankName = category;
        list.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        list.fundRank = products.subList(Math.min(products.size(), (page - 1) * 20), Math.min(products.size(), page * 20));
        FundRankResult.Builder b = new FundRankResult.Builder();
        b.errorNo = 0;
        b.fundRankList = list.build(true);
        return b.build(true);
    }

    /** The days of longhu.txt, newest first (yyyyMMdd). */
    private List<String> longhuDays() throws IOException {
        List<String> days = new ArrayList<>();
        for (String[] row : data.rows("longhu.txt")) {
            String day = String.valueOf(MarketQuotes.date(row[0]));
            if (!days.contains(day)) {
                days.add(day);
            }
        }
        days.sort(Comparator.reverseOrder());
        return days;
    }

    private static String dashed(String day) {
        return day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
    }

    /** The close of a stock on a stored day (yyyyMMdd), today's price for today. */
    private double closeOn(Data.Stock stock, String day) throws IOException {
        double close = stock.price;
        for (Data.Bar bar : data.daily(stock)) {
            close = String.valueOf(MarketQuotes.date(bar.time)).equals(day) ? bar.close : close;
        }
        return close;
    }

    /** A day's dragon-tiger list (the latest day for none), the stocks grouped by the reason they are listed for. */
    RankLonghuList longhuList(String date) throws IOException {
        List<String> days = longhuDays();
        String day = date.isEmpty() ? days.get(0) : date;
        RankLonghuList.Builder b = new RankLonghuList.Builder();
        b.errorNo = 0;
        b.responseTime = (int) (MarketQuotes.time(TODAY + " 15:00") / 1000);
        b.dateIndex = Math.max(0, days.indexOf(day));
        b.dateList = new ArrayList<>();
        for (String d : days) {
            RankLonghuListDate.Builder item = new RankLonghuListDate.Builder();
            item.dateId = d;
            item.title = dashed(d);
            b.dateList.add(item.build(true));
        }
        Map<String, RankLonghuListContent.Builder> reasons = new LinkedHashMap<>();
        for (String[] row : data.rows("longhu.txt")) {
            if (String.valueOf(MarketQuotes.date(row[0])).equals(day)) {
                RankLonghuListContent.Builder reason = reasons.computeIfAbsent(row[1], k -> new RankLonghuListContent.Builder());
                reason.reasonId = row[1];
                reason.reasonDesc = row[2];
                if (reason.stocks == null) {
                    reason.stocks = new ArrayList<>();
                }
                Data.Stock stock = data.stock(row[3]);
                RankLonghuListStock.Builder s = new RankLonghuListStock.Builder();
                s.exchange = stock.exchange;
                s.stockSymbol = stock.code;
                s.stockName = stock.name;
                s.close = closeOn(stock, day);
                s.value = ratioOn(stock, day);
                reason.stocks.add(s.build(true));
            }
        }
        b.content = new ArrayList<>();
        for (RankLonghuListContent.Builder reason : reasons.values()) {
            b.content.add(reason.build(true));
        }
        return b.build(true);
    }

    /** A stock's change in percent on a stored day (yyyyMMdd) against the day before, today's for today. */
    private double ratioOn(Data.Stock stock, String day) throws IOException {
        double before = 0;
        for (Data.Bar bar : data.daily(stock)) {
            if (String.valueOf(MarketQuotes.date(bar.time)).equals(day)) {
                return before == 0 ? 0 : (bar.close - before) * 100 / before;
            }
            before = bar.close;
        }
        return stock.ratio();
    }

    private static List<RankLonghuDetailTradeContent> seatList(String seats, boolean buy) {
        List<RankLonghuDetailTradeContent> list = new ArrayList<>();
        for (String seat : seats.split("\\|")) {
            RankLonghuDetailTradeContent.Builder c = new RankLonghuDetailTradeContent.Builder();
            c.department = seat.substring(0, seat.lastIndexOf(':'));
            String amount = String.format(Locale.ROOT, "%.2f", Double.parseDouble(seat.substring(seat.lastIndexOf(':') + 1)) / 1e4);
            c.buy = buy ? amount : "0.00";
            c.sell = buy ? "0.00" : amount;
            list.add(c.build(true));
        }
        return list;
    }

    /** A listed stock (stock_code) on a day (date): its close, change and amount, and the seats per reason. */
    RankLonghuDetail longhuDetail(StandIn.Request request) throws IOException {
        String code = request.param("stock_code", "");
        Data.Stock stock = code.length() > 6 ? data.stock(code) : null;
        List<String[]> rows = new ArrayList<>();
        List<String> days = new ArrayList<>();
        for (String[] row : data.rows("longhu.txt")) {
            Data.Stock listed = data.stock(row[3]);
            if (listed.code.equals(code) || listed.id().equals(code)) {
                stock = listed;
                String day = String.valueOf(MarketQuotes.date(row[0]));
                days.add(day);
                if (day.equals(request.param("date", day)) && (request.param("reason_id", "").isEmpty()
                        || row[1].equals(request.param("reason_id", "")))) {
                    rows.add(row);
                }
            }
        }
        RankLonghuDetail.Builder b = new RankLonghuDetail.Builder();
        b.errorNo = stock == null || rows.isEmpty() ? 1 : 0;
        b.responseTime = (int) (MarketQuotes.time(TODAY + " 15:00") / 1000);
        b.dateList = new ArrayList<>();
        for (String day : days) {
            RankLonghuDetailDate.Builder d = new RankLonghuDetailDate.Builder();
            d.dateId = day;
            d.title = dashed(day);
            b.dateList.add(d.build(true));
        }
        if (b.errorNo != 0) {
            return b.build(true);
        }
        String day = String.valueOf(MarketQuotes.date(rows.get(0)[0]));
        b.dateIndex = days.indexOf(day);
        b.currentTitle = stock.name + "(" + stock.code + ")";
        RankLonghuDetailContent.Builder content = new RankLonghuDetailContent.Builder();
        content.detailInfos = new ArrayList<>();
        content.detailInfos.add(info("收盘价", String.format(Locale.ROOT, "%.2f", closeOn(stock, day))));
        content.detailInfos.add(info("成交额(万元)", String.format(Locale.ROOT, "%.2f", stock.amount / 1e4)));
        content.buyAndSell = new ArrayList<>();
        for (String[] row : rows) {
            RankLonghuDetailTradeInfo.Builder trade = new RankLonghuDetailTradeInfo.Builder();
            trade.reason = row[2];
            trade.buyDesc = "买入金额最大的营业部";
            trade.sellDesc = "卖出金额最大的营业部";
            trade.buyContent = seatList(row[4], true);
            trade.sellContent = seatList(row[5], false);
            content.buyAndSell.add(trade.build(true));
        }
        b.content = content.build(true);
        return b.build(true);
    }

    private static RankLonghuDetailInfoItem info(String desc, String value) {
        RankLonghuDetailInfoItem.Builder i = new RankLonghuDetailInfoItem.Builder();
        i.desc = desc;
        i.value = value;
        return i.build(true);
    }

    /**
     * New stocks to subscribe (stock_type 1: subscription today or later), subscribed and waiting for their lucky numbers (2),
     * or with their lucky numbers out and waiting to list (4: not yet traded, no quote in stocks.txt).
     */
    NewStocks newStocks(int type) throws IOException {
        NewStocks.Builder b = new NewStocks.Builder();
        b.errorNo = 0;
        b.timestamp = MarketQuotes.time(TODAY + " 15:00");
        b.item = new ArrayList<>();
        b.today = new ArrayList<>();
        for (String[] row : data.rows("newstocks.txt")) {
            boolean open = row[5].compareTo(TODAY) >= 0;
            boolean published = row[6].compareTo(TODAY) < 0;
            if (type == 1 ? open : type == 4 ? published && data.stock(row[0], row[1]) == null : !open && !published) {
                NewStockItem.Builder n = new NewStockItem.Builder();
                n.exchangeCode = row[0];
                n.stockCode = row[1];
                n.applyCode = row[2];
                n.stockName = row[3];
                n.issuePrice = row[4];
                n.date = type == 1 ? row[5] : row[6];
                n.time = "09:30";
                NewStockItem item = n.build(true);
                b.item.add(item);
                if (row[5].equals(TODAY)) {
                    b.today.add(item);
                }
            }
        }
        return b.build(true);
    }

    /** A new stock's issue (stock_code) and the user's reminder for it. */
    NewStockDetail newStockDetail(StandIn.Request request) throws IOException {
        String code = request.param("stock_code", "");
        String[] row = null;
        for (String[] r : data.rows("newstocks.txt")) {
            row = r[1].equals(code) || (r[0] + r[1]).equals(code) ? r : row;
        }
        NewStockDetail.Builder b = new NewStockDetail.Builder();
        b.errorNo = row == null ? 1 : 0;
        b.timestamp = MarketQuotes.time(TODAY + " 15:00");
        if (row == null) {
            return b.build(true);
        }
        String[][] items = {{"申购代码", row[2]}, {"发行价(元)", row[4]}, {"申购日期", row[5]}, {"中签公布日", row[6]},
                {"发行市盈率", row[7]}, {"发行数量(万股)", row[8]}};
        b.newStockDetailItem = new ArrayList<>();
        for (String[] item : items) {
            NewStockDetailItem.Builder i = new NewStockDetailItem.Builder();
            i.key = item[0];
            i.value = item[1];
            b.newStockDetailItem.add(i.build(true));
        }
        boolean open = (request.intParam("stock_type", 1) == 1 ? row[5] : row[6]).compareTo(TODAY) >= 0;
        b.hasNotice = open;
        synchronized (reminders) {
            b.msgNoticeType = open ? reminders.getOrDefault(News.user(request), Collections.emptyMap()).getOrDefault(row[1], 1) : 3;
        }
        return b.build(true);
    }

    /** Sets the user's reminder for a new stock: notice_type 1 turns it on (state 2), 2 turns it off (state 1). */
    dalberen.pb.Error newNotice(StandIn.Request request) {
        String code = request.param("stock_code", "");
        synchronized (reminders) {
            reminders.computeIfAbsent(News.user(request), k -> new LinkedHashMap<>())
                    .put(code.length() > 6 ? code.substring(2) : code, request.intParam("notice_type", 2) == 1 ? 2 : 1);
        }
        dalberen.pb.Error.Builder b = new dalberen.pb.Error.Builder();
        b.errorNo = 0;
        return b.build(true);
    }

    interface IoDouble {
        double get() throws IOException;
    }

    static double unchecked(IoDouble value) {
        try {
            return value.get();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The boards (boards.txt) that a stock belongs to, e.g. "subnew", "hkz", "usc". */
    List<String> board(Data.Stock stock) {
        List<String> boards = new ArrayList<>();
        try {
            for (String[] row : data.rows("boards.txt")) {
                if (row[0].equals(stock.id())) {
                    boards.add(row[1]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return boards;
    }

    /** The names of the sector lists by their codes, as the market tab and the money flow screen title them. */
    static String sectorName(String code) {
        Map<String, String> names = new LinkedHashMap<>();
        names.put("Industry_A", "行业涨幅榜");
        names.put("Concept_A", "概念涨幅榜");
        names.put("Industry_HK", "行业涨幅榜");
        names.put("IndustryFunds_A", "行业资金流向");
        names.put("ConceptFunds_A", "概念资金流向");
        return names.getOrDefault(code, code);
    }

    /** A sector list: one item per group of stocks, sorted by the group's average change; a cell shows its leader's price and change. */
    private IndustryInfo sector(String name, String code, Map<String, List<Data.Stock>> groups) {
        List<Item> items = new ArrayList<>();
        for (Map.Entry<String, List<Data.Stock>> group : groups.entrySet()) {
            Item.Builder item = new Item.Builder(item(group.getKey().split("\t")[0], group.getKey().split("\t")[1], group.getValue()));
            Data.Stock leader = data.stock(item.riseMaxStock.exchange, item.riseMaxStock.stockCode);
            item.price = (float) leader.price;
            item.netChange = (float) leader.ratio();
            items.add(item.build(true));
        }
        items.sort((a, c) -> Float.compare(c.changeRatio, a.changeRatio));
        for (int i = 0; i < items.size(); i++) {
            Item.Builder ranked = new Item.Builder(items.get(i));
            ranked.rankIndex = i + 1;
            items.set(i, ranked.build(true));
        }
        return industry(name, code, items);
    }

    /** A sector's line: the average price and change of its stocks, its leader and laggard, and its money flow. */
    static Item item(String code, String name, List<Data.Stock> stocks) {
        double price = 0;
        double ratio = 0;
        double change = 0;
        double flow = 0;
        Data.Stock rise = stocks.get(0);
        Data.Stock fall = stocks.get(0);
        for (Data.Stock s : stocks) {
            price += s.price / stocks.size();
            ratio += s.ratio() / stocks.size();
            change += s.change() / stocks.size();
            flow += MarketQuotes.fundsFlow(s);
            rise = s.ratio() > rise.ratio() ? s : rise;
            fall = s.ratio() < fall.ratio() ? s : fall;
        }
        Item.Builder b = new Item.Builder();
        b.code = code;
        b.name = name;
        b.changeRatio = (float) ratio;
        b.riseMaxStock = MarketQuotes.basic(rise);
        b.fallMaxStock = MarketQuotes.basic(fall);
        b.price = (float) price;
        b.netChange = (float) change;
        b.netFundsFlow = flow;
        return b.build(true);
    }

    /** The A-share industries ("code\tname" to their stocks); an industry's code is its name. */
    Map<String, List<Data.Stock>> industries() {
        Map<String, List<Data.Stock>> groups = new LinkedHashMap<>();
        for (Data.Stock s : data.stocks) {
            if (isAShare(s)) {
                groups.computeIfAbsent(s.industry + "\t" + s.industry, k -> new ArrayList<>()).add(s);
            }
        }
        return groups;
    }

    /** The concepts of concepts.txt ("id\tname" to their stocks). */
    Map<String, List<Data.Stock>> concepts() throws IOException {
        Map<String, List<Data.Stock>> groups = new LinkedHashMap<>();
        for (String[] row : data.rows("concepts.txt")) {
            groups.put(row[0] + "\t" + row[1], MarketQuotes.stocks(data, row[6]));
        }
        return groups;
    }
}
