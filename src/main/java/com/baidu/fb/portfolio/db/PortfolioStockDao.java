/*
 * Stores and reads the stock portfolio in the local SQLite table "stocklists", where each row is
 * keyed by its unique stock code plus the group name kept in column reserved_string_1. One shared
 * instance wraps a PortfolioSQliteHelper, and each method maps StockStruct fields to and from
 * columns, including the reserved columns that carry group, smart-pick, price time, alert and
 * remark values. Deletion is usually soft: markDeleted and updateDeleteState set isDelete, and
 * getAllStocks and getLatestInsertTime skip rows flagged 1. Batch writes take the class-wide
 * sDbLock and run inside one transaction that is committed only when the loop finishes without an
 * exception.
 */
package com.baidu.fb.portfolio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.db.StockStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Local database actions for manipulating FB stock portfolio. This DAO is a
 * singleton.
 */
public final class PortfolioStockDao {

    /**
     * Lazily created shared instance, set once inside getInstance under sInstanceLock.
     */
    private static PortfolioStockDao sInstance;
    /**
     * Monitor used only to serialize the first creation of sInstance.
     */
    private static Object sInstanceLock = new Object();

    /**
     * Static lock taken by the batch and list methods around their database work; most of them
     * also hold the instance monitor, while clearStocks holds only this lock.
     */
    private static Object sDbLock = new Object();

    /**
     * Helper obtained from PortfolioSQliteHelper.getInstance; every query and write in this class
     * opens its database through it.
     */
    private PortfolioSQliteHelper dbHelper;

    /**
     * Private so that instances come only from getInstance.
     */
    private PortfolioStockDao(Context context) {
        dbHelper = PortfolioSQliteHelper.getInstance(context);
    }

    /**
     * Get the singleton instance of this DAO. The context must not be null. Returns the singleton instance of this
     * DAO.
     *
     * @param context context
     * @return PortfolioStockDao instance
     */
    public static PortfolioStockDao getInstance(Context context) {
        // First check runs without the lock, so calls after creation skip synchronization; the
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (sInstanceLock) {
                if (sInstance == null) {
                    // The context is checked only when the instance is created, so a later call
                    // with a null context still returns the existing instance.
                    if (context == null) {
                        throw new IllegalArgumentException("context must not be null");
                    }
                    sInstance = new PortfolioStockDao(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Query a stock by its unique code within the given group.
     *
     * @param stockCode unique stock code
     * @param groupName group name
     * @return the stock, or null if it does not exist or on error
     */
    private synchronized StockStruct queryStock(String stockCode, String groupName) {
        Cursor c = null;
        StockStruct queryStock = null;
        try {
            // Builds an explicit column list; the row mapping below still looks each column up by
            // name, so column order in this list does not matter.
            StringBuilder queryString = new StringBuilder(300);
            queryString.append("SELECT ").append(PortfolioSQliteHelper.PortfolioListStruct._id).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.stockUniquecode).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.stockCode).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.stockName).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.status).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.asset).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.capitalization).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.close).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.netChange).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.netChangeRatio).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.isAdd).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.isDelete).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.insertTime).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.isSync).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.delayFlag).append(", ")
                    .append(PortfolioSQliteHelper.PortfolioListStruct.exchange).append(", ")
                    .append("reserved_int_1").append(", ")
                    .append("reserved_int_2").append(", ")
                    .append("reserved_float_1").append(", ")
                    .append("reserved_float_2").append(", ")
                    .append("reserved_string_1").append(", ")
                    .append("reserved_string_2").append(", ")
                    .append("reserved_string_3").append(", ")
                    .append("reserved_string_4").append(" ");
            // Both values are bound as query arguments; the group name is matched against
            // reserved_string_1, the column that the write methods fill from mGroup.
            String sql = queryString.toString() + " FROM stocklists where stockUniquecode = ? and reserved_string_1 = ?";
            // Opens the writable database even though it only reads.
            c = dbHelper.getWritableDatabase().rawQuery(sql, new String[]{stockCode, groupName});
            // Returns from inside the loop, so at most the first matching row is read. Rows with
            // isDelete set to 1 are not filtered here, so a soft-deleted row still counts as
            // existing.
            while (c.moveToNext()) {
                queryStock = new StockStruct();
                queryStock.mStockUniqueCode = c.getString(c.getColumnIndex("stockUniquecode"));
                queryStock.mStockCode = c.getString(c.getColumnIndex("stockCode"));
                queryStock.mStockName = c.getString(c.getColumnIndex("stockName"));
                queryStock.mStockStatus = c.getInt(c.getColumnIndex("status"));
                queryStock.mAsset = c.getInt(c.getColumnIndex("asset"));
                queryStock.mCapitalization = c.getLong(c.getColumnIndex("capitalization"));
                queryStock.mClose = c.getFloat(c.getColumnIndex("close"));
                queryStock.mNetChange = c.getFloat(c.getColumnIndex("netChange"));
                queryStock.mNetChangeRatio = c.getFloat(c.getColumnIndex("netChangeRatio"));
                queryStock.mIsAdd = c.getInt(c.getColumnIndex("isAdd"));
                queryStock.mIsDelete = c.getInt(c.getColumnIndex("isDelete"));
                queryStock.mInsertTime = c.getLong(c.getColumnIndex("insertTime"));
                queryStock.mIsaddnet = c.getInt(c.getColumnIndex("isSync"));
                queryStock.mDelayFlag = c.getInt(c.getColumnIndex("delayFlag"));
                queryStock.mExchange = c.getString(c.getColumnIndex("exchange"));
                // The reserved columns carry extra fields: reserved_int_1 is the smart-pick value,
                // reserved_int_2 the price time and reserved_string_1 the group.
                queryStock.mSmartStockPick = c.getInt(c.getColumnIndex("reserved_int_1"));
                queryStock.mPriceTime = c.getLong(c.getColumnIndex("reserved_int_2"));
                queryStock.mGroup = c.getString(c.getColumnIndex("reserved_string_1"));
                // Alert and remark flags are stored in float columns and cast back to int, so a
                // stored 1.0 reads as 1.
                queryStock.mIsAlert = (int) c.getFloat(c.getColumnIndex("reserved_float_1"));
                queryStock.mIsRemark = (int) c.getFloat(c.getColumnIndex("reserved_float_2"));
                return queryStock;
            }

        } catch (Exception e) {
            // Any exception is logged and ends in null, the same result as a missing row, so
            // callers cannot tell the two apart.
            LogUtils.logException(e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reached when the cursor has no rows.
        return null;
    }

    /**
     * Delete the stock of the given group from the database, if it exists.
     *
     * @param stockCode unique stock code
     * @param groupName group name
     * @return the number of deleted rows
     */
    public final synchronized int deleteStock(String stockCode, String groupName) {
        try {
            // Checks first so that a missing stock returns 0 without running a delete; queryStock
            // catches its own exceptions and returns null, so a failed lookup also gives 0.
            if (queryStock(stockCode, groupName) != null) {
                // Deletes the row physically, unlike markDeleted. Example: stock "X" kept in
                // groups "A" and "B", deleteStock("X", "A") removes only the "A" row and returns
                // 1.
                return dbHelper.getWritableDatabase().delete(
                        "stocklists",
                        "stockUniquecode = ? and reserved_string_1 = ?",
                        new String[]{stockCode, groupName});
            }
        } catch (SecurityException e) {
            // Only SecurityException is caught here; any other exception from the delete reaches
            // the caller.
            LogUtils.logException(e);
        }
        return 0;
    }

    /**
     * Query all stocks from the database.
     *
     * @return the stocks not marked as deleted, newest insert time first, or null on error.
     */
    public final synchronized List<StockStruct> getAllStocks() {
        // Holds both the instance monitor and sDbLock, so it cannot read while a batch method on
        // this instance is writing.
        synchronized (sDbLock) {
            Cursor c = null;
            try {
                // Descending insertTime puts the largest value first; resetInsertTimes assigns
                // times by list position, so list order is read back reversed.
                c = dbHelper.getReadableDatabase().rawQuery(
                        "SELECT * FROM stocklists Order by insertTime desc", null);
                // An empty table or a table with only deleted rows gives an empty list, not null.
                List<StockStruct> tempStocks = new ArrayList<StockStruct>();

                while (c.moveToNext()) {
                    // 过滤掉删除的数据
                    if (c.getInt(c.getColumnIndex("isDelete")) != 1) {
                        StockStruct queryStock = new StockStruct();
                        queryStock.mStockUniqueCode =
                                c.getString(c.getColumnIndex("stockUniquecode"));
                        queryStock.mStockCode =
                                c.getString(c.getColumnIndex("stockCode"));
                        queryStock.mStockName =
                                c.getString(c.getColumnIndex("stockName"));
                        queryStock.mStockStatus =
                                c.getInt(c.getColumnIndex("status"));
                        queryStock.mAsset = c.getInt(c.getColumnIndex("asset"));
                        queryStock.mCapitalization =
                                c.getLong(c.getColumnIndex("capitalization"));
                        queryStock.mClose =
                                c.getFloat(c.getColumnIndex("close"));
                        queryStock.mNetChange =
                                c.getFloat(c.getColumnIndex("netChange"));
                        queryStock.mNetChangeRatio =
                                c.getFloat(c.getColumnIndex("netChangeRatio"));
                        queryStock.mIsAdd =
                                c.getInt(c.getColumnIndex("isAdd"));
                        queryStock.mIsDelete =
                                c.getInt(c.getColumnIndex("isDelete"));
                        queryStock.mInsertTime =
                                c.getLong(c.getColumnIndex("insertTime"));
                        queryStock.mIsaddnet =
                                c.getInt(c.getColumnIndex("isSync"));
                        queryStock.mDelayFlag =
                                c.getInt(c.getColumnIndex("delayFlag"));
                        queryStock.mExchange =
                                c.getString(c.getColumnIndex("exchange"));
                        queryStock.mSmartStockPick =
                                c.getInt(c.getColumnIndex("reserved_int_1"));
                        queryStock.mPriceTime =
                                c.getLong(c.getColumnIndex("reserved_int_2"));
                        queryStock.mGroup =
                                c.getString(c.getColumnIndex("reserved_string_1"));
                        queryStock.mIsAlert =
                                (int) c.getFloat(c.getColumnIndex("reserved_float_1"));
                        queryStock.mIsRemark =
                                (int) c.getFloat(c.getColumnIndex("reserved_float_2"));
                        // Only rows whose isDelete is not 1 are added; any other value, including
                        // 0, counts as live.
                        tempStocks.add(queryStock);
                    }
                }

                return tempStocks;
            } catch (Exception e) {
                LogUtils.logException(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // Null is returned only after an exception, which callers must tell apart from the
            // empty list.
            return null;
        }
    }


    /**
     * Save the stock to stock database. If the target stock exists in the database it will be updated. Otherwise a new
     * stock will be saved.
     */
    public final synchronized void saveStock(StockStruct queryStock) {
        // Update-then-insert keyed by unique code and group; the pair is not wrapped in a
        // transaction, but sDbLock keeps the other locked writers out between the two steps.
        synchronized (sDbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // Every mapped field is written, including isDelete, so saving a struct whose
                // mIsDelete is 1 stores a soft-deleted row.
                ContentValues values = new ContentValues();
                values.put("stockCode", queryStock.mStockCode);
                values.put("stockName", queryStock.mStockName);
                values.put("status", queryStock.mStockStatus);
                values.put("asset", queryStock.mAsset);
                values.put("capitalization", queryStock.mCapitalization);
                values.put("close", queryStock.mClose);
                values.put("exchange", queryStock.mExchange);
                values.put("netChange", queryStock.mNetChange);
                values.put("netChangeRatio", queryStock.mNetChangeRatio);
                values.put("isAdd", queryStock.mIsAdd);
                values.put("isDelete", queryStock.mIsDelete);
                values.put("stockUniquecode", queryStock.mStockUniqueCode);
                values.put("isSync", queryStock.mIsaddnet);
                values.put("delayFlag", queryStock.mDelayFlag);
                values.put("insertTime", queryStock.mInsertTime);
                values.put("reserved_int_1", queryStock.mSmartStockPick);
                values.put("reserved_int_2", queryStock.mPriceTime);
                values.put("reserved_string_1", queryStock.mGroup);
                values.put("reserved_float_1", queryStock.mIsAlert);
                values.put("reserved_float_2", queryStock.mIsRemark);
                if (db != null) {
                    // Example: saving stock "X" with group "A" when that row exists updates it and
                    // count is 1; with group "B" and no such row count is 0 and a second row for
                    // "X" is inserted.
                    int count =
                            db.update(
                                    "stocklists",
                                    values,
                                    "stockUniquecode = ? and reserved_string_1 = ?",
                                    new String[]{queryStock.mStockUniqueCode, queryStock.mGroup});
                    if (count == 0) {
                        // The insert result is not checked here; an insert that returns -1 leaves
                        // no trace besides SQLite's own handling.
                        db.insert("stocklists", null, values);
                    }
                }
            } catch (Exception e) {
                // Exceptions from building values or writing are logged and not rethrown, so
                // callers get no sign that the save failed.
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Update the alert flag of all records of the given stock.
     */
    public final void updateAlertStatus(String stockUniqueCode, int status) {
        // Not synchronized and takes no sDbLock, unlike the batch writers.
        try {
            ContentValues values = new ContentValues();
            values.put("reserved_float_1", status);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                // Matches on the unique code alone, so the alert flag changes in every group that
                // holds the stock. Example: "X" in groups "A" and "B" gets the new status in both
                // rows.
                db.update("stocklists", values,
                        "stockUniquecode = ?",
                        new String[]{stockUniqueCode});
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
    
    /**
     * Save stocks to stock database.
     */
    public final synchronized void saveStocks(List<StockStruct> deltaStocks) {
        // Passes checkDelete as true, so the whole table, soft-deleted rows included, is cleared
        // and replaced by this list in one transaction. A null list leaves the table untouched.
        replaceStocks(deltaStocks, true);
    }

    /**
     * Save stocks to stock database.
     */
    public final synchronized void saveStocksToGroup(List<StockStruct> deltaStocks, String group, String oldGroup) {
        // Moves each stock from oldGroup to group inside one transaction; an exception anywhere
        // leaves the transaction unmarked so endTransaction rolls back the whole batch.
        synchronized (sDbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (StockStruct stock : deltaStocks) {
                    // isDelete is not put into values, so the target row keeps its existing
                    // deletion flag.
                    ContentValues values = new ContentValues();
                    values.put("stockCode", stock.mStockCode);
                    values.put("stockName", stock.mStockName);
                    values.put("status", stock.mStockStatus);
                    values.put("asset", stock.mAsset);
                    values.put("capitalization", stock.mCapitalization);
                    values.put("close", stock.mClose);
                    values.put("exchange", stock.mExchange);
                    values.put("netChange", stock.mNetChange);
                    values.put("netChangeRatio", stock.mNetChangeRatio);
                    values.put("isAdd", stock.mIsAdd);
                    values.put("stockUniquecode", stock.mStockUniqueCode);
                    values.put("isSync", stock.mIsaddnet);
                    values.put("delayFlag", stock.mDelayFlag);
                    values.put("insertTime", stock.mInsertTime);
                    values.put("reserved_int_1", stock.mSmartStockPick);
                    values.put("reserved_int_2", stock.mPriceTime);
                    values.put("reserved_string_1", stock.mGroup);
                    values.put("reserved_float_1", stock.mIsAlert);
                    values.put("reserved_float_2", stock.mIsRemark);
                    if (db != null) {
                        // Runs on the same thread, so re-entering the synchronized deleteStock
                        // does not block. It removes the row under oldGroup only if queryStock
                        // finds it.
                        deleteStock(stock.mStockUniqueCode,oldGroup);
                        // This is an update only: it changes rows already stored under group and
                        // inserts nothing, so a stock with no row under group ends up with no row
                        // at all after the delete above.
                        db.update("stocklists", values,
                                "stockUniquecode = ? and reserved_string_1 = ?",
                                        new String[]{stock.mStockUniqueCode, group});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.logException(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Upserts each stock keyed by unique code and group; with checkDelete true it first empties
     * the table, so the list becomes the full contents. A null list skips everything, including
     * the delete.
     */
    public final synchronized void replaceStocks(List<StockStruct> deltaStocks, boolean checkDelete) {
        synchronized (sDbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Stays 0 until an insert fails, then holds -1 and blocks the commit.
            long ins = 0;
            if (deltaStocks != null) {
                db.beginTransaction();
                try {
                    // delete origin data in db
                    if (checkDelete) {
                        // Deletes every row in the table, not only rows of the groups in the list.
                        db.delete("stocklists", null, null);
                    }
                    for (int i = 0; i < deltaStocks.size(); i++) {
                        ContentValues values = new ContentValues();
                        StockStruct stock = deltaStocks.get(i);
                        values.put("stockCode", stock.mStockCode);
                        values.put("stockName", stock.mStockName);
                        values.put("status", stock.mStockStatus);
                        values.put("asset", stock.mAsset);
                        values.put("capitalization", stock.mCapitalization);
                        values.put("close", stock.mClose);
                        values.put("exchange", stock.mExchange);
                        values.put("netChange", stock.mNetChange);
                        values.put("netChangeRatio", stock.mNetChangeRatio);
                        values.put("isAdd", stock.mIsAdd);
                        values.put("isDelete", stock.mIsDelete);
                        values.put("stockUniquecode", stock.mStockUniqueCode);
                        values.put("isSync", stock.mIsaddnet);
                        values.put("delayFlag", stock.mDelayFlag);
                        values.put("insertTime", stock.mInsertTime);
                        values.put("reserved_int_1", stock.mSmartStockPick);
                        values.put("reserved_int_2", stock.mPriceTime);
                        values.put("reserved_string_1", stock.mGroup);
                        values.put("reserved_float_1", stock.mIsAlert);
                        values.put("reserved_float_2", stock.mIsRemark);
                        if (db != null) {
                            // Example: a list of three stocks where the first exists under its
                            // group updates that row; the other two have count 0 and are inserted.
                            int count =
                                    db.update(
                                            "stocklists",
                                            values,
                                            "stockUniquecode = ? and reserved_string_1 = ?",
                                                    new String[]{stock.mStockUniqueCode, stock.mGroup});
                            if (count == 0) {
                                long rowId =
                                        db.insert("stocklists", null,
                                                values);
                                // a failed insert keeps the transaction from being committed
                                if (rowId == -1) {
                                    // Example: if the second of three inserts returns -1, ins
                                    // becomes -1, the commit is skipped, and endTransaction rolls
                                    // back the earlier writes and the table-wide delete as well.
                                    ins = rowId;
                                }
                            }
                        }
                    }
                    if (ins != -1) {
                        db.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    // Any exception also leaves the transaction unmarked, so the table keeps its
                    // state from before the call.
                    LogUtils.logException(e);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Not synchronized on the instance; it relies on sDbLock alone to keep out the other locked
     * writers.
     */
    public final void clearStocks() {
        synchronized (sDbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Removes all rows, soft-deleted ones included.
                int result = db.delete("stocklists", null, null);
                // When the table was already empty the delete count is 0 and the transaction is
                // not committed, which changes nothing since no rows were removed.
                if (result != 0) {
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Rewrites only the insert time of one stock in one group; the lower-case column name still
     * matches insertTime because SQLite column names are case-insensitive.
     */
    public final synchronized void updateInsertTime(StockStruct stock) {
        try {
            ContentValues values = new ContentValues();
            values.put("inserttime", stock.mInsertTime);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                db.update(
                        "stocklists",
                        values,
                        "stockUniquecode = ? and reserved_string_1 = ?",
                                new String[]{stock.mStockUniqueCode, stock.mGroup});
            }
        } catch (SecurityException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Overwrites stored fields for stocks that already exist under their group; the update inserts
     * nothing, so stocks absent from the table are skipped without notice.
     */
    public final synchronized void updateStocks(List<StockStruct> stockList) {
        synchronized (sDbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (stockList != null) {
                db.beginTransaction();
                try {
                    for (final StockStruct stock : stockList) {
                        // isDelete is not written, so soft-deleted rows stay deleted after this
                        // update.
                        ContentValues values = new ContentValues();
                        values.put("stockCode", stock.mStockCode);
                        values.put("stockName", stock.mStockName);
                        values.put("status", stock.mStockStatus);
                        values.put("asset", stock.mAsset);
                        values.put("capitalization", stock.mCapitalization);
                        values.put("close", stock.mClose);
                        values.put("exchange", stock.mExchange);
                        values.put("netChange", stock.mNetChange);
                        values.put("netChangeRatio", stock.mNetChangeRatio);
                        values.put("isAdd", stock.mIsAdd);
                        values.put("stockUniquecode", stock.mStockUniqueCode);
                        values.put("isSync", stock.mIsaddnet);
                        values.put("delayFlag", stock.mDelayFlag);
                        values.put("insertTime", stock.mInsertTime);
                        values.put("reserved_int_1", stock.mSmartStockPick);
                        values.put("reserved_int_2", stock.mPriceTime);
                        values.put("reserved_string_1", stock.mGroup);
                        values.put("reserved_float_1", stock.mIsAlert);
                        values.put("reserved_float_2", stock.mIsRemark);
                        if (db != null) {
                            db.update(
                                    "stocklists",
                                    values,
                                    "stockUniquecode = ? and reserved_string_1 = ?",
                                            new String[]{stock.mStockUniqueCode, stock.mGroup});
                        }
                    }
                    // Reached only when every update ran without an exception; a null list skips
                    // the transaction entirely.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    LogUtils.logException(e);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Get the latest stock order time.
     *
     * @return the largest insert time of the stocks not marked as deleted, or 0
     */
    public final Long getLatestInsertTime() {
        // Not synchronized and takes no sDbLock, so it can read while a batch writer is working.
        Cursor c = null;
        // Starts at 0, so an empty table, a table where every row is skipped, or only negative
        // times all return 0.
        Long latest = 0L;
        try {
            c = dbHelper.getReadableDatabase().rawQuery(
                    "SELECT * FROM stocklists Order by insertTime desc", null);
            // Every row is scanned even though the descending order puts the largest time first.
            while (c.moveToNext()) {
                // 过滤掉删除的数据
                if (c.getInt(11) != 1) {
                    // The struct only holds the time read from the row and is then discarded.
                    StockStruct queryStock = new StockStruct();
                    queryStock.mInsertTime =
                            c.getLong(c.getColumnIndex("insertTime"));
                    // 取较大的值
                    if (queryStock.mInsertTime > latest) {
                        latest = queryStock.mInsertTime;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return latest;
    }

    /**
     * Writes the deletion and sync flags together for one stock in one group, leaving every other
     * column as it is.
     */
    public final synchronized void updateDeleteState(StockStruct stock) {
        try {
            ContentValues values = new ContentValues();
            values.put("isDelete", stock.mIsDelete);//更新结构体中的删除标记
            values.put("isSync", stock.mIsaddnet);//更新结构体中的同步标记
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                db.update(
                        "stocklists",
                        values, "stockUniquecode = ? and reserved_string_1 = ?",
                                new String[]{stock.mStockUniqueCode, stock.mGroup});
            }
        } catch (SecurityException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Assigns each stock its list index as insert time, so the list order is stored in the table.
     * The list must not be null; there is no null check here.
     */
    public final synchronized void resetInsertTimes(List<StockStruct> stockList) {
        synchronized (sDbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (int i = 0; i < stockList.size(); i++) {
                    ContentValues values = new ContentValues();
                    StockStruct stock = stockList.get(i);
                    // 按当前stockList的顺序重新设置插入时间
                    stock.mInsertTime = i;
                    values.put("insertTime", stock.mInsertTime);
                    if (db != null) {
                        db.update(
                                "stocklists",
                                values,
                                "stockUniquecode = ? and reserved_string_1 = ?",
                                        new String[]{stock.mStockUniqueCode, stock.mGroup});
                    }
                }
                db.setTransactionSuccessful();
            } catch (SecurityException e) {
                LogUtils.logException(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Unlike resetInsertTimes, writes each struct's own mInsertTime unchanged, all in one
     * transaction; the lower-case column name matches because SQLite column names are
     * case-insensitive.
     */
    public final synchronized void updateInsertTimes(List<StockStruct> stockList) {
        synchronized (sDbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (stockList != null) {
                db.beginTransaction();
                try {
                    for (int i = 0; i < stockList.size(); i++) {
                        ContentValues values = new ContentValues();
                        StockStruct stock = stockList.get(i);
                        values.put("inserttime", stock.mInsertTime);
                        if (db != null) {
                            db.update(
                                    "stocklists",
                                    values,
                                    "stockUniquecode = ? and reserved_string_1 = ?",
                                    new String[]{stock.mStockUniqueCode, stock.mGroup});
                        }
                    }
                    // A null list skips the transaction; a non-SecurityException from an update
                    // propagates and the batch is rolled back.
                    db.setTransactionSuccessful();
                } catch (SecurityException e) {
                    LogUtils.logException(e);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Soft-deletes each stock in its group; the row stays in the table and is hidden from
     * getAllStocks until deleteStock, clearStocks or replaceStocks with checkDelete removes it.
     */
    public final synchronized void markDeleted(List<StockStruct> stockList) {
        synchronized (sDbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (stockList != null) {
                db.beginTransaction();
                try {
                    for (int i = 0; i < stockList.size(); i++) {
                        ContentValues values = new ContentValues();
                        StockStruct stock = stockList.get(i);
                        // Sets the flag on the caller's objects too, so a later saveStock or
                        // replaceStocks with the same structs writes them back as deleted.
                        stock.mIsDelete = 1;
                        values.put("isDelete", stock.mIsDelete);
                        if (db != null) {
                            db.update(
                                    "stocklists",
                                    values,
                                    "stockUniquecode = ? and reserved_string_1 = ?",
                                            new String[]{stock.mStockUniqueCode, stock.mGroup});
                        }
                    }
                    // Commits only if every update ran without an exception; rows that do not
                    // exist under their group are skipped without error.
                    db.setTransactionSuccessful();
                } catch (SecurityException e) {
                    LogUtils.logException(e);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

}
