/*
 * Part of the stand-in servers (see StandIn): what answers the US-stock partner API (trade_us_robinhood).
 * On brokerage.example, RobinhoodService's calls: the token (by name and password, or by refresh token),
 * the user, a password reset (to the address the request names), the account with its cash, positions,
 * quotes and instruments of the us stocks of stocks.txt, orders (one fills at once at the stored price
 * when its price allows it, else it waits) and the cancel of a waiting one, dividends, the linked banks
 * and wire transfers out of the account. On test-server.example (USTOCK_FORUM_URL), SendVerifyCode and
 * checkverifycode: the code is not sent by SMS; it is kept for the device that asked and the transId it
 * answered with, and codeSentTo tells it as the phone would show it. One account (data/partner.txt); what
 * the app does is kept in memory for the run.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the brokerage calls for one account, read from partner.txt when routes builds the single
 * instance. Every call except the token and password-reset ones must carry a Bearer access token
 * that token() issued, and api() then dispatches on the first path segment. Cash, positions,
 * orders, banks and tokens exist only in this object and change under api()'s lock. The
 * verification codes sit in concurrent maps that sendCode and checkCode share, and that codeSentTo
 * reads through the instance routes sets, so routes must run first.
 */
public final class Partner {
    private static final String API = "https://brokerage.example/";
    private static final int PAGE_SIZE = 10;
    private static Partner running;

    private final Data data;
    private final String[] user;
    private final String accountUrl;
    private BigDecimal cash;
    /** Symbol to {quantity, average buy price}. */
    private final Map<String, BigDecimal[]> positions = new LinkedHashMap<>();
    private final List<Map<String, Object>> banks = new ArrayList<>();
    private final List<Map<String, Object>> dividends = new ArrayList<>();
    /** Newest first. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The code sent, by the device that asked with its transId, and by the phone it went to. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> sentTo = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int lastId;

    static void routes(StandIn server) {
        try {
            running = new Partner(server.data);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.route("brokerage.example/*", running::api);
        server.route("test-server.example/stocktrade/ustock/SendVerifyCode", running::sendCode);
        server.route("test-server.example/stocktrade/ustock/checkverifycode", running::checkCode);
    }

    /** The last code that SendVerifyCode sent to this phone, or null. */
    public static String codeSentTo(String phone) {
        return running.sentTo.get(phone);
    }

    private Partner(Data data) throws IOException {
        this.data = data;
        List<String[]> rows = data.rows("partner.txt");
        user = rows.get(0);
        accountUrl = API + "accounts/" + user[4] + "/";
        cash = new BigDecimal(user[8]);
        for (String[] row : rows.subList(1, rows.size())) {
            switch (row[0]) {
                case "position":
                    positions.put(row[1], new BigDecimal[] {new BigDecimal(row[2]), new BigDecimal(row[3])});
                    break;
                case "bank":
                    banks.add(relationship(row[1], row[2], row[3], map("name", row[4], "bank_identifier_type", "BIC",
                            "bank_identifier", row[5], "country", row[6], "city", row[7], "region", row[8],
                            "postal_code", row[9])));
                    break;
                default:
                    BigDecimal rate = new BigDecimal(row[3]);
                    BigDecimal shares = new BigDecimal(row[4]);
                    dividends.add(map("id", row[1], "url", API + "dividends/" + row[1] + "/",
                            "instrumentUrl", API + "instruments/" + row[2] + "/", "rate", rate, "position", shares,
                            "amount", money(rate.multiply(shares)), "withholding", "0.00", "currency", "USD",
                            "record_date", row[5], "payable_date", row[6], "paid_at", "yes".equals(row[7]) ? row[6] : null));
            }
        }
    }

    private Map<String, Object> relationship(String id, String nickname, String number, Map<String, Object> bank) {
        return map("url", API + "wire/relationships/" + id + "/", "id", id, "nickname", nickname, "account", accountUrl,
                "beneficiary_account_number", number, "beneficiary_bank", bank, "created_at", now());
    }

    private synchronized StandIn.Reply api(StandIn.Request request) {
        String path = request.path;
        boolean post = "POST".equals(request.method);
        if (path.equals("oauth2/token/") && post) {
            return token(request);
        }
        if (path.equals("password_reset/request/") && post) {
            // The reset goes to the address the request names; a request naming none is refused.
            JsonElement body = JsonParser.parseString(request.bodyText());
            String email = body.isJsonObject() ? text(body.getAsJsonObject(), "email") : null;
            // The address is only echoed back; unlike the real service, this stub sends no reset
            // mail.
            return email == null || email.isEmpty() ? error(400, "请输入邮箱") : json(map("email", email));
        }
        String auth = request.headers.getOrDefault("authorization", "");
        if (!accessTokens.containsKey(auth.replaceFirst("^Bearer ", ""))) {
            return error(401, "请先登录");
        }
        String[] part = path.split("/");
        String id = part.length > 1 ? part[1] : null;
        switch (part[0]) {
            case "oauth2":
            case "applications":
                return json(map("state", "approved", "account", accountUrl));
            case "user":
                return user(user, id);
            case "accounts":
                return id == null ? page(request, List.of(account())) : json(account());
            case "positions":
                List<Map<String, Object>> held = new ArrayList<>();
                for (String symbol : positions.keySet()) {
                    held.add(position(symbol));
                }
                return page(request, held);
            case "quotes":
                return id == null ? quotes(request) : quote(id);
            case "instruments":
                return id == null ? instruments(request) : instrument(id);
            case "orders":
                if (id == null) {
                    return post ? order(request) : orders(request);
                }
                return part.length > 2 && post ? cancel(id) : found(find(orders, id));
            case "dividends":
                return id == null ? page(request, dividends) : found(find(dividends, id));
            case "wire":
                if ("relationships".equals(id)) {
                    return post ? addBank(request) : page(request, banks);
                }
                return post && "transfers".equals(id) ? transfer(request) : error(404, "没有这个页面");
            default:
                return error(404, "没有这个页面");
        }
    }

    private StandIn.Reply token(StandIn.Request request) {
        boolean password = "password".equals(request.param("grant_type", ""));
        if (password ? !user[1].equals(request.param("username", "")) || !user[2].equals(request.param("password", ""))
                : refreshTokens.remove(request.param("refresh_token", "")) == null) {
            return error(400, "用户名或密码错误");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        // Access tokens stored here never expire, although the answer gives expires_in of one day,
        // which an OAuth2 server would enforce.
        accessTokens.put(access, user[1]);
        refreshTokens.put(refresh, user[1]);
        return json(map("access_token", access, "refresh_token", refresh, "token_type", "Bearer", "expires_in", 86400,
                "scope", request.param("scope", "")));
    }

    /** The user, their basic info; the sign-up answers that the account holds none of are empty. */
    private static StandIn.Reply user(String[] user, String part) {
        if (part == null) {
            return json(map("username", user[1], "email", user[7], "mobileNumber", user[3], "first_name", user[5],
                    "last_name", user[6]));
        }
        if ("basic_info".equals(part)) {
            return json(map("firstName", user[5], "lastName", user[6], "phone_number", user[3]));
        }
        return part.matches("employment|profile|affiliation|account_setup") ? json(map()) : error(404, "没有这个页面");
    }

    /** Cash held for waiting buys. */
    private BigDecimal heldForBuys() {
        BigDecimal held = BigDecimal.ZERO;
        for (Map<String, Object> order : orders) {
            if ("queued".equals(order.get("state")) && "buy".equals(order.get("side"))) {
                held = held.add(((BigDecimal) order.get("price")).multiply((BigDecimal) order.get("quantity")));
            }
        }
        return held;
    }

    /** Shares of a symbol that waiting orders of that side hold. */
    private BigDecimal waiting(String symbol, String side) {
        BigDecimal shares = BigDecimal.ZERO;
        for (Map<String, Object> order : orders) {
            if ("queued".equals(order.get("state")) && side.equals(order.get("side")) && symbol.equals(order.get("symbol"))) {
                shares = shares.add((BigDecimal) order.get("quantity"));
            }
        }
        return shares;
    }

    private Map<String, Object> account() {
        BigDecimal free = cash.subtract(heldForBuys());
        Map<String, Object> balances = map("cash_held_for_orders", money(heldForBuys()), "buying_power", money(free),
                "cash_available_for_withdrawal", money(free), "uncleared_deposits", "0.00", "unsettled_funds", "0.00",
                "updated_at", now());
        return map("account_number", user[4], "accountUrl", accountUrl, "ownerName", user[5] + " " + user[6],
                "accountType", "cash", "cash_balances", balances, "only_position_closing_trades", false,
                "withdrawal_halted", false, "updated_at", now());
    }

    private Map<String, Object> position(String symbol) {
        BigDecimal[] held = positions.get(symbol);
        return map("instrumentUrl", API + "instruments/" + symbol + "/", "accountUrl", accountUrl,
                "positionUrl", accountUrl + "positions/" + symbol + "/", "quantity", held[0], "average_buy_price", held[1],
                "shares_held_for_buys", waiting(symbol, "buy"), "shares_held_for_sells", waiting(symbol, "sell"),
                "updated_at", now());
    }

    /** A us stock (no index) of stocks.txt, or null. */
    private Data.Stock usStock(String symbol) {
        Data.Stock stock = data.stock("us", symbol == null ? "" : symbol);
        return stock == null || stock.isIndex() ? null : stock;
    }

    private StandIn.Reply quote(String symbol) {
        Data.Stock stock = usStock(symbol);
        return stock == null ? error(404, "找不到该股票") : json(quoteOf(stock));
    }

    private StandIn.Reply quotes(StandIn.Request request) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String symbol : request.param("symbols", "").split(",")) {
            Data.Stock stock = usStock(symbol.trim());
            if (stock != null) {
                found.add(quoteOf(stock));
            }
        }
        return page(request, found);
    }

    private static Map<String, Object> quoteOf(Data.Stock stock) {
        BigDecimal price = BigDecimal.valueOf(stock.price);
        // Last trade, ask and bid are all the one stored price, so unlike real quotes there is no
        // spread.
        return map("symbol", stock.code, "last_trade_price", price, "ask_price", price, "bid_price", price,
                "previous_close", BigDecimal.valueOf(stock.prevClose), "adjusted_previous_close",
                BigDecimal.valueOf(stock.prevClose), "trading_halted", false, "updated_at", now());
    }

    private StandIn.Reply instruments(StandIn.Request request) {
        List<Map<String, Object>> found = new ArrayList<>();
        String symbol = request.param("symbol", null);
        for (Data.Stock stock : symbol != null ? data.search(symbol) : data.search(request.param("query", ""))) {
            if (usStock(stock.code) == stock && (symbol == null || stock.code.equalsIgnoreCase(symbol))) {
                found.add(instrumentOf(stock));
            }
        }
        return page(request, found);
    }

    private StandIn.Reply instrument(String symbol) {
        Data.Stock stock = usStock(symbol);
        return stock == null ? error(404, "找不到该股票") : json(instrumentOf(stock));
    }

    private static Map<String, Object> instrumentOf(Data.Stock stock) {
        return map("id", stock.code, "url", API + "instruments/" + stock.code + "/", "symbol", stock.code,
                "name", stock.name, "quote", API + "quotes/" + stock.code + "/", "tradeable", true, "state", "active");
    }

    private StandIn.Reply orders(StandIn.Request request) {
        String since = request.param("updated_at[gte]", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            if (((String) order.get("updated_at")).compareTo(since) >= 0) {
                found.add(order);
            }
        }
        return page(request, found);
    }

    /** Fills at the stored price when a market order, or when the limit price reaches it; else waits. */
    private StandIn.Reply order(StandIn.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        String symbol = text(body, "symbol");
        if (symbol == null && text(body, "instrumentUrl") != null) {
            symbol = text(body, "instrumentUrl").replaceFirst(".*instruments/([^/]+)/?$", "$1");
        }
        Data.Stock stock = usStock(symbol);
        BigDecimal quantity = number(body, "quantity");
        BigDecimal limit = number(body, "price");
        if (stock == null) {
            return error(400, "找不到该股票");
        }
        if (quantity == null || quantity.signum() <= 0 || limit != null && limit.signum() <= 0) {
            return error(400, "请输入正确的价格和数量");
        }
        boolean buy = "buy".equals(text(body, "side"));
        BigDecimal stored = BigDecimal.valueOf(stock.price);
        // The stop price, trigger type and time in force are stored but never acted on. A stop
        // order without a price fills at once here, where a real broker waits for the trigger.
        boolean fills = limit == null || "market".equals(text(body, "orderType"))
                || (buy ? limit.compareTo(stored) >= 0 : limit.compareTo(stored) <= 0);
        BigDecimal price = fills ? stored : limit;
        BigDecimal[] held = positions.get(stock.code);
        if (buy && price.multiply(quantity).compareTo(cash.subtract(heldForBuys())) > 0) {
            return error(400, "可用资金不足");
        }
        if (!buy && (held == null || quantity.compareTo(held[0].subtract(waiting(stock.code, "sell"))) > 0)) {
            return error(400, "可卖股数不足");
        }
        String id = "o" + ++lastId;
        Map<String, Object> order = map("orderId", id, "url", API + "orders/" + id + "/", "accountUrl", accountUrl,
                "instrumentUrl", API + "instruments/" + stock.code + "/", "symbol", stock.code, "side", buy ? "buy" : "sell",
                "orderType", limit == null ? "market" : text(body, "orderType"), "time_in_force", text(body, "time_in_force"),
                "triggerType", text(body, "triggerType"), "price", price, "stop_price", number(body, "stop_price"),
                "quantity", quantity, "fees", "0.00", "created_at", now(), "updated_at", now());
        if (fills) {
            order.put("state", "filled");
            order.put("average_price", stored);
            order.put("cumulativeQuantity", quantity);
            order.put("last_transaction_at", now());
            BigDecimal have = held == null ? BigDecimal.ZERO : held[0];
            BigDecimal left = buy ? have.add(quantity) : have.subtract(quantity);
            if (left.signum() == 0) {
                positions.remove(stock.code);
            } else {
                BigDecimal average = !buy ? held[1] : (held == null ? stored
                        : held[0].multiply(held[1]).add(stored.multiply(quantity)).divide(left, 4, RoundingMode.HALF_UP));
                positions.put(stock.code, new BigDecimal[] {left, average});
            }
            cash = buy ? cash.subtract(stored.multiply(quantity)) : cash.add(stored.multiply(quantity));
        } else {
            // A queued order stays queued until it is cancelled. Nothing in this stub fills it
            // later, as a real market would once the price reached the limit.
            order.put("state", "queued");
            order.put("cumulativeQuantity", BigDecimal.ZERO);
            order.put("cancelUrl", API + "orders/" + id + "/cancel/");
        }
        orders.add(0, order);
        return new StandIn.Reply(201, "application/json; charset=utf-8", new Gson().toJson(order).getBytes(UTF8));
    }

    private StandIn.Reply cancel(String id) {
        Map<String, Object> order = find(orders, id);
        if (order == null || !"queued".equals(order.get("state"))) {
            return error(400, "该委托已无法撤销");
        }
        order.put("state", "cancelled");
        order.put("cancelUrl", null);
        order.put("updated_at", now());
        return json(map());
    }

    /** Adds a linked bank; each field that is wrong is told under its own name, as the bank form reads them. */
    private StandIn.Reply addBank(StandIn.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        JsonObject bank = body.has("beneficiary_bank") ? body.getAsJsonObject("beneficiary_bank") : new JsonObject();
        Map<String, Object> bankErrors = map();
        check(bankErrors, "name", text(bank, "name"), ".+", "请填写开户银行");
        check(bankErrors, "bank_identifier", text(bank, "bank_identifier"), "[A-Za-z]{6}[A-Za-z0-9]{2}([A-Za-z0-9]{3})?",
                "BIC代码应为8或11位字母数字");
        check(bankErrors, "country", text(bank, "country"), "[A-Z]{2,3}", "请选择国家");
        check(bankErrors, "city", text(bank, "city"), ".+", "请填写城市");
        check(bankErrors, "region", text(bank, "region"), ".+", "请填写省份");
        check(bankErrors, "postalCode", text(bank, "postal_code"), "[0-9]{4,10}", "邮编应为4到10位数字");
        String number = text(body, "beneficiary_account_number");
        boolean numberOk = number != null && number.matches("[0-9]{8,34}");
        if (!accountUrl.equals(text(body, "account"))) {
            bankErrors.put("non_field_errors", new String[] {"账户不存在"});
        }
        if (!bankErrors.isEmpty() || !numberOk) {
            return new StandIn.Reply(400, "application/json; charset=utf-8", new Gson().toJson(map("beneficiary_bank",
                    bankErrors.isEmpty() ? null : bankErrors, "beneficiary_account_number", numberOk ? null : new String[] {"银行账号应为8到34位数字"}))
                    .getBytes(UTF8));
        }
        Map<String, Object> added = relationship("b" + ++lastId, text(body, "nickname"), number, map("name", text(bank, "name"),
                "bank_identifier_type", "BIC", "bank_identifier", text(bank, "bank_identifier"), "country", text(bank, "country"),
                "city", text(bank, "city"), "region", text(bank, "region"), "postal_code", text(bank, "postal_code")));
        banks.add(added);
        return new StandIn.Reply(201, "application/json; charset=utf-8", new Gson().toJson(added).getBytes(UTF8));
    }

    private static void check(Map<String, Object> errors, String name, String value, String pattern, String message) {
        if (value == null || !value.trim().matches(pattern)) {
            errors.put(name, new String[] {message});
        }
    }

    /** A withdrawal to a linked bank: it leaves the account's cash at once and is pending at the bank. */
    private StandIn.Reply transfer(StandIn.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        Map<String, Object> bank = null;
        for (Map<String, Object> b : banks) {
            bank = b.get("url").equals(text(body, "wire_relationship")) ? b : bank;
        }
        BigDecimal amount = number(body, "amount");
        if (bank == null || !accountUrl.equals(text(body, "account"))) {
            return error(400, "收款银行不存在");
        }
        if (!"withdraw".equals(text(body, "direction"))) {
            return error(400, "请到银行办理汇入");
        }
        if (amount == null || amount.signum() <= 0) {
            return error(400, "请输入正确的金额");
        }
        if (amount.compareTo(cash.subtract(heldForBuys())) > 0) {
            return error(400, "可转出资金不足");
        }
        cash = cash.subtract(amount);
        String id = "t" + ++lastId;
        return new StandIn.Reply(201, "application/json; charset=utf-8", new Gson().toJson(map("url",
                API + "wire/transfers/" + id + "/", "account", accountUrl, "amount", money(amount), "direction", "withdraw",
                "wire_relationship", bank.get("url"), "state", "pending", "created_at", now())).getBytes(UTF8));
    }

    private StandIn.Reply sendCode(StandIn.Request request) {
        String phone = request.param("mobile", "");
        if (!phone.matches("1[0-9]{10}")) {
            return StandIn.Reply.text(400, "手机号码格式不正确");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        String transId = UUID.randomUUID().toString();
        codes.put(request.param("deviceId", "") + request.param("cuid", "") + transId, code);
        sentTo.put(phone, code);
        return json(map("errorNo", 0, "errorMsg", "", "data", map("transId", transId)));
    }

    /** The code that was sent to this device under this transId, once; any other is refused. */
    private StandIn.Reply checkCode(StandIn.Request request) {
        String device = request.param("deviceId", "") + request.param("cuid", "") + request.param("transId", "");
        if (!request.param("code", "").equals(codes.get(device))) {
            return StandIn.Reply.text(400, "验证码错误");
        }
        codes.remove(device);
        return json(map("errorNo", 0, "errorMsg", ""));
    }

    /** One page of a list: "cursor" is where it starts; next and previous are the pages' addresses. */
    private static StandIn.Reply page(StandIn.Request request, List<Map<String, Object>> items) {
        int from = Math.max(0, Math.min(request.intParam("cursor", 0), items.size()));
        int to = Math.min(items.size(), from + PAGE_SIZE);
        StringBuilder address = new StringBuilder(API + request.path + "?");
        request.query.forEach((name, value) -> {
            if (!name.equals("cursor")) {
                address.append(java.net.URLEncoder.encode(name, UTF8)).append('=')
                        .append(java.net.URLEncoder.encode(value, UTF8)).append('&');
            }
        });
        String cursor = address.append("cursor=").toString();
        return json(map("results", items.subList(from, to), "next", to < items.size() ? cursor + to : null,
                "previous", from > 0 ? cursor + Math.max(0, from - PAGE_SIZE) : null));
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String id) {
        for (Map<String, Object> item : items) {
            if (id.equals(item.get("id")) || id.equals(item.get("orderId"))) {
                return item;
            }
        }
        return null;
    }

    private static StandIn.Reply found(Map<String, Object> item) {
        return item == null ? error(404, "没有这个页面") : json(item);
    }

    private static StandIn.Reply json(Object value) {
        return StandIn.Reply.json(new Gson().toJson(value));
    }

    private static StandIn.Reply error(int status, String detail) {
        return new StandIn.Reply(status, "application/json; charset=utf-8",
                new Gson().toJson(map("detail", detail)).getBytes(UTF8));
    }

    private static final java.nio.charset.Charset UTF8 = java.nio.charset.StandardCharsets.UTF_8;

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static BigDecimal number(JsonObject object, String name) {
        try {
            String value = text(object, name);
            return value == null ? null : new BigDecimal(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
