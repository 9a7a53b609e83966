/*
 * Part of the stand-in servers (see StandIn): what answers the investment calendar and the my-stock reports.
 * The calendar (mystock/getinvestmentlist, getinvestmentdetail, getinvestmentoverview) lists the events of
 * data/calendar.txt of the types asked: from the date asked on, by day, twenty a page after the event_id
 * given; one day's events; the types on each day of the month asked and the months beside it. It places the
 * events as many days after the day it runs on as they are after the data's day (Market.TODAY), and the reports
 * place a report's day the same way to take its events and trades. The morning
 * report (mystock/getdayreport type 1) gives the group's stocks' events from its day on, with the calendar's dates
 * (three, and mystock/getreportbigeventlist all of them; an event of a concept that holds one of them is a
 * hot-concept reminder), the hot concepts of concepts.txt that hold them and the newest news of news.txt on them;
 * the evening report (type 2) ranks the group's stocks by that day's change of stocks.txt (today) or daily.txt,
 * each with the first concept that holds it, and, for a signed-in user, sums the earnings of the simulated trades
 * made on or before that day, the holdings valued at that day's closes. A report is there for each day of
 * daily.txt and today (without date and type: today's evening report); any other is "no report" (errorNo 209).
 * mystock/getmyremindabstract gives a signed-in user's earnings of a stock that they hold (errorNo 201 else), those
 * that Extras computes for mystock/getearninganalysis.
 */
package standin;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import dalberen.pb.DayReport;
import dalberen.pb.DayReportBigEvent;
import dalberen.pb.EarningAbstractResponse;
import dalberen.pb.EarningAnalysis;
import dalberen.pb.InvestmentByDate;
import dalberen.pb.InvestmentCalendarResponse;
import dalberen.pb.InvestmentEvent;
import dalberen.pb.InvestmentEventDetailResponse;
import dalberen.pb.InvestmentListResponse;
import dalberen.pb.InvestmentTypeListByDate;
import dalberen.pb.MorningReport;
import dalberen.pb.NightReport;
import dalberen.pb.RelativeHotspot;
import dalberen.pb.ReportBigEvent;
import dalberen.pb.ReportConceptBrief;
import dalberen.pb.ReportGroupEarning;
import dalberen.pb.ReportMyStockInType;
import dalberen.pb.ReportMyStockTopList;
import dalberen.pb.StockBasic;

final class MyStock {
    /** Events on a page of the calendar's list; the app takes fewer as the last page. */
    private static final int PAGE = 20;
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private final StandIn server;
    private final Portfolio portfolio;

    private MyStock(StandIn server, Portfolio portfolio) {
        this.server = server;
        this.portfolio = portfolio;
    }

    static void routes(StandIn server, Portfolio portfolio) {
        MyStock my = new MyStock(server, portfolio);
        server.route(Market.API + "mystock/getinvestmentlist", my::investmentList);
        server.route(Market.API + "mystock/getinvestmentdetail", my::investmentDetail);
        server.route(Market.API + "mystock/getinvestmentoverview", my::investmentOverview);
        server.route(Market.API + "mystock/getdayreport", my::dayReport);
        server.route(Market.API + "mystock/getreportbigeventlist", my::bigEvents);
        server.route(Market.API + "mystock/getmyremindabstract", my::remindAbstract);
    }

    /** The events of calendar.txt (their dates as yyyyMMdd) of the types asked ("1,2,13"), by date and id. */
    private List<String[]> events(String types) throws IOException {
        List<String> asked = Arrays.asList(types.split(","));
        List<String[]> events = new ArrayList<>();
        for (String[] row : server.data.rows("calendar.txt")) {
            row[1] = row[1].replace("-", "");
            if (types.isEmpty() || asked.contains(row[2])) {
                events.add(row);
            }
        }
        events.sort(Comparator.comparing((String[] row) -> row[1]).thenComparing(row -> row[0]));
        return events;
    }

    /**
     * The calendar screens' events: those of events(types), each moved by the days from the data's day
     * (Market.TODAY) to the day the stand-in runs on, so that the screens see the data's days around their today.
     */
    private List<String[]> calendar(String types) throws IOException {
        List<String[]> events = events(types);
        for (String[] row : events) {
            row[1] = placed(LocalDate.parse(row[1], DAY)).format(DAY);
        }
        return events;
    }

    /** A day of the data as the calendar places it: as many days after the day the stand-in runs on as after Market.TODAY. */
    private static LocalDate placed(LocalDate day) {
        return day.plusDays(ChronoUnit.DAYS.between(LocalDate.parse(Market.TODAY), LocalDate.now()));
    }

    /** A stock, new stock or fund by exchange and code, as the app names one, or null. */
    private StockBasic basic(String id) throws IOException {
        StockBasic.Builder basic = new StockBasic.Builder();
        Data.Stock stock = server.data.stock(id);
        basic.asset = stock == null ? 0 : stock.asset;
        basic.stockName = stock == null ? null : stock.name;
        for (String[] row : stock == null ? server.data.rows("newstocks.txt") : new ArrayList<String[]>()) {
            basic.stockName = id.equals(row[0] + row[1]) ? row[3] : basic.stockName;
        }
        String[] fund = stock == null ? FundTrade.fund(server.data, id) : null;
        basic.asset = fund == null ? basic.asset : Market.asset(fund);
        basic.stockName = fund == null ? basic.stockName : fund[2];
        if (basic.stockName == null) {
            return null;
        }
        basic.exchange = id.substring(0, 2);
        basic.stockCode = id.substring(2);
        basic.stockStatus = 2;
        return basic.build(true);
    }

    private InvestmentEvent event(String[] row) throws IOException {
        InvestmentEvent.Builder event = new InvestmentEvent.Builder();
        event.eventId = row[0];
        event.type = Integer.valueOf(row[2]);
        event.content = row[5];
        event.relativeStock = new ArrayList<>();
        for (String id : row[3].split(",")) {
            StockBasic stock = basic(id);
            if (stock != null) {
                event.relativeStock.add(stock);
            }
        }
        event.relativeHot = new ArrayList<>();
        for (String[] concept : server.data.rows("concepts.txt")) {
            if (concept[0].equals(row[4])) {
                RelativeHotspot.Builder hot = new RelativeHotspot.Builder();
                hot.id = concept[0];
                hot.name = concept[1];
                event.relativeHot.add(hot.build(true));
            }
        }
        return event.build(true);
    }

    private StandIn.Reply investmentList(StandIn.Request request) throws IOException {
        String after = request.param("event_id", "");
        Map<String, List<InvestmentEvent>> days = new LinkedHashMap<>();
        int count = 0;
        boolean skipping = !after.isEmpty();
        for (String[] row : calendar(request.param("event_type", ""))) {
            if (row[1].compareTo(request.param("date", "")) < 0 || count == PAGE) {
                continue;
            }
            if (skipping) {
                skipping = !row[0].equals(after);
                continue;
            }
            days.computeIfAbsent(row[1], date -> new ArrayList<>()).add(event(row));
            count++;
        }
        InvestmentListResponse.Builder reply = new InvestmentListResponse.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.investmentByDateList = new ArrayList<>();
        for (Map.Entry<String, List<InvestmentEvent>> day : days.entrySet()) {
            InvestmentByDate.Builder byDate = new InvestmentByDate.Builder();
            byDate.date = day.getKey();
            byDate.investmentList = day.getValue();
            reply.investmentByDateList.add(byDate.build(true));
        }
        reply.updatetime = System.currentTimeMillis();
        return StandIn.Reply.pb(reply.build(true));
    }

    private StandIn.Reply investmentDetail(StandIn.Request request) throws IOException {
        InvestmentEventDetailResponse.Builder reply = new InvestmentEventDetailResponse.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.investmentEventList = new ArrayList<>();
        for (String[] row : calendar(request.param("event_type", ""))) {
            if (row[1].equals(request.param("date", ""))) {
                reply.investmentEventList.add(event(row));
            }
        }
        reply.updatetime = System.currentTimeMillis();
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The event types on each day of the month of the date asked, of the month before and of the month after. */
    private StandIn.Reply investmentOverview(StandIn.Request request) throws IOException {
        LocalDate month = LocalDate.parse(request.param("date", ""), DAY).withDayOfMonth(1);
        String from = month.minusMonths(1).format(DAY);
        String to = month.plusMonths(2).format(DAY);
        Map<String, List<Integer>> days = new TreeMap<>();
        for (String[] row : calendar(request.param("event_type", ""))) {
            if (row[1].compareTo(from) >= 0 && row[1].compareTo(to) < 0) {
                days.computeIfAbsent(row[1], date -> new ArrayList<>()).add(Integer.valueOf(row[2]));
            }
        }
        InvestmentCalendarResponse.Builder reply = new InvestmentCalendarResponse.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.investmentTypeListByDate = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> day : days.entrySet()) {
            InvestmentTypeListByDate.Builder types = new InvestmentTypeListByDate.Builder();
            types.date = day.getKey();
            types.investmentTypeList = day.getValue();
            reply.investmentTypeListByDate.add(types.build(true));
        }
        reply.updatetime = System.currentTimeMillis();
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The stock ids of the request's group (groupid) of its account; none for a group it hasn't. */
    private List<String> groupStocks(StandIn.Request request) throws Exception {
        for (Portfolio.Group group : portfolio.groups(Portfolio.account(request))) {
            if (group.id.equals(request.param("groupid", ""))) {
                return new ArrayList<>(group.codes);
            }
        }
        return new ArrayList<>();
    }

    /**
     * The events of the group's stocks from a day (yyyy-MM-dd) on, each with the first of its stocks that the group
     * holds; an event of a concept (a hot-concept reminder, remindType 2) with the first of the concept's stocks that
     * the group holds. Both the day and the events are placed as the calendar places them, so that an event shows the
     * calendar's date.
     */
    private List<ReportBigEvent> bigEvents(List<String> stocks, String day) throws IOException {
        List<ReportBigEvent> found = new ArrayList<>();
        String from = placed(LocalDate.parse(day)).format(DAY);
        for (String[] row : calendar("")) {
            List<String[]> of = concepts(Arrays.asList(row[4]), 0);
            String[] concept = of.isEmpty() ? null : of.get(0);
            String ids = concept == null ? row[3] : concept[6];
            for (String id : row[1].compareTo(from) < 0 ? new String[0] : ids.split(",")) {
                if (stocks.contains(id)) {
                    ReportBigEvent.Builder event = new ReportBigEvent.Builder();
                    event.eventInfo = row[1].substring(4, 6) + "-" + row[1].substring(6) + " " + row[5];
                    event.stock = basic(id);
                    event.remindType = concept == null ? 1 : 2;
                    event.conceptBrief = concept == null ? null : conceptBrief(concept);
                    found.add(event.build(true));
                    break;
                }
            }
        }
        return found;
    }

    /** The rows of concepts.txt whose id (column 0) or any of whose stocks (column 6) is one of ids. */
    private List<String[]> concepts(List<String> ids, int column) throws IOException {
        return concepts(server.data, ids, column);
    }

    /** The same, from the data that News reads its hot topics from. */
    static List<String[]> concepts(Data data, List<String> ids, int column) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String[] row : data.rows("concepts.txt")) {
            if (Arrays.asList(row[column].split(",")).stream().anyMatch(ids::contains)) {
                found.add(row);
            }
        }
        return found;
    }

    /** A concept of concepts.txt as the reports give it, with its stocks. */
    private ReportConceptBrief conceptBrief(String[] row) throws IOException {
        ReportConceptBrief.Builder concept = new ReportConceptBrief.Builder();
        concept.conceptId = row[0];
        concept.conceptName = row[1];
        concept.conceptBrief = row[7];
        concept.followIndex = Float.valueOf(row[3]);
        concept.followPercent = row[4];
        concept.followColor = row[4].startsWith("-") ? 2 : 1;
        concept.stockinfos = new ArrayList<>();
        for (String id : row[6].split(",")) {
            StockBasic member = basic(id);
            if (member != null) {
                concept.stockinfos.add(member);
            }
        }
        return concept.build(true);
    }

    private StandIn.Reply bigEvents(StandIn.Request request) throws Exception {
        String day = request.param("reportdate", "");
        DayReportBigEvent.Builder reply = new DayReportBigEvent.Builder();
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.eventList = bigEvents(groupStocks(request), day.isEmpty() ? Market.TODAY : dashed(day));
        reply.haveNext = 0;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** yyyy-MM-dd of a day given as yyyyMMdd or yyyy-MM-dd. */
    private static String dashed(String day) {
        return day.length() == 8 ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) : day;
    }

    /** The days that have reports, oldest first: those of daily.txt and today. */
    private List<String> reportDays() throws IOException {
        List<String> days = new ArrayList<>();
        for (Data.Bar bar : server.data.daily(server.data.stock("sh000001"))) {
            days.add(bar.time);
        }
        days.add(Market.TODAY);
        return days;
    }

    /** A stock's close before that day and its price that day: today's of stocks.txt, else of daily.txt. */
    private double[] prices(Data.Stock stock, String day) throws IOException {
        List<Data.Bar> bars = server.data.daily(stock);
        for (int i = 1; i < bars.size(); i++) {
            if (bars.get(i).time.equals(day)) {
                return new double[] {bars.get(i - 1).close, bars.get(i).close};
            }
        }
        return day.equals(Market.TODAY) ? new double[] {stock.prevClose, stock.price} : new double[] {1, 1};
    }

    private StandIn.Reply dayReport(StandIn.Request request) throws Exception {
        String day = request.param("reportdate", "");
        String type = request.param("type", "");
        day = day.isEmpty() ? Market.TODAY : dashed(day);
        type = type.isEmpty() ? "2" : type;
        List<String> days = reportDays();
        DayReport.Builder reply = new DayReport.Builder();
        reply.returnTime = System.currentTimeMillis();
        if (!days.contains(day) || !type.matches("[12]")) {
            reply.errorNo = 209;
            reply.errorMsg = "no report of that day";
            return StandIn.Reply.pb(reply.build(true));
        }
        List<String> stocks = groupStocks(request);
        reply.errorNo = 200;
        reply.errorMsg = "";
        reply.reportDate = day;
        reply.reportType = Integer.valueOf(type);
        int before = days.indexOf(day) - 1;
        reply.lastReportDate = "2".equals(type) ? day : before < 0 ? null : days.get(before);
        reply.lastReportType = "2".equals(type) ? 1 : 2;
        String[] newest = null;
        for (String[] news : server.data.rows("news.txt")) {
            if (Arrays.asList(news[6].split(",")).stream().anyMatch(stocks::contains) && news[1].substring(0, 10).compareTo(day) <= 0
                    && (newest == null || news[1].compareTo(newest[1]) > 0)) {
                newest = news;
            }
        }
        reply.newsId = newest == null ? null : newest[0];
        reply.newsBrief = newest == null ? null : newest[4];
        if ("1".equals(type)) {
            MorningReport.Builder morning = new MorningReport.Builder();
            List<ReportBigEvent> events = bigEvents(stocks, day);
            morning.eventList = events.subList(0, Math.min(3, events.size()));
            morning.haveNext = events.size() > 3 ? 1 : 0;
            morning.conceptList = new ArrayList<>();
            for (String[] row : concepts(stocks, 6)) {
                morning.conceptList.add(conceptBrief(row));
            }
            reply.morningReport = morning.build(true);
        } else {
            reply.nightReport = nightReport(request, stocks, day);
        }
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The group's stocks that rose and those that fell that day, most first; its earnings for a signed-in user. */
    private NightReport nightReport(StandIn.Request request, List<String> stocks, String day) throws IOException {
        List<Data.Stock> held = new ArrayList<>();
        Map<Data.Stock, double[]> prices = new LinkedHashMap<>();
        Map<Data.Stock, Double> changes = new LinkedHashMap<>();
        for (String id : stocks) {
            Data.Stock stock = server.data.stock(id);
            if (stock != null) {
                held.add(stock);
                prices.put(stock, prices(stock, day));
                changes.put(stock, (prices.get(stock)[1] - prices.get(stock)[0]) * 100 / prices.get(stock)[0]);
            }
        }
        held.sort(Comparator.comparing((Data.Stock stock) -> -changes.get(stock)));
        NightReport.Builder night = new NightReport.Builder();
        night.reportMyStockTopList = new ArrayList<>();
        for (int sign : new int[] {1, -1}) {
            List<ReportMyStockInType> ranked = new ArrayList<>();
            for (Data.Stock stock : held) {
                if (Math.signum(changes.get(stock)) == sign) {
                    ReportMyStockInType.Builder row = new ReportMyStockInType.Builder();
                    row.stockinfos = basic(stock.id());
                    row.reason1 = "当日涨跌幅%s";
                    row.reason2 = String.format(Locale.ROOT, "%+.2f%%", changes.get(stock));
                    // Its hot topic: the first concept of concepts.txt that holds it.
                    List<String[]> concepts = concepts(Arrays.asList(stock.id()), 6);
                    row.conceptBrief = concepts.isEmpty() ? null : conceptBrief(concepts.get(0));
                    ranked.add(sign > 0 ? ranked.size() : 0, row.build(true));
                }
            }
            if (!ranked.isEmpty()) {
                ReportMyStockTopList.Builder top = new ReportMyStockTopList.Builder();
                top.topType = sign > 0 ? "1" : "2";
                top.dayColor = sign > 0 ? "#e64545" : "#1aa35b";
                top.nightColor = top.dayColor;
                top.topTitle1 = sign > 0 ? "涨幅居前" : "跌幅居前";
                top.topTitle2 = ranked.size() + (sign > 0 ? "只自选股上涨" : "只自选股下跌");
                top.reportMyStockInType = ranked;
                night.reportMyStockTopList.add(top.build(true));
            }
        }
        String uid = request.param("uid", "");
        double today = 0;
        double total = 0;
        double value = 0;
        boolean trading = false;
        // The trades on or before that day; today's report counts every trade up to now.
        LocalDate till = day.equals(Market.TODAY) ? LocalDate.now() : LocalDate.parse(day);
        for (Data.Stock stock : uid.isEmpty() ? new ArrayList<Data.Stock>() : held) {
            Extras.Holding holding = new Extras.Holding(Extras.running.trades(uid, stock.id(), till), stock);
            trading |= holding.count > 0;
            // The holding valued at that day's close, less what was paid for it.
            double worth = holding.count * prices.get(stock)[1];
            today += holding.count * (prices.get(stock)[1] - prices.get(stock)[0]);
            total += worth - holding.paid;
            value += worth;
        }
        if (trading) {
            ReportGroupEarning.Builder earning = new ReportGroupEarning.Builder();
            earning.currentEarning = signed(today);
            earning.totalEarning = signed(total);
            earning.myCapitalization = String.format(Locale.ROOT, "%.2f", value);
            night.reportGroupEarning = earning.build(true);
        }
        return night.build(true);
    }

    private static String signed(double value) {
        return String.format(Locale.ROOT, "%+.2f", value);
    }

    /** What Extras computes of a user's simulated trades of a stock, as for mystock/getearninganalysis. */
    private EarningAnalysis earnings(String uid, String stock) throws IOException {
        StandIn.Request asked = new StandIn.Request();
        asked.query.put("uid", uid);
        asked.query.put("stock_code", stock);
        return Extras.running.earnings(asked).earningAnalysis;
    }

    /** A signed-in user's earnings of a stock that they hold: today's, in all, and what the holding is worth. */
    private StandIn.Reply remindAbstract(StandIn.Request request) throws IOException {
        String uid = request.param("uid", "");
        Data.Stock stock = server.data.stock(request.param("stock_code", ""));
        EarningAbstractResponse.Builder reply = new EarningAbstractResponse.Builder();
        reply.errorNo = 201;
        reply.errorMsg = "no holding";
        reply.updatetime = System.currentTimeMillis();
        EarningAnalysis earning = uid.isEmpty() || stock == null ? null : earnings(uid, stock.id());
        long count = earning == null ? 0 : Long.parseLong(earning.totalStockCount);
        if (count > 0) {
            reply.errorNo = 200;
            reply.errorMsg = "";
            reply.currentEarning = signed(count * stock.change());
            reply.totalEarning = signed(Double.parseDouble(earning.totalEarning));
            reply.myCapitalization = earning.myCapitalization;
        }
        return StandIn.Reply.pb(reply.build(true));
    }
}
