/*
 * SQLite helper for the news database file. createTables creates the news, subscription and
 * history tables, and onUpgrade drops all three and creates them again. Any version change
 * therefore loses every stored row.
 */
package com.baidu.fb.news.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.fb.adp.base.data.DatabaseHelper;
import com.baidu.fb.adp.lib.util.LogUtils;

public final class NewsSqliteHelper extends DatabaseHelper {
    private static final int CURRENT_VERSION = 9;
    private static final String DATEBBASE_NAME = "news.db";

    public NewsSqliteHelper(Context context) {
        super(context.getApplicationContext(), DATEBBASE_NAME,
                CURRENT_VERSION);
    }

    private static boolean dropTable(SQLiteDatabase db, String tableName) {
        String sql = "drop table " + tableName;
        return executeSql(db, sql);
    }

    @Override
    public final void createTables(SQLiteDatabase db) {
        executeSql(db, NewsListQuery.getCreateTableSql());
        executeSql(db, NewsSubscribeQuery.getCreateTableSql());
        executeSql(db, HistoryTable.createTableSql());
    }

    /**
     * Drops run in one transaction: if one throws, the exception is logged, the transaction is
     * never marked successful, and endTransaction rolls every drop back. "history" matches
     * HistoryTable's table name.
     */
    @Override
    public final void dropTables(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            dropTable(db, "news");
            dropTable(db, "newsSubscribe");
            dropTable(db, "history");
            db.setTransactionSuccessful();
        } catch (RuntimeException ex) {
            LogUtils.logException(ex);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        createTables(db);
    }
}
