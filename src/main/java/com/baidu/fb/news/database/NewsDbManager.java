/*
 * Single process-wide access point to the news SQLite database held by NewsSqliteHelper. Each
 * EntityTable supplies its table name, columns and row conversion, so one set of generic methods
 * serves every table. saveRecord runs queryFirst and then either insertRecord or updateRecord with
 * the same condition. Read methods return null after a SecurityException, and write methods log
 * any exception and report failure.
 */
package com.baidu.fb.news.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class NewsDbManager {
    /**
     * Created once by getInstance; the helper inside it owns the database connection.
     */
    private static NewsDbManager instance;

    /**
     * Zero-length array used only as the monitor for lazy creation.
     */
    private static byte[] lock = new byte[0];

    private NewsSqliteHelper helper;

    private NewsDbManager(Context context) {
        helper = new NewsSqliteHelper(context.getApplicationContext());
    }

    /**
     * 得到Instance
     */
    public static NewsDbManager getInstance(Context context) {
        // Double-checked creation. A null context is rejected only on the first call; later calls
        // return the existing instance even when passed null.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    if (null == context) {
                        throw new IllegalArgumentException("context must not be null");
                    }

                    instance = new NewsDbManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns true only when insert produced a positive row id; SQLiteDatabase.insert returns -1
     * on error, and caught exceptions leave rowID at -1.
     */
    private <T> boolean insertRecord(EntityTable<T> table, T data) {
        long rowID = -1;
        try {
            String tableName = table.getTableName();
            ContentValues values = table.toContentValues(data);
            rowID = helper.getWritableDatabase().insert(tableName, null, values);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return rowID > 0;
    }

    /**
     * Writes the full ContentValues from toContentValues to every row the condition matches.
     */
    private <T> boolean updateRecord(EntityTable<T> table, T data, String where, String... whereArgs) {
        long rowID = -1;
        try {
            String tableName = table.getTableName();
            ContentValues values = table.toContentValues(data);
            rowID = helper.getWritableDatabase().update(tableName,
                    values, where, whereArgs);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        // Values from outside go in whereArgs, bound to the where string's ? marks.
        // The result holds the number of changed rows, and 0 means nothing matched.
        return rowID > 0;
    }

    /**
     * Returns the newest row by modifyTime, or null when no row matches or access is denied. Every
     * table must have a modifyTime column. A null in whereArgs throws IllegalArgumentException.
     */
    public final <T> T queryFirst(EntityTable<T> table, String where, String... whereArgs) {
        T result = null;
        Cursor cursor = null;
        try {
            String[] columns = table.getColumns();
            String tableName = table.getTableName();
            String orderBy = "modifyTime DESC";
            cursor = helper.getReadableDatabase().query(tableName, columns,
                    where, whereArgs, null, null, orderBy);
            if (cursor != null) {
                // moveToFirst on an empty result leaves the cursor after the last row, which is
                // how a no-match is detected. Exceptions other than SecurityException are not
                // caught here and reach the caller, after the cursor is closed.
                cursor.moveToFirst();
                if (cursor.isAfterLast()) {
                    return null;
                }
                result = table.fromCursor(cursor);
            }
        } catch (SecurityException se) {
            LogUtils.logException(se);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns every matching row as an entity. The where string has no bound arguments, so callers
     * build it as complete SQL. An empty result gives an empty list, and a SecurityException gives
     * null, which callers check for.
     */
    public final <T> List<T> queryList(EntityTable<T> table,
                                       String where, String orderBy) {
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            String[] columns = table.getColumns();
            String tableName = table.getTableName();
            // An empty or null orderBy falls back to newest first, so the table needs a modifyTime
            // column.
            if (TextUtils.isEmpty(orderBy)) {
                orderBy = "modifyTime DESC";
            }
            cursor = helper.getReadableDatabase().query(tableName, columns,
                    where, null, null, null, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    T item = table.fromCursor(cursor);
                    result.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (SecurityException se) {
            LogUtils.logException(se);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Upsert: updates the rows that match the condition if there are any, otherwise inserts one
     * new row. The same where and whereArgs go to both the lookup and the update, so they must
     * match what the data itself identifies.
     */
    public final <T> boolean saveRecord(EntityTable<T> table, T data, String where, String... whereArgs) {
        if (queryFirst(table, where, whereArgs) == null) {
            return insertRecord(table, data);
        } else {
            return updateRecord(table, data, where, whereArgs);
        }
    }

    /**
     * Deletes every matching row; a null where would delete all rows. Failures are only logged,
     * and no result is returned.
     */
    public final <T> void deleteRecords(EntityTable<T> table, String where, String... whereArgs) {
        try {
            String tableName = table.getTableName();
            helper.getWritableDatabase().delete(tableName, where, whereArgs);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }
}
