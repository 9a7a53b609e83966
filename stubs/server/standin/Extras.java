/*
 * Part of the stand-in servers (see StandIn): what answers simulated trading, price alerts and (through Funds) the funds.
 * Simulated trading keeps each user's trades and dividends per stock for the run (mystock/addtrade,
 * deltrade, adddividend); mystock/getearninganalysis lists them with the holding, its cost and what
 * it earns at the price of stocks.txt, and offers the stock's plans of dividends.txt that fall after its
 * first purchase and are not added yet. A sale beyond the holding is refused (errorNo 502).
 * mystock/getgroupearninganalysis sums them for the stocks of a portfolio group (Portfolio keeps the
 * groups), one tab per market (sh for Shanghai and Shenzhen, hk, us): what each holding earns today at
 * the day's change, in all, and is worth. mystock/stockquerybyearninganalysis finds the stocks (not
 * the indexes) of stocks.txt to trade by code, letters or name; mystock/getmyindex lists its indexes
 * with their quotes. Price alerts (mystock/remindmystock) keep each user's thresholds per stock. An
 * alert's message is due once the stock's price in stocks.txt has crossed a threshold (type 1 risen
 * to, 2 fallen to a price, 3 risen, 4 fallen by a percent); the alert centre
 * (mystock/getmystockremindmsg) lists the due messages newest first, by day, ten a page after the
 * msgid given, havenewmsg tells whether one is not listed yet, and delmystockremindmsg removes those
 * of msgids. Funds.java answers the funds' charts.
 */
package standin;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dalberen.pb.EarningAnalysis;
import dalberen.pb.DelMyStockRemindMsg;
import dalberen.pb.EarningAnalysisAbstract;
import dalberen.pb.EarningAnalysisResponse;
import dalberen.pb.GroupEarningAnalysis;
import dalberen.pb.GroupEarningAnalysisResponse;
import dalberen.pb.HaveNewMsg;
import dalberen.pb.ModifyTradeResponse;
import dalberen.pb.MsgByDate;
import dalberen.pb.MyStockDividend;
import dalberen.pb.MyStockRemindList;
import dalberen.pb.MyIndexResponse;
import dalberen.pb.MyStockRemindMsg;
import dalberen.pb.StockQuery;
import dalberen.pb.TabEarningAnalysis;
import dalberen.pb.TradeDetail;
import mystock.pb.Remind;
import mystock.pb.RemindList;

import org.json.JSONArray;
import org.json.JSONObject;

final class Extras {
    /**
     * One trade: 1 a purchase, 2 a sale, 3 a dividend (the shares held before its ex-dividend day, the cash a
     * share); the rate is the fee in percent of the amount.
     */
    static final class Trade {
        String id;
        String date;
        int type;
        long count;
        double price;
        double rate;
    }

    /** A message of a crossed alert threshold ("stock type threshold"), as its user last saw it. */
    static final class AlertMessage {
        String id;
        String threshold;
        Data.Stock stock;
        String content;
        long time;
        boolean seen;
        boolean deleted;
    }

    /** What a user's trades on one stock come to at the stored price. */
    static final class Holding {
        long count;
        /** The money paid for the purchases, fees included, less what the sales brought. */
        double paid;
        /** The money paid for the purchases, fees included. */
        double bought;
        double value;
        double today;

        Holding(List<Trade> trades, Data.Stock stock) {
            for (Trade trade : trades) {
                double amount = trade.count * trade.price;
                double fee = amount * trade.rate / 100;
                paid += trade.type == 2 ? -(amount - fee) : trade.type == 3 ? -amount : amount + fee;
                bought += trade.type == 1 ? amount + fee : 0;
            }
            count = holding(trades);
            value = stock == null ? 0 : count * stock.price;
            today = stock == null ? 0 : count * stock.change();
        }

        double earning() {
            return value - paid;
        }

        double rate() {
            return bought == 0 ? 0 : earning() * 100 / bought;
        }
    }

    private final StandIn server;
    /** Each user's trades and dividends ("uid stock_code"), oldest first. */
    private final Map<String, List<Trade>> trades = new ConcurrentHashMap<>();
    /** Each user's price alerts on a stock ("uid stock_code"): the thresholds by type, as saved. */
    private final Map<String, JSONArray> alerts = new ConcurrentHashMap<>();
    /** Each user's alert messages, oldest first, deleted ones kept so that they don't come again. */
    private final Map<String, List<AlertMessage>> messages = new ConcurrentHashMap<>();
    private int lastTradeId;
    private int lastMessageId;

    /** The running stand-in's simulated trading, for MyStock's reports of a user's earnings. */
    static Extras running;

    private Extras(StandIn server) {
        this.server = server;
    }

    static void routes(StandIn server) {
        Extras extras = new Extras(server);
        running = extras;
        server.route("pb-api.example/mystock/addtrade", extras::addTrade);
        server.route("pb-api.example/mystock/deltrade", extras::delTrade);
        server.route("pb-api.example/mystock/adddividend", extras::addDividend);
        server.route("pb-api.example/mystock/getearninganalysis", request -> StandIn.Reply.pb(extras.earnings(request)));
        server.route("pb-api.example/mystock/getgroupearninganalysis", extras::groupEarnings);
        server.route("pb-api.example/mystock/stockquerybyearninganalysis", extras::tradedStocks);
        server.route("pb-api.example/mystock/getmyindex", extras::indexes);
        server.route("pb-api.example/mystock/remindmystock", extras::alert);
        server.route("pb-api.example/mystock/getmystockremindmsg", extras::alertMessages);
        server.route("pb-api.example/mystock/havenewmsg", extras::hasNewMessage);
        server.route("pb-api.example/mystock/delmystockremindmsg", extras::deleteMessages);
        Funds.routes(server);
    }

    private static String key(StandIn.Request request) {
        return request.param("uid", "") + " " + request.param("stock_code", "");
    }

    private List<Trade> trades(StandIn.Request request) {
        return trades.computeIfAbsent(key(request), k -> new ArrayList<>());
    }

    /** A user's trades of a stock dated on or before a day, oldest first (the app sends 2026-12-01 or, picked, 2026-12-1). */
    synchronized List<Trade> trades(String uid, String stock, LocalDate day) {
        List<Trade> found = new ArrayList<>();
        for (Trade trade : trades.getOrDefault(uid + " " + stock, new ArrayList<>())) {
            if (!day(trade.date).isAfter(day)) {
                found.add(trade);
            }
        }
        return found;
    }

    private static LocalDate day(String date) {
        return LocalDate.parse(date, DateTimeFormatter.ofPattern("y-M-d"));
    }

    private static long holding(List<Trade> trades) {
        long count = 0;
        for (Trade trade : trades) {
            count += trade.type == 2 ? -trade.count : trade.type == 1 ? trade.count : 0;
        }
        return count;
    }

    private static StandIn.Reply modified(int errorNo, String message) {
        ModifyTradeResponse.Builder reply = new ModifyTradeResponse.Builder();
        reply.errorNo = errorNo;
        reply.errorMsg = message;
        reply.updatetime = System.currentTimeMillis();
        return StandIn.Reply.pb(reply.build(true));
    }

    private synchronized StandIn.Reply addTrade(StandIn.Request request) {
        Trade trade = new Trade();
        trade.id = String.valueOf(++lastTradeId);
        trade.date = request.param("date", "");
        trade.type = request.intParam("type", 1);
        trade.count = (long) Double.parseDouble(request.param("count", "0"));
        trade.price = Double.parseDouble(request.param("price", "0"));
        trade.rate = Double.parseDouble(request.param("trade_rate", "0"));
        List<Trade> list = trades(request);
        if (trade.type == 2 && trade.count > holding(list)) {
            return modified(502, "sale beyond the holding");
        }
        list.add(trade);
        return modified(200, "");
    }

    private synchronized StandIn.Reply delTrade(StandIn.Request request) {
        trades(request).removeIf(trade -> trade.id.equals(request.param("trade_id", "")));
        return modified(200, "");
    }

    /** A dividend ("10派4.10元(含税)" on its ex-dividend day) paid on the shares held the day before. */
    private synchronized StandIn.Reply addDividend(StandIn.Request request) {
        Trade dividend = new Trade();
        dividend.id = String.valueOf(++lastTradeId);
        dividend.date = request.param("date", "");
        dividend.type = 3;
        dividend.count = holding(trades(request.param("uid", ""), request.param("stock_code", ""),
                day(dividend.date).minusDays(1)));
        Matcher cash = Pattern.compile("(\\d+)派([\\d.]+)元").matcher(request.param("plan", ""));
        dividend.price = cash.find() ? Double.parseDouble(cash.group(2)) / Integer.parseInt(cash.group(1)) : 0;
        trades(request).add(dividend);
        return modified(200, "");
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    synchronized EarningAnalysisResponse earnings(StandIn.Request request) throws IOException {
        List<Trade> list = trades(request);
        Holding holding = new Holding(list, server.data.stock(request.param("stock_code", "")));
        List<TradeDetail> details = new ArrayList<>();
        for (Trade trade : list) {
            TradeDetail.Builder detail = new TradeDetail.Builder();
            detail.tradeId = trade.id;
            detail.tradeDate = day(trade.date).toString();
            detail.tradeType = trade.type;
            detail.stockCount = String.valueOf(trade.count);
            detail.tradePrice = money(trade.price);
            details.add(detail.build(true));
        }
        EarningAnalysis.Builder analysis = new EarningAnalysis.Builder();
        analysis.totalEarning = signed(holding.earning());
        analysis.earningRate = holding.bought == 0 ? "--" : signed(holding.rate());
        analysis.myCapitalization = money(holding.value);
        analysis.totalStockCount = String.valueOf(holding.count);
        analysis.dilutionCost = holding.count == 0 ? "--" : money(holding.paid / holding.count);
        // 平均盈亏: the earning over the trades, purchases and sales (an added dividend is no trade).
        long dealt = list.stream().filter(trade -> trade.type != 3).count();
        analysis.averageEarning = signed(dealt == 0 ? 0 : holding.earning() / dealt);
        // The dividends to add: the stock's plans of dividends.txt with an ex-dividend day after its first
        // purchase, not added yet (an added one is a trade of type 3 on that day).
        LocalDate first = null;
        List<String> added = new ArrayList<>();
        for (Trade trade : list) {
            if (trade.type == 1 && (first == null || day(trade.date).isBefore(first))) {
                first = day(trade.date);
            }
            if (trade.type == 3) {
                added.add(day(trade.date).toString());
            }
        }
        List<MyStockDividend> plans = new ArrayList<>();
        for (String[] dividend : server.data.rows("dividends.txt")) {
            LocalDate exDay = LocalDate.parse(dividend[3], DateTimeFormatter.BASIC_ISO_DATE);
            if (dividend[0].equals(request.param("stock_code", "")) && first != null && exDay.isAfter(first)
                    && !added.contains(exDay.toString())) {
                MyStockDividend.Builder plan = new MyStockDividend.Builder();
                plan.date = exDay.toString();
                plan.plan = dividend[2];
                plans.add(plan.build(true));
            }
        }
        EarningAnalysisResponse.Builder reply = new EarningAnalysisResponse.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.earningAnalysis = analysis.build(true);
        reply.tradeDetailList = details;
        reply.dividendList = plans;
        reply.updatetime = System.currentTimeMillis();
        return reply.build(true);
    }

    private static String signed(double value) {
        return String.format(Locale.ROOT, "%+.2f", value);
    }

    /** The group's traded stocks, one tab per market that holds one, with the market's sums. */
    private synchronized StandIn.Reply groupEarnings(StandIn.Request request) throws Exception {
        List<String> codes = new ArrayList<>();
        for (Portfolio.Group group : Portfolio.running.groups(Portfolio.account(request))) {
            if (group.id.equals(request.param("group_id", ""))) {
                codes.addAll(group.codes);
            }
        }
        GroupEarningAnalysisResponse.Builder reply = new GroupEarningAnalysisResponse.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.tabList = new ArrayList<>();
        for (String market : new String[] {"sh", "hk", "us"}) {
            List<EarningAnalysisAbstract> rows = new ArrayList<>();
            double today = 0;
            double earning = 0;
            double value = 0;
            double bought = 0;
            for (String code : codes) {
                Data.Stock stock = server.data.stock(code);
                List<Trade> list = trades.get(request.param("uid", "") + " " + code);
                if (stock == null || list == null || list.isEmpty()
                        || !market.equals("sz".equals(stock.exchange) ? "sh" : stock.exchange)) {
                    continue;
                }
                Holding holding = new Holding(list, stock);
                EarningAnalysisAbstract.Builder row = new EarningAnalysisAbstract.Builder();
                row.stockCode = stock.code;
                row.stockName = stock.name;
                row.exchange = stock.exchange;
                row.asset = stock.asset;
                row.currentEarning = signed(holding.today);
                row.totalEarning = signed(holding.earning());
                row.myCapitalization = money(holding.value);
                rows.add(row.build(true));
                today += holding.today;
                earning += holding.earning();
                value += holding.value;
                bought += holding.bought;
            }
            if (!rows.isEmpty()) {
                GroupEarningAnalysis.Builder sum = new GroupEarningAnalysis.Builder();
                sum.currentEarning = signed(today);
                sum.totalEarning = signed(earning);
                sum.myCapitalization = money(value);
                sum.earningRate = bought == 0 ? "--" : signed(earning * 100 / bought);
                TabEarningAnalysis.Builder tab = new TabEarningAnalysis.Builder();
                tab.exchange = market;
                tab.groupEarningAnalysis = sum.build(true);
                tab.earningAnalysisAbstractList = rows;
                reply.tabList.add(tab.build(true));
            }
        }
        reply.updatetime = System.currentTimeMillis();
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The stocks that a trade may be entered for, matching query_content. */
    private StandIn.Reply tradedStocks(StandIn.Request request) {
        StockQuery.Builder reply = new StockQuery.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.stockinfos = new ArrayList<>();
        for (Data.Stock stock : server.data.search(request.param("query_content", ""))) {
            if (!stock.isIndex()) {
                reply.stockinfos.add(MarketQuotes.basic(stock));
            }
        }
        reply.industryconceptinfos = new ArrayList<>();
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The indexes of stocks.txt with their quotes. */
    private StandIn.Reply indexes(StandIn.Request request) {
        MyIndexResponse.Builder reply = new MyIndexResponse.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.myIndexList = new ArrayList<>();
        for (Data.Stock stock : server.data.stocks) {
            if (stock.isIndex()) {
                reply.myIndexList.add(Portfolio.index(stock));
            }
        }
        reply.updatetime = System.currentTimeMillis();
        reply.timer = 5;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** Action 1 saves a stock's alert thresholds, action 2 reads them back. */
    private StandIn.Reply alert(StandIn.Request request) throws Exception {
        if (request.intParam("action", 2) == 1) {
            alerts.put(key(request), new JSONArray(request.param("thresholds", "[]")));
        }
        JSONArray saved = alerts.getOrDefault(key(request), new JSONArray());
        Remind.Builder reply = new Remind.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.stockCode = request.param("stock_code", "");
        reply.updateTime = String.valueOf(System.currentTimeMillis());
        reply.reminds = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            RemindList.Builder threshold = new RemindList.Builder();
            threshold.type = saved.getJSONObject(i).optInt("type");
            threshold.threshold = saved.getJSONObject(i).optString("threshold");
            reply.reminds.add(threshold.build(true));
        }
        return StandIn.Reply.pb(reply.build(true));
    }

    private static final String[] ALERT_TEXTS = {"股价涨到%s元", "股价跌到%s元", "涨幅超过%s%%", "跌幅超过%s%%"};

    /** Whether the stock's price (type 1, 2) or its change in percent (3, 4) has crossed the threshold. */
    private static boolean crossed(Data.Stock stock, int type, double threshold) {
        switch (type) {
            case 1: return stock.price >= threshold;
            case 2: return stock.price <= threshold;
            case 3: return stock.ratio() >= threshold;
            case 4: return -stock.ratio() >= threshold;
            default: return false;
        }
    }

    /** The user's messages, with one added for each saved threshold that the stored price has crossed. */
    private synchronized List<AlertMessage> messages(String uid) throws Exception {
        List<AlertMessage> list = messages.computeIfAbsent(uid, k -> new ArrayList<>());
        for (Map.Entry<String, JSONArray> alert : alerts.entrySet()) {
            Data.Stock stock = server.data.stock(alert.getKey().substring(alert.getKey().indexOf(' ') + 1));
            if (!alert.getKey().startsWith(uid + " ") || stock == null) {
                continue;
            }
            for (int i = 0; i < alert.getValue().length(); i++) {
                JSONObject saved = alert.getValue().getJSONObject(i);
                int type = saved.optInt("type");
                String threshold = stock.id() + " " + type + " " + saved.optString("threshold");
                if (type < 1 || type > 4 || saved.optString("threshold").isEmpty()
                        || !crossed(stock, type, Double.parseDouble(saved.optString("threshold")))
                        || list.stream().anyMatch(m -> m.threshold.equals(threshold))) {
                    continue;
                }
                AlertMessage message = new AlertMessage();
                message.id = String.valueOf(++lastMessageId);
                message.threshold = threshold;
                message.stock = stock;
                message.content = String.format(ALERT_TEXTS[type - 1], saved.optString("threshold"))
                        + "，现价" + money(stock.price) + "元";
                message.time = System.currentTimeMillis();
                list.add(message);
            }
        }
        return list;
    }

    /** Ten messages, newest first, after the one of msgid (from the newest without one), grouped by day. */
    private synchronized StandIn.Reply alertMessages(StandIn.Request request) throws Exception {
        List<AlertMessage> shown = new ArrayList<>();
        for (AlertMessage message : messages(request.param("uid", ""))) {
            if (!message.deleted) {
                shown.add(0, message);
            }
        }
        String after = request.param("msgid", "");
        int start = 0;
        for (int i = 0; i < shown.size() && !after.isEmpty(); i++) {
            start = shown.get(i).id.equals(after) ? i + 1 : start;
        }
        List<MsgByDate.Builder> days = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (AlertMessage message : shown.subList(Math.min(start, shown.size()), Math.min(start + 10, shown.size()))) {
            message.seen = true;
            MyStockRemindMsg.Builder msg = new MyStockRemindMsg.Builder();
            msg.msgId = message.id;
            msg.stockCode = message.stock.code;
            msg.stockName = message.stock.name;
            msg.exchange = message.stock.exchange;
            msg.asset = String.valueOf(message.stock.asset);
            msg.content = message.content;
            msg.remindTime = message.time;
            msg.msgType = 1L;
            String date = day.format(new Date(message.time));
            if (days.isEmpty() || !days.get(days.size() - 1).date.equals(date)) {
                MsgByDate.Builder group = new MsgByDate.Builder();
                group.date = date;
                group.msgList = new ArrayList<>();
                days.add(group);
            }
            days.get(days.size() - 1).msgList.add(msg.build(true));
        }
        MyStockRemindList.Builder reply = new MyStockRemindList.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.msgByDateList = new ArrayList<>();
        for (MsgByDate.Builder group : days) {
            reply.msgByDateList.add(group.build(true));
        }
        reply.timestamp = System.currentTimeMillis();
        return StandIn.Reply.pb(reply.build(true));
    }

    /** Status 1 while a due message has not been listed yet. */
    private StandIn.Reply hasNewMessage(StandIn.Request request) throws Exception {
        HaveNewMsg.Builder reply = new HaveNewMsg.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.status = messages(request.param("uid", "")).stream().anyMatch(m -> !m.seen && !m.deleted) ? 1 : 0;
        reply.timestamp = System.currentTimeMillis();
        return StandIn.Reply.pb(reply.build(true));
    }

    private synchronized StandIn.Reply deleteMessages(StandIn.Request request) throws Exception {
        List<String> ids = Arrays.asList(request.param("msgids", "").split(","));
        for (AlertMessage message : messages(request.param("uid", ""))) {
            message.deleted |= ids.contains(message.id);
        }
        DelMyStockRemindMsg.Builder reply = new DelMyStockRemindMsg.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.timestamp = System.currentTimeMillis();
        return StandIn.Reply.pb(reply.build(true));
    }
}
