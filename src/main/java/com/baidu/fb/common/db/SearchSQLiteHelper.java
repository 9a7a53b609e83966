/*
 * Defines the search.db schema at version 1 with two tables: the historys table used by
 * SearchHistoryManager and the stock code table named by StockCodeDao. Both use an AUTOINCREMENT
 * _id plus eight reserved columns. Column names come from the enum constant names, so renaming a
 * constant renames the column that both the DDL and the queries use. createTables builds both
 * tables and dropTables removes both inside one transaction; the upgrade hook leaves existing
 * tables unchanged.
 */
package com.baidu.fb.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.fb.adp.base.data.DatabaseHelper;
import com.baidu.fb.adp.lib.util.LogUtils;

public final class SearchSQLiteHelper extends DatabaseHelper {

    /**
     * Issues a plain DROP TABLE without IF EXISTS and returns whatever executeSql reports.
     */
    static boolean dropTable(SQLiteDatabase sqLiteDatabase, String tableName) {
        String schlStr = "drop table " + tableName;
        return executeSql(sqLiteDatabase, schlStr);
    }

    /**
     * Package-level and static so that StockCodeDao can rebuild this one table inside its own
     * transaction without touching the history table.
     */
    static void createStockTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sql = new StringBuilder(300);
        // IF NOT EXISTS makes a repeated call harmless on an existing table; stockUid and
        // stockCode are the only columns declared NOT NULL.
        sql.append("CREATE TABLE IF NOT EXISTS ").append(StockCodeDao.TABLE_NAME).append(" (")
                .append(StockCodeTable._id).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                /* stock code table specific columns */
                .append(StockCodeTable.stockUid).append(" TEXT NOT NULL, ")
                .append(StockCodeTable.stockCode).append(" TEXT NOT NULL, ")
                .append(StockCodeTable.stockName).append(" TEXT, ")
                .append(StockCodeTable.stockPinYin).append(" TEXT, ")
                .append(StockCodeTable.stockShortPinYin).append(" TEXT, ")
                .append(StockCodeTable.stockAlias).append(" TEXT, ")
                .append(StockCodeTable.stockUsedName).append(" TEXT, ")
                .append(StockCodeTable.stockFullName).append(" TEXT, ")
                .append(StockCodeTable.asset).append(" INTEGER, ")
                .append(StockCodeTable.exchange).append(" TEXT, ")
                /* reserved columns */
                .append("reserved_int_1").append(" INTEGER, ")
                .append("reserved_int_2").append(" INTEGER, ")
                .append("reserved_float_1").append(" FLOAT, ")
                .append("reserved_float_2").append(" FLOAT, ")
                .append("reserved_string_1").append(" TEXT, ")
                .append("reserved_string_2").append(" TEXT, ")
                .append("reserved_string_3").append(" TEXT, ")
                .append("reserved_string_4").append(" TEXT").append(")");

        LogUtils.debug("create stockCode table: " + sql.toString());
        SearchSQLiteHelper.executeSql(sqLiteDatabase, sql.toString());
    }


    /**
     * Always opens the file search.db; the context is reduced to the application context before
     * the private constructor receives it.
     */
    public SearchSQLiteHelper(Context context) {
        this(context.getApplicationContext(), "search.db");
    }

    private SearchSQLiteHelper(Context context, String name) {
        // Version 1 is passed to the base helper; raising it would lead to onUpgrade, which leaves
        // the tables as they are.
        super(context, name, 1);
    }


    /**
     * 创建历史记录表和股票代码表
     */
    @Override
    public final void createTables(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sql = new StringBuilder(300);
        // IF NOT EXISTS lets this run against a database where the table is already present; uId
        // is the only NOT NULL column besides the key.
        sql.append("CREATE TABLE IF NOT EXISTS ").append(SearchHistoryManager.TABLE_NAME).append(" (")
                .append(HistoryTable._id).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                /* history table specific columns */
                .append(HistoryTable.uId).append(" TEXT NOT NULL, ")
                .append(HistoryTable.text1).append(" TEXT, ")
                .append(HistoryTable.text2).append(" TEXT, ")
                .append(HistoryTable.text2Url).append(" TEXT, ")
                .append(HistoryTable.icon1).append(" TEXT, ")
                .append(HistoryTable.icon2).append(" TEXT, ")
                .append(HistoryTable.type).append(" INTEGER, ")
                .append(HistoryTable.int1).append(" INTEGER, ")
                .append(HistoryTable.time).append(" INTEGER, ")
                /* reserved columns */
                .append("reserved_int_1").append(" INTEGER, ")
                .append("reserved_int_2").append(" INTEGER, ")
                .append("reserved_float_1").append(" FLOAT, ")
                .append("reserved_float_2").append(" FLOAT, ")
                .append("reserved_string_1").append(" TEXT, ")
                .append("reserved_string_2").append(" TEXT, ")
                .append("reserved_string_3").append(" TEXT, ")
                .append("reserved_string_4").append(" TEXT").append(")");

        LogUtils.debug("create history table: " + sql.toString());
        SearchSQLiteHelper.executeSql(sqLiteDatabase, sql.toString());

        // The stock table is created by the same static routine that StockCodeDao can call on its
        // own.
        createStockTable(sqLiteDatabase);
    }

    /**
     * Both drops share one transaction, so if the second throws, the logged exception leaves the
     * transaction unmarked and the first drop is rolled back too.
     */
    @Override
    public final void dropTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
        try {
            dropTable(sqLiteDatabase, SearchHistoryManager.TABLE_NAME);
            dropTable(sqLiteDatabase, StockCodeDao.TABLE_NAME);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (RuntimeException e) {
            LogUtils.logException(e);
        } finally {
            sqLiteDatabase.endTransaction();
        }

    }

    /**
     * 升级时不做任何处理
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * The constant names are the column names; their order does not need to match the column order
     * in the DDL, because columns are always referenced by name.
     */
    public enum HistoryTable {
        _id, uId, text1, text2, text2Url, icon1, icon2, type, time, int1
    }

    public enum StockCodeTable {
        _id, stockUid, stockCode, stockName, stockPinYin,
        stockShortPinYin, stockAlias, stockUsedName, stockFullName,
        asset, exchange
    }

}
