/*
 * Maps ConceptData to and from the conceptAttation table for ConceptDao. The shared columns array
 * fixes column names and positions, and createTableSql declares the table from it. fromCursor
 * reads a row by column name into a ConceptData; toContentValues writes one back, stamping the
 * current session's uid. What each column holds is decided by the getter paired with it in
 * toContentValues, not by the column name.
 */
package com.baidu.fb.hot.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.hot.data.ConceptData;

/**
 * 概念数据访问实例
 */
public final class ConceptQuery extends TableDao {

    /**
     * Index 0 is _id and index 1 is uid; the rest follow the order createTableSql declares.
     * fromCursor and toContentValues address columns by these indices, so reordering the array
     * changes the schema and the mapping together.
     */
    private static String[] columns = new String[]{"_id", "uid",
            "conceptId", "conceptFindTime", "conceptName", "conceptBrief", "conceptFollowIndex",
            "conceptFollowTime", "conceptFollowPercent", "conceptFlag", "conceptStockcode",
            "conceptStockname", "conceptExchange", "conceptClose", "conceptNetchangeperatio",
            "conceptIssync", "conceptIsSub", "modifyTime", "conceptColor",
            "reserved_int_1", "reserved_int_2", "reserved_float_1", "reserved_float_2",
            "reserved_string_1", "reserved_string_2", "reserved_string_3", "reserved_string_4",};

    public static String createTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append("conceptAttation").append(" (");
        // _id is the autoincrement key, so inserts never supply it, and toContentValues leaves it
        // out.
        builder.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(columns[1]).append(" TEXT , ");
        builder.append(columns[2]).append(" TEXT, ");//概念名称

        builder.append(columns[3]).append(" INTEGER, ");
        builder.append(columns[4]).append(" TEXT, ");//概念code
        builder.append(columns[5]).append(" TEXT, ");//概念信息

        builder.append(columns[6]).append(" FLOAT, ");
        // Declared INTEGER, and toContentValues stores isHot() here as 1 or 0.
        builder.append(columns[7]).append(" INTEGER, ");//关注时间
        builder.append(columns[8]).append(" FLOAT, ");

        builder.append(columns[9]).append(" INTEGER, ");//当前概念状态
        builder.append(columns[10]).append(" TEXT, ");//龙头股
        builder.append(columns[11]).append(" TEXT, ");//原因

        builder.append(columns[12]).append(" TEXT, ");
        builder.append(columns[13]).append(" FLOAT, ");//龙头股最新价
        builder.append(columns[14]).append(" FLOAT, ");//龙头股涨跌幅

        // conceptIssync, conceptIsSub and modifyTime; modifyTime is the default sort key in
        // ConceptDao.
        builder.append(columns[15]).append(" INTEGER, ");
        builder.append(columns[16]).append(" INTEGER, ");
        builder.append(columns[17]).append(" INTEGER, ");

        // From conceptColor on come type, then the reserved slots that carry level, level2, ratio,
        // weight, subtitle, footer, source and link.
        builder.append(columns[18]).append(" INTEGER, ");
        builder.append(columns[19]).append(" INTEGER, ");
        builder.append(columns[20]).append(" INTEGER, ");
        builder.append(columns[21]).append(" FLOAT, ");
        builder.append(columns[22]).append(" FLOAT, ");
        builder.append(columns[23]).append(" TEXT, "); // 副标题
        builder.append(columns[24]).append(" TEXT, ");// 尾标题
        builder.append(columns[25]).append(" TEXT, ");// 查看消息来源
        builder.append(columns[26]).append(" TEXT)");// 查看消息链接
        return builder.toString();
    }

    @Override
    public final String getTableName() {
        return "conceptAttation";
    }

    @Override
    public final String[] getColumns() {
        // Returns the shared array itself, so a caller that modifies it changes the columns for
        // every later query.
        return columns;
    }

    @Override
    public final Object fromCursor(Cursor cursor) {

        // Indices are looked up by name, so the cursor must include each of these columns;
        // ConceptDao queries with getColumns, which does.
        int colConceptId = cursor.getColumnIndex(columns[2]);
        int colConceptFindTime = cursor.getColumnIndex(columns[3]);
        int colConceptName = cursor.getColumnIndex(columns[4]);
        int colConceptBrief = cursor.getColumnIndex(columns[5]);

        int colConceptFollowIndex = cursor.getColumnIndex(columns[6]);
        int colConceptFollowTime = cursor.getColumnIndex(columns[7]);
        int colConceptFollowPercent = cursor.getColumnIndex(columns[8]);

        int colConceptFlag = cursor.getColumnIndex(columns[9]);
        int colConceptStock = cursor.getColumnIndex(columns[10]);
        int colConceptStockReason = cursor.getColumnIndex(columns[11]);

        int colConceptExcharge = cursor.getColumnIndex(columns[12]);
        int colConceptClose = cursor.getColumnIndex(columns[13]);
        int colConceptNetchangeperatio = cursor.getColumnIndex(columns[14]);

        int colIsSync = cursor.getColumnIndex(columns[15]);
        int colisSubcribed = cursor.getColumnIndex(columns[16]);
        int colDbUpdateTime = cursor.getColumnIndex(columns[17]);

        int colColor = cursor.getColumnIndex(columns[18]);
        int colFlag = cursor.getColumnIndex(columns[19]);
        int colHot = cursor.getColumnIndex(columns[20]);

        int colRatio = cursor.getColumnIndex(columns[21]);
        int colWeight = cursor.getColumnIndex(columns[22]);
        int colSubTitle = cursor.getColumnIndex(columns[23]);
        int colFooter = cursor.getColumnIndex(columns[24]);
        int colSource = cursor.getColumnIndex(columns[25]);
        int colLink = cursor.getColumnIndex(columns[26]);

        // Constructor arguments come from the row in this order: conceptId, conceptFindTime,
        // conceptName, conceptBrief, conceptFollowIndex, conceptFollowTime, conceptFollowPercent
        // read as text, conceptStockcode, conceptStockname, conceptExchange, conceptClose,
        // conceptNetchangeperatio, conceptIssync as a boolean where 1 is true, modifyTime,
        // conceptFlag, conceptColor. uid is not read.
        ConceptData conceptData = new ConceptData(cursor.getString(colConceptId),
                cursor.getLong(colConceptFindTime),
                cursor.getString(colConceptName), cursor.getString(colConceptBrief),
                cursor.getFloat(colConceptFollowIndex),
                cursor.getLong(colConceptFollowTime), cursor.getString(colConceptFollowPercent),
                cursor.getString(colConceptStock), cursor.getString(colConceptStockReason),
                cursor.getString(colConceptExcharge),
                cursor.getFloat(colConceptClose), cursor.getFloat(colConceptNetchangeperatio),
                cursor.getInt(colIsSync) == 1,
                cursor.getLong(colDbUpdateTime), cursor.getInt(colConceptFlag),
                cursor.getInt(colColor));

        // Only the value 1 counts as fresh; 0, or NULL read as 0, gives false.
        conceptData.setFresh(cursor.getInt(colisSubcribed) == 1);
        conceptData.setLevel(cursor.getInt(colFlag));
        conceptData.setLevel2(cursor.getInt(colHot));

        conceptData.setRatio(cursor.getFloat(colRatio));
        conceptData.setWeight(cursor.getFloat(colWeight));

        conceptData.setSubtitle(cursor.getString(colSubTitle));
        conceptData.setFooter(cursor.getString(colFooter));
        conceptData.setSource(cursor.getString(colSource));
        conceptData.setLink(cursor.getString(colLink));
        return conceptData;
    }

    @Override
    public final ContentValues toContentValues(Object object) {
        // Throws ClassCastException for anything other than a ConceptData; the class extends the
        // raw TableDao, so the compiler does not check this.
        ConceptData conceptData = (ConceptData) object;

        ContentValues contentValues = new ContentValues();
        // getName goes to conceptId and getCode to conceptName.
        contentValues.put(columns[2], conceptData.getName());

        contentValues.put(columns[3], conceptData.getDate());
        contentValues.put(columns[4], conceptData.getCode());
        contentValues.put(columns[5], conceptData.getIndustry());

        contentValues.put(columns[6], conceptData.getChangeRate());
        // isHot() is written twice, here and to conceptIssync, both as 1 or 0.
        contentValues.put(columns[7], conceptData.isHot() ? 1 : 0);
        contentValues.put(columns[8], conceptData.getLeader());
        // A count of 0 or less omits modifyTime: an insert leaves it NULL, and an update keeps the
        // stored value. For example, ConceptUtils.followConcept sets count to the current millis,
        // so the row gets that as modifyTime and sorts first.
        if (conceptData.getCount() > 0) {
            contentValues.put(columns[17], conceptData.getCount());
        }
        // uid comes from the session at write time, not from the ConceptData.
        contentValues.put(columns[1], LoginSession.getInstance().getUid());

        contentValues.put(columns[10], conceptData.getSummary());
        contentValues.put(columns[11], conceptData.getReason());

        contentValues.put(columns[12], conceptData.getTag());
        contentValues.put(columns[13], conceptData.getScore());
        contentValues.put(columns[14], conceptData.getHeat());

        contentValues.put(columns[15], conceptData.isHot() ? 1 : 0);

        // Continuing the follow example: rank 2, fresh true and hot false become conceptFlag 2,
        // conceptIsSub 1, and 0 in both conceptFollowTime and conceptIssync.
        contentValues.put(columns[9], conceptData.getRank());
        contentValues.put(columns[16], conceptData.isFresh() ? 1 : 0);
        contentValues.put(columns[18], conceptData.getType());
        contentValues.put(columns[19], conceptData.getLevel());

        contentValues.put(columns[20], conceptData.getLevel2());
        contentValues.put(columns[21], conceptData.getRatio());
        contentValues.put(columns[22], conceptData.getWeight());

        contentValues.put(columns[23], conceptData.getSubtitle());
        contentValues.put(columns[24], conceptData.getFooter());
        contentValues.put(columns[25], conceptData.getSource());
        contentValues.put(columns[26], conceptData.getLink());

        return contentValues;
    }
}
