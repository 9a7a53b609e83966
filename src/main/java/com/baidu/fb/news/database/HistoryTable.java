/*
 * Maps HistoryData to the "history" table. createTableSql gives the schema NewsSqliteHelper runs,
 * toContentValues builds a row for NewsDbManager to insert or update, and fromCursor reads a row
 * back. The reserved int, float and string columns hold start and end index, scale, ratio, label,
 * source, author and summary, and both directions must keep that mapping. The uid is taken from
 * LoginSession when writing but is not read back.
 */
package com.baidu.fb.news.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.news.data.HistoryData;

public final class HistoryTable extends EntityTable<HistoryData> {
    public static final String CLM_USER_ID = "uid";
    /**
     * Column that stores the url; the spelling is what the schema and cursor lookups use, so
     * changing it needs a matching table change.
     */
    public static final String CLM_HISTORY_ID = "hostoryId";
    public static final String CLM_VIEWED = "viewed";
    public static final String CLM_IS_SYNC = "isSync";
    public static final String CLM_MODIFY_TIME = "modifyTime";
    public static final String CLM_RESERVERD_INT_1 = "reserved_int_1";
    public static final String CLM_RESERVERD_INT_2 = "reserved_int_2";
    public static final String CLM_RESERVERD_FLOAT_1 = "reserved_float_1";
    public static final String CLM_RESERVERD_FLOAT_2 = "reserved_float_2";
    public static final String CLM_RESERVERD_STRING_1 = "reserved_string_1";
    public static final String CLM_RESERVERD_STRING_2 = "reserved_string_2";
    public static final String CLM_RESERVERD_STRING_3 = "reserved_string_3";
    public static final String CLM_RESERVERD_STRING_4 = "reserved_string_4";

    private static String TABE_NAME = "history";
    /**
     * Projection for queries; every name here must exist in createTableSql, or fromCursor gets -1
     * from getColumnIndex.
     */
    private static String[] COLUMNS = {_ID, CLM_USER_ID, CLM_HISTORY_ID, CLM_VIEWED, CLM_IS_SYNC, CLM_MODIFY_TIME,
            CLM_RESERVERD_INT_1, CLM_RESERVERD_INT_2, CLM_RESERVERD_FLOAT_1, CLM_RESERVERD_FLOAT_2,
            CLM_RESERVERD_STRING_1, CLM_RESERVERD_STRING_2, CLM_RESERVERD_STRING_3, CLM_RESERVERD_STRING_4};

    /**
     * Builds the CREATE TABLE IF NOT EXISTS statement, so running it on an existing table does
     * nothing; _ID is the autoincrement primary key.
     */
    public static String createTableSql() {
        StringBuffer buf = new StringBuffer();
        buf.append("CREATE TABLE IF NOT EXISTS ").append(TABE_NAME).append(" (");
        buf.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        buf.append(CLM_USER_ID).append(" TEXT , ");
        buf.append(CLM_HISTORY_ID).append(" TEXT , ");
        buf.append(CLM_VIEWED).append(" INTEGER, ");
        buf.append(CLM_IS_SYNC).append(" INTEGER, ");
        buf.append(CLM_MODIFY_TIME).append(" INTEGER, ");
        buf.append(CLM_RESERVERD_INT_1).append(" INTEGER, ");
        buf.append(CLM_RESERVERD_INT_2).append(" INTEGER, ");
        buf.append(CLM_RESERVERD_FLOAT_1).append(" FLOAT, ");
        buf.append(CLM_RESERVERD_FLOAT_2).append(" FLOAT, ");
        buf.append(CLM_RESERVERD_STRING_1).append(" TEXT, ");
        buf.append(CLM_RESERVERD_STRING_2).append(" TEXT,");
        buf.append(CLM_RESERVERD_STRING_3).append(" TEXT,");
        buf.append(CLM_RESERVERD_STRING_4).append(" TEXT)");
        return buf.toString();
    }

    /**
     * The uid always comes from the current LoginSession, not from data, and isSync is always
     * written as 0, so every insert or update leaves the row unsynced.
     */
    @Override
    public final ContentValues toContentValues(HistoryData data) {
        ContentValues values = new ContentValues();
        values.put(CLM_USER_ID, LoginSession.getInstance().getUid());
        values.put(CLM_HISTORY_ID, data.getUrl());
        // Read state is stored as 1 or 0, and fromCursor treats only 1 as read.
        values.put(CLM_VIEWED, data.isRead()?1:0);
        values.put(CLM_IS_SYNC, 0);
        values.put(CLM_RESERVERD_INT_1, data.getStartIndex());
        values.put(CLM_RESERVERD_INT_2, data.getEndIndex());
        values.put(CLM_RESERVERD_FLOAT_1, data.getScale());
        values.put(CLM_RESERVERD_FLOAT_2, data.getRatio());
        values.put(CLM_RESERVERD_STRING_1, data.getLabel());
        values.put(CLM_RESERVERD_STRING_2, data.getSource());
        values.put(CLM_RESERVERD_STRING_3, data.getAuthor());
        values.put(CLM_RESERVERD_STRING_4, data.getSummary());
        // A zero timestamp means none was set, so the write time is used; any other timestamp is
        // kept.
        if (data.getTimestamp() == 0) {
            values.put(CLM_MODIFY_TIME, System.currentTimeMillis());
        } else {
            values.put(CLM_MODIFY_TIME, data.getTimestamp());
        }

        return values;
    }

    /**
     * Looks up each column index by name, so the result does not depend on column order in the
     * query projection. Every column read here must be in the projection.
     */
    @Override
    public final HistoryData fromCursor(Cursor cursor) {
        int idAddrIdx = cursor.getColumnIndex(CLM_HISTORY_ID);
        int viewedIdx = cursor.getColumnIndex(CLM_VIEWED);
        int modifyTimeIdx = cursor.getColumnIndex(CLM_MODIFY_TIME);
        int startIdx = cursor.getColumnIndex(CLM_RESERVERD_INT_1);
        int endIdx = cursor.getColumnIndex(CLM_RESERVERD_INT_2);
        int scaleIdx = cursor.getColumnIndex(CLM_RESERVERD_FLOAT_1);
        int ratioIdx = cursor.getColumnIndex(CLM_RESERVERD_FLOAT_2);
        int labelIdx = cursor.getColumnIndex(CLM_RESERVERD_STRING_1);
        int sourceIdx = cursor.getColumnIndex(CLM_RESERVERD_STRING_2);
        int authorIdx = cursor.getColumnIndex(CLM_RESERVERD_STRING_3);
        int summaryIdx = cursor.getColumnIndex(CLM_RESERVERD_STRING_4);

        String url = cursor.getString(idAddrIdx);
        boolean read = cursor.getInt(viewedIdx) == 1;

        HistoryData data = new HistoryData(url, read);
        data.setTimestamp(cursor.getLong(modifyTimeIdx));
        data.setStartIndex(cursor.getInt(startIdx));
        data.setEndIndex(cursor.getInt(endIdx));
        data.setScale(cursor.getFloat(scaleIdx));
        data.setRatio(cursor.getFloat(ratioIdx));
        data.setLabel(cursor.getString(labelIdx));
        data.setSource(cursor.getString(sourceIdx));
        data.setAuthor(cursor.getString(authorIdx));
        data.setSummary(cursor.getString(summaryIdx));
        return data;
    }

    @Override
    public final String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public final String getTableName() {
        return TABE_NAME;
    }
}
