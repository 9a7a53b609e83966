package com.baidu.fb.hot.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * 数据库表格数据元对象
 *
 * @param <T> 内存对象类型
 */
public abstract class TableDao<T> implements BaseColumns {
    /**
     * 获取表格名称
     */
    public abstract String getTableName();

    /**
     * 获取表格字段
     */
    public abstract String[] getColumns();

    /**
     * 将表格记录转换成内存对象
     *
     * @param cursor 数据库表格的当前记录
     */
    public abstract T fromCursor(Cursor cursor);

    /**
     * 将内存对象转换成数据库对象
     *
     * @param t 内存对象
     */
    public abstract ContentValues toContentValues(T t);

}
