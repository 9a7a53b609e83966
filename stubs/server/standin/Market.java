/*
 * Part of the stand-in servers (see StandIn): what answers the market tab and its more-details screens.
 * Indexes, rank lists and sectors are computed from the stored quotes (stocks.txt), the concepts of
 * concepts.txt, the boards of boards.txt, the funds of funds.txt and the rates of forex.txt.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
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
import dalberen.pb.RankInfo;

final class Market {
    /** The day of the stored quotes. */
    static final String TODAY = "2026-12-14";
    static final String API = "pb-api.example/";
    /** Rows of a rank list on the tab's first screen. */
    static final int TOP = 10;
    /** The asset number of a fund (12, whose change in yuan the portfolio list hides). */
    static final int FUND = 12;
    /** The daily quota of each direction of the stock connect, in yuan. */
    static final double DAILY_QUOTA = 52e9;

    private final Data data;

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
        MainRank.Builder b = reply(indexes("sh000001", "sz399001", "sz399006"));
        double flow = 0;
        for (Data.Stock s : data.stocks) {
            flow += isAShare(s) ? MarketQuotes.fundsFlow(s) : 0;
        }
        b.netFundsFlow = flow;
        b.industryInfo = new ArrayList<>();
        b.industryInfo.add(sector("行业涨幅榜", "Industry_A", industries()));
        b.industryInfo.add(sector("概念涨幅榜", "Concept_A", concepts()));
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

    /** The funds tab: per fund type, the funds sorted by the day's change of their net worth. */
    MainRank funds() throws IOException {
        MainRank.Builder b = reply(null);
        b.fundRankList = new ArrayList<>();
        String[][] types = {{"stock", "股票型基金涨幅榜"}, {"mixed", "混合型基金涨幅榜"}, {"bond", "债券型基金涨幅榜"}};
        for (String[] type : types) {
            FundRankList.Builder list = new FundRankList.Builder();
            list.rankCode = type[0];
            list.rankName = type[1];
            list.utc = b.utc;
            list.fundRank = funds(type[0], "D", false);
            b.fundRankList.add(list.build(true));
        }
        return b.build(true);
    }

    /** The funds of a type (all for an empty one), sorted by their change over the period (RT, D, W1, M1, M3, M6, Y1). */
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
                f.asset = FUND;
                f.date = MarketQuotes.date(row[5]);
                f.networth = Double.parseDouble(row[6]);
                float[] ratios = new float[periods.size()];
                for (int i = 0; i < ratios.length; i++) {
                    double before = Double.parseDouble(row[7 + i]);
                    ratios[i] = (float) ((f.networth - before) * 100 / before);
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

    /** The Hong Kong tab: the Hang Seng index, the industries and the boards' rank lists. */
    MainRank hongKong() throws IOException {
        MainRank.Builder b = reply(indexes("hkHSI"));
        Map<String, List<Data.Stock>> industries = new LinkedHashMap<>();
        for (Data.Stock s : data.stocks) {
            if (!s.isIndex() && s.exchange.equals("hk")) {
                industries.computeIfAbsent(s.industry + "\t" + s.industry, k -> new ArrayList<>()).add(s);
            }
        }
        b.industryInfo = new ArrayList<>();
        b.industryInfo.add(sector("行业涨幅榜", "Industry_HK", industries));
        b.rankInfo = new ArrayList<>();
        boardRanks(b.rankInfo, 1, "hkz", "主板");
        boardRanks(b.rankInfo, 3, "hkc", "创业板");
        boardRanks(b.rankInfo, 5, "hkfunds", "基金");
        return b.build(true);
    }

    /** The US tab: its indexes and the rank lists of Chinese and well-known companies. */
    MainRank us() throws IOException {
        MainRank.Builder b = reply(indexes("us.DJI", "us.IXIC"));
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
            sold += !s.isIndex() && s.exchange.equals("hk") ? MarketQuotes.fundsFlow(s) : 0;
        }
        b.hRemainingAmount = DAILY_QUOTA - bought;
        b.gRemainingAmount = DAILY_QUOTA - sold;
        b.rankInfo = new ArrayList<>();
        b.rankInfo.add(MarketQuotes.rankInfo(data, 1, "沪股通", "riseRatioList", "boardHgt",
                top(s -> !s.isIndex() && s.exchange.equals("sh"), Data.Stock::ratio, false)));
        b.rankInfo.add(MarketQuotes.rankInfo(data, 2, "港股通", "riseRatioList", "boardGgt",
                top(s -> !s.isIndex() && s.exchange.equals("hk"), Data.Stock::ratio, false)));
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

    /** The stocks of a rank scope: all (A shares), a board of boards.txt, or a side of the stock connect. */
    Predicate<Data.Stock> scope(String scope) {
        switch (scope) {
            case "all":
                return Market::isAShare;
            case "boardHgt":
                return s -> !s.isIndex() && s.exchange.equals("sh");
            case "boardGgt":
                return s -> !s.isIndex() && s.exchange.equals("hk");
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
            case "inflowList":
            case "outflowList":
                return MarketQuotes::fundsFlow;
            default:
                return Data.Stock::ratio;
        }
    }

    static boolean ascending(String type) {
        return type.startsWith("drop") || type.equals("outflowList");
    }

    /** The name of a rank list, as the tab's lists have it (e.g. 主板跌幅榜, 沪股通). */
    static String rankName(String scope, String type) {
        Map<String, String> names = new LinkedHashMap<>();
        names.put("boardHgt", "沪股通");
        names.put("boardGgt", "港股通");
        names.put("inflowList", "个股资金流入榜");
        names.put("outflowList", "个股资金流出榜");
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
        String type = request.param("rank_type", "riseRatioList");
        List<Data.Stock> stocks = MarketQuotes.sorted(data.stocks, scope(request.param("rank_scope", "all")), key(type),
                ascending(type) != turned(request));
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

    /** All sectors of a list (industry_code), by their change, or by their money flow for the funds lists. */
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
        Comparator<IndexRankList.RankItem> order = byFlow ? Comparator.comparingDouble(r -> r.netFundsFlow)
                : Comparator.comparingDouble(r -> r.changeRatio);
        items.sort(turned(request) ? order : order.reversed());
        for (int i = 0; i < items.size(); i++) {
            IndexRankList.RankItem.Builder r = new IndexRankList.RankItem.Builder(items.get(i));
            r.rankIndex = i + 1;
            items.set(i, r.build(true));
        }
        IndexRankList.Builder list = new IndexRankList.Builder();
        list.rankName = code;
        list.rank = items;
        AllIndustryList.Builder b = new AllIndustryList.Builder();
        b.errorNo = 0;
        b.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        b.indexRankList = list.build(true);
        return b.build(true);
    }

    /** The stocks of one sector (industry_type, industry_item_code), by change or, for the funds lists, by money flow. */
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
        ToDoubleFunction<Data.Stock> key = type.contains("Funds") ? MarketQuotes::fundsFlow : Data.Stock::ratio;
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
        MainRank.Builder b = reply(indexes("sh000001", "sz399001"));
        b.industryInfo = new ArrayList<>();
        b.industryInfo.add(flowSector("行业资金流向", "IndustryFunds_A", industries()));
        b.industryInfo.add(flowSector("概念资金流向", "ConceptFunds_A", concepts()));
        b.rankInfo = new ArrayList<>();
        b.rankInfo.add(MarketQuotes.rankInfo(data, 1, "个股资金流入榜", "inflowList", "all",
                top(Market::isAShare, MarketQuotes::fundsFlow, false)));
        b.rankInfo.add(MarketQuotes.rankInfo(data, 2, "个股资金流出榜", "outflowList", "all",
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
        boolean known = Arrays.asList("stock", "mixed", "bond").contains(type);
        FundRankList.Builder list = new FundRankList.Builder();
        list.rankCode = type;
        list.rankName = type;
        list.utc = MarketQuotes.time(TODAY + " 15:00") / 1000;
        list.fundRank = funds(known ? type : "", request.param("field", "D"), turned(request));
        FundRankResult.Builder b = new FundRankResult.Builder();
        b.errorNo = 0;
        b.fundRankList = list.build(true);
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

    /** A sector list: one item per group of stocks, sorted by the group's average change. */
    private IndustryInfo sector(String name, String code, Map<String, List<Data.Stock>> groups) {
        List<Item> items = new ArrayList<>();
        for (Map.Entry<String, List<Data.Stock>> group : groups.entrySet()) {
            items.add(item(group.getKey().split("\t")[0], group.getKey().split("\t")[1], group.getValue()));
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
