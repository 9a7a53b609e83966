/*
 * Part of the stand-in servers (see StandIn): what answers a fund's net-worth chart (stocks/fundnetworth)
 * and a money fund's seven-day annual yield chart (stocks/fundsevenannual), from funds.txt. A fund's net
 * worth on each trading day back from its date runs straight between the stored ones (today, the day
 * before, a week, one, three and six months and a year ago, 1, 5, 22, 66, 132 and 264 trading days
 * back), and stays at the year's beyond. The index beside it (the one it tracks, else 上证指数) closes at
 * its stored daily prices and stays at the oldest before them. A money fund's net worth is what one unit
 * has grown to: a day's income per 10000 units and the seven-day yield come from its growth.
 */
package standin;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import dalberen.pb.FundNetWorth;
import dalberen.pb.FundSevenAnnual;
import dalberen.pb.NetWorthSpot;
import dalberen.pb.SevenAnnualInfo;

final class Funds {
    /** The trading days back of funds.txt's net-worth columns 6 to 12. */
    private static final int[] DAYS_BACK = {0, 1, 5, 22, 66, 132, 264};

    private final Data data;

    private Funds(Data data) {
        this.data = data;
    }

    static void routes(StandIn server) {
        Funds funds = new Funds(server.data);
        server.route("pb-api.example/stocks/fundnetworth", funds::netWorth);
        server.route("pb-api.example/stocks/fundsevenannual", funds::sevenAnnual);
    }

    /** The fund of stock_code ("110011", with or without its exchange), or null. */
    private String[] fund(StandIn.Request request) throws IOException {
        String code = request.param("stock_code", "");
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
            do {
                day = day.minusDays(1);
            } while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return MarketQuotes.date(day.toString());
    }

    /** spotnum days, newest first: net worth, its change on the day and since the day before the first (the period's, as
     * funds.txt's ratios), the index's beside. */
    private StandIn.Reply netWorth(StandIn.Request request) throws IOException {
        String[] fund = fund(request);
        int count = Math.max(request.intParam("spotnum", 22), 1);
        List<NetWorthSpot> spots = new ArrayList<>();
        if (fund != null) {
            Data.Stock index = data.stock(!fund[13].isEmpty() ? fund[13] : "sh000001");
            List<Data.Bar> daily = data.daily(index);
            double first = netWorth(fund, count);
            double firstSpot = daily.get(Math.max(0, daily.size() - count)).close;
            for (int back = 0; back < count; back++) {
                NetWorthSpot.Builder spot = new NetWorthSpot.Builder();
                spot.date = date(fund, back);
                spot.networth = netWorth(fund, back);
                spot.ratio = (float) ((spot.networth / netWorth(fund, back + 1) - 1) * 100);
                spot.fundnetworthratio = (float) (spot.networth / first - 1);
                spot.shszspot = back == 0 ? index.price : daily.get(Math.max(0, daily.size() - back)).close;
                spot.shsznetworthratio = (float) ((spot.shszspot / firstSpot - 1) * 100);
                spots.add(spot.build(true));
            }
        }
        FundNetWorth.Builder reply = new FundNetWorth.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.netWorthSpot = spots;
        return StandIn.Reply.pb(reply.build(true));
    }

    /** count days of a money fund, newest first: the day's income per 10000 units and the seven-day yield in percent. */
    private StandIn.Reply sevenAnnual(StandIn.Request request) throws IOException {
        String[] fund = fund(request);
        List<SevenAnnualInfo> days = new ArrayList<>();
        for (int back = 0; fund != null && back < Math.max(request.intParam("count", 22), 1); back++) {
            double worth = netWorth(fund, back);
            SevenAnnualInfo.Builder day = new SevenAnnualInfo.Builder();
            day.date = date(fund, back);
            day.millionrevenue = (float) ((worth / netWorth(fund, back + 1) - 1) * 10000);
            day.sevenannual = (float) ((worth / netWorth(fund, back + 5) - 1) * 365 / 7 * 100);
            days.add(day.build(true));
        }
        FundSevenAnnual.Builder reply = new FundSevenAnnual.Builder();
        reply.errorNo = 0;
        reply.errorMsg = "";
        reply.sevenAnnualInfo = days;
        return StandIn.Reply.pb(reply.build(true));
    }
}
