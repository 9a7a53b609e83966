/*
 * Reads and deletes chart drawing-line records in the T_Line table of the database that
 * KLineSQLiteHelper opens. One process-wide instance, created by getInstance, caches a writable
 * SQLiteDatabase that getDatabase opens on first use and opens again if it was closed. deleteLine
 * removes one row by id inside a transaction. queryLines selects every row matching a stock code
 * and chart type and maps each cursor row into a KLineRecord by column position. Both methods log
 * the failures they catch through LogUtils instead of throwing them.
 */
package com.baidu.fb.portfolio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.fb.adp.base.data.BaseModel;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.db.KLineRecord;
import com.baidu.fb.portfolio.db.KLineSQLiteHelper.KLineTool;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 画线记录的仓库.
 */
public final class KLineRepository {
    /**
     * Connection shared by both methods; null until getDatabase first runs, and replaced whenever
     * it is found closed.
     */
    private SQLiteDatabase database = null;
    private KLineSQLiteHelper helper;
    /**
     * Process-wide singleton, set once by getInstance and never cleared.
     */
    private static KLineRepository instance = null;

    /**
     * Only fetches the helper singleton here; no database is opened until getDatabase is first
     * called.
     */
    private KLineRepository(final Context context) {
        helper = KLineSQLiteHelper.getInstance(context);
    }

    private SQLiteDatabase getDatabase() {
        // Locks on BaseModel.class, so opening is serialized with any other code that synchronizes
        // on that class, not only with this repository.
        synchronized (BaseModel.class) {
            if (database == null || !database.isOpen()) {
                try {
                    // A RuntimeException from opening propagates to the caller unchanged and
                    // leaves the field as it was.
                    database = helper.getWritableDatabase();
                } catch (RuntimeException e) {
                    throw e;
                }
            }
        }

        return database;
    }

    /**
     * 获取instance
     * 
     * @param context
     *            Context.
     * @return KLineRepository instance.
     */
    public static synchronized KLineRepository getInstance(final Context context) {

        // The instance is created on the first call only; the context is checked and used just
        // then, and every later call returns the same instance whatever context it passes, even
        // null.
        if (instance == null) {
            if (instance == null) {
                if (context == null) {
                    throw new IllegalArgumentException("context must not be null");
                }

                instance = new KLineRepository(context);
            }
        }

        return instance;

    }

    /**
     * 删除画线记录
     * 
     * @return 0
     */
    public int deleteLine(int id) {
        // 确保数据库已打开
        getDatabase();
        // Works on the field that getDatabase just filled rather than on its return value; the
        // delete commits only if setTransactionSuccessful is reached before endTransaction.
        try {
            database.beginTransaction();
            // Deletes at most the row whose primary key equals id; an id with no row deletes
            // nothing and this is not reported.
            database.delete("T_Line", "id = ?", new String[] {String.valueOf(id) });
            database.setTransactionSuccessful();
        } catch (SecurityException e) {
            LogUtils.logException(e);
            // The finally block still runs, and because the transaction was never marked
            // successful, endTransaction rolls it back.
            return 0;
        } finally {
            database.endTransaction();
        }
        // Returns 0 after success, after no match and after a SecurityException; any other
        // exception leaves the method once the transaction has ended.
        return 0;
    }

    /**
     * 查询画线记录
     * 
     * @param keyword
     *            股票代码
     * @param chartType
     *            画线类型
     * @return 画线记录列表，出错时为null
     */
    public List<KLineRecord> queryLines(String keyword, String chartType) {

        Cursor cursor = null;
        // Filled row by row and returned even when nothing matches, so an empty list means no
        // lines while null means an error.
        List<KLineRecord> kLineList = new ArrayList<KLineRecord>();
        try {
            String[] params = null;
            // Bound in order to the two ? placeholders: keyword to stock_code, chartType to
            // chart_type.
            params = new String[] {keyword, chartType};
            String sql = "SELECT ";
            // The column order here fixes the cursor indexes read below: 0 to 10 are the KLineTool
            // columns in enum order, 11 and 12 the reserved ints, 13 and 14 the reserved floats,
            // 15 and 16 the reserved strings. Inserting or moving a column shifts every later
            // index.
            sql += new StringBuilder(300)
                    .append(KLineTool.id).append(" , ").append(KLineTool.stock_code).append(" , ")
                    .append(KLineTool.chart_type).append(" , ").append(KLineTool.shape).append(",")
                    .append(KLineTool.unit_x).append(" , ").append(KLineTool.unit_y).append(" , ")
                    .append(KLineTool.start_x).append(" , ").append(KLineTool.start_y).append(" , ")
                    .append(KLineTool.end_x).append(" , ").append(KLineTool.end_y).append(" , ")
                    .append(KLineTool.start_date).append(" , ")
                    .append("reserved_int_1").append(" , ")
                    .append("reserved_int_2").append(" , ")
                    .append("reserved_float_1").append(" , ")
                    .append("reserved_float_2").append(" , ")

                    .append("reserved_string_1").append(" , ")
                    .append("reserved_string_2").append("  ")

                    .toString();

            sql += " FROM " + "T_Line"
                    + " where " + KLineTool.stock_code + " = ? and " + KLineTool.chart_type + " = ? ";
            SQLiteDatabase db = getDatabase();

            if (db != null) {
                cursor = db.rawQuery(sql, params);
            } else {
                // This java.sql.SQLException is caught by the catch below, so a database that
                // cannot be obtained also makes the method return null.
                throw new SQLException("unable to open database.");
            }

            // The reserved float columns (13 and 14) are fetched but not read.
            while (cursor.moveToNext()) {
                KLineRecord kLineRecord = new KLineRecord();
                kLineRecord.id = cursor.getInt(0);
                kLineRecord.stockCode = cursor.getString(1);
                kLineRecord.chartType = cursor.getString(2);
                kLineRecord.shape = cursor.getInt(3);

                kLineRecord.unitX = cursor.getFloat(4);
                kLineRecord.unitY = cursor.getFloat(5);
                kLineRecord.startX = cursor.getFloat(6);
                kLineRecord.startY = cursor.getFloat(7);
                kLineRecord.endX = cursor.getFloat(8);
                kLineRecord.endY = cursor.getFloat(9);
                kLineRecord.startDate = cursor.getInt(10);
                // The reserved int columns feed index and maxCount; for example cursor index 11 is
                // reserved_int_1.
                kLineRecord.index = cursor.getInt(11);
                kLineRecord.maxCount = cursor.getInt(12);
                // The reserved string columns at indexes 15 and 16 feed startLabel and endLabel.
                kLineRecord.startLabel = cursor.getString(15);
                kLineRecord.endLabel = cursor.getString(16);
                kLineList.add(kLineRecord);
            }

        } catch (Exception e) {
            // Any failure while building, querying or reading is logged and the method returns
            // null, dropping rows already collected.
            LogUtils.logException(e);
            return null;
        } finally {
            // Closes the cursor on every path, including after an exception in the middle of
            // iteration.
            if (cursor != null) {
                cursor.close();
            }
        }

        return kLineList;
    }
}
