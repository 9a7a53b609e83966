/*
 * Part of the stand-in servers (see StandIn): what answers the market tab and its more-details screens.
 * Indexes, rank lists and sectors are computed from the stored quotes (stocks.txt), the concepts of
 * concepts.txt and the boards of boards.txt.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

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

    private final Data data;

    private Market(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        Market market = new Market(server.data);
        server.route(API + "stocks/stockrankshsz", request -> StandIn.Reply.pb(market.hushen()));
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
        IndustryList.Builder list = new IndustryList.Builder();
        list.rank = items;
        IndustryInfo.Builder b = new IndustryInfo.Builder();
        b.industryName = name;
        b.industryCode = code;
        b.industryItem = list.build(true);
        return b.build(true);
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
