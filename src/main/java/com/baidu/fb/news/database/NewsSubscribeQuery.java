/*
 * Maps NewsSubscribeData tag-subscription records to and from rows of the SQLite table
 * newsSubscribe, in the same way NewsListQuery handles news items. getCreateTableSql defines the
 * table, and getColumns returns the names used for queries. toContentValues writes a record under
 * the current session uid, and fromCursor rebuilds it by column name. Subscribed and synced flags
 * are stored as 0/1 integers. Any rename must be made in the SQL, the columns array and both
 * mapping methods together.
 */
package com.baidu.fb.news.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.news.data.NewsSubscribeData;

/**
 * 新闻标签订阅数据库操作
 */
public final class NewsSubscribeQuery extends EntityTable {

    /** 表名 */
    private static final String TABLE_NAME = "newsSubscribe";

    /** 表字段 */
    private static String[] columns = new String[] {
            "_id", "uid", "tagId", "tagName", "subCount",
            "modifyTime", "isSub", "isSync", "tagFlag",
            "reserved_int_1", "reserved_int_2", "reserved_float_1",
            "reserved_float_2", "reserved_string_1", "reserved_string_2",
            "reserved_string_3", "reserved_string_4"
    };

    /**
     * 获得建表语句
     *
     * @return 建表语句
     */
    public static String getCreateTableSql() {
        // The SQL lists modifyTime after tagFlag, while the array lists it before isSub; this is
        // harmless because every lookup is by name.
        StringBuilder tableSql = new StringBuilder();
        // 表名
        tableSql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append(" (");

        // 字段 "id" INTEGER PRIMARY KEY 一个数据库表通常都会有一个将其明确标识为表的主键的列.
        // 在sqlite中,我们首选为此列申明的数据类型是INTEGER.
        tableSql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("uid").append(" TEXT , ")
                .append("tagId").append(" TEXT, ")// 标签id
                .append("tagName").append(" TEXT, ")// 标签名称
                .append("subCount").append(" INTEGER, ")// 订阅人数
                .append("isSub").append(" INTEGER, ")// 是否已订阅
                .append("isSync").append(" INTEGER, ")// 是否同步
                .append("tagFlag").append(" INTEGER, ")// 标签标识
                .append("modifyTime").append(" INTEGER, ") // 修改时间
                .append("reserved_int_1").append(" INTEGER, ") // 预留int字段 1
                .append("reserved_int_2").append(" INTEGER, ") // 预留int字段 2
                .append("reserved_float_1").append(" FLOAT, ") // 预留 FLOAT字段 1
                .append("reserved_float_2").append(" FLOAT, ") // 预留 FLOAT字段 2
                .append("reserved_string_1").append(" TEXT, ") // 预留 String 字段 1
                .append("reserved_string_2").append(" TEXT,") // 预留 String 字段 2
                .append("reserved_string_3").append(" TEXT,") // 预留 String 字段 3
                .append("reserved_string_4").append(" TEXT)");  // 预留 String 字段 4
        // IF NOT EXISTS leaves an existing newsSubscribe table unchanged when the app starts
        // again.
        return tableSql.toString();
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() {
        // The same static array is returned on every call.
        return columns;
    }

    @Override
    public ContentValues toContentValues(Object value) {
        // The cast is unchecked, so only NewsSubscribeData may be passed in.
        NewsSubscribeData subscribeData = (NewsSubscribeData) value;
        ContentValues values = new ContentValues();
        // The uid is taken from the session at save time, not from the record.
        values.put("uid", LoginSession.getInstance().getUid());
        values.put("tagId", subscribeData.getTagId());
        values.put("tagName", subscribeData.getTagName());
        values.put("subCount", subscribeData.getSubCount());
        // Stored as 1 or 0; fromCursor treats only 1 as true.
        values.put("isSub", subscribeData.isSubscribed() ? 1 : 0);
        values.put("isSync", subscribeData.isSynced() ? 1 : 0);
        values.put("tagFlag", subscribeData.getTagFlag());

        values.put("reserved_int_1", subscribeData.getReservedInt1());
        values.put("reserved_int_2", subscribeData.getReservedInt2());
        values.put("reserved_float_1", subscribeData.getReservedFloat1());
        values.put("reserved_float_2", subscribeData.getReservedFloat2());
        values.put("reserved_string_1", subscribeData.getReservedString1());
        values.put("reserved_string_2", subscribeData.getReservedString2());
        values.put("reserved_string_3", subscribeData.getReservedString3());
        values.put("reserved_string_4", subscribeData.getReservedString4());

        // A modify time of 0 is replaced with the current time in milliseconds. Example: a new
        // record saved at time T stores T, and a record read back and saved again keeps its old
        // value.
        if (subscribeData.getModifyTime() == 0) {
            values.put("modifyTime", System.currentTimeMillis());
        } else {
            values.put("modifyTime", subscribeData.getModifyTime());
        }
        return values;
    }

    @Override
    public Object fromCursor(Cursor c) {
        // _id and uid are not read, so the rebuilt record does not carry them.
        int tagIdIndex = c.getColumnIndex("tagId");
        int tagNameIndex = c.getColumnIndex("tagName");
        int subCountIndex = c.getColumnIndex("subCount");
        int isSubIndex = c.getColumnIndex("isSub");
        int isSyncIndex = c.getColumnIndex("isSync");
        int tagFlagIndex = c.getColumnIndex("tagFlag");
        int modifyTimeIndex = c.getColumnIndex("modifyTime");
        int reserved_int_1Index = c.getColumnIndex("reserved_int_1");
        int reserved_int_2Index = c.getColumnIndex("reserved_int_2");
        int reserved_float_1Index = c.getColumnIndex("reserved_float_1");
        int reserved_float_2Index = c.getColumnIndex("reserved_float_2");
        int reserved_string_1Index = c.getColumnIndex("reserved_string_1");
        int reserved_string_2Index = c.getColumnIndex("reserved_string_2");
        int reserved_string_3Index = c.getColumnIndex("reserved_string_3");
        int reserved_string_4Index = c.getColumnIndex("reserved_string_4");

        String tagId = c.getString(tagIdIndex);
        String tagName = c.getString(tagNameIndex);
        // subCount is read as a long from an INTEGER column.
        long subCount = c.getLong(subCountIndex);
        boolean isSub = c.getInt(isSubIndex) == 1;
        boolean isSync = c.getInt(isSyncIndex) == 1;
        c.getLong(modifyTimeIndex);
        int tagFlag = c.getInt(tagFlagIndex);
        // The six core fields go through the constructor; modify time and the reserved fields are
        // set afterwards with setters.
        NewsSubscribeData data = new NewsSubscribeData(tagId, tagName, subCount,
                isSub, isSync, tagFlag);
        data.setModifyTime(c.getLong(modifyTimeIndex));
        data.setReservedInt1(c.getInt(reserved_int_1Index));
        data.setReservedInt2(c.getInt(reserved_int_2Index));
        data.setReservedFloat1(c.getFloat(reserved_float_1Index));
        data.setReservedFloat2(c.getFloat(reserved_float_2Index));
        data.setReservedString1(c.getString(reserved_string_1Index));
        data.setReservedString2(c.getString(reserved_string_2Index));
        data.setReservedString3(c.getString(reserved_string_3Index));
        data.setReservedString4(c.getString(reserved_string_4Index));
        return data;
    }
}
