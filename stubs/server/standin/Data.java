/*
 * Part of the stand-in servers (see StandIn): the data set that they answer from, read from the plain
 * text files of stubs/server/data (tab-separated columns, '#' comments), and the lookups that every
 * area needs (a stock by exchange and code, a search by code, letters or name, its prices). Its trading days
 * are the weekdays: daily.txt holds the last 20 of them with all their prices, closes.txt the closes of the
 * year before those, for the replies that reach a year back.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Data {
    /** A stock, index or fund of stocks.txt with today's quote. */
    public static final class Stock {
        public String exchange;
        public String code;
        public String name;
        public String letters;
        public int asset;
        public double prevClose;
        public double open;
        public double high;
        public double low;
        public double price;
        public long volume;
        public double amount;
        public double turnover;
        public double pe;
        public double capitalization;
        public String industry;

        /** Exchange and code as the app joins them: "sh600000", "hkHSI", "us.DJI". */
        public String id() {
            return exchange + code;
        }

        public double change() {
            return price - prevClose;
        }

        /** The change in percent of the previous close. */
        public double ratio() {
            return prevClose == 0 ? 0 : change() * 100 / prevClose;
        }

        public boolean isIndex() {
            return asset == 4;
        }

        /** What a day or minute of it traded for: its volume times its close; an index's close is in points, so
         *  its volume takes its stocks' average share price of today's quote (amount over volume). */
        public double amount(double close, long shares) {
            return shares * (isIndex() && volume > 0 ? amount / volume : close);
        }
    }

    /** One day (daily.txt) or one minute (minute.txt) of a stock's prices. */
    public static final class Bar {
        public String time;
        public double open;
        public double high;
        public double low;
        public double close;
        public long volume;
    }

    private final File dir;
    public final List<Stock> stocks = new ArrayList<>();

    Data(File dir) throws IOException {
        this.dir = dir;
        for (String[] row : rows("stocks.txt")) {
            Stock s = new Stock();
            s.exchange = row[0];
            s.code = row[1];
            s.name = row[2];
            s.letters = row[3];
            s.asset = Integer.parseInt(row[4]);
            s.prevClose = Double.parseDouble(row[5]);
            s.open = Double.parseDouble(row[6]);
            s.high = Double.parseDouble(row[7]);
            s.low = Double.parseDouble(row[8]);
            s.price = Double.parseDouble(row[9]);
            s.volume = Long.parseLong(row[10]);
            s.amount = Double.parseDouble(row[11]);
            s.turnover = Double.parseDouble(row[12]);
            s.pe = Double.parseDouble(row[13]);
            s.capitalization = Double.parseDouble(row[14]);
            s.industry = row[15];
            stocks.add(s);
        }
    }

    /** The rows of a data file, each split at its tabs; blank and '#' lines are left out. */
    public List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dir, file).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    /** The stock of that exchange and code, or null. */
    public Stock stock(String exchange, String code) {
        for (Stock s : stocks) {
            if (s.exchange.equalsIgnoreCase(exchange) && s.code.equalsIgnoreCase(code)) {
                return s;
            }
        }
        return null;
    }

    /** The stock of an id such as "sh600000" or "us.DJI" (exchange first, two letters), or null. */
    public Stock stock(String id) {
        return id == null || id.length() < 3 ? null : stock(id.substring(0, 2), id.substring(2));
    }

    /** The stocks whose code, letters or name hold the text (letters in any case), in file order. */
    public List<Stock> search(String text) {
        List<Stock> found = new ArrayList<>();
        String upper = text == null ? "" : text.trim().toUpperCase(Locale.ROOT);
        if (upper.isEmpty()) {
            return found;
        }
        for (Stock s : stocks) {
            if (s.code.toUpperCase(Locale.ROOT).contains(upper) || s.letters.contains(upper) || s.name.contains(text.trim())
                    || s.id().toUpperCase(Locale.ROOT).equals(upper)) {
                found.add(s);
            }
        }
        return found;
    }

    /** The stored daily prices of a stock, oldest first. */
    public List<Bar> daily(Stock stock) throws IOException {
        List<Bar> bars = new ArrayList<>();
        for (String[] row : rows("daily.txt")) {
            if (row[0].equals(stock.exchange) && row[1].equals(stock.code)) {
                Bar bar = new Bar();
                bar.time = row[2];
                bar.open = Double.parseDouble(row[3]);
                bar.high = Double.parseDouble(row[4]);
                bar.low = Double.parseDouble(row[5]);
                bar.close = Double.parseDouble(row[6]);
                bar.volume = Long.parseLong(row[7]);
                bars.add(bar);
            }
        }
        return bars;
    }

    /** A year of a stock's daily closes, oldest first: closes.txt's, each on the trading day before the next, then
     * daily.txt's days (a day of closes.txt has its close as open, high and low). */
    public List<Bar> closes(Stock stock) throws IOException {
        List<Bar> bars = daily(stock);
        for (String[] row : rows("closes.txt")) {
            if (row[0].equals(stock.exchange) && row[1].equals(stock.code) && !bars.isEmpty()) {
                String[] closes = row[2].split(" ");
                LocalDate day = LocalDate.parse(bars.get(0).time);
                for (int i = closes.length - 1; i >= 0; i--) {
                    day = tradingDayBefore(day);
                    Bar bar = new Bar();
                    bar.time = day.toString();
                    bar.open = bar.high = bar.low = bar.close = Double.parseDouble(closes[i]);
                    bars.add(0, bar);
                }
            }
        }
        return bars;
    }

    /** The trading day (weekday) before a day. */
    public static LocalDate tradingDayBefore(LocalDate day) {
        return tradingDay(day, -1);
    }

    /** The nearest trading day (weekday) before (step -1) or after (step 1) a day. */
    public static LocalDate tradingDay(LocalDate day, int step) {
        do {
            day = day.plusDays(step);
        } while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
        return day;
    }

    /** Today's minute prices of a stock, first minute first (open, high and low are the price). */
    public List<Bar> minutes(Stock stock) throws IOException {
        List<Bar> bars = new ArrayList<>();
        for (String[] row : rows("minute.txt")) {
            if (row[0].equals(stock.exchange) && row[1].equals(stock.code)) {
                Bar bar = new Bar();
                bar.time = row[2];
                bar.open = bar.high = bar.low = bar.close = Double.parseDouble(row[3]);
                bar.volume = Long.parseLong(row[4]);
                bars.add(bar);
            }
        }
        return bars;
    }
}
