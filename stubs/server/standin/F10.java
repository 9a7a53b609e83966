/*
 * Part of the stand-in servers (see StandIn): what answers the F10 pages of a stock's detail, computed from
 * the data files for the stock that stock_code names. The F10 list (stocks/f10list) gives the pages of the
 * stock's market type in f10.txt with the latest date of each page's data. The finance pages: the summary
 * (stocks/stockfinance: each statement of finance.txt at its latest date) and the statement over its report
 * dates (stocks/stockfinancedetail: "type" profit, assets or cash; "section" quarter, year or half). Industry
 * standing (stocks/industrystatus): the stocks of its industry in stocks.txt with their figures of finance.txt (每股收益
 * else price over P/E),
 * sorted by "order_by" ("is_down" 1 highest first), and the industry's average. Shareholders
 * (stocks/shareholder): holders.txt, each holder's change worked out from the previous report date. Main
 * business (stocks/mainbusinesslist): business.txt by "type", with each part's share and growth. Trading data
 * (stocks/financedata): the stock's dragon-tiger seats (longhu.txt), block trades and managers' changes
 * (trading.txt) and its latest margin day (margin.txt). Basic info (stocks/stockbasicinfo): its industry, main
 * business, concepts (concepts.txt), big events (events.txt) and the yearly bars of finance.txt beside the
 * industry's average.
 * The company profile's income and dividend parts (income, dividends) come from business.txt and dividends.txt.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.TreeMap;

import dalberen.pb.ABlock;
import dalberen.pb.ABlockList;
import dalberen.pb.ADeptRanking;
import dalberen.pb.ASeniorHoldEvent;
import dalberen.pb.ASeniorHolderChange;
import dalberen.pb.AShareHolder;
import dalberen.pb.AStockShareholderInfo;
import dalberen.pb.Description;
import dalberen.pb.Dividend;
import dalberen.pb.ExceptionInfo;
import dalberen.pb.F10List;
import dalberen.pb.FinanceBar;
import dalberen.pb.FinanceData;
import dalberen.pb.FinanceItem;
import dalberen.pb.HKShareHolder;
import dalberen.pb.HKStockShareholderInfo;
import dalberen.pb.Income;
import dalberen.pb.IndustryStatus;
import dalberen.pb.IndustryStatusItem;
import dalberen.pb.InterfaceItem;
import dalberen.pb.MainBusinessList;
import dalberen.pb.MainBusinessListItem;
import dalberen.pb.Ranking;
import dalberen.pb.RelatedConcept;
import dalberen.pb.ShareHolder;
import dalberen.pb.StockBasicInfo;
import dalberen.pb.StockBasicInfoExt30;
import dalberen.pb.StockBigEvent;
import dalberen.pb.StockDividend;
import dalberen.pb.StockFinance;
import dalberen.pb.StockIncome;
import dalberen.pb.USShareHolder;
import dalberen.pb.USStockShareholderInfo;

final class F10 {
    private static final Map<String, String> STATEMENTS = Map.of("profit", "利润表", "assets", "资产负债表", "cash", "现金流量表");
    static final String INCOME = "营业收入(亿元)";
    static final String PROFIT = "净利润(亿元)";
    static final String EPS = "每股收益(元)";
    static final String BOOK = "每股净资产(元)";
    private final StandIn server;

    private F10(StandIn server) {
        this.server = server;
    }

    static void routes(StandIn server) {
        F10 f10 = new F10(server);
        server.route("pb-api.example/stocks/f10list", f10::list);
        server.route("pb-api.example/stocks/stockfinance", f10::finance);
        server.route("pb-api.example/stocks/stockfinancedetail", f10::financeDetail);
        server.route("pb-api.example/stocks/industrystatus", f10::industry);
        server.route("pb-api.example/stocks/shareholder", f10::holders);
        server.route("pb-api.example/stocks/mainbusinesslist", f10::business);
        server.route("pb-api.example/stocks/financedata", f10::trading);
        server.route("pb-api.example/stocks/stockbasicinfo", f10::basicInfo);
    }

    /** The stock that stock_code names, a new stock of newstocks.txt not yet listed too (see StockDetail). */
    private Data.Stock stock(StandIn.Request request) throws IOException {
        return StockDetail.stock(server.data, request.param("stock_code", ""));
    }

    /** The rows of a data file whose first column is the stock. */
    private List<String[]> rows(String file, Data.Stock stock) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : server.data.rows(file)) {
            if (row[0].equals(stock.id())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** "20260930" or "2026-09-30" as the number 20260930. */
    static int day(String date) {
        return Integer.parseInt(date.replace("-", ""));
    }

    static String dashed(String date) {
        String d = date.replace("-", "");
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
    }

    private static Description description(String name, String value) {
        Description.Builder item = new Description.Builder();
        item.itemName = name;
        item.itemValue = value;
        return item.build(true);
    }

    private StandIn.Reply list(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        String type = stock.asset == 14 ? "2" : List.of("hk", "us").contains(stock.exchange) ? "1" : "0";
        List<InterfaceItem> items = new ArrayList<>();
        for (String[] row : server.data.rows("f10.txt")) {
            if (!row[0].equals(type)) {
                continue;
            }
            String latest = "";
            for (String[] data : row[3].isEmpty() ? List.<String[]>of() : rows(row[3], stock)) {
                latest = dashed(data[1]).compareTo(latest) > 0 ? dashed(data[1]) : latest;
            }
            InterfaceItem.Builder item = new InterfaceItem.Builder();
            item.chineseName = row[1];
            item.interfaceName = row[2];
            item.datetime = latest;
            items.add(item.build(true));
        }
        F10List.Builder reply = new F10List.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.interfaceItems = items;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The statement of a type at each report date, newest first: date to its items. */
    private Map<String, List<Description>> statement(Data.Stock stock, String type) throws IOException {
        Map<String, List<Description>> dates = new LinkedHashMap<>();
        List<String[]> rows = rows("finance.txt", stock);
        rows.sort(Comparator.comparing((String[] row) -> row[1]).reversed());
        for (String[] row : rows) {
            if (row[2].equals(type)) {
                dates.computeIfAbsent(row[1], d -> new ArrayList<>()).add(description(row[3], row[4]));
            }
        }
        return dates;
    }

    private static FinanceItem financeItem(String type, String date, List<Description> items) {
        FinanceItem.Builder item = new FinanceItem.Builder();
        item.title = STATEMENTS.get(type);
        item.date = day(date);
        item.description = items;
        return item.build(true);
    }

    private static StandIn.Reply financeReply(List<FinanceItem> items) {
        StockFinance.Builder reply = new StockFinance.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.financeItem = items;
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply finance(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        List<FinanceItem> items = new ArrayList<>();
        for (String type : List.of("profit", "assets", "cash")) {
            statement(stock, type).entrySet().stream().findFirst()
                    .ifPresent(latest -> items.add(financeItem(type, latest.getKey(), latest.getValue())));
        }
        return financeReply(items);
    }

    /** Up to five report dates of a statement: all of them (quarter), the annual (year) or half-year ones. */
    private StandIn.Reply financeDetail(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        String type = request.param("type", "profit");
        String section = request.param("section", "quarter");
        List<FinanceItem> items = new ArrayList<>();
        for (Map.Entry<String, List<Description>> date : statement(stock, type).entrySet()) {
            boolean wanted = section.equals("year") ? date.getKey().endsWith("1231")
                    : !section.equals("half") || date.getKey().endsWith("0630");
            if (wanted && items.size() < 5) {
                items.add(financeItem(type, date.getKey(), date.getValue()));
            }
        }
        return financeReply(items);
    }

    /** The stock's figure of finance.txt under that name at its latest report date (at that date if given), or null. */
    static Double figure(Data data, Data.Stock stock, String name, String date) throws IOException {
        String latest = "";
        Double value = null;
        for (String[] row : data.rows("finance.txt")) {
            if (row[0].equals(stock.id()) && row[3].equals(name) && (date == null ? row[1].compareTo(latest) > 0 : row[1].equals(date))) {
                latest = row[1];
                value = Double.valueOf(row[4]);
            }
        }
        return value;
    }

    /** The stock's earnings a share (每股收益): finance.txt's at its latest report date, else its price over its P/E, or null. */
    static Double eps(Data data, Data.Stock stock) throws IOException {
        Double eps = figure(data, stock, EPS, null);
        return eps != null || stock.pe <= 0 ? eps : Double.valueOf(stock.price / stock.pe);
    }

    /** The stock's price over its book value a share (市净率) at its latest report date, or null. */
    static Double bookRatio(Data data, Data.Stock stock) throws IOException {
        Double book = figure(data, stock, BOOK, null);
        return book == null || book == 0 ? null : stock.price / book;
    }

    /** The stocks of the stock's industry on its market (Shanghai and Shenzhen together), the stock too. */
    private List<Data.Stock> peers(Data.Stock stock) {
        List<Data.Stock> peers = new ArrayList<>();
        for (Data.Stock s : server.data.stocks) {
            boolean sameMarket = s.exchange.equals(stock.exchange) || (List.of("sh", "sz").contains(s.exchange) && List.of("sh", "sz").contains(stock.exchange));
            if (s.asset == 0 && sameMarket && s.industry.equals(stock.industry)) {
                peers.add(s);
            }
        }
        return peers;
    }

    private static String text(Double value) {
        return value == null ? "--" : String.format(Locale.ROOT, "%.2f", value);
    }

    private StandIn.Reply industry(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        List<String> columns = List.of("peratio", "bvratio", "pershareearn", "netprofit", "businessincome", "totalmarket");
        int column = Math.max(0, columns.indexOf(request.param("order_by", "peratio")));
        List<Data.Stock> peers = peers(stock);
        Map<Data.Stock, Double[]> figures = new LinkedHashMap<>();
        for (Data.Stock peer : peers) {
            figures.put(peer, new Double[] {peer.pe, bookRatio(server.data, peer), eps(server.data, peer),
                    figure(server.data, peer, PROFIT, null), figure(server.data, peer, INCOME, null), peer.capitalization});
        }
        boolean down = request.intParam("is_down", 1) == 1;
        Comparator<Double> order = down ? Comparator.reverseOrder() : Comparator.naturalOrder();
        peers.sort(Comparator.comparing((Data.Stock s) -> figures.get(s)[column], Comparator.nullsLast(order)));
        List<IndustryStatusItem> items = new ArrayList<>();
        Double[] average = new Double[columns.size()];
        for (int c = 0; c < average.length; c++) {
            final int at = c;
            OptionalDouble mean = peers.stream().map(s -> figures.get(s)[at]).filter(v -> v != null).mapToDouble(v -> v).average();
            average[c] = mean.isPresent() ? mean.getAsDouble() : null;
        }
        for (Data.Stock peer : peers) {
            items.add(industryItem(items.size() + 1, peer.name, peer.code, peer.exchange, peer == stock ? 1 : 0, figures.get(peer)));
        }
        if (!peers.isEmpty()) {
            // Left out where the stock has no peers (an unlisted one), so the page shows its 暂无数据.
            items.add(industryItem(items.size() + 1, "行业平均", "industryavg", "", 0, average));
        }
        String date = "";
        for (String[] row : rows("finance.txt", stock)) {
            date = dashed(row[1]).compareTo(date) > 0 ? dashed(row[1]) : date;
        }
        IndustryStatus.Builder reply = new IndustryStatus.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.industryName = stock.industry;
        reply.datetime = date;
        reply.industryStatusItems = items;
        return StandIn.Reply.pb(reply.build(true));
    }

    private static IndustryStatusItem industryItem(int no, String name, String code, String exchange, int isNow, Double[] figures) {
        IndustryStatusItem.Builder item = new IndustryStatusItem.Builder();
        item.no = no;
        item.stockName = name;
        item.stockCode = code;
        item.stockExchange = exchange;
        item.asset = 0;
        item.isNow = isNow;
        item.peRatio = text(figures[0]);
        item.bvRatio = text(figures[1]);
        item.perShareEarn = text(figures[2]);
        item.netProfit = text(figures[3]);
        item.businessIncome = text(figures[4]);
        item.totalMarket = text(figures[5]);
        return item.build(true);
    }

    private StandIn.Reply holders(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        // Each kind's report dates, newest last, and each date's rows.
        Map<String, TreeMap<String, List<String[]>>> kinds = new LinkedHashMap<>();
        for (String[] row : rows("holders.txt", stock)) {
            kinds.computeIfAbsent(row[2], k -> new TreeMap<>()).computeIfAbsent(row[1], d -> new ArrayList<>()).add(row);
        }
        ShareHolder.Builder reply = new ShareHolder.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        if (List.of("hk", "us").contains(stock.exchange)) {
            List<HKShareHolder> hk = new ArrayList<>();
            List<USShareHolder> us = new ArrayList<>();
            for (String[] row : latest(kinds, "flow")) {
                long change = change(kinds, row);
                int type = change == Long.MIN_VALUE ? 1 : change > 0 ? 2 : change < 0 ? 3 : 0;
                change = change == Long.MIN_VALUE ? Long.parseLong(row[4]) * 10000 : change;
                HKShareHolder.Builder holder = new HKShareHolder.Builder();
                holder.name = row[3];
                holder.amount = (float) change;
                holder.changeType = type;
                holder.date = day(row[1]);
                hk.add(holder.build(true));
                USShareHolder.Builder owner = new USShareHolder.Builder();
                owner.name = row[3];
                owner.amount = (float) change;
                owner.ct = type;
                owner.date = day(row[1]);
                owner.positionPCTOS = Float.parseFloat(row[5]);
                owner.position = Long.parseLong(row[4]) * 10000;
                us.add(owner.build(true));
            }
            HKStockShareholderInfo.Builder hkInfo = new HKStockShareholderInfo.Builder();
            hkInfo.flowShareholders = hk;
            // Left out, as an A share's, where holders.txt has no rows for the stock, so the page shows its 暂无数据.
            reply.HKdata = stock.exchange.equals("hk") && !kinds.isEmpty() ? hkInfo.build(true) : null;
            USStockShareholderInfo.Builder usInfo = new USStockShareholderInfo.Builder();
            usInfo.flowShareholders = us;
            reply.USdata = stock.exchange.equals("us") && !kinds.isEmpty() ? usInfo.build(true) : null;
            return StandIn.Reply.pb(reply.build(true));
        }
        AStockShareholderInfo.Builder info = new AStockShareholderInfo.Builder();
        info.ltsh = shareholders(kinds, "ltsh");
        info.atth = shareholders(kinds, "atth");
        info.jjsh = shareholders(kinds, "jjsh");
        info.tensHoldersDatetime = date(kinds, "ltsh");
        info.tenShareholdersDatetime = date(kinds, "atth");
        info.fundHoldingsDatetime = date(kinds, "jjsh");
        List<Description> controller = new ArrayList<>();
        for (String[] row : latest(kinds, "controller")) {
            if (controller.isEmpty()) {
                controller.add(description("date", row[1]));
            }
            controller.add(description(row[3], row[4]));
        }
        info.controller = controller;
        // Left out where holders.txt has no rows for the stock (an unlisted one), so the page shows its 暂无数据.
        reply.Adata = kinds.isEmpty() ? null : info.build(true);
        return StandIn.Reply.pb(reply.build(true));
    }

    private static List<String[]> latest(Map<String, TreeMap<String, List<String[]>>> kinds, String kind) {
        TreeMap<String, List<String[]>> dates = kinds.get(kind);
        return dates == null ? List.of() : dates.lastEntry().getValue();
    }

    private static String date(Map<String, TreeMap<String, List<String[]>>> kinds, String kind) {
        List<String[]> rows = latest(kinds, kind);
        return rows.isEmpty() ? "" : dashed(rows.get(0)[1]);
    }

    /** The shares (not 10 thousand) that the holder of a row gained since the kind's previous date; MIN_VALUE where it was not listed then. */
    private static long change(Map<String, TreeMap<String, List<String[]>>> kinds, String[] row) {
        Map.Entry<String, List<String[]>> before = kinds.get(row[2]).lowerEntry(row[1]);
        for (String[] earlier : before == null ? List.<String[]>of() : before.getValue()) {
            if (earlier[3].equals(row[3])) {
                return (Long.parseLong(row[4]) - Long.parseLong(earlier[4])) * 10000;
            }
        }
        return Long.MIN_VALUE;
    }

    private static List<AShareHolder> shareholders(Map<String, TreeMap<String, List<String[]>>> kinds, String kind) {
        List<AShareHolder> holders = new ArrayList<>();
        for (String[] row : latest(kinds, kind)) {
            long change = change(kinds, row);
            AShareHolder.Builder holder = new AShareHolder.Builder();
            holder.name = row[3];
            holder.percent = Double.valueOf(row[5]);
            holder.changeType = change == Long.MIN_VALUE ? 1 : change > 0 ? 2 : change < 0 ? 3 : 0;
            holder.changeCount = change == Long.MIN_VALUE ? Long.parseLong(row[4]) * 10000 : change;
            holders.add(holder.build(true));
        }
        return holders;
    }

    /** The stock's business parts of a type at their latest date. */
    private List<String[]> parts(Data.Stock stock, String type) throws IOException {
        String latest = "";
        List<String[]> parts = new ArrayList<>();
        for (String[] row : rows("business.txt", stock)) {
            if (row[2].equals(type) && row[1].compareTo(latest) >= 0) {
                if (row[1].compareTo(latest) > 0) {
                    parts.clear();
                    latest = row[1];
                }
                parts.add(row);
            }
        }
        return parts;
    }

    private static double total(List<String[]> parts) {
        return parts.stream().mapToDouble(row -> Double.parseDouble(row[4])).sum();
    }

    private StandIn.Reply business(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        int type = request.intParam("type", 1);
        List<String[]> parts = parts(stock, String.valueOf(type));
        double total = total(parts);
        List<MainBusinessListItem> items = new ArrayList<>();
        for (String[] row : parts) {
            double income = Double.parseDouble(row[4]);
            double last = Double.parseDouble(row[5]);
            MainBusinessListItem.Builder item = new MainBusinessListItem.Builder();
            item.structureDesc = row[3];
            item.income = row[4];
            item.yearToYearGrow = last == 0 ? "--" : String.format(Locale.ROOT, "%.2f%%", (income - last) * 100 / last);
            item.percent = String.format(Locale.ROOT, "%.2f%%", income * 100 / total);
            item.profit = row[6];
            items.add(item.build(true));
        }
        MainBusinessList.Builder reply = new MainBusinessList.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.items = items;
        reply.currentType = type;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The profile's income part: the stock's products at their latest date, each with its share of the income. */
    static StockIncome income(StandIn server, Data.Stock stock) throws IOException {
        List<String[]> parts = new F10(server).parts(stock, "1");
        double total = total(parts);
        List<Income> income = new ArrayList<>();
        for (String[] row : parts) {
            Income.Builder item = new Income.Builder();
            item.name = row[3];
            item.money = Double.parseDouble(row[4]);
            item.InComeDate = day(row[1]);
            item.changeRatio = item.money / total;
            income.add(item.build(true));
        }
        StockIncome.Builder reply = new StockIncome.Builder();
        reply.income = income;
        return reply.build(true);
    }

    /** The profile's dividend part: the stock's plans of dividends.txt, newest first. */
    static StockDividend dividends(StandIn server, Data.Stock stock) throws IOException {
        List<Dividend> dividends = new ArrayList<>();
        for (String[] row : new F10(server).rows("dividends.txt", stock)) {
            Dividend.Builder dividend = new Dividend.Builder();
            dividend.date = day(row[1]);
            dividend.plan = row[2];
            dividend.exDividendDate = day(row[3]);
            dividends.add(dividend.build(true));
        }
        dividends.sort(Comparator.comparing((Dividend d) -> d.date).reversed());
        StockDividend.Builder reply = new StockDividend.Builder();
        reply.dividend = dividends;
        return reply.build(true);
    }

    private StandIn.Reply trading(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        List<Ranking> ranks = new ArrayList<>();
        for (String[] row : server.data.rows("longhu.txt")) {
            if (row[3].equals(stock.id())) {
                Ranking.Builder rank = new Ranking.Builder();
                rank.exception = row[2];
                rank.date = day(row[0]);
                rank.inException = seats(row[4], true);
                rank.outException = seats(row[5], false);
                ranks.add(rank.build(true));
            }
        }
        ranks.sort(Comparator.comparing((Ranking r) -> r.date).reversed());
        List<ABlock> blocks = new ArrayList<>();
        List<ASeniorHoldEvent> events = new ArrayList<>();
        for (String[] row : rows("trading.txt", stock)) {
            if (row[2].equals("block")) {
                double price = Double.parseDouble(row[3]);
                double close = price;
                for (Data.Bar bar : server.data.daily(stock)) {
                    close = bar.time.equals(row[1]) ? bar.close : close;
                }
                ABlock.Builder block = new ABlock.Builder();
                block.date = day(row[1]);
                block.dealPrice = (float) price;
                block.dealMoney = price * Long.parseLong(row[4]);
                block.premium = (price - close) * 100 / close;
                blocks.add(block.build(true));
            } else {
                ASeniorHoldEvent.Builder event = new ASeniorHoldEvent.Builder();
                event.changerName = row[3];
                event.leaderName = row[4];
                event.toLeaderRelation = row[5];
                event.changeReason = row[6];
                event.changeAvgPrice = Float.parseFloat(row[7]);
                event.shareChange = Float.parseFloat(row[8]);
                event.shareBeginning = Float.parseFloat(row[9]);
                event.changeRatio = event.shareBeginning == 0 ? 0f : event.shareChange * 100 / event.shareBeginning;
                event.date = day(row[1]);
                events.add(event.build(true));
            }
        }
        blocks.sort(Comparator.comparing((ABlock b) -> b.date).reversed());
        List<Description> margin = new ArrayList<>();
        List<String[]> days = rows("margin.txt", stock);
        days.sort(Comparator.comparing((String[] row) -> row[1]));
        if (!days.isEmpty()) {
            String[] last = days.get(days.size() - 1);
            String[] names = {"融资余额(亿元)", "融券余额(亿元)", "融资买入额(亿元)", "融资偿还额(亿元)"};
            margin.add(description("date", last[1]));
            for (int i = 0; i < names.length; i++) {
                margin.add(description(names[i], text(Double.parseDouble(last[2 + i]) / 1e8)));
            }
        }
        FinanceData.Builder reply = new FinanceData.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        ADeptRanking.Builder dept = new ADeptRanking.Builder();
        dept.rank = ranks;
        reply.aDeptRanking = ranks.isEmpty() ? null : dept.build(true);
        ABlockList.Builder blockList = new ABlockList.Builder();
        blockList.aBlock = blocks;
        reply.aBlockList = blocks.isEmpty() ? null : blockList.build(true);
        ASeniorHolderChange.Builder change = new ASeniorHolderChange.Builder();
        change.seniorHoldEvent = events;
        reply.aSeniorHolderChange = events.isEmpty() ? null : change.build(true);
        reply.description = margin;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The seats of a dragon-tiger row ("seat:amount|..."), as buyers or sellers. */
    private static List<ExceptionInfo> seats(String seats, boolean buying) {
        List<ExceptionInfo> list = new ArrayList<>();
        for (String seat : seats.isEmpty() ? new String[0] : seats.split("\\|")) {
            String[] parts = seat.split(":");
            ExceptionInfo.Builder info = new ExceptionInfo.Builder();
            info.orgname = parts[0];
            info.inMoney = buying ? Double.parseDouble(parts[1]) : 0d;
            info.outMoney = buying ? 0d : Double.parseDouble(parts[1]);
            info.dealMoney = Double.parseDouble(parts[1]);
            info.premium = 0f;
            list.add(info.build(true));
        }
        return list;
    }

    private StandIn.Reply basicInfo(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        List<String> products = new ArrayList<>();
        for (String[] row : parts(stock, "1")) {
            products.add(row[3]);
        }
        List<RelatedConcept> concepts = new ArrayList<>();
        for (String[] row : server.data.rows("concepts.txt")) {
            if (List.of(row[6].split(",")).contains(stock.id())) {
                concepts.add(concept(row));
            }
        }
        StockBasicInfoExt30.Builder ext = new StockBasicInfoExt30.Builder();
        ext.events = new ArrayList<>();
        for (String[] row : server.data.rows("events.txt")) {
            if (row[0].equals(stock.id())) {
                StockBigEvent.Builder event = new StockBigEvent.Builder();
                event.datetime = row[1];
                event.eventType = row[2];
                event.message = row[3];
                ext.events.add(event.build(true));
            }
        }
        ext.events.sort((a, b) -> b.datetime.compareTo(a.datetime));
        ext.netProfit = bar(stock, PROFIT, 1);
        ext.businessIncome = bar(stock, INCOME, 2);
        ext.earningsPerShare = bar(stock, EPS, 3);
        StockBasicInfo.Builder reply = new StockBasicInfo.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.industry = stock.industry;
        reply.mainBusiness = String.join("、", products);
        reply.relatedConcept = concepts;
        reply.date = StockDetail.TODAY;
        reply.stockBasicInfoExt30 = ext.build(true);
        return StandIn.Reply.pb(reply.build(true));
    }

    /** A concept of concepts.txt with its stocks' average price and change, and its stocks that rose and fell most. */
    private RelatedConcept concept(String[] row) {
        List<Data.Stock> members = new ArrayList<>();
        for (String id : row[6].split(",")) {
            if (server.data.stock(id) != null) {
                members.add(server.data.stock(id));
            }
        }
        members.sort(Comparator.comparingDouble(Data.Stock::ratio).reversed());
        RelatedConcept.Builder concept = new RelatedConcept.Builder();
        concept.conceptId = row[0];
        concept.conceptName = row[1];
        concept.changeRatio = (float) members.stream().mapToDouble(Data.Stock::ratio).average().orElse(0);
        concept.price = (float) members.stream().mapToDouble(s -> s.price).average().orElse(0);
        concept.netChange = (float) members.stream().mapToDouble(Data.Stock::change).average().orElse(0);
        concept.riseMaxStock = members.isEmpty() ? null : StockDetail.basic(members.get(0));
        concept.fallMaxStock = members.isEmpty() ? null : StockDetail.basic(members.get(members.size() - 1));
        return concept.build(true);
    }

    /** A yearly figure of the stock's annual reports, oldest first, beside the average of its industry's that year. */
    private FinanceBar bar(Data.Stock stock, String name, int type) throws IOException {
        List<String> years = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        List<Double> averages = new ArrayList<>();
        List<String[]> rows = rows("finance.txt", stock);
        rows.sort(Comparator.comparing((String[] row) -> row[1]));
        for (String[] row : rows) {
            if (row[1].endsWith("1231") && row[3].equals(name)) {
                years.add(row[1].substring(0, 4));
                values.add(Double.valueOf(row[4]));
                double sum = 0;
                int count = 0;
                for (Data.Stock peer : peers(stock)) {
                    Double value = figure(server.data, peer, name, row[1]);
                    sum += value == null ? 0 : value;
                    count += value == null ? 0 : 1;
                }
                averages.add(sum / count);
            }
        }
        FinanceBar.Builder bar = new FinanceBar.Builder();
        bar.eventType = type;
        bar.year = years;
        bar.fianceData = values;
        bar.industryAvg = averages;
        return bar.build(true);
    }
}
