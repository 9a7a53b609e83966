/*
 * Base for the push database access objects, which holds the helper that opens the shared SQLite
 * file and closes it on close(). The nested helper is a process-wide singleton at schema version
 * 2. Creation builds all tables through MessageDao, while an upgrade only adds the ack table. When
 * opening fails, the helper deletes the database file and tries once more.
 */
package com.baidu.fb.push.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;
import java.io.File;

abstract class BaseDao implements Closeable {
	/**
	 * Static and overwritten by every construction; the helper's recovery path uses it to locate
	 * the database file.
	 */
	protected static Context appContext;
	protected final SQLiteOpenHelper openHelper;
	
	protected BaseDao(Context context, SQLiteOpenHelper openHelper) {
		appContext = context;
		this.openHelper = openHelper;
	}
	
	@Override
	public void close() {
		openHelper.close();
	}
	
	public static final class FbPushOpenHelper extends SQLiteOpenHelper {
		private static final String DB_NAME = "FbPush.db";
		private static FbPushOpenHelper instance = null;
		
		private FbPushOpenHelper(Context context, String fileDir) {
			super(context, fileDir, null, 2);
		}
		
		/**
		 * The first caller's context and file name win; later arguments are ignored.
		 */
		public static FbPushOpenHelper getInstance(Context context, String fileDir) {
			if (null == instance) {
				synchronized(FbPushOpenHelper.class) {
					if (null == instance) {
						instance = new FbPushOpenHelper(context, fileDir);
					}
				}
			}
			return instance;
		}
		
		// 打开失败时删除数据库文件后重试一次
		@Override
		public final synchronized SQLiteDatabase getReadableDatabase() {
			SQLiteDatabase db = null;
			try {
				db = super.getReadableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				String dbPath = appContext.getDatabasePath(DB_NAME).getPath();
				File file = new File(dbPath);
				// If the delete fails, null is returned; if the retry throws, that exception
				// reaches the caller.
				if (file.delete()) {
					db = super.getReadableDatabase();
				}
			}
			return db;
		}
		@Override
		public final synchronized SQLiteDatabase getWritableDatabase() {
			SQLiteDatabase db = null;
			try {
				db = super.getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				String dbPath = appContext.getDatabasePath(DB_NAME).getPath();
				File file = new File(dbPath);
				if (file.delete()) {
					db = super.getWritableDatabase();
				}
			}
			return db;
		}
		
		@Override
		public final void onCreate(SQLiteDatabase db) {
			MessageDao.createTables(db);
		}
		
		@Override
		public final void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}
		
		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				db.execSQL(MessageDao.createAckTableSql());
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
		}
	}
}
