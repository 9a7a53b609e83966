/*
 * Part of the stand-in servers (see StandIn): what answers a fund's net-worth chart (stocks/fundnetworth)
 * and a money fund's seven-day annual yield chart (stocks/fundsevenannual), from funds.txt. A fund's net
 * worth on each trading day back from its date runs straight between the stored ones (today, the day
 * before, a week, one, three and six months and a year ago, 1, 5, 22, 66, 132 and 264 trading days
 * back), and stays at the year's beyond. The index beside it (沪深300, as the pages caption it) closes at
 * its stored year of closes (Data.closes) and stays at the oldest before them. A money fund's net worth is
 * what one unit has grown to: a day's income per 10000 units and the seven-day yield come from its growth.
 * A fund's detail tabs: its returns over a week, one, three and six months and a year beside the mean and
 * rank of the funds of its type (a money fund's last seven days instead), with funddetails.txt's words
 * (stocks/fundreturn); its largest holdings of fundholdings.txt with their stocks' change today
 * (stocks/fundfirstten); its managers of fundmanagers.txt with the funds that each runs and ran, their
 * return over those days and the index's (stocks/fundmanager). An index's fund tab is on
 * (stocks/indexfundsswitch) when a fund of funds.txt tracks it. Fund purchase: FundTrade; the photo
 * screen's recognition: Explain (both registered from here). A stock's money flow (stocks/stockfunds):
 * today's minutes of minute.txt bring money in where the price held or rose from the minute before and
 * take it out where it fell, the minutes of at least the day's mean volume as main money, the rest as
 * retail; a day's main net inflow is its turnover (Data.Stock.amount) weighted by where it closed
 * between its low and high (-1 at the low, 1 at the high), for daily.txt's last four days and today.
 */
package standin;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import dalberen.pb.AStockFunds;
import dalberen.pb.FundFirstTen;
import dalberen.pb.FundManager;
import dalberen.pb.FundNetWorth;
import dalberen.pb.FundReturn;
import dalberen.pb.FundStockInfo;
import dalberen.pb.IndexFundsSwitch;
import dalberen.pb.MainInOut;
import dalberen.pb.Management;
import dalberen.pb.Manager;
import dalberen.pb.MoneyFundReturn;
import dalberen.pb.NonMoneyFundReturn;
import dalberen.pb.StockFunds;
import dalberen.pb.FundSevenAnnual;
import dalberen.pb.NetWorthSpot;
import dalberen.pb.SevenAnnualInfo;

final class Funds {
    /** The trading days back of funds.txt's net-worth columns 6 to 12. */
    private static final int[] DAYS_BACK = {0, 1, 5, 22, 66, 132, 264};
    /** The index that the fund pages set beside a fund, under their 沪深300 captions. */
    private static final String BENCHMARK = "sh000300";

    private final Data data;

    private Funds(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        Funds funds = new Funds(server.data);
        server.route("pb-api.example/stocks/fundnetworth", funds::netWorth);
        server.route("pb-api.example/stocks/fundsevenannual", funds::sevenAnnual);
        server.route("pb-api.example/stocks/fundreturn", funds::returns);
        server.route("pb-api.example/stocks/fundfirstten", funds::holdings);
        server.route("pb-api.example/stocks/fundmanager", funds::managers);
        server.route("pb-api.example/stocks/indexfundsswitch", funds::indexFundsSwitch);
        server.route("pb-api.example/stocks/stockfunds", funds::moneyFlow);
        FundTrade.routes(server);
        Explain.routes(server);
    }

    /** The fund of stock_code or fund_code ("110011", with or without its exchange), or null. */
    private String[] fund(StandIn.Request request) throws IOException {
        return fund(request.param("stock_code", request.param("fund_code", "")));
    }

    private String[] fund(String code) throws IOException {
        for (String[] row : data.rows("funds.txt")) {
            if (code.equals(row[1]) || code.equals(row[0] + row[1])) {
                return row;
            }
        }
        return null;
    }

    /** The fund's net worth the given trading days back. */
    private static double netWorth(String[] fund, int back) {
        for (int i = 1; i < DAYS_BACK.length; i++) {
            if (back <= DAYS_BACK[i]) {
                double newer = Double.parseDouble(fund[5 + i]);
                double older = Double.parseDouble(fund[6 + i]);
                return newer + (older - newer) * (back - DAYS_BACK[i - 1]) / (DAYS_BACK[i] - DAYS_BACK[i - 1]);
            }
        }
        return Double.parseDouble(fund[12]);
    }

    /** As yyyyMMdd, the weekday the given trading days before the fund's date. */
    private static int date(String[] fund, int back) {
        LocalDate day = LocalDate.parse(fund[5]);
        for (int i = 0; i < back; i++) {
            day = Data.tradingDayBefore(day);
        }
        return MarketQuotes.date(day.toString());
    }

    /** spotnum days, newest first: net worth, its change on the day (percent), and its and the index's change since the
     * day before the first as fractions, the unit that the charts plot both lines and label in. */
    private StandIn.Reply netWorth(StandIn.Request request) throws IOException {
        String[] fund = fund(request);
        int count = Math.max(request.intParam("spotnum", 22), 1);
        List<NetWorthSpot> spots = new ArrayList<>();
        if (fund != null) {
            Data.Stock index = data.stock(BENCHMARK);
            List<Data.Bar> daily = data.closes(index);
            double first = netWorth(fund, count);
            double firstSpot = daily.get(Math.max(0, daily.size() - count)).close;
            for (int back = 0; back < count; back++) {
                NetWorthSpot.Builder spot = new NetWorthSpot.Builder();
                spot.date = date(fund, back);
                spot.networth = netWorth(fund, back);
                spot.ratio = (float) ((spot.networth / netWorth(fund, back + 1) - 1) * 100);
                spot.fundnetworthratio = (float) (spot.networth / first - 1);
                spot.shszspot = back == 0 ? index.price : daily.get(Math.max(0, daily.size() - back)).close;
                spot.shsznetworthratio = (float) (spot.shszspot / firstSpot - 1);
                spots.add(spot.build(true));
            }
        }
        FundNetWorth.Builder reply = new FundNetWorth.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.netWorthSpot = spots;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** A money fund's day the given trading days back: its income per 10000 units (its growth on the day) and its
     * seven-day yield in percent (its growth over the five trading days of seven days, by the year's 365 days), to the
     * 4 and 3 places that the screens show. */
    static SevenAnnualInfo sevenDays(String[] fund, int back) {
        double worth = netWorth(fund, back);
        SevenAnnualInfo.Builder day = new SevenAnnualInfo.Builder();
        day.date = date(fund, back);
        day.millionrevenue = (float) (Math.round((worth / netWorth(fund, back + 1) - 1) * 1e8) / 1e4);
        day.sevenannual = (float) (Math.round((worth / netWorth(fund, back + 5) - 1) * 365 / 7 * 1e5) / 1e3);
        return day.build(true);
    }

    /** count days of a money fund, newest first: the day's income per 10000 units and the seven-day yield in percent. */
    private StandIn.Reply sevenAnnual(StandIn.Request request) throws IOException {
        String[] fund = fund(request);
        List<SevenAnnualInfo> days = new ArrayList<>();
        for (int back = 0; fund != null && back < Math.max(request.intParam("count", 22), 1); back++) {
            days.add(sevenDays(fund, back));
        }
        FundSevenAnnual.Builder reply = new FundSevenAnnual.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.sevenAnnualInfo = days;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The rows of a data file whose first column is the fund's code. */
    private List<String[]> rowsOf(String file, String[] fund) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : data.rows(file)) {
            if (fund != null && row[0].equals(fund[1])) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The fund's change in percent over the given trading days. */
    private static float growth(String[] fund, int back) {
        return (float) ((netWorth(fund, 0) / netWorth(fund, back) - 1) * 100);
    }

    private static final String[] SECTIONS = {"近一周", "近一月", "近三月", "近半年", "近一年"};

    /** Returns over the periods of funds.txt beside the funds of its type; a money fund's last seven days. */
    private StandIn.Reply returns(StandIn.Request request) throws IOException {
        String[] fund = fund(request);
        FundReturn.Builder reply = new FundReturn.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        if (fund != null) {
            List<String[]> peers = new ArrayList<>();
            for (String[] row : data.rows("funds.txt")) {
                if (row[4].equals(fund[4])) {
                    peers.add(row);
                }
            }
            reply.fundName = fund[2];
            reply.fundReturnTime = fund[5];
            reply.total = peers.size();
            if ("money".equals(fund[4])) {
                reply.fundType = 0;
                reply.moneyFundReturn = new ArrayList<>();
                for (int back = 0; back < 7; back++) {
                    SevenAnnualInfo seven = sevenDays(fund, back);
                    MoneyFundReturn.Builder day = new MoneyFundReturn.Builder();
                    day.datetime = String.valueOf(seven.date);
                    day.perMillionIncome = seven.millionrevenue;
                    day.SevenDaysIncome = seven.sevenannual;
                    reply.moneyFundReturn.add(day.build(true));
                }
            } else {
                reply.fundType = 1;
                reply.nonMoneyFundReturn = new ArrayList<>();
                for (int i = 0; i < SECTIONS.length; i++) {
                    float own = growth(fund, DAYS_BACK[i + 2]);
                    float sum = 0;
                    int rank = 1;
                    for (String[] peer : peers) {
                        float other = growth(peer, DAYS_BACK[i + 2]);
                        sum += other;
                        rank += other > own ? 1 : 0;
                    }
                    NonMoneyFundReturn.Builder period = new NonMoneyFundReturn.Builder();
                    period.section = SECTIONS[i];
                    period.periodUpdown = own;
                    period.similarAverage = sum / peers.size();
                    period.rank = rank;
                    period.total = peers.size();
                    reply.nonMoneyFundReturn.add(period.build(true));
                }
            }
            for (String[] row : rowsOf("funddetails.txt", fund)) {
                reply.company = row[1];
                reply.fundTypeName = row[2];
                reply.InvestmentTarget = row[3];
                reply.compareResults = row[4];
                reply.risk = row[5];
            }
        }
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The fund's holdings of fundholdings.txt, largest first, with their stocks' names and change today. */
    private StandIn.Reply holdings(StandIn.Request request) throws IOException {
        List<String[]> rows = rowsOf("fundholdings.txt", fund(request));
        rows.sort((a, b) -> Double.compare(Double.parseDouble(b[3]), Double.parseDouble(a[3])));
        FundFirstTen.Builder reply = new FundFirstTen.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.fundStockInfo = new ArrayList<>();
        for (String[] row : rows.subList(0, Math.min(10, rows.size()))) {
            Data.Stock stock = data.stock(row[2]);
            FundStockInfo.Builder info = new FundStockInfo.Builder();
            info.stockname = stock.name;
            info.stockcode = stock.id();
            info.code = stock.code;
            info.exchange = stock.exchange;
            info.asset = stock.asset;
            info.ratio = Float.parseFloat(row[3]);
            info.stocknetratio = (float) stock.ratio();
            reply.fundStockInfo.add(info.build(true));
            reply.date = MarketQuotes.date(row[1]);
        }
        return StandIn.Reply.pb(reply.build(true));
    }

    /** The fund's managers, each with the funds of fundmanagers.txt that they run and ran. */
    private StandIn.Reply managers(StandIn.Request request) throws IOException {
        FundManager.Builder reply = new FundManager.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.managers = new ArrayList<>();
        for (String[] row : rowsOf("fundmanagers.txt", fund(request))) {
            Manager.Builder manager = new Manager.Builder();
            manager.managerName = row[1];
            manager.education = row[2];
            manager.managementYears = row[3];
            manager.personalProfile = row[4];
            manager.managements = new ArrayList<>();
            manager.historyManagements = new ArrayList<>();
            for (String[] run : data.rows("fundmanagers.txt")) {
                String[] fund = fund(run[0]);
                if (run[1].equals(row[1]) && fund != null) {
                    (run[6].isEmpty() ? manager.managements : manager.historyManagements).add(management(fund, run));
                }
            }
            reply.managers.add(manager.build(true));
        }
        return StandIn.Reply.pb(reply.build(true));
    }

    /** A fund that a manager runs or ran: the days, the fund's return over them and its index's (as far back as the data go). */
    private Management management(String[] fund, String[] run) throws IOException {
        LocalDate end = run[6].isEmpty() ? LocalDate.parse(fund[5]) : LocalDate.parse(run[6]);
        long days = ChronoUnit.DAYS.between(LocalDate.parse(run[5]), end);
        int from = (int) (ChronoUnit.DAYS.between(LocalDate.parse(run[5]), LocalDate.parse(fund[5])) * 5 / 7);
        int to = (int) (ChronoUnit.DAYS.between(end, LocalDate.parse(fund[5])) * 5 / 7);
        List<Data.Bar> daily = data.closes(data.stock(BENCHMARK));
        double indexFrom = daily.get(Math.max(0, daily.size() - from)).close;
        double indexTo = to == 0 ? data.stock(BENCHMARK).price : daily.get(Math.max(0, daily.size() - to)).close;
        Management.Builder management = new Management.Builder();
        management.fundName = fund[2];
        management.onDutyTime = run[5];
        management.offDutyTime = run[6];
        management.onDutyDays = (int) days;
        management.onDutyReturn = (float) ((netWorth(fund, to) / netWorth(fund, from) - 1) * 100);
        management.CSI300 = (float) ((indexTo / indexFrom - 1) * 100);
        return management.build(true);
    }

    /** "on" where a fund of funds.txt tracks the index asked. */
    private StandIn.Reply indexFundsSwitch(StandIn.Request request) throws IOException {
        IndexFundsSwitch.Builder reply = new IndexFundsSwitch.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.switchStatus = "off";
        for (String[] row : data.rows("funds.txt")) {
            if (!row[13].isEmpty() && row[13].equals(request.param("stock_code", ""))) {
                reply.switchStatus = "on";
            }
        }
        return StandIn.Reply.pb(reply.build(true));
    }

    /** A day's main net inflow: its turnover weighted by where it closed between its low and high. */
    private static MainInOut mainNet(String date, double high, double low, double close, double turnover) {
        MainInOut.Builder day = new MainInOut.Builder();
        day.date = date.replace("-", "");
        day.amount = high == low ? 0 : turnover * ((close - low) - (high - close)) / (high - low);
        return day.build(true);
    }

    /** Today's main and retail money in and out of the stock asked, and the main net inflow of its last five days. */
    private StandIn.Reply moneyFlow(StandIn.Request request) throws IOException {
        Data.Stock stock = data.stock(request.param("stock_code", ""));
        StockFunds.Builder reply = new StockFunds.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        if (stock != null) {
            List<Data.Bar> minutes = data.minutes(stock);
            long total = 0;
            for (Data.Bar minute : minutes) {
                total += minute.volume;
            }
            double[] flows = new double[4];
            double previous = stock.prevClose;
            for (Data.Bar minute : minutes) {
                boolean main = minute.volume * minutes.size() >= total;
                boolean in = minute.close >= previous;
                flows[(main ? 0 : 2) + (in ? 0 : 1)] += stock.amount(minute.close, minute.volume);
                previous = minute.close;
            }
            AStockFunds.Builder flow = new AStockFunds.Builder();
            flow.mainInflow = flows[0];
            flow.mainOutflow = flows[1];
            flow.retailInflow = flows[2];
            flow.retailOutflow = flows[3];
            flow.mainInfo = new ArrayList<>();
            List<Data.Bar> daily = data.daily(stock);
            for (Data.Bar day : daily.subList(Math.max(0, daily.size() - 4), daily.size())) {
                flow.mainInfo.add(mainNet(day.time, day.high, day.low, day.close, stock.amount(day.close, day.volume)));
            }
            flow.mainInfo.add(mainNet(StockDetail.TODAY + "", stock.high, stock.low, stock.price, stock.amount));
            reply.data = flow.build(true);
        }
        return StandIn.Reply.pb(reply.build(true));
    }
}
