/*
 * Keeps the stock code table that search runs on, in a SQLite database opened through
 * SearchSQLiteHelper, behind one instance made on the first call to getInstance. countStocks and
 * searchStocks read the table, saveStocks writes a batch of rows in one transaction, and
 * rebuildStockTable drops and recreates it. A search matches the keyword anywhere in seven code
 * and name columns, then ranks rows by the column that starts with it.
 */
package com.baidu.fb.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;

import java.util.List;

public final class StockCodeDao {

    public static final String TABLE_NAME = "stockCodes";


    /**
     * The first call must pass a non-null context, or it throws IllegalArgumentException. Later
     * calls return the existing instance and never look at the context.
     */
    public static StockCodeDao getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    if (context != null) {
                        instance = new StockCodeDao(context);
                    } else {
                        throw new IllegalArgumentException("context must not be null");
                    }
                }
            }
        }
        return instance;
    }

    private static StockCodeDao instance;
    private static Object lock = new Object();
    private SearchSQLiteHelper helper;

    private StockCodeDao(Context context) {
        helper = new SearchSQLiteHelper(context);
    }

    public int countStocks() {
        final String selection = null;
        final String[] selectionArgs = null;
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        final String LIMITS = null;
        // Only the uid column is asked for, since only the row count is used.
        final String[] columns = { SearchSQLiteHelper.StockCodeTable.stockUid.name() };
        int count = 0;

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, columns, selection,
                selectionArgs, groupBy, having, orderBy,
                LIMITS);
        // The count stays 0 when the query gives no cursor. The cursor is closed here because only
        // its count leaves this method.
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Returns null for a null, empty or blank keyword, and also when nothing matches. Otherwise it
     * returns at most 20 distinct rows, and the caller must close the cursor.
     */
    public Cursor searchStocks(String keyword) {
        final String selection = new StringBuilder(100).append(SearchSQLiteHelper.StockCodeTable.stockCode)
                .append(" like ? or ")
                .append(SearchSQLiteHelper.StockCodeTable.stockName).append(" like ? or ")
                .append(SearchSQLiteHelper.StockCodeTable.stockShortPinYin).append(" like ? or ")
                .append(SearchSQLiteHelper.StockCodeTable.stockPinYin).append(" like ? or ")
                /* alias name */
                .append(SearchSQLiteHelper.StockCodeTable.stockAlias).append(" like ? or ")
                .append(SearchSQLiteHelper.StockCodeTable.stockUsedName).append(" like ? or ")
                .append(SearchSQLiteHelper.StockCodeTable.stockFullName).append(" like ?")
                .toString();

        // There is one pattern for each of the seven "like ?" placeholders, so both counts must
        // change together. The % on each side lets the keyword match anywhere in the column.
        final String[] selectionArgs =
                { "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%",
                        "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%" };

        Cursor cursor = null;
        if (!TextUtils.isEmpty(keyword) && keyword.trim().length() != 0) {
            // 排序子句中直接拼接关键字，需转义单引号
            String escapedKeyword = keyword.replace("'", "''");
            SQLiteDatabase db = helper.getReadableDatabase();
            // Rows are ranked by the first column that starts with the keyword. For keyword "600",
            // a row whose code starts with 600 gets 7. A row whose name starts with it gets 6, and
            // so on down to 1 for full name. A row that only contains it gets 0. Ties go by code,
            // ascending. "0,20" means skip none and take 20.
            Cursor temp = db.query(true, TABLE_NAME, null, selection, selectionArgs,
                    null, null,
                    new StringBuilder(100).append("(CASE ").append("WHEN ")
                            .append(SearchSQLiteHelper.StockCodeTable.stockCode).append(" LIKE '")
                            .append(escapedKeyword + "%' THEN 7 ").append("WHEN ")
                            .append(SearchSQLiteHelper.StockCodeTable.stockName).append(" LIKE '")
                            .append(escapedKeyword + "%' THEN 6 ")
                            .append("WHEN ")
                            .append(SearchSQLiteHelper.StockCodeTable.stockShortPinYin)
                            .append(" LIKE '").append(escapedKeyword + "%' THEN 5 ").append("WHEN ")
                            .append(SearchSQLiteHelper.StockCodeTable.stockPinYin)
                            .append(" LIKE '").append(escapedKeyword + "%' THEN 4 ").append("WHEN ")
                            .append(SearchSQLiteHelper.StockCodeTable.stockAlias)
                            .append(" LIKE '").append(escapedKeyword + "%' THEN 3 ").append("WHEN ")
                            .append(SearchSQLiteHelper.StockCodeTable.stockUsedName)
                            .append(" LIKE '").append(escapedKeyword + "%' THEN 2 ").append("WHEN ")
                            .append(SearchSQLiteHelper.StockCodeTable.stockFullName)
                            .append(" LIKE '").append(escapedKeyword + "%' THEN 1 ")
                            .append("ELSE 0 END) DESC, ")
                            .append(SearchSQLiteHelper.StockCodeTable.stockCode).append(" ASC")
                            .toString(),
                    "0,20");
            if (temp != null) {
                // An empty result is closed and given back as null, so callers test for null
                // rather than for a zero count.
                if (temp.getCount() == 0) {
                    temp.close();
                    temp = null;
                }
            }
            cursor = temp;
        }
        return cursor;
    }

    /**
     * 批量写入股票代码，任一条插入失败则整体回滚
     *
     * @param pStocks
     */
    public synchronized void saveStocks(List<StockCodeRow> pStocks) {
        // A null or empty list writes nothing and opens no transaction.
        if (pStocks == null || pStocks.size() == 0) {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (StockCodeRow rowTemp : pStocks) {
                ContentValues values = new ContentValues();
                values.put(SearchSQLiteHelper.StockCodeTable.stockUid.name(),
                        rowTemp.uid);
                values.put(SearchSQLiteHelper.StockCodeTable.stockCode.name(),
                        rowTemp.code);
                values.put(SearchSQLiteHelper.StockCodeTable.stockName.name(),
                        rowTemp.name);
                values.put(SearchSQLiteHelper.StockCodeTable.stockPinYin.name(),
                        rowTemp.pinYin);
                values.put(SearchSQLiteHelper.StockCodeTable.stockShortPinYin
                        .name(), rowTemp.shortPinYin);

                values.put(SearchSQLiteHelper.StockCodeTable.stockAlias.name(),
                        rowTemp.alias);
                values.put(SearchSQLiteHelper.StockCodeTable.stockUsedName.name(),
                        rowTemp.usedName);
                values.put(SearchSQLiteHelper.StockCodeTable.stockFullName.name(),
                        rowTemp.fullName);

                values.put(SearchSQLiteHelper.StockCodeTable.asset.name(),
                        rowTemp.asset);
                values.put(SearchSQLiteHelper.StockCodeTable.exchange.name(),
                        rowTemp.exchange);

                // A failed insert returns before setTransactionSuccessful. endTransaction in
                // finally then rolls back every row of this batch, and the caller is not told.
                if (-1 == db.insert(TABLE_NAME, null, values)) {
                    return;
                }
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            // A runtime exception is logged and not rethrown, and the batch is rolled back in the
            // same way.
            LogUtils.logException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 重建股票表。
     */
    public void rebuildStockTable() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The drop and the create share one transaction, so if the create fails, the old table
            // is kept. The exception is only logged.
            SearchSQLiteHelper.dropTable(db, TABLE_NAME);
            SearchSQLiteHelper.createStockTable(db);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            LogUtils.logException(e);
        } finally {
            db.endTransaction();
        }
    }

}
