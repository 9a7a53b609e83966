/*
 * Part of the stand-in servers (see StandIn): what answers stock details, their data pages and charts, stock comparison.
 * The quote (stocks/stockbets, with the figures of the panel under the price: limits, deals by side, shares and
 * finance.txt's figures, 52 weeks, an index's stocks up and down; a fund of funds.txt at its net worth, to be bought
 * and redeemed as the fund seller (FundTrade) sells it; a new stock of newstocks.txt not yet listed), the time-line (stocks/stocktimeline, stocktimelinefive: today's minutes,
 * after local_timeline_timestamp where given, with the minutes as the day's deals and five levels around the
 * price) and the K-lines, newest first, with their indicators (MACD, KDJ, RSI, BOLL, mood line; stocks/stockkline, dayincrement: days,
 * weeks or months from daily.txt and today's quote, the increments from "start" on, the K-lines before it;
 * stockklineminute, minuteincrement: today's minutes in bars of "period" minutes; stockklineyear: the days of the
 * range) come from the stored prices of the stock that stock_code names. A user's remarks on a stock
 * (mystock/stockremarkssave, stockremarksget) are kept for the run. A stock's news (stocks/newsv3) are
 * the items of news.txt that name it, newest first, a page at a time. A comparison (stocks/stockcompare)
 * gives each stock of stock_codes its closes, newest first: today's quote and a year of days (Data.closes),
 * today's minutes after 昨收 (the close of the day before), and rows of its P/E and capitalization. The capital structure page
 * (stocks/capitalstructure) shows the stock's share structure and lock-up expiries in shares.txt and its
 * investments in capital.txt; the company profile
 * (stocks/companyprofiles) its description and executives in profiles.txt with its income and dividends (see F10); margin trading
 * (stocks/margintrading) its days in margin.txt, newest first.
 */
package standin;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dalberen.pb.Ask;
import dalberen.pb.Bid;
import dalberen.pb.Boll;
import dalberen.pb.CapitalStructure;
import dalberen.pb.CapitalStructureDescItem;
import dalberen.pb.CapitalStructureLiftBan;
import dalberen.pb.CapitalStructureOverview;
import dalberen.pb.CapitalStructureInvestmentInfo;
import dalberen.pb.CapitalStructureInvestmentItem;
import dalberen.pb.CompanyExecutive;
import dalberen.pb.CompanyExecutives;
import dalberen.pb.CompanyProfiles;
import dalberen.pb.Description;
import dalberen.pb.KDJ;
import dalberen.pb.Kline;
import dalberen.pb.KlineList;
import dalberen.pb.MACD;
import dalberen.pb.MAKline;
import dalberen.pb.MarginTrading;
import dalberen.pb.MarginTradingList;
import dalberen.pb.Mash;
import dalberen.pb.MoodLine;
import dalberen.pb.NetWorthInfo;
import dalberen.pb.NewsV3;
import dalberen.pb.NewsV3Item;
import dalberen.pb.NewsV3News;
import dalberen.pb.NewsV3RelativeStock;
import dalberen.pb.RSI;
import dalberen.pb.SnapShot;
import dalberen.pb.StockBasic;
import dalberen.pb.StockBets;
import dalberen.pb.StockCompare;
import dalberen.pb.StockCompareFinance;
import dalberen.pb.StockCompareItem;
import dalberen.pb.StockCompareMinuteDataItem;
import dalberen.pb.StockCompareYearDataItem;
import dalberen.pb.StockDividend;
import dalberen.pb.StockIncome;
import dalberen.pb.StockRemarksGet;
import dalberen.pb.StockRemarksSave;
import dalberen.pb.StockTimeline;
import dalberen.pb.Tick;
import dalberen.pb.TimeLine;

final class StockDetail {
    /** The day of the quotes of stocks.txt and of minute.txt. */
    static final int TODAY = 20261214;
    private final StandIn server;
    /** Each user's remarks ("uid stock_code") with the time they were saved (ms). */
    private final Map<String, String> remarks = new ConcurrentHashMap<>();
    private final Map<String, Long> remarkTimes = new ConcurrentHashMap<>();

    private StockDetail(StandIn server) {
        this.server = server;
    }

    static void routes(StandIn server) {
        StockDetail detail = new StockDetail(server);
        F10.routes(server);
        server.route("pb-api.example/stocks/stockbets", detail::bets);
        server.route("pb-api.example/stocks/stocktimeline", detail::timeline);
        server.route("pb-api.example/stocks/stocktimelinefive", detail::timeline);
        server.route("pb-api.example/mystock/stockremarksget", detail::remark);
        server.route("pb-api.example/stocks/newsv3", detail::news);
        server.route("pb-api.example/stocks/stockcompare", detail::compare);
        server.route("pb-api.example/stocks/capitalstructure", detail::capitalStructure);
        server.route("pb-api.example/stocks/companyprofiles", detail::companyProfiles);
        server.route("pb-api.example/stocks/margintrading", detail::marginTrading);
        server.route("pb-api.example/mystock/stockremarkssave", detail::saveRemark);
        Notices.routes(server);
        for (String path : new String[] {"stockkline", "dayincrement", "stockklineminute", "minuteincrement", "stockklineyear"}) {
            server.route("pb-api.example/stocks/" + path, detail::kline);
        }
    }

    /** The stock that the request's stock_code names (one of newstocks.txt that stocks.txt doesn't quote yet: not
     *  listed, its issue price as its previous close, no trades), or an error. */
    Data.Stock stock(StandIn.Request request) throws IOException {
        return stock(server.data, request.param("stock_code", ""));
    }

    static Data.Stock stock(Data data, String code) throws IOException {
        Data.Stock stock = data.stock(code);
        for (String[] row : stock == null ? data.rows("newstocks.txt") : List.<String[]>of()) {
            if (code.equals(row[0] + row[1])) {
                stock = new Data.Stock();
                stock.exchange = row[0];
                stock.code = row[1];
                stock.name = row[3];
                stock.prevClose = Double.parseDouble(row[4]);
                stock.industry = "";
            }
        }
        if (stock == null) {
            throw new IllegalArgumentException("no such stock: " + code);
        }
        return stock;
    }

    static StockBasic basic(Data.Stock stock) {
        StockBasic.Builder basic = new StockBasic.Builder();
        basic.exchange = stock.exchange;
        basic.stockCode = stock.code;
        basic.stockName = stock.name;
        basic.stockStatus = 2;
        basic.asset = stock.asset;
        return basic.build(true);
    }

    /** A fund of funds.txt quoted as a stock: its net worth today over the day before's, its asset as the funds replies
     *  send it (Market.asset). */
    static Data.Stock fund(String[] fund) {
        Data.Stock stock = new Data.Stock();
        stock.exchange = fund[0];
        stock.code = fund[1];
        stock.name = fund[2];
        stock.asset = Market.asset(fund);
        stock.prevClose = Double.parseDouble(fund[7]);
        stock.open = stock.high = stock.low = stock.price = Double.parseDouble(fund[6]);
        stock.industry = "";
        return stock;
    }

    /** "09:30" as the app reads a time: HHmmss with three more digits. */
    static int time(String hourMinute) {
        return Integer.parseInt(hourMinute.replace(":", "")) * 100000;
    }

    private StandIn.Reply bets(StandIn.Request request) throws Exception {
        String[] fund = FundTrade.fund(server.data, request.param("stock_code", ""));
        Data.Stock stock = fund == null ? stock(request) : fund(fund);
        List<Data.Bar> minutes = server.data.minutes(stock);
        SnapShot.Builder quote = new SnapShot.Builder();
        quote.date = TODAY;
        quote.time = minutes.isEmpty() ? 150000000 : time(minutes.get(minutes.size() - 1).time);
        quote.stockBasic = basic(stock);
        quote.preClose = (float) stock.prevClose;
        quote.open = (float) stock.open;
        quote.high = (float) stock.high;
        quote.low = (float) stock.low;
        quote.close = (float) stock.price;
        quote.volume = stock.volume;
        quote.amount = stock.amount;
        quote.netChange = (float) stock.change();
        quote.netChangeRatio = (float) stock.ratio();
        quote.amplitudeRatio = (float) (stock.prevClose == 0 ? 0 : (stock.high - stock.low) * 100 / stock.prevClose);
        quote.turnoverRatio = (float) stock.turnover;
        quote.capitalization = stock.capitalization * 1e8;
        quote.peratio = (float) stock.pe;
        // The HK screen reads its P/E as LYR, the US one as TTM: stocks.txt's one P/E for both.
        quote.LYRPeratio = quote.peratio;
        quote.TTMPeratio = quote.peratio;
        quote.industryList = new ArrayList<>(List.of(stock.industry));
        if (fund == null && server.data.stock(stock.id()) == null) {
            StockBasic.Builder unlisted = new StockBasic.Builder(quote.stockBasic);
            unlisted.stockStatus = 3;
            quote.stockBasic = unlisted.build(true);
            quote.netChange = 0f;
            quote.netChangeRatio = 0f;
        } else if (Market.isAShare(stock)) {
            double[] limits = limits(stock);
            quote.limitUp = limits[0];
            quote.limitDown = limits[1];
        }
        // The deals of the time-line by their side: sold (内盘) and bought (外盘), in shares.
        long inside = 0;
        long outside = 0;
        double before = stock.prevClose;
        for (Data.Bar minute : minutes) {
            String side = side(minute.close, before);
            inside += side.equals("S") ? minute.volume : 0;
            outside += side.equals("B") ? minute.volume : 0;
            before = minute.close;
        }
        quote.inside = (int) Math.min(Integer.MAX_VALUE, inside);
        quote.outside = (int) Math.min(Integer.MAX_VALUE, outside);
        // 委比 of the time-line's five levels: (bid - asked) over their sum, in percent.
        long bid = 0;
        long asked = 0;
        long[] levels = bids(stock);
        for (int i = 0; i < levels.length; i++) {
            bid += shares(stock, levels, -i);
            asked += shares(stock, levels, i + 1);
        }
        quote.weibiRatio = (float) (bid == 0 ? 0 : (bid - asked) * 100.0 / (bid + asked));
        quote.volumeRatio = (float) MarketQuotes.volumeRatio(server.data, stock);
        // Its shares and its tradable shares: shares.txt's latest 总股本 and 流通A股, else its market value over its
        // price and what its turnover tells (the day's volume over them), at most all.
        double shares = stock.price == 0 ? 0 : stock.capitalization * 1e8 / stock.price;
        double tradable = stock.turnover == 0 ? 0 : Math.min(shares, stock.volume * 100 / stock.turnover);
        String dated = "";
        for (String[] row : server.data.rows("shares.txt")) {
            if (row[0].equals(stock.id()) && row[2].equals("overview") && row[1].compareTo(dated) >= 0) {
                dated = row[1];
                shares = row[3].equals("总股本") ? Double.parseDouble(row[4]) * 1e8 : shares;
                tradable = row[3].equals("流通A股") ? Double.parseDouble(row[4]) * 1e8 : tradable;
            }
        }
        quote.totalShareCapital = shares;
        quote.circulatingCapital = tradable;
        quote.currencyValue = tradable * stock.price;
        Double eps = F10.eps(server.data, stock);
        Double book = F10.bookRatio(server.data, stock);
        Double bookValue = F10.figure(server.data, stock, F10.BOOK, null);
        quote.perShareEarn = (float) (eps == null ? 0 : eps);
        quote.bvRatio = (float) (book == null ? 0 : book);
        quote.netAssetsPerShare = bookValue == null ? 0 : bookValue;
        // 52 weeks: today's and the year of days before it (Data.closes).
        double high = stock.high;
        double low = stock.low;
        for (Data.Bar day : server.data.closes(stock)) {
            high = Math.max(high, day.high);
            low = Math.min(low, day.low);
        }
        quote.weekHigh = (float) high;
        quote.weekLow = (float) low;
        // An index's stocks (boards.txt) up, down and flat on the day.
        int[] moved = new int[3];
        for (String[] row : server.data.rows("boards.txt")) {
            Data.Stock member = row[1].equals(stock.id()) ? server.data.stock(row[0]) : null;
            if (member != null) {
                moved[(int) Math.signum(member.change()) + 1]++;
            }
        }
        quote.fallNum = moved[0];
        quote.fairNum = moved[1];
        quote.riseNum = moved[2];
        StockBets.Builder reply = new StockBets.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.snapShot = quote.build(true);
        reply.utc = System.currentTimeMillis() / 1000;
        reply.commentNum = 0L;
        reply.howBuyFundBuy = fund == null ? 0 : 1;
        reply.howBuyFundSell = reply.howBuyFundBuy;
        if (fund != null) {
            // A fund's screen reads its net worth, its change in percent and its day (yyyyMMdd); funds.txt holds no
            // dividends, so the accumulated net worth is the net worth. Its type (index where it tracks one) and, as
            // the seller sells it, purchase and redemption open.
            NetWorthInfo.Builder worth = new NetWorthInfo.Builder();
            worth.networth = stock.price;
            worth.ratio = (float) stock.ratio();
            worth.date = MarketQuotes.date(fund[5]);
            worth.addnetworth = stock.price;
            reply.netWorthInfo = worth.build(true);
            // A money fund's screen reads its day, income per 10000 units and seven-day yield (Funds.sevenDays).
            reply.sevenAnnualInfo = stock.asset == Market.MONEY_FUND ? Funds.sevenDays(fund, 0) : null;
            reply.fundClassify = !fund[13].isEmpty() ? 3
                    : switch (fund[4]) { case "stock" -> 1; case "bond" -> 2; case "money" -> 6; default -> 4; };
            reply.fundBuyStatus = 1;
            reply.fundSaleStatus = 1;
        }
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply timeline(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        String after = request.param("local_timeline_timestamp", "");
        List<TimeLine> points = new ArrayList<>();
        double amount = 0;
        long volume = 0;
        String last = "";
        for (Data.Bar minute : server.data.minutes(stock)) {
            amount += minute.close * minute.volume;
            volume += minute.volume;
            last = TODAY + minute.time.replace(":", "");
            if (!after.isEmpty() && last.compareTo(after) <= 0) {
                continue;
            }
            TimeLine.Builder point = new TimeLine.Builder();
            point.date = TODAY;
            point.time = time(minute.time);
            point.price = (float) minute.close;
            point.volume = (int) Math.min(Integer.MAX_VALUE, minute.volume);
            point.avgPrice = (float) (amount / volume);
            point.netChangeRatio = (float) (stock.prevClose == 0 ? 0 : (minute.close - stock.prevClose) * 100 / stock.prevClose);
            point.preClose = (float) stock.prevClose;
            point.amount = stock.amount(minute.close, minute.volume);
            points.add(point.build(true));
        }
        // The day's deals, newest first (the panel shows the first ten): each minute's close and volume in shares, by side.
        List<Tick> ticks = new ArrayList<>();
        double before = stock.prevClose;
        for (Data.Bar minute : server.data.minutes(stock)) {
            Tick.Builder tick = new Tick.Builder();
            tick.date = TODAY;
            tick.time = time(minute.time);
            tick.price = (float) minute.close;
            tick.volume = (int) Math.min(Integer.MAX_VALUE, minute.volume);
            tick.bsflag = side(minute.close, before);
            ticks.add(0, tick.build(true));
            before = minute.close;
        }
        List<Bid> bids = new ArrayList<>();
        List<Ask> asks = new ArrayList<>();
        long[] levels = bids(stock);
        for (int i = 0; i < levels.length; i++) {
            Bid.Builder bid = new Bid.Builder();
            bid.price = (float) level(stock, -i);
            bid.volume = (int) shares(stock, levels, -i);
            bids.add(bid.build(true));
            Ask.Builder ask = new Ask.Builder();
            ask.price = (float) level(stock, i + 1);
            ask.volume = (int) shares(stock, levels, i + 1);
            asks.add(ask.build(true));
        }
        StockTimeline.Builder reply = new StockTimeline.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.timeLine = points;
        reply.tick = ticks;
        reply.bid = bids;
        reply.ask = asks;
        reply.latestTimelineStamp = last;
        reply.preClose = (float) stock.prevClose;
        reply.exchangeStatus = 0;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** A deal's side: bought (B) where the price rose from the one before, sold (S) where it fell, n where it held. */
    static String side(double price, double before) {
        return price > before ? "B" : price < before ? "S" : "n";
    }

    /** An A share's price limits of the day, up then down: 20% from the previous close on the STAR and ChiNext boards
     *  (688, 30x), else 10%. */
    static double[] limits(Data.Stock stock) {
        BigDecimal limit = new BigDecimal(stock.code.matches("688.*|30.*") ? "0.2" : "0.1");
        BigDecimal before = BigDecimal.valueOf(stock.prevClose);
        return new double[] {before.add(before.multiply(limit)).setScale(2, RoundingMode.HALF_UP).doubleValue(),
                before.subtract(before.multiply(limit)).setScale(2, RoundingMode.HALF_UP).doubleValue()};
    }

    /** The price of a level "step" cents from the stored price (0, -1, ... the bids, 1, 2, ... the asks); 0, the app's
     *  empty level, past an A share's limits of the day (no order stands there). */
    static double level(Data.Stock stock, int step) {
        double price = Math.round(stock.price * 100 + step) / 100.0;
        double[] limits = limits(stock);
        return Market.isAShare(stock) && (price > limits[0] || price < limits[1]) ? 0 : price;
    }

    /** The shares at that level (bids as bids gives them, each ask three lots more), none at an empty level. */
    static long shares(Data.Stock stock, long[] bids, int step) {
        return level(stock, step) == 0 ? 0 : step > 0 ? bids[step - 1] + 300 : bids[-step];
    }

    /** A stock's five levels a cent apart around the stored price (level), as Broker's order book: the shares bid at
     *  each (shares); none for an index or a stock with no price (not listed). */
    static long[] bids(Data.Stock stock) {
        long[] bids = new long[stock.isIndex() || stock.price == 0 ? 0 : 5];
        for (int i = 0; i < bids.length; i++) {
            bids[i] = Math.max(1, stock.volume / 100 / 10000 / (i + 1)) * 100;
        }
        return bids;
    }

    /** A user's remark on a stock: errorNo 200 with it, 201 where there is none. */
    private StandIn.Reply remark(StandIn.Request request) {
        String key = request.param("uid", "") + " " + request.param("stock_code", "");
        StockRemarksGet.Builder reply = new StockRemarksGet.Builder();
        reply.errorNo = remarks.containsKey(key) ? 200 : 201;
        reply.errorMsg = "";
        reply.responseTime = System.currentTimeMillis();
        reply.content = remarks.getOrDefault(key, "");
        reply.updateTime = remarkTimes.getOrDefault(key, 0L);
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply saveRemark(StandIn.Request request) {
        StockRemarksSave.Builder reply = new StockRemarksSave.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.responseTime = System.currentTimeMillis();
        String key = request.param("uid", "") + " " + request.param("stock_code", "");
        remarks.put(key, request.param("content", ""));
        remarkTimes.put(key, reply.responseTime);
        return StandIn.Reply.pb(reply.build(true));
    }

    /** A page of the news that name the stock; errorNo 1 where the page is past the last one. */
    private StandIn.Reply news(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        List<String[]> rows = new ArrayList<>();
        for (String[] row : server.data.rows("news.txt")) {
            if (List.of(row[6].split(",")).contains(stock.exchange + stock.code)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b[1].compareTo(a[1]));
        int page = Math.max(1, request.intParam("page", 1));
        int size = Math.max(1, request.intParam("pagesize", 20));
        List<NewsV3Item> items = new ArrayList<>();
        for (String[] row : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            NewsV3RelativeStock.Builder related = new NewsV3RelativeStock.Builder();
            related.stockName = stock.name;
            related.exchange = stock.exchange;
            related.stockCode = stock.code;
            NewsV3News.Builder news = new NewsV3News.Builder();
            news.nid = row[0];
            news.title = row[4];
            news.abs = row[5];
            news.tagId = row[2];
            news.tagName = "";
            news.site = row[3];
            news.url = "http://web.example/news/" + row[0] + ".html";
            news.datetime = (int) (MarketQuotes.time(row[1]) / 1000);
            news.relativeStock = related.build(true);
            news.istop = Integer.parseInt(row[7]);
            NewsV3Item.Builder item = new NewsV3Item.Builder();
            item.news = news.build(true);
            item.type = "news";
            items.add(item.build(true));
        }
        NewsV3.Builder reply = new NewsV3.Builder();
        reply.errorNo = items.isEmpty() ? 1 : 0;
        reply.errorMsg = "";
        reply.items = items;
        reply.hasMore = page * size < rows.size() ? 1 : 0;
        reply.responseTime = (int) (System.currentTimeMillis() / 1000);
        reply.currentPage = page;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** Epoch seconds of a day ("yyyyMMdd" or "yyyy-MM-dd") and "HH:mm" in China's time. */
    static long seconds(String day, String hourMinute) {
        String d = day.replace("-", "");
        return LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6)))
                .atTime(LocalTime.parse(hourMinute)).atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond();
    }

    private StandIn.Reply compare(StandIn.Request request) throws Exception {
        List<StockCompareItem> items = new ArrayList<>();
        List<String> pe = new ArrayList<>();
        List<String> capitalization = new ArrayList<>();
        boolean minutes = true;
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\w+").matcher(request.param("stock_codes", ""));
        while (code.find()) {
            Data.Stock stock = server.data.stock(code.group());
            if (stock == null) {
                throw new IllegalArgumentException("no such stock: " + code.group());
            }
            StockCompareItem.Builder item = new StockCompareItem.Builder();
            item.stockCode = stock.exchange + stock.code;
            item.yearData = new ArrayList<>();
            item.yearData.add(closeOf(seconds(String.valueOf(TODAY), "15:00"), stock.price));
            List<Data.Bar> days = server.data.closes(stock);
            for (int i = days.size() - 1; i >= 0; i--) {
                item.yearData.add(closeOf(seconds(days.get(i).time, "15:00"), days.get(i).close));
            }
            item.minuteData = new ArrayList<>();
            List<Data.Bar> bars = server.data.minutes(stock);
            for (int i = bars.size() - 1; i >= 0; i--) {
                StockCompareMinuteDataItem.Builder minute = new StockCompareMinuteDataItem.Builder();
                minute.closePrice = (float) bars.get(i).close;
                minute.dateTime = (int) seconds(String.valueOf(TODAY), bars.get(i).time);
                item.minuteData.add(minute.build(true));
            }
            if (!bars.isEmpty()) {
                // The day runs from 昨收: the minutes end, as the year data does, at the close before their period.
                StockCompareMinuteDataItem.Builder close = new StockCompareMinuteDataItem.Builder();
                close.closePrice = (float) stock.prevClose;
                close.dateTime = (int) seconds(Data.tradingDayBefore(LocalDate.parse(Market.TODAY)).toString(), "15:00");
                item.minuteData.add(close.build(true));
            }
            minutes &= !bars.isEmpty();
            items.add(item.build(true));
            pe.add(String.format(java.util.Locale.ROOT, "%.2f", stock.pe));
            capitalization.add(String.format(java.util.Locale.ROOT, "%.2f", stock.capitalization));
        }
        StockCompare.Builder reply = new StockCompare.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.displayMinute = minutes ? 1 : 0;
        reply.item = items;
        reply.responseTime = (int) (System.currentTimeMillis() / 1000);
        reply.finance = List.of(financeRow("市盈率", pe), financeRow("总市值(亿)", capitalization));
        return StandIn.Reply.pb(reply.build(true));
    }

    private static StockCompareYearDataItem closeOf(long seconds, double close) {
        StockCompareYearDataItem.Builder day = new StockCompareYearDataItem.Builder();
        day.frontClosePrice = (float) close;
        day.normalClosePrice = (float) close;
        day.dateTime = (int) seconds;
        day.dividend = 0;
        return day.build(true);
    }

    private static StockCompareFinance financeRow(String title, List<String> values) {
        StockCompareFinance.Builder row = new StockCompareFinance.Builder();
        row.title = title;
        row.values = values;
        return row.build(true);
    }

    /** The share structure of shares.txt (overview and lock-up expiries) and the investments of capital.txt that the stock holds, listed shares apart from other companies. */
    private StandIn.Reply capitalStructure(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        CapitalStructureInvestmentInfo.Builder info = new CapitalStructureInvestmentInfo.Builder();
        info.date = "";
        info.stockItems = new ArrayList<>();
        info.companyItems = new ArrayList<>();
        for (String[] row : server.data.rows("capital.txt")) {
            if (!row[0].equals(stock.exchange + stock.code)) {
                continue;
            }
            CapitalStructureInvestmentItem.Builder item = new CapitalStructureInvestmentItem.Builder();
            item.exchange = row[4];
            item.stockSymbol = row[5];
            item.stockName = row[3];
            item.initialInvestment = row[6];
            item.finalBook = row[7];
            item.profit = row[8];
            item.asset = 0;
            info.date = row[1];
            (row[2].equals("stock") ? info.stockItems : info.companyItems).add(item.build(true));
        }
        CapitalStructureOverview.Builder overview = new CapitalStructureOverview.Builder();
        overview.items = new ArrayList<>();
        CapitalStructureLiftBan.Builder liftBan = new CapitalStructureLiftBan.Builder();
        liftBan.items = new ArrayList<>();
        for (String[] row : server.data.rows("shares.txt")) {
            if (row[0].equals(stock.exchange + stock.code)) {
                CapitalStructureDescItem.Builder item = new CapitalStructureDescItem.Builder();
                item.desc = row[2].equals("overview") ? row[3] : row[1];
                item.value = row[4] + "亿股";
                overview.date = row[2].equals("overview") ? row[1] : overview.date;
                (row[2].equals("overview") ? overview.items : liftBan.items).add(item.build(true));
            }
        }
        CapitalStructure.Builder reply = new CapitalStructure.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        // A block with no rows is left out (an unlisted stock has none), so the page shows its 暂无数据.
        reply.overview = overview.items.isEmpty() ? null : overview.build(true);
        reply.liftBan = liftBan.items.isEmpty() ? null : liftBan.build(true);
        reply.investmentInfo = info.stockItems.isEmpty() && info.companyItems.isEmpty() ? null : info.build(true);
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply companyProfiles(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        List<Description> description = new ArrayList<>();
        List<CompanyExecutive> executives = new ArrayList<>();
        for (String[] row : server.data.rows("profiles.txt")) {
            if (!row[0].equals(stock.exchange + stock.code)) {
                continue;
            }
            if (row[1].equals("executive")) {
                CompanyExecutive.Builder executive = new CompanyExecutive.Builder();
                executive.name = row[2];
                executive.duty = row[3];
                executives.add(executive.build(true));
            } else {
                Description.Builder item = new Description.Builder();
                item.itemName = row[2];
                item.itemValue = row[3];
                description.add(item.build(true));
            }
        }
        CompanyExecutives.Builder board = new CompanyExecutives.Builder();
        board.companyExecutiveList = executives;
        CompanyProfiles.Builder reply = new CompanyProfiles.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.description = description;
        // Income and dividends are left out where the stock has none, so the page shows its 暂无数据.
        StockIncome income = F10.income(server, stock);
        StockDividend dividends = F10.dividends(server, stock);
        reply.stockIncome = income.income.isEmpty() ? null : income;
        reply.stockDividend = dividends.dividend.isEmpty() ? null : dividends;
        reply.companyExecutives = board.build(true);
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply marginTrading(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        List<MarginTrading> days = new ArrayList<>();
        for (String[] row : server.data.rows("margin.txt")) {
            if (row[0].equals(stock.exchange + stock.code)) {
                MarginTrading.Builder day = new MarginTrading.Builder();
                day.tradingDate = row[1];
                day.financingBalance = row[2];
                day.marginBalance = row[3];
                day.financingBuy = row[4];
                day.financingRepay = row[5];
                day.marginRepay = row[6];
                day.marginSell = row[7];
                days.add(0, day.build(true));
            }
        }
        MarginTradingList.Builder reply = new MarginTradingList.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.marginTradings = days;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** One bar of a K-line: its date (yyyyMMdd, or epoch seconds for minute bars) and prices. */
    private static final class Bar {
        long key;
        long date;
        double open;
        double high;
        double low;
        double close;
        long volume;
    }

    private StandIn.Reply kline(StandIn.Request request) throws Exception {
        Data.Stock stock = stock(request);
        String period = request.param("period", "day");
        List<Bar> bars = new ArrayList<>();
        if (period.matches("\\d+")) {
            int size = Integer.parseInt(period);
            List<Data.Bar> minutes = server.data.minutes(stock);
            for (int i = 0; i < minutes.size(); i++) {
                Data.Bar minute = minutes.get(i);
                long start = LocalDate.of(TODAY / 10000, TODAY / 100 % 100, TODAY % 100)
                        .atTime(LocalTime.parse(minutes.get(i - i % size).time))
                        .atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond();
                join(bars, start, start, minute.open, minute.high, minute.low, minute.close, minute.volume);
            }
        } else {
            List<Data.Bar> days = new ArrayList<>(server.data.daily(stock));
            Data.Bar today = new Data.Bar();
            today.time = String.valueOf(TODAY);
            today.open = stock.open;
            today.high = stock.high;
            today.low = stock.low;
            today.close = stock.price;
            today.volume = stock.volume;
            if (stock.price > 0) {
                days.add(today);
            }
            for (Data.Bar day : days) {
                LocalDate date = LocalDate.parse(day.time.length() == 8
                        ? day.time.substring(0, 4) + "-" + day.time.substring(4, 6) + "-" + day.time.substring(6) : day.time);
                long dated = date.getYear() * 10000L + date.getMonthValue() * 100 + date.getDayOfMonth();
                // A week or month bar is dated by its last day.
                long key = period.equals("week") ? date.getYear() * 100 + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                        : period.equals("month") ? date.getYear() * 100 + date.getMonthValue() : dated;
                join(bars, key, dated, day.open, day.high, day.low, day.close, day.volume);
            }
        }
        // An increment gives the bars from "start" on; a K-line given "start" (its oldest bar) the bars before it.
        long start = Long.parseLong("0" + request.param("start", "").replaceAll("\\D", ""));
        boolean increment = request.path.endsWith("increment");
        List<Mash> answer = new ArrayList<>();
        // The lower panel's indicators, over all the bars from the oldest on (each bar carries them all: the request names none).
        double fast = 0, slow = 0, dea = 0, kValue = 50, dValue = 50;
        double[] up = new double[3], move = new double[3];
        int[] rsiDays = {6, 12, 24};
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            double preClose = i == 0 ? bar.open : bars.get(i - 1).close;
            // MACD(12,26,9): DIF = EMA12 - EMA26 of the closes, DEA = EMA9 of DIF, MACD = 2 (DIF - DEA), in price units.
            fast = i == 0 ? bar.close : (2 * bar.close + 11 * fast) / 13;
            slow = i == 0 ? bar.close : (2 * bar.close + 25 * slow) / 27;
            dea = i == 0 ? fast - slow : (2 * (fast - slow) + 8 * dea) / 10;
            MACD.Builder macd = new MACD.Builder();
            macd.diff = (float) (fast - slow);
            macd.dea = (float) dea;
            macd.macd = (float) (2 * (fast - slow - dea));
            // KDJ(9,3,3) in 0..100: RSV of the close in the last 9 bars' range, K and D its 3-bar smoothings, J = 3K - 2D.
            double high = bar.high, low = bar.low, sum = 0, squares = 0;
            for (int j = Math.max(0, i - 8); j < i; j++) {
                high = Math.max(high, bars.get(j).high);
                low = Math.min(low, bars.get(j).low);
            }
            kValue = (2 * kValue + (high == low ? 50 : (bar.close - low) * 100 / (high - low))) / 3;
            dValue = (2 * dValue + kValue) / 3;
            KDJ.Builder kdj = new KDJ.Builder();
            kdj.k = (float) kValue;
            kdj.d = (float) dValue;
            kdj.j = (float) (3 * kValue - 2 * dValue);
            // RSI(6,12,24) in 0..100: the smoothed rises over the smoothed moves (50 before any move).
            float[] rsi = new float[3];
            for (int n = 0; n < 3; n++) {
                up[n] = (Math.max(bar.close - preClose, 0) + (rsiDays[n] - 1) * up[n]) / rsiDays[n];
                move[n] = (Math.abs(bar.close - preClose) + (rsiDays[n] - 1) * move[n]) / rsiDays[n];
                rsi[n] = (float) (move[n] == 0 ? 50 : up[n] * 100 / move[n]);
            }
            RSI.Builder strength = new RSI.Builder();
            strength.rsi1 = rsi[0];
            strength.rsi2 = rsi[1];
            strength.rsi3 = rsi[2];
            // BOLL(20,2): the mean of the last 20 closes (of those there are) and two standard deviations about it.
            for (int j = Math.max(0, i - 19); j <= i; j++) {
                sum += bars.get(j).close;
                squares += bars.get(j).close * bars.get(j).close;
            }
            int count = Math.min(i + 1, 20);
            double mid = sum / count, width = 2 * Math.sqrt(Math.max(0, squares / count - mid * mid));
            Boll.Builder boll = new Boll.Builder();
            boll.mid = (float) mid;
            boll.upper = (float) (mid + width);
            boll.lower = (float) (mid - width);
            // The mood line in -1..1: 情绪值 from K, its base 情绪基值 from D.
            MoodLine.Builder mood = new MoodLine.Builder();
            mood.upper = (float) ((kValue - 50) / 50);
            mood.mood = (float) ((dValue - 50) / 50);
            if (increment ? bar.date < start : start > 0 && bar.date >= start) {
                continue;
            }
            Kline.Builder k = new Kline.Builder();
            k.open = (float) bar.open;
            k.high = (float) bar.high;
            k.low = (float) bar.low;
            k.close = (float) bar.close;
            k.volume = bar.volume;
            k.amount = stock.amount(bar.close, bar.volume);
            k.preClose = (float) preClose;
            k.netChangeRatio = (float) (preClose == 0 ? 0 : (bar.close - preClose) * 100 / preClose);
            Mash.Builder mash = new Mash.Builder();
            mash.date = (int) bar.date;
            mash.kline = k.build(true);
            mash.macd = macd.build(true);
            mash.kdj = kdj.build(true);
            mash.rsi = strength.build(true);
            mash.boll = boll.build(true);
            mash.moodLine = mood.build(true);
            mash.ma5 = average(bars, i, 5);
            mash.ma10 = average(bars, i, 10);
            mash.ma20 = average(bars, i, 20);
            // Newest first, as the chart reads them.
            answer.add(0, mash.build(true));
        }
        KlineList.Builder reply = new KlineList.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.mashData = answer;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** Adds a bar, or widens the last one when it has the same key (its week, month or minutes). */
    private static void join(List<Bar> bars, long key, long date, double open, double high, double low, double close, long volume) {
        Bar last = bars.isEmpty() ? null : bars.get(bars.size() - 1);
        if (last != null && last.key == key) {
            last.date = date;
            last.high = Math.max(last.high, high);
            last.low = Math.min(last.low, low);
            last.close = close;
            last.volume += volume;
            return;
        }
        Bar bar = new Bar();
        bar.key = key;
        bar.date = date;
        bar.open = open;
        bar.high = high;
        bar.low = low;
        bar.close = close;
        bar.volume = volume;
        bars.add(bar);
    }

    /** The average close and volume of the n bars up to bar i (0 where there are fewer). */
    private static MAKline average(List<Bar> bars, int i, int n) {
        MAKline.Builder ma = new MAKline.Builder();
        double price = 0;
        long volume = 0;
        for (int j = Math.max(0, i - n + 1); j <= i; j++) {
            price += bars.get(j).close;
            volume += bars.get(j).volume;
        }
        ma.avgPrice = i + 1 < n ? 0f : (float) (price / n);
        ma.volume = i + 1 < n ? 0L : volume / n;
        ma.ccl = 0;
        return ma.build(true);
    }
}
