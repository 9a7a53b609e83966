/*
 * Opens hotAttation.db at schema version 6 and manages its two tables: the concept table defined
 * by ConceptQuery and the like table defined by LikeTable.
 */
package com.baidu.fb.hot.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.fb.adp.base.data.DatabaseHelper;
import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * 数据库帮助文件
 */
public final class HotDatabaseHelper extends DatabaseHelper {
    /**
     * 数据库帮助文件
     *
     * @param context 上下文
     */
    public HotDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "hotAttation.db", 6);
    }

    @Override
    public final void createTables(SQLiteDatabase db) {
        executeSql(db, ConceptQuery.createTableSql());
        executeSql(db, LikeTable.createTableSql());
    }

    @Override
    public final void dropTables(SQLiteDatabase db) {
        // Both drops share one transaction. If either throws a RuntimeException, it is logged and
        // the transaction ends without being marked successful, so both drops are rolled back.
        db.beginTransaction();
        try {
            dropTable(db, "conceptAttation");
            dropTable(db, "like");
            db.setTransactionSuccessful();
        } catch (RuntimeException ex) {
            LogUtils.logException(ex);
        } finally {
            db.endTransaction();
        }
    }

    private static boolean dropTable(SQLiteDatabase db, String tableName) {
        return executeSql(db, "drop table " + tableName);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        // Upgrades from any old version run only LikeTable's create statement; the concept table
        // and its rows are left as they are.
        executeSql(db, LikeTable.createTableSql());
    }

}
