/*
 * Single, process-wide SQLite access for the hot-concept database, built on HotDatabaseHelper.
 * Each operation takes a TableDao that names the table and columns and converts rows to and from
 * objects, so one instance serves every table. Reads sort by modifyTime descending unless told
 * otherwise, and writes report success as a boolean. Failures are logged and turned into false,
 * null or nothing instead of being thrown. save chooses insert or update by first looking for a
 * matching row.
 */
package com.baidu.fb.hot.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 概念数据访问
 */
public final class ConceptDao {

    /**
     * Zero-length array used only as the monitor for creating the singleton lazily.
     */
    private static byte[] lock = new byte[0];
    private static ConceptDao instance = null;
    private HotDatabaseHelper helper;

    /**
     * 概念数据访问
     *
     * @param context 上下文
     */
    private ConceptDao(Context context) {
        // Holding the application context keeps the long-lived singleton from pinning the caller's
        // Activity.
        helper = new HotDatabaseHelper(context.getApplicationContext());
    }

    /**
     * 获得概念数据访问实例
     *
     * @param context 上下文参数必须包含
     * @return 概念数据访问实例
     */
    public static ConceptDao getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The null check runs only on first creation; once the instance exists, a null
                    // context is accepted and ignored.
                    if (context == null) {
                        throw new IllegalArgumentException("context must not be null");
                    }
                    instance = new ConceptDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 插入对象更新对应的数据库表格
     *
     * @param t     内存对象
     */
    private <T> boolean insert(TableDao<T> query, T t) {
        long ret = -1;
        try {
            String tableName = query.getTableName();
            ContentValues contentValues = query.toContentValues(t);
            // SQLiteDatabase.insert returns the new row id, or -1 on error; ret > 0 turns that,
            // and any caught exception, into true or false.
            ret = helper.getWritableDatabase().insert(tableName, null, contentValues);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return ret > 0;
    }

    /**
     * 更新对象更新对应的数据库表格
     *
     * @param t     内存对象
     */
    private <T> boolean update(TableDao<T> query, T t, String where, String... whereArgs) {
        long ret = -1;
        try {
            String tableName = query.getTableName();
            ContentValues contentValues = query.toContentValues(t);
            // update returns the number of rows changed, so a where clause that matches nothing
            // also yields false.
            ret = helper.getWritableDatabase().update(tableName, contentValues, where, whereArgs);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return ret > 0;
    }

    /**
     * 查询第一条匹配的记录
     *
     * @param where 匹配条件
     */
    public <T> T queryOne(TableDao<T> query, String where, String... whereArgs) {
        Cursor cursor = null;
        try {
            String[] columns = query.getColumns();
            String tableName = query.getTableName();
            cursor = helper.getReadableDatabase()
                    .query(tableName, columns, where, whereArgs, null, null, "modifyTime DESC");
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    T record = query.fromCursor(cursor);
                    return record;
                }
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
            // No match and a failure both give null, so callers cannot tell them apart.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询数据库表格记录
     *
     * @param where   匹配条件
     * @param orderBy 排序方式
     */
    public <T> List<T> queryList(TableDao<T> query, String where, String orderBy) {
        Cursor cursor = null;
        List<T> list = new ArrayList<T>();
        try {
            String[] columns = query.getColumns();
            String tableName = query.getTableName();
            if (TextUtils.isEmpty(orderBy)) {
                orderBy = "modifyTime DESC";
            }
            cursor = helper.getReadableDatabase()
                    .query(tableName, columns, where, null, null, null, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    T record = query.fromCursor(cursor);
                    list.add(record);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
            // A failure returns null, while no rows returns an empty list; callers need to handle
            // both.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 执行SQL语句
     */
    public void execSql(String sql) {
        try {
            helper.getWritableDatabase().execSQL(sql);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    /**
     * 保存内存对象到数据库表格
     *
     * @param where 匹配条件
     */
    public synchronized <T> boolean save(TableDao<T> query, T t, String where, String... whereArgs) {
        // The existence check and the write run under one lock: a follow is saved on the main thread
        // while its request's task saves it on a worker, and both would otherwise insert the row.
        if (queryOne(query, where, whereArgs) == null) {
            return insert(query, t);
        }
        // When several rows match, update rewrites all of them, not only the one queryOne found.
        return update(query, t, where, whereArgs);
    }

    /**
     * 删除数据库表格记录
     *
     * @param where 匹配条件
     */
    public <T> void delete(TableDao<T> query, String where, String... whereArgs) {
        try {
            String tableName = query.getTableName();
            // Errors are logged and swallowed; the caller gets no count or status.
            helper.getWritableDatabase().delete(tableName, where, whereArgs);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

}
