/*
 * Reads and writes rows of the grouplists table, each holding a followed-stock group's id, name,
 * position and its is_delete, is_add and is_sync flags, through one shared instance built on the
 * PortfolioSQliteHelper singleton. Single-row calls (getGroup, saveGroup, updateGroup,
 * deleteGroup) and list calls (saveGroups, updateGroups, updatePositions) all find rows by
 * group_id, and the list calls wrap their statements in one transaction. Every public instance
 * method except deleteAllGroups is synchronized on the instance; those that also take
 * transactionLock take it second. Caught exceptions are logged through LogUtils and become null,
 * zero or a plain return; deleteGroup and updatePositions catch only SecurityException.
 */
package com.baidu.fb.portfolio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioSQliteHelper.PortfolioListGroupStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表分组信息的底层DAO层，封装有对关注列表分组信息的操作
 */
public final class StockGroupDao {
    /**
     * Lazily created shared instance, set once under createLock and then returned by every
     * getInstance call.
     */
    private static StockGroupDao instance = null;
    private static Object createLock = new Object();
    /**
     * Second monitor, taken after the instance lock by the read-all and bulk write methods and
     * alone by deleteAllGroups, so that unsynchronized method cannot interleave with them.
     */
    private static Object transactionLock = new Object();
    private PortfolioSQliteHelper dbHelper;

    private StockGroupDao(Context context) {
        dbHelper = PortfolioSQliteHelper.getInstance(context);
    }

    /**
     * 创建或获取股票数据库操作对象实例
     * 
     * @param context
     *            上下文环境
     * @return 股票数据库操作对象实例
     */
    public static StockGroupDao getInstance(Context context) {

        // Double check: the outer test skips locking once the instance exists, and the inner test
        // stops two threads that both saw null from each building one. The context is checked and
        // used only on the creating call; later calls ignore it, even a null one.
        if (instance == null) {
            synchronized (createLock) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("context must not be null");
                    }
                    instance = new StockGroupDao(context);
                }
            }
        }

        return instance;
    }

    /**
     * 查询用户组信息表
     * 
     * @param groupId
     *            组ID
     * @return 用户关注的股票组
     */
    public synchronized StockStructGroup getGroup(String groupId) {
        Cursor cursor = null;
        // All these columns are selected, but only six of them are mapped onto the group below;
        // the reserved columns are not read.
        String sql = "SELECT " + new StringBuilder(300)
                .append(PortfolioListGroupStruct._id).append(", ")
                .append(PortfolioListGroupStruct.group_id).append(", ")
                .append(PortfolioListGroupStruct.group_name).append(", ")
                .append(PortfolioListGroupStruct.position).append(", ")
                .append(PortfolioListGroupStruct.is_delete).append(", ")
                .append(PortfolioListGroupStruct.is_add).append(", ")
                .append(PortfolioListGroupStruct.is_sync).append(", ")
                .append("reserved_int_1").append(", ")
                .append("reserved_int_2").append(", ")
                .append("reserved_float_1").append(", ")
                .append("reserved_float_2").append(", ")
                .append("reserved_string_1").append(", ")
                .append("reserved_string_2").append(", ")
                .append("reserved_string_3").append(", ")
                .append("reserved_string_4").append(" ")
                + " FROM grouplists where group_id = ?";
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, new String[] {groupId});
            // Only the first matching row is used, so any later row with the same group_id is
            // ignored; no match returns null.
            if (cursor.moveToNext()) {
                StockStructGroup group = new StockStructGroup();
                group.groupId = cursor.getString(cursor.getColumnIndex("group_id"));
                group.groupName = cursor.getString(cursor.getColumnIndex("group_name"));
                group.position = cursor.getInt(cursor.getColumnIndex("position"));
                group.isDelete = cursor.getInt(cursor.getColumnIndex("is_delete"));
                group.isAdd = cursor.getInt(cursor.getColumnIndex("is_add"));
                group.isSync = cursor.getInt(cursor.getColumnIndex("is_sync"));
                return group;
            }
            return null;
        } catch (Exception e) {
            // A query or mapping error is logged and falls through to the null return after the
            // cursor closes, so a caller cannot tell an error from a missing group.
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询用户组信息表
     * 
     * @return 用户关注的所有股票组
     */
    public synchronized List<StockStructGroup> getAllGroups() {

        synchronized (transactionLock) {
            Cursor cursor = null;
            // Highest position first; for example, positions 1, 5 and 3 come back as 5, 3, 1.
            String sql = "SELECT * FROM grouplists Order by position desc";
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.rawQuery(sql, null);
                List<StockStructGroup> stockGroups = new ArrayList<StockStructGroup>();
                while (cursor.moveToNext()) {
                    int is_delete = cursor.getInt(cursor.getColumnIndex("is_delete"));
                    // Rows whose is_delete is 1 stay in the table but are left out of the list;
                    // any other value, such as 0 or 2, is returned.
                    if (is_delete != 1) {
                        StockStructGroup group = new StockStructGroup();
                        group.groupId = cursor.getString(cursor
                                .getColumnIndex("group_id"));
                        group.groupName = cursor.getString(cursor
                                .getColumnIndex("group_name"));
                        group.position = cursor.getInt(cursor.getColumnIndex("position"));
                        group.isDelete = cursor.getInt(cursor.getColumnIndex("is_delete"));
                        group.isAdd = cursor.getInt(cursor.getColumnIndex("is_add"));
                        group.isSync = cursor.getInt(
                                cursor.getColumnIndex("is_sync"));
                        stockGroups.add(group);
                    }
                }
                // An empty table gives an empty list, while an exception gives null below, so
                // callers must handle both results.
                return stockGroups;
            } catch (Exception e) {
                LogUtils.logException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * 将组保存到数据库中
     * 
     * @param group
     *            StockGroup
     */
    public synchronized void saveGroup(StockStructGroup group) {
        synchronized (transactionLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                ContentValues groupValues = new ContentValues();
                groupValues.put("group_id", group.groupId);
                groupValues.put("group_name", group.groupName);
                groupValues.put("position", group.position);
                groupValues.put("is_delete", group.isDelete);
                groupValues.put("is_add", group.isAdd);
                groupValues.put("is_sync", group.isSync);
                // The values are built before this check, but nothing is written when no database
                // is returned.
                if (db == null) {
                    return;
                }
                // Update the row with this group_id, and insert only when no row changed, so
                // saving the same group twice still leaves one row.
                int affected = db.update("grouplists", groupValues,
                        "group_id = ?", new String[] {group.groupId});
                if (affected == 0) {
                    db.insert("grouplists", null, groupValues);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * 清空分组表并将所有组保存到数据库中
     * 
     * @param group
     *            List<StockGroup>
     */
    public synchronized void saveGroups(List<StockStructGroup> group) {
        synchronized (transactionLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null list changes nothing, but an empty list commits a delete of every row.
            if (group != null) {
                long rewId = 0;
                db.beginTransaction();
                try {
                    // After clearing, the update below normally matches nothing and the insert
                    // runs; it matches only when the list repeats a group_id, and then the later
                    // entry overwrites the row inserted for the earlier one.
                    db.delete("grouplists", null, null);
                    for (int i = 0; i < group.size(); i++) {
                        ContentValues groupValues = new ContentValues();
                        StockStructGroup gr = group.get(i);
                        groupValues.put("group_id", gr.groupId);
                        groupValues.put("group_name", gr.groupName);
                        groupValues.put("position", gr.position);
                        groupValues.put("is_delete", gr.isDelete);
                        groupValues.put("is_add", gr.isAdd);
                        groupValues.put("is_sync", gr.isSync);

                        if (db != null) {
                            int affected = db.update("grouplists", groupValues,
                                    "group_id = ?", new String[] {gr.groupId});
                            if (affected == 0) {
                                long id = db.insert("grouplists", null, groupValues);
                                // a failed insert marks the whole transaction as failed
                                if (id == -1) {
                                    rewId = id;
                                }
                            }
                        }
                    }
                    // When any insert returned -1 the transaction is left unmarked, so
                    // endTransaction rolls back every insert and the initial delete, leaving the
                    // old rows in place.
                    if (rewId != -1) {
                        db.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    // An exception also skips the success mark, so the same rollback applies.
                    LogUtils.logException(e);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * 根据组的ID来删除分组
     * 
     * @param strGroupId
     *            strGrupId
     * @return int
     */
    public synchronized int deleteGroup(String strGroupId) {
        try {
            // The lookup lets a missing id return 0 without a delete; getGroup shares this
            // reentrant instance lock.
            if (getGroup(strGroupId) != null) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Returns the number of rows removed.
                return db.delete("grouplists", "group_id = ?",
                        new String[] {strGroupId});
            }
        } catch (SecurityException e) {
            LogUtils.logException(e);
        }
        return 0;
    }

    /**
     * 删除所有组
     * 
     */
    public void deleteAllGroups() {
        synchronized (transactionLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                int ret = db.delete("grouplists", null, null);
                // With an already empty table the transaction is not marked successful; the
                // rollback has nothing to undo, so the table ends empty either way.
                if (ret != 0) {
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
     * 更新组的信息
     * 
     * @param group
     *            StockGroup
     */
    public synchronized void updateGroup(StockStructGroup group) {
        try {
            // Position is not written, so the stored order survives; if no row has this group_id,
            // nothing is inserted.
            ContentValues groupValues = new ContentValues();
            groupValues.put("group_id", group.groupId);
            groupValues.put("group_name", group.groupName);
            groupValues.put("is_delete", group.isDelete);
            groupValues.put("is_add", group.isAdd);
            groupValues.put("is_sync", group.isSync);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                db.update("grouplists", groupValues,
                        "group_id = ?", new String[] {group.groupId});
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 更新所有组
     * 
     * @param group
     *            List<StockGroup>
     */
    public synchronized void updateGroups(List<StockStructGroup> group) {
        synchronized (transactionLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (group != null) {
                db.beginTransaction();
                try {

                    // Same columns as updateGroup: position is left as stored, and entries whose
                    // id matches no row change nothing.
                    for (StockStructGroup gr : group) {
                        ContentValues groupValues2 = new ContentValues();
                        groupValues2.put("group_id", gr.groupId);
                        groupValues2.put("group_name", gr.groupName);
                        groupValues2.put("is_delete", gr.isDelete);
                        groupValues2.put("is_add", gr.isAdd);
                        groupValues2.put("is_sync", gr.isSync);
                        if (db != null) {
                            db.update("grouplists", groupValues2,
                                    "group_id = ?",
                                    new String[] {gr.groupId});
                        }
                    }
                    // Marked successful even when some ids matched no row; only an exception
                    // undoes the whole batch.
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
     * 修改组的位置
     * 
     * @param group
     *            List<StockGroup>
     */
    public synchronized void updatePositions(List<StockStructGroup> group) {
        synchronized (transactionLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (group != null) {
                db.beginTransaction();
                try {
                    for (int i = 0; i < group.size(); i++) {
                        ContentValues groupValues = new ContentValues();
                        StockStructGroup gr = group.get(i);
                        // The stored order comes from each entry's own position value, not from
                        // its index in the list.
                        groupValues.put("position", gr.position);
                        if (db != null) {
                            db.update("grouplists", groupValues,
                                    "group_id = ?",
                                    new String[] {gr.groupId});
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
    }
}
