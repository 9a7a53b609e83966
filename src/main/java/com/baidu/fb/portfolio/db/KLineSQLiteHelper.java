/*
 * Opens and defines the local SQLite file "tool.db" that stores drawn chart lines in table T_Line,
 * through one lazily created instance bound to the application context. createTables builds T_Line
 * with one column per KLineTool constant plus nullable reserved columns, and KLineRepository reads
 * those columns back by position. The schema version is fixed at 1 and onUpgrade does nothing.
 * KLineTool's constant names serve directly as the SQL column names.
 */
package com.baidu.fb.portfolio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.fb.adp.base.data.DatabaseHelper;
import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * sqlite helper class.
 */
public final class KLineSQLiteHelper extends DatabaseHelper {
    private static KLineSQLiteHelper instance = null;

    private KLineSQLiteHelper(final Context context) {
        // Passes the application context rather than the caller's, so the helper does not keep a
        // caller's Activity.
        this(context.getApplicationContext(), "tool.db");
    }

    private KLineSQLiteHelper(final Context context, final String dbName) {
        // Schema version 1; since onUpgrade below is empty, raising this number would add no
        // migration by itself.
        super(context, dbName, 1);
    }

    /**
     * 单件
     * 
     * @param context
     *            Context，不能为null
     * @return KLineSQLiteHelper instance.
     */
    public static synchronized KLineSQLiteHelper getInstance(final Context context) {
        // Lazy creation inside a synchronized method; a non-null context is only required on the
        // first call.
        if (instance == null) {
            if (context == null) {
                throw new IllegalArgumentException("context must not be null");
            }

            instance = new KLineSQLiteHelper(context);
        }

        return instance;
    }

    @Override
    public void createTables(final SQLiteDatabase db) {
        // Each column name is an enum constant's name, in the same order that KLineRepository
        // selects them; IF NOT EXISTS lets this run again on an existing database without error.
        String sql = "CREATE TABLE IF NOT EXISTS " + "T_Line" + " ("
                + KLineTool.id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KLineTool.stock_code + " TEXT NOT NULL, "
                + KLineTool.chart_type + " Text NOT NULL, "
                + KLineTool.shape + " INTEGER NOT NULL, "
                + KLineTool.unit_x + " FLOAT NOT NULL, "
                + KLineTool.unit_y + " FLOAT NOT NULL, "
                + KLineTool.start_x + " FLOAT NOT NULL, "
                + KLineTool.start_y + " FLOAT NOT NULL, "
                + KLineTool.end_x + " FLOAT NOT NULL, "
                + KLineTool.end_y + " FLOAT NOT NULL, "
                + KLineTool.start_date + " INTEGER NOT NULL, "
                + "reserved_int_1" + " INTEGER, "
                + "reserved_int_2" + " INTEGER, "
                + "reserved_float_1" + " FLOAT, "
                + "reserved_float_2" + " FLOAT, "
                + "reserved_string_1" + " TEXT, "
                + "reserved_string_2" + " TEXT" + ") ";

        LogUtils.debug("create history table: " + sql);

        executeSql(db, sql);
    }

    @Override
    public void dropTables(final SQLiteDatabase db) {
        // If executeSql throws a RuntimeException it is logged, not rethrown, and endTransaction
        // rolls back because the transaction was never marked successful.
        db.beginTransaction();
        try {
            String sql = "drop table " + "stocklists";
            this.executeSql(db, sql);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            LogUtils.logException(e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    /**
     * 画线表的列名
     */
    public enum KLineTool {
        /** ID primary key */
        id,
        /** 股票代码*/
        stock_code,
        /** 画线的类型*/
        chart_type,
        /** 线形 */
        shape,
        /**单位x*/
        unit_x,
        /**单位y*/
        unit_y,
        /**起始点x*/
        start_x,
        /**起始点y*/
        start_y,
        /** 终点x*/
        end_x,
        /** 终点y */
        end_y,
        /**开始时间*/
        start_date
    }
}
