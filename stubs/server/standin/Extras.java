/*
 * Part of the stand-in servers (see StandIn): what answers simulated trading, investment calendar, my-stock analysis, price alerts, message centre, funds, fund purchase, explain.
 * Simulated trading keeps each user's trades and dividends per stock for the run (mystock/addtrade,
 * deltrade, adddividend); mystock/getearninganalysis lists them with the holding, its cost and what
 * it earns at the price of stocks.txt. A sale beyond the holding is refused (errorNo 502). Price
 * alerts (mystock/remindmystock) keep each user's thresholds per stock.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dalberen.pb.EarningAnalysis;
import dalberen.pb.EarningAnalysisResponse;
import dalberen.pb.ModifyTradeResponse;
import dalberen.pb.MyStockDividend;
import dalberen.pb.TradeDetail;
import mystock.pb.Remind;
import mystock.pb.RemindList;

import org.json.JSONArray;

final class Extras {
    /** One trade: 1 a purchase, 2 a sale; the rate is the fee in percent of the amount. */
    static final class Trade {
        String id;
        String date;
        int type;
        long count;
        double price;
        double rate;
    }

    private final StandIn server;
    /** Each user's trades and dividends ("uid stock_code"), oldest first. */
    private final Map<String, List<Trade>> trades = new ConcurrentHashMap<>();
    private final Map<String, List<String[]>> dividends = new ConcurrentHashMap<>();
    /** Each user's price alerts on a stock ("uid stock_code"): the thresholds by type, as saved. */
    private final Map<String, JSONArray> alerts = new ConcurrentHashMap<>();
    private int lastTradeId;

    private Extras(StandIn server) {
        this.server = server;
    }

    static void routes(StandIn server) {
        Extras extras = new Extras(server);
        server.route("pb-api.example/mystock/addtrade", extras::addTrade);
        server.route("pb-api.example/mystock/deltrade", extras::delTrade);
        server.route("pb-api.example/mystock/adddividend", extras::addDividend);
        server.route("pb-api.example/mystock/getearninganalysis", extras::earnings);
        server.route("pb-api.example/mystock/remindmystock", extras::alert);
    }

    private static String key(StandIn.Request request) {
        return request.param("uid", "") + " " + request.param("stock_code", "");
    }

    private List<Trade> trades(StandIn.Request request) {
        return trades.computeIfAbsent(key(request), k -> new ArrayList<>());
    }

    private static long holding(List<Trade> trades) {
        long count = 0;
        for (Trade trade : trades) {
            count += trade.type == 2 ? -trade.count : trade.count;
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

    private synchronized StandIn.Reply addDividend(StandIn.Request request) {
        dividends.computeIfAbsent(key(request), k -> new ArrayList<>())
                .add(new String[] {request.param("date", ""), request.param("plan", "")});
        return modified(200, "");
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private synchronized StandIn.Reply earnings(StandIn.Request request) {
        List<Trade> list = trades(request);
        Data.Stock stock = server.data.stock(request.param("stock_code", ""));
        double paid = 0;
        double bought = 0;
        List<TradeDetail> details = new ArrayList<>();
        for (Trade trade : list) {
            double amount = trade.count * trade.price;
            double fee = amount * trade.rate / 100;
            paid += trade.type == 2 ? -(amount - fee) : amount + fee;
            bought += trade.type == 2 ? 0 : amount + fee;
            TradeDetail.Builder detail = new TradeDetail.Builder();
            detail.tradeId = trade.id;
            detail.tradeDate = trade.date;
            detail.tradeType = trade.type;
            detail.stockCount = String.valueOf(trade.count);
            detail.tradePrice = money(trade.price);
            details.add(detail.build(true));
        }
        long count = holding(list);
        double value = stock == null ? 0 : count * stock.price;
        EarningAnalysis.Builder analysis = new EarningAnalysis.Builder();
        analysis.totalEarning = money(value - paid);
        analysis.earningRate = money(bought == 0 ? 0 : (value - paid) * 100 / bought);
        analysis.myCapitalization = money(value);
        analysis.totalStockCount = String.valueOf(count);
        analysis.dilutionCost = count == 0 ? "--" : money(paid / count);
        analysis.averageEarning = money(list.isEmpty() ? 0 : (value - paid) / list.size());
        List<MyStockDividend> plans = new ArrayList<>();
        for (String[] dividend : dividends.getOrDefault(key(request), new ArrayList<>())) {
            MyStockDividend.Builder plan = new MyStockDividend.Builder();
            plan.date = dividend[0];
            plan.plan = dividend[1];
            plans.add(plan.build(true));
        }
        EarningAnalysisResponse.Builder reply = new EarningAnalysisResponse.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.earningAnalysis = analysis.build(true);
        reply.tradeDetailList = details;
        reply.dividendList = plans;
        reply.updatetime = System.currentTimeMillis();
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
}
