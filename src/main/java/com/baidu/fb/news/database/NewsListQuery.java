/*
 * Maps NewsListData items to and from rows of the SQLite table news, as an EntityTable subclass.
 * getCreateTableSql builds the schema, and getColumns returns the same column names for queries.
 * toContentValues turns an item into a row stamped with the current session uid, and fromCursor
 * reads a row back by column name. Flags are stored as 0/1 integers and the related stocks as JSON
 * text. The SQL, the columns array and both mapping methods must keep the same names; for a name
 * the cursor lacks, getColumnIndex returns -1.
 */
package com.baidu.fb.news.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.news.data.NewsListData;
import com.google.gson.Gson;

/**
 * 新闻列表数据库操作
 */
public final class NewsListQuery extends EntityTable {

    /** 表名 */
    private static final String TABLE_NAME = "news";

    /** 表字段 */
    private static String[] columns = new String[] {
            "_id", "uid", "nid", "title", "abs", "site", "url", "tagname",
            "tagId", "datetime", "relatedStocks", "viewed", "collection",
            "modifyTime", "isSync", "collectionType", "other_1", "other_2",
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
        // The column order here differs from the columns array, since modifyTime comes later. Only
        // the names matter, because both mapping methods work by name.
        StringBuilder tableSql = new StringBuilder();
        // 表名
        tableSql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append(" (");

        // 字段 "_ID" INTEGER PRIMARY KEY 一个数据库表通常都会有一个将其明确标识为表的主键的列.
        // 在sqlite中,我们首选为此列申明的数据类型是INTEGER.
        tableSql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("uid").append(" TEXT , ")
                .append("nid").append(" TEXT, ")// 新闻Id
                .append("title").append(" TEXT, ")// 标题
                .append("abs").append(" TEXT, ")// 摘要
                .append("site").append(" TEXT, ")// 来源
                .append("url").append(" TEXT, ")// 跳转地址
                .append("tagname").append(" TEXT, ")// 标签
                .append("tagId").append(" TEXT, ")// 标签id
                .append("datetime").append(" INTEGER, ")// 日期
                .append("relatedStocks").append(" TEXT, ")// 关联个股
                .append("viewed").append(" INTEGER, ")// 已浏览
                .append("collection").append(" INTEGER, ")// 收藏
                .append("isSync").append(" INTEGER, ")// 是否同步
                .append("collectionType").append(" INTEGER, ")// 收藏类型
                .append("other_1").append(" TEXT, ")
                .append("other_2").append(" TEXT, ")
                .append("modifyTime").append(" INTEGER, ") // 修改时间
                .append("reserved_int_1").append(" INTEGER, ") // 预留int字段 1
                .append("reserved_int_2").append(" INTEGER, ") // 预留int字段 2
                .append("reserved_float_1").append(" FLOAT, ") // 预留 FLOAT字段 1
                .append("reserved_float_2").append(" FLOAT, ") // 预留 FLOAT字段 2
                .append("reserved_string_1").append(" TEXT, ") // 预留 String 字段 1
                .append("reserved_string_2").append(" TEXT,") // 预留 String 字段 2
                .append("reserved_string_3").append(" TEXT,") // 预留 String 字段 3
                .append("reserved_string_4").append(" TEXT)");  // 预留 String 字段 4
        // Because of IF NOT EXISTS, an existing news table is left as it is, so columns added here
        // do not reach it.
        return tableSql.toString();
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() {
        // Returns the shared static array itself; changing it changes it for every later query.
        return columns;
    }

    @Override
    public ContentValues toContentValues(Object value) {
        // The cast is unchecked: any other type throws ClassCastException, and null fails on the
        // first getter.
        NewsListData newsListData = (NewsListData) value;
        ContentValues values = new ContentValues();
        // uid comes from the login session, not from the item, so a row is filed under whoever is
        // logged in when it is saved.
        values.put("uid", LoginSession.getInstance().getUid());
        values.put("nid", newsListData.getNid());
        values.put("title", newsListData.getTitle());
        values.put("abs", newsListData.getAbs());
        values.put("site", newsListData.getSite());
        values.put("url", newsListData.getUrl());
        values.put("tagname", newsListData.getTagName());
        values.put("tagId", newsListData.getTagId());
        values.put("datetime", newsListData.getDatetime());
        // Gson writes the related stocks as JSON text, and a null value becomes the text null.
        // fromCursor passes the stored string to the NewsListData constructor.
        values.put("relatedStocks", new Gson().toJson(
                newsListData.getRelatedStocks()));
        // true is stored as 1 and false as 0. On reading, only 1 counts as true, so a stored 2
        // would read back as false.
        values.put("viewed", (newsListData.isRead() ? 1 : 0));
        values.put("collection", (newsListData.isCollected() ? 1 : 0));
        values.put("isSync", (newsListData.isSynced() ? 1 : 0));
        values.put("collectionType", newsListData.getCollectionType());

        values.put("other_1", newsListData.getOther1());
        values.put("other_2", newsListData.getOther2());

        values.put("reserved_int_1", newsListData.getReservedInt1());
        values.put("reserved_int_2", newsListData.getReservedInt2());
        values.put("reserved_float_1", newsListData.getReservedFloat1());
        values.put("reserved_float_2", newsListData.getReservedFloat2());
        values.put("reserved_string_1", newsListData.getReservedString1());
        values.put("reserved_string_2", newsListData.getReservedString2());
        values.put("reserved_string_3", newsListData.getReservedString3());
        values.put("reserved_string_4", newsListData.getReservedString4());

        // A modify time of 0 counts as unset and is replaced with the current time in
        // milliseconds. A new item is stamped on its first save, while an item read back keeps its
        // stored time.
        if (newsListData.getModifyTime() == 0) {
            values.put("modifyTime", System.currentTimeMillis());
        } else {
            values.put("modifyTime", newsListData.getModifyTime());
        }
        return values;
    }

    @Override
    public Object fromCursor(Cursor c) {
        // _id and uid are not read back, and the built item holds neither.
        int nidIndex = c.getColumnIndex("nid");
        int titleIndex = c.getColumnIndex("title");
        int absIndex = c.getColumnIndex("abs");
        int siteIndex = c.getColumnIndex("site");
        int urlIndex = c.getColumnIndex("url");
        int tagnameIndex = c.getColumnIndex("tagname");
        int tagIdIndex = c.getColumnIndex("tagId");
        int datetimeIndex = c.getColumnIndex("datetime");
        int relatedStocksIndex = c.getColumnIndex("relatedStocks");
        int viewedIndex = c.getColumnIndex("viewed");
        int collectionIndex = c.getColumnIndex("collection");
        int isSyncIndex = c.getColumnIndex("isSync");
        int collectionTypeIndex = c.getColumnIndex("collectionType");

        int other_1Index = c.getColumnIndex("other_1");
        int other_2Index = c.getColumnIndex("other_2");

        int modifyTimeIndex = c.getColumnIndex("modifyTime");

        int reserved_int_1Index = c.getColumnIndex("reserved_int_1");
        int reserved_int_2Index = c.getColumnIndex("reserved_int_2");
        int reserved_float_1Index = c.getColumnIndex("reserved_float_1");
        int reserved_float_2Index = c.getColumnIndex("reserved_float_2");
        int reserved_string_1Index = c.getColumnIndex("reserved_string_1");
        int reserved_string_2Index = c.getColumnIndex("reserved_string_2");
        int reserved_string_3Index = c.getColumnIndex("reserved_string_3");
        int reserved_string_4Index = c.getColumnIndex("reserved_string_4");

        // The first eleven fields go through the constructor; the rest are set afterwards with
        // setters.
        NewsListData newsListData  = new NewsListData(c.getString(nidIndex),
                c.getString(titleIndex), c.getString(absIndex),
                c.getString(siteIndex), c.getString(urlIndex),
                c.getString(tagnameIndex), c.getString(tagIdIndex),
                c.getLong(datetimeIndex), c.getString(relatedStocksIndex),
                c.getInt(viewedIndex) == 1, c.getInt(collectionIndex) == 1);
        newsListData.setSynced(c.getInt(isSyncIndex) == 1);
        newsListData.setCollectionType(c.getInt(collectionTypeIndex));
        // The stored modifyTime is restored, so saving this item again keeps that time instead of
        // taking the current one.
        newsListData.setModifyTime(c.getLong(modifyTimeIndex));
        newsListData.setOther1(c.getString(other_1Index));
        newsListData.setOther2(c.getString(other_2Index));
        newsListData.setReservedInt1(c.getInt(reserved_int_1Index));
        newsListData.setReservedInt2(c.getInt(reserved_int_2Index));
        newsListData.setReservedFloat1(c.getFloat(reserved_float_1Index));
        newsListData.setReservedFloat2(c.getFloat(reserved_float_2Index));
        newsListData.setReservedString1(c.getString(reserved_string_1Index));
        newsListData.setReservedString2(c.getString(reserved_string_2Index));
        newsListData.setReservedString3(c.getString(reserved_string_3Index));
        newsListData.setReservedString4(c.getString(reserved_string_4Index));
        return newsListData;
    }
}
