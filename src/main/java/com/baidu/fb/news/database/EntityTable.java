/*
 * Contract that maps one entity type to a SQLite table: its name, its column list, and conversion
 * to and from rows.
 */
package com.baidu.fb.news.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

public abstract class EntityTable<T> implements BaseColumns {

    public abstract ContentValues toContentValues(T data);

    public abstract T fromCursor(Cursor cursor);

    public abstract String[] getColumns();

    public abstract String getTableName();
}
