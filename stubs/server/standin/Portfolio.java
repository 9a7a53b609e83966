/*
 * Part of the stand-in servers (see StandIn): what answers the portfolio tab, its stock list and quotes, groups, sync, the widget and photo screen.
 * mystock/gathermystock keeps each account's groups and stocks in memory (the account is the signed-in
 * uid, else the device's unid); a new account starts with the groups of data/portfolio.txt. Its
 * cmdlist commands: 1 create a group, 2 delete one, 3 move one behind another (itself: to the top),
 * 4 rename one, 11 add stocks on top, 12 delete stocks (group "all": from every group), 13 and 16
 * put stocks on top, 14 move stocks to a group (the same group: new order), 15 quotes of the codes
 * (none: of the group's stocks, "all": of every group), 17 the whole portfolio (with codes: add them
 * to the default group), 18 sign-in: the device's portfolio joins the account's, 19 add stocks at
 * the end. Each command answers one list of groups. A request without cmdlist (the home-screen
 * widget's) answers one list: the quotes of its stock_codes, else the account's whole portfolio.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import dalberen.pb.MyIndex;
import dalberen.pb.MystockGroup;
import dalberen.pb.MystockGroupList;
import dalberen.pb.MystockResponce;
import dalberen.pb.StockAbstract;

final class Portfolio {
    /** One group of an account: its id, name and stock ids (exchange and code), top first. */
    static final class Group {
        final String id;
        String name;
        final List<String> codes = new ArrayList<>();

        Group(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The running stand-in's portfolio, for the areas that read an account's groups. */
    static Portfolio running;

    private final StandIn server;
    /** Each account's groups in their order. */
    private final Map<String, List<Group>> accounts = new LinkedHashMap<>();

    private Portfolio(StandIn server) {
        this.server = server;
    }

    static void routes(StandIn server) {
        Portfolio portfolio = new Portfolio(server);
        running = portfolio;
        server.route("pb-api.example/mystock/gathermystock", portfolio::gather);
        MyStock.routes(server, portfolio);
    }

    /** The account of a request: the signed-in uid, else the device's unid. */
    static String account(StandIn.Request request) {
        String uid = request.param("uid", "");
        return uid.isEmpty() ? request.param("unid", "") : uid;
    }

    /** As the app names a group: md5 of the account and the name, in hex. */
    static String groupId(String account, String name) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((account + name).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    synchronized List<Group> groups(String account) throws Exception {
        List<Group> groups = accounts.get(account);
        if (groups == null) {
            groups = new ArrayList<>();
            for (String[] row : server.data.rows("portfolio.txt")) {
                Group group = new Group(groupId(account, row[0]), row[0]);
                group.codes.addAll(Arrays.asList(row[1].split(",")));
                groups.add(group);
            }
            accounts.put(account, groups);
        }
        return groups;
    }

    private static Group find(List<Group> groups, String id) {
        for (Group group : groups) {
            if (group.id.equals(id)) {
                return group;
            }
        }
        return null;
    }

    private static List<String> codes(JSONObject command, String name) {
        List<String> codes = new ArrayList<>();
        for (String code : command.optString(name).split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }

    private synchronized StandIn.Reply gather(StandIn.Request request) throws Exception {
        String cmdlist = request.param("cmdlist", "");
        String stocks = request.param("stock_codes", "");
        JSONArray commands = !cmdlist.isEmpty() ? new JSONArray(cmdlist) : new JSONArray().put(new JSONObject()
                .put("cmd", 15).put("group_id", stocks.isEmpty() ? "all" : "").put("stock_codes", stocks));
        List<MystockGroupList> answers = new ArrayList<>();
        for (int i = 0; i < commands.length(); i++) {
            answers.add(run(request, commands.getJSONObject(i)));
        }
        MystockResponce.Builder reply = new MystockResponce.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.mygrouplists = answers;
        reply.updatetime = System.currentTimeMillis();
        reply.timer = 5;
        return StandIn.Reply.pb(reply.build(true));
    }

    private MystockGroupList run(StandIn.Request request, JSONObject command) throws Exception {
        String account = account(request);
        List<Group> groups = groups(account);
        Group group = find(groups, command.optString("group_id"));
        List<String> codes = codes(command, "stock_codes");
        List<Group> shown = groups;
        switch (command.optInt("cmd")) {
            case 1:
                if (group == null) {
                    groups.add(new Group(command.optString("group_id"), command.optString("group_name")));
                }
                break;
            case 2:
                groups.remove(group);
                break;
            case 3:
                Group behind = find(groups, command.optString("forwardgroup_id"));
                if (group != null) {
                    groups.remove(group);
                    groups.add(behind == null || behind == group ? 0 : groups.indexOf(behind) + 1, group);
                }
                break;
            case 4:
                if (group != null) {
                    group.name = command.optString("group_name");
                }
                break;
            case 11:
            case 13:
            case 16:
            case 19:
                if (group != null) {
                    group.codes.removeAll(codes);
                    group.codes.addAll(command.optInt("cmd") == 19 ? group.codes.size() : 0, codes);
                }
                break;
            case 12:
                for (Group each : groups) {
                    if (group == null ? "all".equals(command.optString("group_id")) : each == group) {
                        each.codes.removeAll(codes);
                    }
                }
                break;
            case 14:
                Group from = find(groups, command.optString("from_group_id"));
                Group to = find(groups, command.optString("to_group_id"));
                if (from != null && to != null) {
                    from.codes.removeAll(codes);
                    to.codes.removeAll(codes);
                    to.codes.addAll(0, codes);
                }
                break;
            case 15:
                if (!codes.isEmpty() && (group != null || command.optString("group_id").isEmpty())) {
                    Group quoted = group == null ? new Group("", "") : new Group(group.id, group.name);
                    quoted.codes.addAll(codes);
                    shown = Arrays.asList(quoted);
                } else if (group != null) {
                    shown = Arrays.asList(group);
                }
                break;
            case 17:
                if (!codes.isEmpty() && !groups.isEmpty()) {
                    Group first = groups.get(0);
                    first.codes.removeAll(codes);
                    first.codes.addAll(0, codes);
                }
                break;
            case 18:
                for (Group device : groups(command.optString("unid"))) {
                    Group same = null;
                    for (Group each : groups) {
                        same = each.name.equals(device.name) ? each : same;
                    }
                    if (same == null) {
                        same = new Group(groupId(account, device.name), device.name);
                        groups.add(same);
                    }
                    same.codes.removeAll(device.codes);
                    same.codes.addAll(0, device.codes);
                }
                break;
            default:
                break;
        }
        MystockGroupList.Builder list = new MystockGroupList.Builder();
        list.errorNo = 200;
        list.errorMsg = "";
        list.mygroups = new ArrayList<>();
        for (Group each : shown) {
            MystockGroup.Builder answer = new MystockGroup.Builder();
            answer.groupid = each.id;
            answer.groupname = each.name;
            answer.isRed = 0;
            answer.stockinfos = new ArrayList<>();
            for (String code : each.codes) {
                Data.Stock stock = server.data.stock(code);
                String[] fund = stock == null ? FundTrade.fund(server.data, code) : null;
                stock = fund == null ? stock : StockDetail.fund(fund);
                if (stock != null) {
                    answer.stockinfos.add(quote(stock, fund == null ? 0 : MarketQuotes.date(fund[5])));
                }
            }
            answer.myIndexAbstract = index(index(request));
            list.mygroups.add(answer.build(true));
        }
        return list.build(true);
    }

    /** The group's index: the one that the request names (index_code), else the first of the index list (getmyindex), as a new group shows first. */
    Data.Stock index(StandIn.Request request) {
        Data.Stock named = server.data.stock(request.param("index_code", ""));
        for (Data.Stock stock : server.data.stocks) {
            named = named == null && stock.isIndex() ? stock : named;
        }
        return named;
    }

    /** An index's quote as the index bar and the index list show it. */
    static MyIndex index(Data.Stock index) {
        MyIndex.Builder bar = new MyIndex.Builder();
        bar.stockCode = index.code;
        bar.stockName = index.name;
        bar.exchange = index.exchange;
        bar.stockStatus = 2;
        bar.asset = index.asset;
        bar.close = (float) index.price;
        bar.netChange = (float) index.change();
        bar.netChangeRatio = (float) index.ratio();
        return bar.build(true);
    }

    /** A stock's quote as the list shows it: price, change, change in percent, market value; a fund's day of its net
     *  worth (yyyyMMdd, else 0). */
    static StockAbstract quote(Data.Stock stock, long day) {
        StockAbstract.Builder quote = new StockAbstract.Builder();
        quote.stockCode = stock.code;
        quote.stockName = stock.name;
        quote.exchange = stock.exchange;
        quote.stockStatus = 2;
        quote.asset = stock.asset;
        quote.close = (float) stock.price;
        quote.capitalization = (long) (stock.capitalization * 1e8);
        quote.netChange = (float) stock.change();
        quote.netChangeRatio = (float) stock.ratio();
        quote.delayFlag = 0;
        quote.smartStockPick = 0;
        quote.isAlert = 0;
        quote.PriceTime = day;
        return quote.build(true);
    }
}
