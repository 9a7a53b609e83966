/*
 * Stores and retrieves search history rows in the historys table of the database that
 * SearchSQLiteHelper opens, keeping one instance per process that is reached through getInstance.
 * Adding an item first removes any rows with the same uid and then inserts it, so the new row gets
 * a higher _id. Queries sort by _id in descending order, which puts the most recently added items
 * first. Deletions run in a transaction; errors are logged and the transaction is rolled back.
 * trimHistory caps how many rows of one type are kept.
 */
package com.baidu.fb.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;

/**
 * 搜索历史记录管理类。
 */
public final class SearchHistoryManager {

    public static final String TABLE_NAME = "historys";

    /**
     * Uses double-checked locking on lock, so only the first caller's context is used. A null
     * context throws only while no instance exists yet; once one exists, the argument is ignored.
     */
    public static SearchHistoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    if (context != null) {
                        instance = new SearchHistoryManager(context);
                    } else {
                        throw new IllegalArgumentException("context must not be null");
                    }
                }
            }
        }
        return instance;
    }

    private static SearchHistoryManager instance;
    private static Object lock = new Object();
    /**
     * Shared by every method; each call asks it for a readable or writable database rather than
     * keeping its own.
     */
    private SearchSQLiteHelper helper;

    /**
     * Keeps only the application context, so the singleton does not hold on to the Activity or
     * Service that created it.
     */
    private SearchHistoryManager(Context context) {
        helper = new SearchSQLiteHelper(context.getApplicationContext());
    }

    /**
     * Deletes every row with this uid, whatever its type. A RuntimeException is logged and
     * swallowed, which leaves the transaction without its success mark so it is rolled back.
     */
    private void deleteByUid(String uid) {
        final String WHERE_CLAUSE = SearchSQLiteHelper.HistoryTable.uId.name() + " = ?";
        final String[] WHERE_ARGS = { uid };
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, WHERE_CLAUSE, WHERE_ARGS);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            LogUtils.logException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns false for a null item or a null type without touching the database. Otherwise the
     * item's fields are mapped column by column, and its position goes into int1.
     */
    private boolean insertSuggestion(SuggestionItem suggestion) {
        boolean insertSuccess = false;
        if (suggestion == null) {
            LogUtils.debug("suggestion is null!!!");
            insertSuccess = false;
        } else if (suggestion.getSuggestionType() == null) {
            LogUtils.warn("suggestion type is null");
            insertSuccess = false;
        } else {
            ContentValues values = new ContentValues();
            values.put(SearchSQLiteHelper.HistoryTable.uId.name(), suggestion.getUid());
            values.put(SearchSQLiteHelper.HistoryTable.text1.name(),
                    suggestion.getText1());
            values.put(SearchSQLiteHelper.HistoryTable.text2.name(),
                    suggestion.getText2());
            values.put(SearchSQLiteHelper.HistoryTable.text2Url.name(),
                    suggestion.getText2Url());
            values.put(SearchSQLiteHelper.HistoryTable.icon1.name(),
                    suggestion.getIcon1());
            values.put(SearchSQLiteHelper.HistoryTable.icon2.name(),
                    suggestion.getIcon2());
            values.put(SearchSQLiteHelper.HistoryTable.type.name(), suggestion
                    .getSuggestionType().code);
            values.put(SearchSQLiteHelper.HistoryTable.int1.name(),
                    suggestion.getPosition());
            // Every row gets a time of 0, so recency is told only by the ascending AUTOINCREMENT
            // _id.
            values.put(SearchSQLiteHelper.HistoryTable.time.name(),
                    0L);
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // SQLiteDatabase.insert reports failure by returning -1, for example when a null
                // uid breaks the NOT NULL constraint on uId.
                long id = db.insert(TABLE_NAME, null, values);
                insertSuccess = id != -1;
            } catch (SQLException e) {
                LogUtils.logException(e);
            }
        }
        return insertSuccess;
    }

    /**
     * Selects only _id, because only the row count matters. A null cursor or a zero count gives
     * false, and the cursor is closed on both non-null paths.
     */
    private boolean existsByUid(String uid) {
        boolean exists = true;
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] columns = { SearchSQLiteHelper.HistoryTable._id.name() };
        final String WHERE_CLAUSE = SearchSQLiteHelper.HistoryTable.uId.name() + " = ?";
        final String[] WHERE_ARGS = { uid };
        Cursor cursor = db.query(TABLE_NAME, columns, WHERE_CLAUSE, WHERE_ARGS,
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exists = true;
                cursor.close();
            } else {
                exists = false;
                cursor.close();
            }
        } else {
            exists = false;
        }
        return exists;
    }

    /**
     * 根据uid与type的组合删除表中一条数据
     * 
     * @param uid
     * @param type
     */
    public final void deleteByUidAndType(String uid, SuggestionType type) {
        // Both arguments are bound as text; the type becomes its numeric code. type must be
        // non-null, because its code is read before the query runs.
        final String WHERE_CLAUSE = SearchSQLiteHelper.HistoryTable.uId.name() + " = ? and "
                + SearchSQLiteHelper.HistoryTable.type.name() + " = ?";
        final String[] WHERE_ARGS = { uid, String.valueOf(type.code) };

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, WHERE_CLAUSE, WHERE_ARGS);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            LogUtils.logException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 清除指定类型的suggestion记录
     * 
     * @param type
     */
    public final boolean deleteAllOfType(SuggestionType type) {
        boolean result;
        // Returns true whenever the delete commits, even if no rows matched; only a
        // RuntimeException gives false.
        final String WHERE_CLAUSE = SearchSQLiteHelper.HistoryTable.type.name() + " = ?";
        final String[] WHERE_ARGS = { String.valueOf(type.code) };

        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, WHERE_CLAUSE, WHERE_ARGS);
            db.setTransactionSuccessful();
            result = true;
        } catch (RuntimeException e) {
            LogUtils.logException(e);
            result = false;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Synchronized on the manager, so two trims cannot interleave. The null-type
     * IllegalArgumentException is thrown inside the try, but it is not an SQLException, so it
     * propagates to the caller.
     */
    public final synchronized boolean trimHistory(SuggestionType type, int historyPerType) {
        boolean success = false;

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (type == null) {
                throw new IllegalArgumentException("type cannot be null!!!");
            }
            // A negative keep-count becomes 0, which deletes every row of the type.
            if (historyPerType < 0) {
                historyPerType = 0;
            }
            final String col_id = String.valueOf(SearchSQLiteHelper.HistoryTable._id);
            final String col_type = String.valueOf(SearchSQLiteHelper.HistoryTable.type);
            final int intType = type.code;
            final String orderBy = String.valueOf(SearchSQLiteHelper.HistoryTable._id);
            StringBuilder sb = new StringBuilder();
            // In SQLite, LIMIT n, -1 skips the first n rows and returns all the rest. Example:
            // rows of one type with _id 1 to 5 and historyPerType 3 give the subquery ids 2 and 1,
            // so only the three newest rows (5, 4, 3) survive.
            sb.append("SELECT " + col_id + " FROM " + TABLE_NAME + " WHERE " + col_type + "="
                    + intType + " ORDER BY " + orderBy + " DESC LIMIT " + historyPerType + ", -1");

            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM ").append(TABLE_NAME);
            builder.append(" WHERE ").append(SearchSQLiteHelper.HistoryTable._id).append(" IN ");
            builder.append("(").append(sb.toString()).append(")");

            SQLiteStatement sqLiteStatement = db.compileStatement(builder.toString());
            sqLiteStatement.execute();
            success = true;
        } catch (SQLException e) {
            LogUtils.logException(e);
        }
        return success;
    }

    /**
     * 将搜索的条目添加数据库
     * 
     * @param newSuggestion
     */
    public final boolean addSuggestion(SuggestionItem newSuggestion) {
        // Returns false for a null item; otherwise the result is that of insertSuggestion.
        boolean success = false;

        if (null != newSuggestion) {
            // For NEWS_ORDER items, the uid is derived as "order" plus text1, so a repeated order
            // search replaces its earlier row. An empty uid is filled in with the derived value
            // before the generic uid check below.
            if (newSuggestion.getSuggestionType() == SuggestionType.NEWS_ORDER) {
                String orderUid = "order" + newSuggestion.getText1();
                boolean hasOrder = existsByUid(orderUid);
                if (hasOrder) {
                    deleteByUid(orderUid);
                }
                if ("".equals(newSuggestion.getUid())) {
                    newSuggestion.setUid(orderUid);
                }
            }

            // Deleting before inserting moves an existing entry to the newest _id, so a repeated
            // search rises to the top of queryByType. The check and the delete are separate calls
            // and not one transaction.
            if (existsByUid(newSuggestion.getUid())) {
                deleteByUid(newSuggestion.getUid());
            }
            success = insertSuggestion(newSuggestion);
        }
        return success;
    }

    /**
     * Returns up to 50 rows of the type, newest first, with all columns. The caller owns a
     * non-null cursor and must close it.
     */
    public final Cursor queryByType(SuggestionType type) {
        Cursor cursor;
        if (type == null) {
            LogUtils.warn("type is null and will return null!!!");
            cursor = null;
        } else {
            final int TYPE = type.code;
            final String WHERE_CLAUSE = SearchSQLiteHelper.HistoryTable.type + "=?";
            final String[] WHERE_ARGS = { String.valueOf(TYPE) };
            final String ORDER_BY = SearchSQLiteHelper.HistoryTable._id + " desc";
            final String LIMITS = "0, " + 50;
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(TABLE_NAME, null, WHERE_CLAUSE, WHERE_ARGS,
                    null, null, ORDER_BY, LIMITS);
            if (cursor != null) {
                // An empty result is closed and turned into null, so callers see null both for "no
                // rows" and for a null type.
                if (cursor.getCount() == 0) {
                    cursor.close();
                    cursor = null;
                }

            }

        }
        return cursor;
    }

    /**
     * 删除指定类型的所有搜索记录。
     *
     * @param type
     */
    public final synchronized boolean deleteByType(SuggestionType type) {
        // Unlike deleteAllOfType, this accepts null (returning false) and returns true only if at
        // least one row was actually removed.
        Boolean returnValue = false;
        if (type == null) {
            LogUtils.warn("type is null!!!");
        } else {
            final String WHERE_CLAUSE = SearchSQLiteHelper.HistoryTable.type + " = ?";
            final String[] WHERE_ARGS = { String.valueOf(type.code) };

            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                int result = db.delete(TABLE_NAME, WHERE_CLAUSE, WHERE_ARGS);
                returnValue = result > 0;
                db.setTransactionSuccessful();
            } catch (RuntimeException e) {
                LogUtils.logException(e);
            } finally {
                db.endTransaction();
            }
        }
        return returnValue;
    }
}
