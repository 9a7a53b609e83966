/*
 * Converts ConceptViewState like and dislike state to and from rows of an SQLite table named
 * "like", and builds that table's create statement. Each write is stamped with the current session
 * uid and the current time, and _id is left for the database to assign. fromCursor reads columns
 * by name, so it does not depend on the order of the columns array. The four reserved int and
 * float columns and four reserved string columns are copied through unchanged in both directions.
 */
package com.baidu.fb.hot.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.hot.data.ConceptViewState;

public final class LikeTable extends TableDao {
    /**
     * 表名
     */
    private static final String TABLE_NAME_LIKE = "like";

    /**
     * concept ID
     */
    private static final String COLUMN_CONCEPT_ID = "conceptId";

    /**
     * user ID
     */
    private static final String COLUMN_UID = "uid";

    /**
     * 是否已经赞或踩过的标志
     */
    private static final String COLUMN_CLICK_FLAG = "clickFlag";

    /**
     * like数
     */
    private static final String COLUMN_LIKE_COUNT = "likeCount";

    /**
     * dislike数
     */
    private static final String COLUMN_DISLIKE_COUNT = "dislikeCount";

    /**
     * 数据更新时间
     */
    private static final String COLUMN_MODIFY_TIME = "modifyTime";

    /**
     * 数据查看时间
     */
    private static final String COLUMN_FIND_TIME = "findTime";

    /**
     * 按顺序排的字段名
     */
    private static String[] columns = { "_id", COLUMN_UID, COLUMN_CONCEPT_ID, COLUMN_CLICK_FLAG,
            COLUMN_LIKE_COUNT, COLUMN_DISLIKE_COUNT, COLUMN_FIND_TIME, COLUMN_MODIFY_TIME,
            "reserved_int_1", "reserved_int_2", "reserved_float_1",
            "reserved_float_2", "reserved_string_1", "reserved_string_2",
            "reserved_string_3", "reserved_string_4" };

    /**
     * IF NOT EXISTS means running this against a database that already has the table leaves it
     * unchanged. _id autoincrements, so rows never reuse a removed key.
     */
    public static String createTableSql() {
        StringBuilder result = new StringBuilder();
        result.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME_LIKE).append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(COLUMN_UID).append(" TEXT , ")
                .append(COLUMN_CONCEPT_ID).append(" TEXT, ")
                .append(COLUMN_CLICK_FLAG).append(" INTEGER, ")
                .append(COLUMN_LIKE_COUNT).append(" INTEGER, ")
                .append(COLUMN_DISLIKE_COUNT).append(" INTEGER, ")
                .append(COLUMN_MODIFY_TIME).append(" INTEGER, ")
                .append(COLUMN_FIND_TIME).append(" INTEGER, ")
                .append("reserved_int_1").append(" INTEGER, ")
                .append("reserved_int_2").append(" INTEGER, ")
                .append("reserved_float_1").append(" FLOAT, ")
                .append("reserved_float_2").append(" FLOAT, ")
                .append("reserved_string_1").append(" TEXT, ")
                .append("reserved_string_2").append(" TEXT, ")
                .append("reserved_string_3").append(" TEXT, ")
                .append("reserved_string_4").append(" TEXT)");
        return result.toString();
    }

    @Override
    public String getTableName() {
        return TABLE_NAME_LIKE;
    }

    @Override
    public ContentValues toContentValues(Object data) {
        // Any argument other than a ConceptViewState fails this cast with ClassCastException.
        ConceptViewState viewState = (ConceptViewState) data;
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONCEPT_ID, viewState.getCode());
        values.put(COLUMN_CLICK_FLAG, viewState.getClickFlag());
        values.put(COLUMN_LIKE_COUNT, viewState.getLikeCount());
        values.put(COLUMN_DISLIKE_COUNT, viewState.getDislikeCount());
        // modifyTime is always the wall-clock time at conversion, not a value from the view state.
        // findTime takes the view state's own timestamp.
        values.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
        values.put(COLUMN_FIND_TIME, viewState.getTimestamp());
        // The uid comes from the session at write time, so rows are tagged with whoever is logged
        // in when they are saved.
        values.put(COLUMN_UID, LoginSession.getInstance().getUid());
        values.put("reserved_int_1", viewState.getReservedInt1());
        values.put("reserved_int_2", viewState.getReservedInt2());
        values.put("reserved_float_1", viewState.getReservedFloat1());
        values.put("reserved_float_2", viewState.getReservedFloat2());
        values.put("reserved_string_1", viewState.getReservedString1());
        values.put("reserved_string_2", viewState.getReservedString2());
        values.put("reserved_string_3", viewState.getReservedString3());
        values.put("reserved_string_4", viewState.getReservedString4());
        return values;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // Every column is looked up by name. Each one must be in the cursor's projection, because
        // getColumnIndex returns -1 for a missing column.
        int conceptIdIndex = cursor.getColumnIndex(COLUMN_CONCEPT_ID);
        int clickFlagIndex = cursor.getColumnIndex(COLUMN_CLICK_FLAG);
        int likeCountIndex = cursor.getColumnIndex(COLUMN_LIKE_COUNT);
        int dislikeCountIndex = cursor.getColumnIndex(COLUMN_DISLIKE_COUNT);
        int modifyTimeIndex = cursor.getColumnIndex(COLUMN_MODIFY_TIME);
        int findTimeIndex = cursor.getColumnIndex(COLUMN_FIND_TIME);
        int reservedInt1Index = cursor.getColumnIndex("reserved_int_1");
        int reservedInt2Index = cursor.getColumnIndex("reserved_int_2");
        int reservedFloat1Index = cursor.getColumnIndex("reserved_float_1");
        int reservedFloat2Index = cursor.getColumnIndex("reserved_float_2");
        int reservedString1Index = cursor.getColumnIndex("reserved_string_1");
        int reservedString2Index = cursor.getColumnIndex("reserved_string_2");
        int reservedString3Index = cursor.getColumnIndex("reserved_string_3");
        int reservedString4Index = cursor.getColumnIndex("reserved_string_4");
        ConceptViewState viewState = new ConceptViewState();
        // The stored concept ID is restored into the view state's code, the field toContentValues
        // wrote it from.
        viewState.setCode(cursor.getString(conceptIdIndex));
        viewState.setClickFlag(cursor.getInt(clickFlagIndex));
        viewState.setLikeCount(cursor.getInt(likeCountIndex));
        viewState.setDislikeCount(cursor.getInt(dislikeCountIndex));
        cursor.getLong(modifyTimeIndex);
        // The view state timestamp is read back from findTime, mirroring toContentValues.
        viewState.setTimestamp(cursor.getLong(findTimeIndex));
        viewState.setReservedInt1(cursor.getInt(reservedInt1Index));
        viewState.setReservedInt2(cursor.getInt(reservedInt2Index));
        viewState.setReservedFloat1(cursor.getFloat(reservedFloat1Index));
        viewState.setReservedFloat2(cursor.getFloat(reservedFloat2Index));
        viewState.setReservedString1(cursor.getString(reservedString1Index));
        viewState.setReservedString2(cursor.getString(reservedString2Index));
        viewState.setReservedString3(cursor.getString(reservedString3Index));
        viewState.setReservedString4(cursor.getString(reservedString4Index));
        return viewState;
    }

    @Override
    public String[] getColumns() {
        // Callers receive the shared static array itself.
        return columns;
    }
}
