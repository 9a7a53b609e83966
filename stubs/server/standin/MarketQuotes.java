/*
 * Part of the stand-in servers (see StandIn): the messages that the market, news and hot areas build
 * from the stored quotes of stocks.txt (a stock's basic fields, its quote, its rank row, an index
 * line), the sorting of rank lists, and the times of the data files.
 */
package standin;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import dalberen.pb.IndexInfo;
import dalberen.pb.RankInfo;
import dalberen.pb.RankList;
import dalberen.pb.StockBasic;
import dalberen.pb.StockInfo;

final class MarketQuotes {
    /** The stock status that the app reads as trading. */
    static final int TRADING = 2;

    private MarketQuotes() {
    }

    /** Milliseconds of a data file's "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd") in China's time. */
    static long time(String text) {
        SimpleDateFormat format = new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    /** yyyyMMdd of a data file's date. */
    static int date(String text) {
        return Integer.parseInt(text.substring(0, 10).replace("-", ""));
    }

    /** The stocks of a comma-separated list of ids that the data set holds. */
    static List<Data.Stock> stocks(Data data, String ids) {
        List<Data.Stock> stocks = new ArrayList<>();
        for (String id : ids.split(",")) {
            Data.Stock stock = data.stock(id.trim());
            if (stock != null) {
                stocks.add(stock);
            }
        }
        return stocks;
    }

    /** The stocks that pass the filter, sorted by the key, largest first unless ascending. */
    static List<Data.Stock> sorted(List<Data.Stock> stocks, Predicate<Data.Stock> filter, ToDoubleFunction<Data.Stock> key,
            boolean ascending) {
        List<Data.Stock> list = new ArrayList<>();
        for (Data.Stock stock : stocks) {
            if (filter.test(stock)) {
                list.add(stock);
            }
        }
        Comparator<Data.Stock> order = Comparator.comparingDouble(key);
        list.sort(ascending ? order : order.reversed());
        return list;
    }

    static StockBasic basic(Data.Stock stock) {
        StockBasic.Builder b = new StockBasic.Builder();
        b.exchange = stock.exchange;
        b.stockCode = stock.code;
        b.stockName = stock.name;
        b.stockStatus = TRADING;
        b.asset = stock.asset;
        return b.build(true);
    }

    static StockInfo info(Data.Stock stock) {
        StockInfo.Builder b = new StockInfo.Builder();
        b.exchange = stock.exchange;
        b.stockCode = stock.code;
        b.stockName = stock.name;
        b.stockStatus = TRADING;
        b.asset = stock.asset;
        b.price = (float) stock.price;
        b.netChange = (float) stock.change();
        b.netChangeRatio = (float) stock.ratio();
        return b.build(true);
    }

    /** An index line; the app shows amplitudeRatio as the change in points beside the change in percent. */
    static IndexInfo index(Data.Stock stock) {
        IndexInfo.Builder b = new IndexInfo.Builder();
        b.indexCode = basic(stock);
        b.price = (float) stock.price;
        b.netChangeRatio = (float) stock.ratio();
        b.amplitudeRatio = (float) stock.change();
        b.netFundsFlow = fundsFlow(stock);
        return b.build(true);
    }

    /** The money that flowed in today: the day's amount, weighted by where the price closed against the open. */
    static double fundsFlow(Data.Stock stock) {
        return stock.open == 0 ? 0 : stock.amount * (stock.price - stock.open) / stock.open;
    }

    /** Today's volume against the average of the last five stored days. */
    static double volumeRatio(Data data, Data.Stock stock) throws IOException {
        List<Data.Bar> days = data.daily(stock);
        long sum = 0;
        int n = 0;
        for (int i = days.size() - 1; i >= 0 && n < 5; i--, n++) {
            sum += days.get(i).volume;
        }
        return sum == 0 ? 0 : stock.volume * (double) n / sum;
    }

    /** The change in percent over the last five stored minutes. */
    static double fiveMinuteRatio(Data data, Data.Stock stock) throws IOException {
        List<Data.Bar> minutes = data.minutes(stock);
        if (minutes.size() < 6) {
            return 0;
        }
        double before = minutes.get(minutes.size() - 6).close;
        return (stock.price - before) * 100 / before;
    }

    static RankList.Rank rank(Data data, Data.Stock stock, int index) throws IOException {
        RankList.Rank.Builder b = new RankList.Rank.Builder();
        b.stockBasic = basic(stock);
        b.price = (float) stock.price;
        b.volume = stock.volume;
        b.amount = stock.amount;
        b.netChange = (float) stock.change();
        b.netChangeRatio = (float) stock.ratio();
        b.amplitudeRatio = (float) (stock.prevClose == 0 ? 0 : (stock.high - stock.low) * 100 / stock.prevClose);
        b.turnoverRatio = (float) stock.turnover;
        b.volumeRatio = (float) volumeRatio(data, stock);
        b.peratio = (float) stock.pe;
        b.capitalization = stock.capitalization * 1e8;
        b.currencyValue = stock.capitalization * 1e8;
        b.rankIndex = index;
        b.netFundsFlow = fundsFlow(stock);
        b.smartStockPick = 0;
        return b.build(true);
    }

    static RankList rankList(Data data, List<Data.Stock> stocks) throws IOException {
        RankList.Builder b = new RankList.Builder();
        b.date = date(Market.TODAY);
        b.time = 150000;
        b.rank = new ArrayList<>();
        for (Data.Stock stock : stocks) {
            b.rank.add(rank(data, stock, b.rank.size() + 1));
        }
        return b.build(true);
    }

    static RankInfo rankInfo(Data data, int code, String name, String codeName, String scope, List<Data.Stock> stocks)
            throws IOException {
        RankInfo.Builder b = new RankInfo.Builder();
        b.rankCode = code;
        b.rankName = name;
        b.rankCodeName = codeName;
        b.rankScope = scope;
        b.rankList = rankList(data, stocks);
        return b.build(true);
    }
}
