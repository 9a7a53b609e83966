/*
 * Owns the on-device stock table: it seeds the table from a zipped text file shipped in the app's
 * assets and ranks stored rows for keyword searches. initStockDatabase unzips the asset into the
 * app's databases folder and parses the two header lines and the pipe-separated rows. It then
 * replaces the table's contents through StockCodeDao and, only on success, stores the file's
 * version in shared preferences. isStockDatabaseOutdated compares that stored version with a fixed
 * value. searchStock reads rows back through the DAO, scores each one against the keyword and
 * sorts them ascending. One static lock guards both singleton creation and seeding.
 */
package com.baidu.fb.search.suggest;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.db.SearchSQLiteHelper;
import com.baidu.fb.common.db.StockCodeDao;
import com.baidu.fb.common.db.StockCodeRow;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 股票数据管理类
 */
public final class StockCodeManager {

    /**
     * 类对象锁
     */
    private static Object LOCK = new Object();

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static StockCodeManager instance;

    /**
     * Always the application context, so the long-lived singleton does not hold on to an Activity.
     */
    private Context context;

    private StockCodeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation: the outer test skips the lock once an instance exists, and the
     * inner test stops two threads that both saw null from each building one. Calls after the
     * first ignore their context argument.
     */
    public static StockCodeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StockCodeManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 从字符创中截取出第二个元素
     */
    private static String extractValue(String name, String value) {
        // Returns the text after the colon only when value starts with name and splits into
        // exactly two parts; otherwise it returns "". Example: name "TIME" with "TIME:123" gives
        // "123", while "TIME:1:2" or "TOTAL_LINES:5" give "". parseVersion and parseTotal then
        // turn "" into -1.
        String result = "";
        if (TextUtils.isEmpty(value) == false && value.startsWith(name) == true) {
            String[] values = value.split(":");
            if (values != null && values.length == 2) {
                result = values[1];
            }
        }
        return result;
    }

    /**
     * 解压股票数据文件
     */
    private static void unzipStockFile(InputStream inputStream,
                                       String desPath) throws IOException {
        // Creates the target folder first; each entry is then written beneath it under its own
        // name, with directory entries created on demand.
        File desFolder = new File(desPath);
        if (!desFolder.exists()) {
            desFolder.mkdirs();
        }

        ZipInputStream zipInputStream = new ZipInputStream(inputStream);

        ZipEntry zipEntry = null;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String desFile = desPath + File.separator + zipEntry.getName();
            File file = new File(desFile);
            if (zipEntry.isDirectory()) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                // Any existing file of that name is removed, then the entry is copied out in
                // 2048-byte chunks until read returns -1.
                if (file.exists()) {
                    file.delete();
                }

                byte[] buffer = new byte[2048];
                int readLen = -1;
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                while ((readLen = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readLen);
                }
                // Only the per-entry output stream is closed here. The zip stream is closed after
                // the last entry, which also closes the asset stream it wraps.
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }

        zipInputStream.close();
    }

    /**
     * 解析股票文件
     */
    private static StockFileData parseStockFile(String path) throws IOException {
        // stocks starts as an empty list, so a missing file still returns an object with version
        // and total at -1 and no rows.
        StockFileData result = new StockFileData();
        result.stocks = new ArrayList<StockCodeRow>();
        File file = new File(path);
        if (file.exists()) {
            BufferedReader bufferedReader = new BufferedReader(
                    new FileReader(path));
            // index counts non-empty lines but stops at 2: the first is the TIME header, the
            // second the TOTAL_LINES header, and every later line is a stock row. Blank lines are
            // skipped and never counted.
            int index = 0;
            String value = null;

            StockCodeRow stockCodeRow = null;
            while ((value = bufferedReader.readLine()) != null) {
                if (TextUtils.isEmpty(value) == false) {
                    if (index == 0) {
                        result.version = parseVersion(extractValue("TIME", value));
                        index++;
                        continue;
                    } else if (index == 1) {
                        result.total = parseTotal(extractValue("TOTAL_LINES", value));
                        index++;
                        continue;
                    }

                    // The limit of 9 keeps any '|' in the last field, fullName, inside that field.
                    // A line with fewer than 9 fields is logged and skipped. Example:
                    // "ex|1|123|N|S|P|A|U|F" gives uid "ex123", asset 1, shortPinYin "S" and
                    // pinYin "P".
                    String[] values = value.split("\\|", 9);
                    if (values != null && values.length == 9) {
                        stockCodeRow = new StockCodeRow();
                        stockCodeRow.uid = values[0] + values[2];
                        // A non-numeric asset throws NumberFormatException, which is not an
                        // IOException and so escapes initStockDatabase.
                        stockCodeRow.asset = Integer.parseInt(values[1]);
                        stockCodeRow.code = values[2];
                        stockCodeRow.name = values[3];
                        // Field 5 is the full pinYin and field 4 the short form; the file lists
                        // the short form first.
                        stockCodeRow.pinYin = values[5];
                        stockCodeRow.shortPinYin = values[4];
                        stockCodeRow.alias = values[6];
                        stockCodeRow.usedName = values[7];
                        stockCodeRow.exchange = values[0];
                        stockCodeRow.fullName = values[8];
                        result.stocks.add(stockCodeRow);
                    } else {
                        LogUtils.error("stock file data is illegal!!!\n" + value);
                    }
                }
            }

            // The extracted text file is deleted once read, so each seeding starts from a fresh
            // unzip.
            bufferedReader.close();
            file.delete();
        } else {
            LogUtils.info("stock file not exists!!!");
        }

        return result;
    }

    /**
     * Returns -1 for an empty or non-numeric value instead of throwing.
     */
    private static long parseVersion(String value) {
        long result = -1;

        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * Same fallback as parseVersion: -1 when the TOTAL_LINES value is missing or is not an int.
     */
    private static int parseTotal(String value) {
        int result = -1;

        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * 查询股票
     */
    public SearchResult2 searchStock(String keyword) {
        // Ranks the local rows that match the keyword; the returned errorCode is always 0.
        Cursor cursor = StockCodeDao.getInstance(context).searchStocks(keyword);
        // Every row the cursor yields is kept, whether or not a field below contains the keyword.
        // Rows with no hit keep the largest sort key and go last.
        List<StockCodeRow> rows = new ArrayList<StockCodeRow>();
        StockCodeRow row = null;

        if (cursor != null && cursor.moveToFirst()) {
            do {
                row = new StockCodeRow();
                // Columns are looked up by the enum constant names of StockCodeTable, so renaming
                // a constant changes which column is read.
                row.uid = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.stockUid.name()));
                row.code = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.stockCode.name()));
                row.name = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.stockName.name()));
                row.shortPinYin = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.stockShortPinYin.name()));
                row.pinYin = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.stockPinYin.name()));
                row.alias = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.stockAlias.name()));
                row.usedName = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.stockUsedName
                                .name()));
                row.fullName = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.stockFullName.name()));
                row.exchange = cursor.getString(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.exchange.name()));
                row.asset = cursor.getInt(cursor
                        .getColumnIndex(SearchSQLiteHelper.StockCodeTable.asset.name()));

                // 排序值越小越靠前，未匹配时排在最后
                long sortKey = 10000000000l;
                // With a null or empty keyword no row is scored, every key stays at 10000000000,
                // and the stable sort below keeps cursor order.
                if (!TextUtils.isEmpty(keyword)) {
                    int length = keyword.length();
                    int index = -1;

                    // Fields are tried in a fixed order and the first hit wins: code, name,
                    // shortPinYin, pinYin, alias, usedName, fullName. Each adds its own tier, from
                    // 1000 up to 1000000000, so a code hit outranks a name hit as long as the
                    // position term stays below the gap to the next tier.
                    index = row.code.indexOf(keyword);
                    if (index >= 0) {
                        // The base score is 10 per position: a hit at index 0 scores 10 and a hit
                        // at index 2 scores 30, so earlier hits rank higher.
                        sortKey = (long) (10 * (index + 1));
                        // Equal length after a hit means the field equals the keyword, so an exact
                        // match drops to 0 and beats every partial match in its tier.
                        if (row.code.length() == length) {
                            sortKey -= 10;
                        }

                        // Exchange tie-break: "us" adds 3, "hk" adds 2, anything else adds 1, so
                        // at equal position other exchanges come first. Example: keyword "600"
                        // inside code "600000" at another exchange gives 10 + 1 + 1000 = 1011,
                        // while an exact code "600" gives 0 + 1 + 1000 = 1001.
                        if (row.exchange.equals("us")) {
                            sortKey += 3;
                        } else if (row.exchange.equals("hk")) {
                            sortKey += 2;
                        } else {
                            sortKey += 1;
                        }
                        sortKey += 1000;
                    } else {
                        index = row.name.indexOf(keyword);
                        if (index >= 0) {
                            sortKey = (long) (10 * (index + 1));
                            if (row.name.length() == length) {
                                sortKey -= 10;
                            }

                            if (row.exchange.equals("us")) {
                                sortKey += 3;
                            } else if (row.exchange.equals("hk")) {
                                sortKey += 2;
                            } else {
                                sortKey += 1;
                            }
                            // Name tier. Example: a two-character keyword found at index 2 of a
                            // four-character name on "hk" gives 30 + 2 + 10000 = 10032.
                            sortKey += 10000;
                        } else {
                            index = row.shortPinYin.indexOf(keyword);
                            if (index >= 0) {
                                sortKey = (long) (10 * (index + 1));
                                if (row.shortPinYin.length() == length) {
                                    sortKey -= 10;
                                }

                                if (row.exchange.equals("us")) {
                                    sortKey += 3;
                                } else if (row.exchange.equals("hk")) {
                                    sortKey += 2;
                                } else {
                                    sortKey += 1;
                                }
                                sortKey += 100000;
                            } else {
                                index = row.pinYin.indexOf(keyword);
                                if (index >= 0) {
                                    sortKey = (long) (10 * (index + 1));
                                    if (row.pinYin.length() == length) {
                                        sortKey -= 10;
                                    }

                                    if (row.exchange.equals("us")) {
                                        sortKey += 3;
                                    } else if (row.exchange.equals("hk")) {
                                        sortKey += 2;
                                    } else {
                                        sortKey += 1;
                                    }
                                    sortKey += 1000000;
                                } else {
                                    index = row.alias.indexOf(keyword);
                                    if (index >= 0) {
                                        sortKey = (long) (10 * (index + 1));
                                        if (row.alias.length() == length) {
                                            sortKey -= 10;
                                        }

                                        if (row.exchange.equals("us")) {
                                            sortKey += 3;
                                        } else if (row.exchange.equals("hk")) {
                                            sortKey += 2;
                                        } else {
                                            sortKey += 1;
                                        }
                                        sortKey += 10000000;
                                    } else {
                                        index = row.usedName.indexOf(keyword);
                                        if (index >= 0) {
                                            sortKey = (long) (10 * (index + 1));
                                            if (row.usedName.length() == length) {
                                                sortKey -= 10;
                                            }

                                            if (row.exchange.equals("us")) {
                                                sortKey += 3;
                                            } else if (row.exchange.equals("hk")) {
                                                sortKey += 2;
                                            } else {
                                                sortKey += 1;
                                            }
                                            sortKey += 100000000;
                                        } else {
                                            index = row.fullName.indexOf(keyword);
                                            if (index >= 0) {
                                                sortKey = (long) (10 * (index + 1));
                                                if (row.fullName.length() == length) {
                                                    sortKey -= 10;
                                                }

                                                if (row.exchange.equals("us")) {
                                                    sortKey += 3;
                                                } else if (row.exchange.equals("hk")) {
                                                    sortKey += 2;
                                                } else {
                                                    sortKey += 1;
                                                }
                                                // fullName is the last tier; a row that matches no
                                                // field keeps 10000000000, which is above every
                                                // tier.
                                                sortKey += 1000000000;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                row.sortKey = sortKey;

                rows.add(row);
            } while (cursor.moveToNext());
            cursor.close();
        }

        // Sorts ascending by sortKey. Collections.sort is stable, so rows with equal keys keep the
        // cursor's order.
        Collections.sort(rows, new StockCodeComparator());

        SearchResult2 result = new SearchResult2();
        SuggestionItem suggestionItem = null;
        result.errorCode = 0;
        for (StockCodeRow stock : rows) {
            suggestionItem = new SuggestionItem();
            suggestionItem.setUid(stock.uid);
            suggestionItem.setText1(stock.name);
            suggestionItem.setText2(stock.code);
            suggestionItem.setIcon1(stock.exchange);
            suggestionItem.setSuggestionType(SuggestionType.STOCK);
            // The row's asset number travels in the item's position field, the same slot
            // StockSuggestion fills from the server's asset.
            suggestionItem.setPosition(stock.asset);
            result.suggestions.add(suggestionItem);
        }

        return result;
    }

    /**
     * 初始化数据库
     */
    public boolean initStockDatabase() {
        LogUtils.info("------------initStockDatabase()-------");
        boolean result = false;

        // The whole seed runs under the lock shared with getInstance, so concurrent seeds run one
        // after the other.
        synchronized (LOCK) {
            // Rows are only found if the zip holds stockCode.txt at its root, since the file is
            // unzipped into this folder and read back from it.
            String dbPath = "data/data/" + context.getPackageName()
                    + "/databases";
            String stockPath = dbPath + File.separator + "stockCode.txt";
            StockCodeDao stockCodeDao = StockCodeDao.getInstance(context);
            long version = -1;
            try {
                // A leftover text file from an earlier run is removed before unzipping.
                File stockFile = new File(stockPath);
                if (stockFile.exists()) {
                    stockFile.delete();
                }

                InputStream inputStream = context.getAssets().open(
                        "stockcode/stockCode.zip");
                unzipStockFile(inputStream, dbPath);

                // With no text file this yields an empty list, version -1 and total -1.
                StockFileData stockFileData = parseStockFile(stockPath);
                version = stockFileData.version;
                int total = stockFileData.total;

                List<StockCodeRow> rows = stockFileData.stocks;
                // A row count that differs from the header total is only logged. The check that
                // decides the outcome is the table count after saving.
                if (rows.size() != total) {
                    LogUtils.info("------------initStockDatabase parseStockFile failed!!!-------");
                }

                // A non-empty table is rebuilt before the new rows are saved; an empty table is
                // saved into directly.
                if (stockCodeDao.countStocks() > 0) {
                    stockCodeDao.rebuildStockTable();
                }

                stockCodeDao.saveStocks(rows);
                // Success means the table holds exactly the header's total. Example: a total of
                // 5000 with 4998 rows stored returns false and leaves the stored version as it
                // was.
                if (stockCodeDao.countStocks() == total) {
                    LogUtils.info("------------initStockDatabase success!!!------");
                    result = true;
                } else {
                    result = false;
                    LogUtils.warn("------------initStockDatabase failed!!!-------");
                }
            } catch (IOException e) {
                // IO failures from the asset, the unzip or the parse are logged and reported as
                // false, and no version is stored.
                LogUtils.logException(e);
                result = false;
            }

            // The version is written only after a successful save, so a failed seed leaves
            // isStockDatabaseOutdated's answer unchanged.
            if (result) {
                saveStockVersion(version);
            }
        }

        return result;
    }

    public boolean isStockDatabaseOutdated() {
        long ver = getStockCodeVersion();
        // True whenever the stored version differs from this fixed value, including the -1
        // returned before any successful seed. A seed clears the flag only if the file's TIME
        // header equals this value.
        return 1456993717000L != ver;
    }

    /**
     * 获取当前的股票自编码版本号
     */
    private long getStockCodeVersion() {
        SharedPreferences prefs = context.getSharedPreferences("common_cfg",
                Context.MODE_PRIVATE);
        // Returns -1 when the key has never been written.
        return prefs.getLong("stockCodeVersion", -1);
    }

    /**
     * 存储股票编码版本号
     */
    private void saveStockVersion(long ver) {
        SharedPreferences prefs = context.getSharedPreferences("common_cfg",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("stockCodeVersion", ver);
        // commit writes before returning, so the version is persisted by the time
        // initStockDatabase returns true.
        editor.commit();
    }

    /* 按排序值升序排列 */
    final class StockCodeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            StockCodeRow lhsRow = (StockCodeRow) lhs;
            StockCodeRow rhsRow = (StockCodeRow) rhs;
            // Compares with < and > so large keys such as 10000000000 give the right sign without
            // casting a long difference to int.
            return (lhsRow.sortKey > rhsRow.sortKey ? 1 : (lhsRow.sortKey < rhsRow.sortKey ? -1 : 0));
        }
    }
}
