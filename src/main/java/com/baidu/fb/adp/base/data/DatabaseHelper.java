/*
 * Wraps SQLiteOpenHelper so that subclasses supply only the schema. onCreate hands off to
 * createTables. onDowngrade rebuilds by calling dropTables and then createTables, which discards
 * any rows those tables held. executeSql runs one statement and turns failure into a logged false.
 */
package com.baidu.fb.adp.base.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * 负责完成数据库的创建活升级
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper implements ViewHolder {

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public static boolean executeSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (Throwable t) {

            // Any Throwable, not only an SQL error, is logged together with the statement and
            // reported as false.
            LogUtils.error(sql + ":" + t.getMessage());
        }
        return false;
    }

    public abstract void createTables(SQLiteDatabase db);

    public abstract void dropTables(SQLiteDatabase db);

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    @SuppressLint("Override")
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop comes first so that createTables does not run into tables that still exist.
        dropTables(db);
        createTables(db);
    }


}
