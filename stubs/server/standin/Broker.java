/*
 * Part of the stand-in servers (see StandIn): what answers the brokers' trade API (trade, tradesdk), the
 * JSON actions under /stocktrade/ of trade.example (STOCK_TRADE_URL) and partner-trade.example
 * (BDJR_TRADE_URL). One broker account from data/broker.txt (cash, positions, bank balance, trade
 * password, past deals, new stocks, announcements, the trade entry switches); what the app does is kept
 * in memory for the run: a login hands out tokens, a buy or sell order fills at the stock's stored price
 * when its limit reaches it and waits unfilled otherwise, a cancel takes back a waiting order, a bank
 * transfer moves money between bank and account and shows in the serials, a new-stock purchase waits in
 * the day's orders. Errors as the app handles them: 10512 (no account bound), 10516 (wrong password),
 * 10517 (no such account), 10604 (token no longer valid), others with their message. The passwords that
 * the app sends RSA-encrypted can't be read here (the app's key stays hidden with its native library), so
 * only plain ones are checked.
 */
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Broker {
    /** An order of the day, or a past deal of the data file. */
    private static final class Order {
        int no;
        String date;
        String time;
        Data.Stock stock;
        boolean buy;
        int amount;
        double price;
        double dealPrice;
        /** 0 waiting, 1 filled, 2 cancelled. */
        int state;
        boolean newStock;
    }

    /** A stock held: amount and average cost. */
    private static final class Holding {
        Data.Stock stock;
        int amount;
        double cost;
    }

    private final Data data;
    private String accountId;
    private String password;
    private String phone;
    private double cash;
    private final String[] bank;
    private double bankBalance;
    private final Map<String, Holding> holdings = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Order> history = new ArrayList<>();
    private final List<Map<String, Object>> serials = new ArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Set<String> ptokens = ConcurrentHashMap.newKeySet();
    private final Set<String> bound = ConcurrentHashMap.newKeySet();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private int nextNo = 1001;

    private Broker(Data data) throws IOException {
        this.data = data;
        String[] bankRow = null;
        for (String[] row : data.rows("broker.txt")) {
            switch (row[0]) {
                case "account":
                    accountId = row[1];
                    password = row[2];
                    phone = row[3];
                    cash = Double.parseDouble(row[4]);
                    break;
                case "bank":
                    bankRow = row;
                    bankBalance = Double.parseDouble(row[4]);
                    break;
                case "position":
                    Holding h = new Holding();
                    h.stock = data.stock(row[1], row[2]);
                    h.amount = Integer.parseInt(row[3]);
                    h.cost = Double.parseDouble(row[4]);
                    holdings.put(h.stock.id(), h);
                    break;
                case "deal":
                    Order o = new Order();
                    o.no = nextNo++;
                    o.date = row[1];
                    o.time = row[2];
                    o.stock = data.stock(row[3], row[4]);
                    o.buy = "1".equals(row[5]);
                    o.amount = Integer.parseInt(row[6]);
                    o.price = o.dealPrice = Double.parseDouble(row[7]);
                    o.state = 1;
                    history.add(0, o);
                    break;
                case "today":
                    Order t = newOrder(data.stock(row[2], row[3]), "1".equals(row[4]), Integer.parseInt(row[5]),
                            Double.parseDouble(row[6]));
                    t.time = row[1];
                    t.state = Integer.parseInt(row[7]);
                    t.dealPrice = t.price;
                    break;
                default:
                    break;
            }
        }
        bank = bankRow;
    }

    static void routes(StandIn server) {
        Broker broker;
        try {
            broker = new Broker(server.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("trade.example/*", broker::answer);
        server.route("partner-trade.example/*", broker::answer);
    }

    private synchronized StandIn.Reply answer(StandIn.Request r) throws Exception {
        String action = r.path.startsWith("stocktrade/") ? r.path.substring("stocktrade/".length()) : "";
        switch (action) {
            case "GetShow":
                return reply(0, null, config());
            case "checkbind":
                return bound.contains(r.param("bduss", "")) ? reply(0, null, map("queryToken", token(),
                        "userAccount", java.util.Base64.getEncoder().encodeToString(accountId.getBytes()), "expireTime", ""))
                        : reply(10512, "未绑定交易账户", null);
            case "dologin":
                return login(r);
            case "SendCaptcha":
                // The code goes by text message to the account's phone (not sent here; kept for the check).
                if (!phone.equals(r.param("mobile", ""))) {
                    return reply(10520, "手机号码与交易账户不符", null);
                }
                String captchaId = UUID.randomUUID().toString();
                captchas.put(captchaId, String.format(Locale.ROOT, "%06d", Math.abs(captchaId.hashCode()) % 1000000));
                return reply(0, null, map("captchaId", captchaId));
            case "CheckCaptcha":
                return reply(0, null, map("isValid", String.valueOf(r.param("captchaCode", "").equals(
                        captchas.get(r.param("captchaId", ""))))));
            case "checkTradeToken":
                return reply(0, null, map("isValid", String.valueOf(tokens.contains(r.param("tradeToken", "")))));
            case "getstocks":
                return reply(0, null, search(r.param("query_content", "")));
            case "GetBuySellFive":
                return fiveLevels(stock(r));
            case "GetActBulletin":
                return announcements(true, r.intParam("bulletinId", -1));
            case "GetAllBulletin":
                return announcements(false, -1);
            case "getptoken":
                String ptoken = UUID.randomUUID().toString().replace("-", "");
                ptokens.add(ptoken);
                return reply(0, null, map("Ptoken", ptoken));
            default:
                break;
        }
        if (!signedIn(r)) {
            return reply(10604, "登录已失效，请重新登录", null);
        }
        // A PToken (one per order or transfer) is good once. Trade's own orders fetch none: the app writes
        // their missing one as the word "null".
        String ptoken = r.param("Ptoken", "null");
        if (!ptoken.equals("null") && !ptokens.remove(ptoken)) {
            return reply(10603, "请求已失效，请重试", null);
        }
        Data.Stock stock = stock(r);
        switch (action) {
            case "GetPosition":
                return reply(0, null, positions(r));
            case "getbuynum":
            case "getsellnum":
                return counts(action.equals("getbuynum"), stock, r);
            case "dobuy":
            case "dosell":
                return order(action.equals("dobuy"), stock, r);
            case "DoCancel":
                return cancel(r.intParam("entrustNo", -1));
            case "GetCancel":
                return list(r, orders, 0, false);
            case "getdayentrust":
                return list(r, orders, -1, false);
            case "getdaybusiness":
                return list(r, orders, 1, true);
            case "gethistoryentrust":
                return list(r, history, -1, false);
            case "gethistorybusiness":
                return list(r, history, 1, true);
            case "getbanklist":
                return reply(0, null, map("data", List.of(map("bankName", bank[2], "bankNo", bank[1], "moneyType", bank[3],
                        "needPswdWhenBankToBroker", false, "needPswdWhenQueryBankFund", false))));
            case "getbankbalance":
                return reply(0, null, map("fund", money(bankBalance)));
            case "getaccountbalance":
                return reply(0, null, map("fetchBalance", money(cash - reserved())));
            case "dobankentrust":
                return transfer(r);
            case "getbankserials":
                return serials(r.intParam("type", r.intParam("bankTransferType", 0)));
            case "GetNewStockBuy":
                return newStocks();
            case "GetNewStockAmount":
                return reply(0, null, map("data", List.of(quota("sh"), quota("sz"))));
            case "DoNewStock":
                return purchase(r);
            default:
                return StandIn.Reply.text(404, "no such broker action: " + action);
        }
    }

    // ---------------------------------------------------------------- account

    private StandIn.Reply login(StandIn.Request r) {
        String account = r.param("account", null);
        String given = r.param("password", "1".equals(r.param("authType", "")) ? r.param("authValue", null) : null);
        if (account != null && !account.equals(accountId)) {
            return reply(10517, "交易账号不存在", map());
        }
        if (given != null && !given.equals(password)) {
            return reply(10516, "交易密码错误", map());
        }
        bound.add(r.param("bduss", ""));
        return reply(0, null, map("queryToken", token(), "loginToken", token()));
    }

    private boolean signedIn(StandIn.Request r) {
        // An order or transfer may carry only its PToken, which the app gets after the trade token check.
        return tokens.contains(r.param("tradeToken", "")) || tokens.contains(r.param("queryToken", ""))
                || "1".equals(r.param("authType", "")) && tokens.contains(r.param("authValue", ""))
                || ptokens.contains(r.param("Ptoken", ""));
    }

    private String token() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    private Map<String, Object> config() throws Exception {
        Map<String, Object> config = map();
        for (String[] row : data.rows("broker.txt")) {
            if (row[0].equals("config")) {
                config.put(row[1], map("TradeEntry", Integer.parseInt(row[2]), "NewStock", Integer.parseInt(row[3]),
                        "AccountWay", Integer.parseInt(row[4]), "NoteShow", row[5]));
            }
        }
        return config;
    }

    // ---------------------------------------------------------------- quotes

    /** The stock that the request names by stockCode (and exchangeType where given), or null. */
    private Data.Stock stock(StandIn.Request r) {
        String code = r.param("stockCode", "");
        Data.Stock stock = data.stock(r.param("exchangeType", ""), code);
        if (stock == null) {
            for (Data.Stock s : data.stocks) {
                if (s.code.equals(code) && !s.isIndex() && (s.exchange.equals("sh") || s.exchange.equals("sz"))) {
                    return s;
                }
            }
        }
        return stock;
    }

    private List<Map<String, Object>> search(String text) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Data.Stock s : data.search(text)) {
            if (!s.isIndex() && (s.exchange.equals("sh") || s.exchange.equals("sz"))) {
                found.add(map("stockCode", s.code, "stockName", s.name, "exchangeType", s.exchange));
            }
        }
        return found;
    }

    /** Five bid and ask levels a cent apart around the stored price, empty past the day's limits, the volumes thinning
     *  out (StockDetail.level and shares, as the time-line's). */
    private StandIn.Reply fiveLevels(Data.Stock s) {
        if (s == null) {
            return reply(10301, "没有这只股票", null);
        }
        List<Map<String, Object>> bid = new ArrayList<>();
        List<Map<String, Object>> ask = new ArrayList<>();
        long[] levels = StockDetail.bids(s);
        for (int i = 0; i < levels.length; i++) {
            // In shares, as the order books read it (they show whole lots of 100).
            bid.add(map("price", price(StockDetail.level(s, -i)), "volume", StockDetail.shares(s, levels, -i)));
            ask.add(map("price", price(StockDetail.level(s, i + 1)), "volume", StockDetail.shares(s, levels, i + 1)));
        }
        return reply(0, null, map("stockName", s.name, "stockCode", s.code, "openPrice", price(s.open),
                "closePrice", price(s.prevClose), "lowPrice", price(s.low), "highPrice", price(s.high),
                "lastPrice", price(s.price), "bid", bid, "ask", ask, "time", now("HHmmss")));
    }

    // ---------------------------------------------------------------- positions and orders

    private double reserved() {
        double sum = 0;
        for (Order o : orders) {
            if (o.state == 0 && o.buy) {
                sum += o.amount * o.price;
            }
        }
        return sum;
    }

    private int sellable(Data.Stock s) {
        Holding h = holdings.get(s.id());
        int amount = h == null ? 0 : h.amount;
        for (Order o : orders) {
            if (o.state == 0 && !o.buy && o.stock == s) {
                amount -= o.amount;
            }
        }
        return amount;
    }

    private Map<String, Object> positions(StandIn.Request r) {
        List<Map<String, Object>> stocks = new ArrayList<>();
        double value = 0;
        double income = 0;
        double cost = 0;
        double today = 0;
        for (Holding h : holdings.values()) {
            Data.Stock s = h.stock;
            double gain = (s.price - h.cost) * h.amount;
            value += s.price * h.amount;
            income += gain;
            cost += h.cost * h.amount;
            today += s.change() * h.amount;
            stocks.add(map("stockCode", s.code, "stockName", s.name, "exchangeType", s.exchange,
                    "uniqueStockCode", s.id(), "asset", s.asset, "holdAmount", h.amount, "enableAmount", sellable(s),
                    "stockPrice", money(s.price * h.amount), "lastPrice", price(s.price), "costBalance", price(h.cost),
                    "incomeBalance", money(gain), "incomeBalancePercent", percent(gain / (h.cost * h.amount)),
                    "positionStr", String.valueOf(stocks.size() + 1)));
        }
        double total = cash + value;
        return map("totalStockPrice", money(value), "enableBalance", money(cash - reserved()), "fetchCash", money(cash - reserved()),
                "totalValue", money(total), "totalIncomeBalance", money(income), "balancePercent", cost == 0 ? 0 : income / cost,
                "dayBalance", money(today), "weekBalance", "--", "monthBalance", "--", "yearBalance", "--",
                "stocks", page(stocks, r));
    }

    private StandIn.Reply counts(boolean buy, Data.Stock s, StandIn.Request r) {
        if (s == null) {
            return reply(10301, "没有这只股票", null);
        }
        double price = parse(r.param("entrustPrice", ""), 0);
        price = price > 0 ? price : s.price;
        int amount = buy ? (int) ((cash - reserved()) / price / 100) * 100 : sellable(s);
        double[] limits = StockDetail.limits(s);
        return reply(0, null, map("stockCode", s.code, "stockName", s.name, "price", price(s.price),
                "upPrice", price(limits[0]), "downPrice", price(limits[1]),
                buy ? "enBuyAmount" : "enSoldAmount", amount));
    }

    private StandIn.Reply order(boolean buy, Data.Stock s, StandIn.Request r) {
        if (s == null) {
            return reply(10301, "没有这只股票", null);
        }
        int amount = r.intParam("entrustAmount", 0);
        double price = parse(r.param("entrustPrice", ""), 0);
        if (amount <= 0 || price <= 0) {
            return reply(10801, "委托价格或数量不正确", null);
        }
        if (buy && amount * price > cash - reserved()) {
            return reply(10802, "可用资金不足", null);
        }
        if (!buy && amount > sellable(s)) {
            return reply(10803, "可卖数量不足", null);
        }
        Order o = newOrder(s, buy, amount, price);
        if (buy ? price >= s.price : price <= s.price) {
            fill(o);
        }
        return reply(0, null, map("entrustNo", String.valueOf(o.no)));
    }

    private Order newOrder(Data.Stock s, boolean buy, int amount, double price) {
        Order o = new Order();
        o.no = nextNo++;
        o.date = now("yyyyMMdd");
        o.time = now("HHmmss");
        o.stock = s;
        o.buy = buy;
        o.amount = amount;
        o.price = price;
        orders.add(0, o);
        return o;
    }

    /** Fills an order at the stored price: cash and the holding move. */
    private void fill(Order o) {
        Data.Stock s = o.stock;
        o.state = 1;
        o.dealPrice = s.price;
        Holding h = holdings.computeIfAbsent(s.id(), id -> {
            Holding fresh = new Holding();
            fresh.stock = s;
            return fresh;
        });
        if (o.buy) {
            h.cost = (h.cost * h.amount + s.price * o.amount) / (h.amount + o.amount);
            h.amount += o.amount;
            cash -= s.price * o.amount;
        } else {
            h.amount -= o.amount;
            cash += s.price * o.amount;
            if (h.amount == 0) {
                holdings.remove(s.id());
            }
        }
    }

    private StandIn.Reply cancel(int no) {
        for (Order o : orders) {
            if (o.no == no && o.state == 0) {
                o.state = 2;
                return reply(0, null, map("entrustNo", no, "stockCode", o.stock.code, "exchangeType", o.stock.exchange,
                        "moneyType", "0"));
            }
        }
        return reply(10804, "该委托已成交或已撤销，不能撤单", null);
    }

    /**
     * Orders (state -1 all, 0 waiting, 1 filled) or their deals, newest first, from after the row
     * positionStr names, requestNum rows.
     */
    private StandIn.Reply list(StandIn.Request r, List<Order> from, int state, boolean deals) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : from) {
            if (state >= 0 && o.state != state) {
                continue;
            }
            Map<String, Object> row = map("entrustNo", o.no, "positionStr", String.valueOf(o.no), "stockCode", o.stock.code,
                    "stockName", o.stock.name, "exchangeType", o.stock.exchange, "entrustBs", o.buy ? "1" : "2");
            if (deals) {
                row.putAll(map("businessDate", Integer.parseInt(o.date), "businessTime", Integer.parseInt(o.time),
                        "businessPrice", price(o.dealPrice), "businessAmount", o.amount, "businessBalance",
                        Math.round(o.dealPrice * o.amount * 100) / 100.0));
            } else {
                row.putAll(map("entrustDate", Integer.parseInt(o.date), "entrustTime", Integer.parseInt(o.time),
                        "entrustPrice", price(o.price), "entrustAmount", o.amount, "businessAmount", o.state == 1 ? o.amount : 0,
                        "businessPrice", price(o.state == 1 ? o.dealPrice : 0),
                        "entrustStatus", o.state == 1 ? "已成" : o.state == 2 ? "已撤" : o.newStock ? "已申购" : "已报"));
            }
            rows.add(row);
        }
        String after = r.param("positionStr", "");
        for (int i = 0; i < rows.size() && !after.isEmpty(); i++) {
            if (after.equals(rows.get(i).get("positionStr"))) {
                rows = new ArrayList<>(rows.subList(i + 1, rows.size()));
                break;
            }
        }
        return reply(0, null, map("data", page(rows, r)));
    }

    // ---------------------------------------------------------------- bank

    private StandIn.Reply transfer(StandIn.Request r) {
        boolean toBank = r.intParam("transferDirection", 1) == 2;
        double amount = parse(r.param("occurBalance", ""), 0);
        if (amount <= 0) {
            return reply(10901, "转账金额不正确", null);
        }
        if (amount > (toBank ? cash - reserved() : bankBalance)) {
            return reply(10902, toBank ? "可取资金不足" : "银行余额不足", null);
        }
        cash += toBank ? -amount : amount;
        bankBalance += toBank ? amount : -amount;
        int no = nextNo++;
        serials.add(0, map("date", now("yyyyMMdd"), "time", now("HHmmss"), "entrustNo", String.valueOf(no),
                "occurBalance", money(amount), "remark", bank[2], "status", "成功", "statusCode", "2",
                "transName", toBank ? "证券转银行" : "银行转证券", "transferType", toBank ? 2 : 1));
        return reply(0, "转账申请已提交", map("entrustNo", String.valueOf(no)));
    }

    private StandIn.Reply serials(int type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> serial : serials) {
            if (type == 0 || serial.get("transferType").equals(type)) {
                rows.add(serial);
            }
        }
        return reply(0, null, map("data", rows));
    }

    // ---------------------------------------------------------------- new stocks and announcements

    private StandIn.Reply newStocks() throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] row : data.rows("broker.txt")) {
            if (row[0].equals("newstock")) {
                int unit = Integer.parseInt(row[5]);
                rows.add(map("exchangeType", row[1], "stockCode", row[2], "stockName", row[3], "lastPrice",
                        Double.parseDouble(row[4]), "issueDate", row[7], "moneyType", "0", "stockType", "0", "buyUnit", unit,
                        "priceStep", 1, "storeUnit", unit, "parValue", 1.0, "stkcodeStatus", "0", "upPrice",
                        Double.parseDouble(row[4]), "downPrice", Double.parseDouble(row[4]), "highAmount",
                        Double.parseDouble(row[6]), "lowAmount", (double) unit, "subStockType", ""));
            }
        }
        return reply(0, null, map("data", rows));
    }

    /** What one may apply for on an exchange: a unit for each 10000 yuan of its holdings' value. */
    private Map<String, Object> quota(String exchange) {
        double value = 0;
        for (Holding h : holdings.values()) {
            if (h.stock.exchange.equals(exchange)) {
                value += h.stock.price * h.amount;
            }
        }
        int unit = exchange.equals("sh") ? 1000 : 500;
        return map("initDate", now("yyyyMMdd"), "stockAccount", (exchange.equals("sh") ? "A" : "0") + accountId,
                "branchNo", 1, "exchangeType", exchange, "fundAccount", accountId, "clientId", accountId,
                "enableAmount", (int) (value / 10000) * unit, "registerDate", now("yyyyMMdd"));
    }

    private StandIn.Reply purchase(StandIn.Request r) throws Exception {
        String code = r.param("stockCode", "");
        for (String[] row : data.rows("broker.txt")) {
            if (row[0].equals("newstock") && row[2].equals(code)) {
                int amount = r.intParam("entrustAmount", 0);
                Object most = quota(row[1]).get("enableAmount");
                if (amount <= 0 || amount > (Integer) most) {
                    return reply(10805, "申购数量超过可申购额度", null);
                }
                Data.Stock s = new Data.Stock();
                s.exchange = row[1];
                s.code = code;
                s.name = row[3];
                Order o = newOrder(s, true, amount, Double.parseDouble(row[4]));
                o.newStock = true;
                return reply(0, null, map("entrustNo", o.no, "batchNo", 0, "entrustTime", o.time, "initDate", o.date,
                        "reportNo", o.no, "seatNo", ""));
            }
        }
        return reply(10301, "没有这只新股", null);
    }

    /** The announcements (only the active ones after the id the app saw last, if active). */
    private StandIn.Reply announcements(boolean active, int after) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        String today = now("yyyy-MM-dd");
        for (String[] row : data.rows("broker.txt")) {
            if (row[0].equals("announce") && (!active || row[2].equals("1") && Integer.parseInt(row[1]) > after)) {
                rows.add(map("id", row[1], "title", row[3], "content", row[4], "effectTime", today, "expireTime", "",
                        "startShowTime", today, "endShowTime", ""));
            }
        }
        return reply(0, null, map("data", rows));
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, StandIn.Request r) {
        int size = r.intParam("requestNum", 20);
        return size > 0 && size < rows.size() ? new ArrayList<>(rows.subList(0, size)) : rows;
    }

    private static StandIn.Reply reply(int errorNo, String errorMsg, Object data) {
        Map<String, Object> reply = map("errorNo", errorNo, "errorMsg", errorMsg == null ? "" : errorMsg);
        if (data != null) {
            reply.put("data", data);
        }
        return StandIn.Reply.json(new Gson().toJson(reply));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    private static double parse(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String price(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String percent(double ratio) {
        return String.format(Locale.ROOT, "%.2f%%", ratio * 100);
    }
}
