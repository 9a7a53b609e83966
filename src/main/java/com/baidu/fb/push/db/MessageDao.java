/*
 * Stores push data in four SQLite tables: received messages, message ids keyed by group, failed
 * ids, and acknowledgement records waiting to be sent. A single lazily created instance uses the
 * shared open helper and takes its context from PushConfig. Writes use replace, so a row whose
 * primary key already exists is overwritten rather than duplicated. Batch writes and deletes run
 * in one transaction that commits only when at least one row was affected. getAcks rebuilds
 * AckPackets from the rows that insertAck and insertAcks store, and trimAcks caps the ack table at
 * 200 rows.
 */
package com.baidu.fb.push.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import client.AckMessage;

import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.packet.AckPacket;
import com.baidu.fb.push.response.PushRecord;
import com.baidu.fb.push.rcvmsg.PushMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageDao extends BaseDao {
	private static MessageDao instance = null; 
	
	private MessageDao() {
		this(PushConfig.getAppContext());
	}
	
	/**
	 * The file name passed here only matters for the first helper created, since the singleton
	 * ignores it afterwards.
	 */
	private MessageDao(Context context) {
		this(context, FbPushOpenHelper.getInstance(context,
				"FbPush.db"));
	}
	
	private MessageDao(Context context, SQLiteOpenHelper openHelper) {
		super(context, openHelper);
	}
	
	/**
	 * The first call fixes the context for the life of the process, because later calls return the
	 * same instance.
	 */
	public static MessageDao getInstance() {
		if (null == instance) {
			synchronized(MessageDao.class) {
				if (null == instance) {
					instance = new MessageDao();
				}
			}
		}
		return instance;
    }
	
	/**
	 * Called from the helper's onCreate. All four statements share one try block, so a failure
	 * skips the remaining tables and is only printed.
	 */
	static void createTables(SQLiteDatabase db) {
		try {
			StringBuilder msgTableSql = new StringBuilder(100).append(
		            "CREATE TABLE IF NOT EXISTS ").append(
		            "messageTable").append(" (").append(
		            "msgId").append(
		            " INTEGER PRIMARY KEY, ").append(
		            "groupId").append(
		            " TEXT NOT NULL, ").append("msgType")
					.append(" INTEGER NOT NULL DEFAULT 10, ").append(
							"msgTitle").append(" TEXT, ")
					.append("msgContent").append(" INTEGER, ")
					.append("isNotify")
					.append(" INTEGER NOT NULL DEFAULT 2, ").append(
							"time").append(" INTEGER NOT NULL, ")
					.append("extraJson").append(" TEXT, ")
					.append("state").append(
							" INTEGER NOT NULL DEFAULT 1, ").append(
							"data1").append(" TEXT, ").append(
							"data2").append(" TEXT)");
			db.execSQL(msgTableSql.toString());
			
			// msgIdsTable is keyed by groupId, so at most one id per group is kept and a newer
			// insert replaces the older row.
			StringBuilder midTableSql = new StringBuilder(100).append(
		            "CREATE TABLE IF NOT EXISTS ").append(
		            "msgIdsTable").append(" (").append(
		            "groupId").append(
		            " TEXT PRIMARY KEY, ").append(
		            "msgId").append(
		            " TEXT NOT NULL,").append(
		            "time").append(
		            " INTEGER NOT NULL)");
			db.execSQL(midTableSql.toString());
			
			// Same layout as msgIdsTable; filled by insertFailedMsgIds and read by
			// getFailedMsgIds.
			StringBuilder failedMidsSql = new StringBuilder(100).append(
		            "CREATE TABLE IF NOT EXISTS ").append(
		            "failedMsgIdsTable").append(" (").append(
		            "groupId").append(
		            " TEXT PRIMARY KEY, ").append(
		            "msgId").append(
		            " TEXT NOT NULL,").append(
		            "time").append(
		            " INTEGER NOT NULL)");
			db.execSQL(failedMidsSql.toString());
			
			String createAckMsgTableSql = createAckTableSql();
			db.execSQL(createAckMsgTableSql);
			
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}
	
	/**
	 * Shared by createTables and the helper's onUpgrade, so both build the same schema. msgId is
	 * the primary key, so a repeated ack for one message replaces the old row.
	 */
	final static String createAckTableSql() {
		StringBuilder sql = new StringBuilder(100).append(
	            "CREATE TABLE IF NOT EXISTS ").append(
	            "ackMsgTable").append(" (").append(
	            "msgId").append(
	            " INTEGER PRIMARY KEY, ").append(
	            "msgGroupId").append(
	            " TEXT NOT NULL, ").append("channelId")
                .append(" TEXT, ").append("msgFrom")
                .append(" INTEGER DEFAULT 0, ").append("msgType")
				.append(" INTEGER DEFAULT 10, ").append("msgGenTime")
				.append(" INTEGER, ").append("msgNetType")
				.append(" INTEGER DEFAULT 0, ").append("msgCmd")
				.append(" TEXT, ").append("appVersion")
				.append(" TEXT, ").append("status")
				.append(" INTEGER DEFAULT 0, ").append("data1")
				.append(" TEXT, ").append("data2")
				.append(" TEXT, ").append("data3")
				.append(" TEXT, ").append("data4")
				.append(" TEXT)");
		return sql.toString();
	}
	
	/**
	 * Returns 1 when replace stored the row and 0 when it returned -1. The packet's key goes into
	 * data1, where getAcks reads it back.
	 */
	public synchronized int insertAck(AckPacket pck) {
		int ret = 0;
		// The helper keeps the opened database between calls, so fetching it on every call does
		// not reopen the file.
		SQLiteDatabase db = openHelper.getWritableDatabase();
		AckMessage am = pck.getAckMessage();
        ContentValues values = new ContentValues();
        values.put("msgId", am.msg_id);
        values.put("channelId", am.channel_id);
        values.put("msgGroupId", am.msg_group_id);
        values.put("msgType", am.msg_type);
        values.put("msgFrom", am.msg_from);
        values.put("msgGenTime", am.msg_gen_time);
        values.put("msgNetType", am.device_net_type);
        values.put("msgCmd", am.msg_cmd);
        values.put("appVersion", am.version);
        values.put("status", am.status);
        values.put("data1", am.key);

        // replace reports a failure as -1 instead of throwing a constraint error.
        long rowId = db.replace("ackMsgTable", null, values);
        if (rowId != -1) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
	}
	
	/**
	 * Returns the number of rows stored. Example: three records where one replace returns -1 gives
	 * 2, and those two rows are committed. A runtime exception rolls all of them back and returns
	 * 0. Null or empty input returns 0 without opening the database.
	 */
	public synchronized int insertFailedMsgIds(List<PushRecord> failedMidsList) {
		int ret = 0;
		if (failedMidsList == null || failedMidsList.size() == 0) {
            return ret;
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (PushRecord item : failedMidsList) {
                ContentValues values = new ContentValues();
                // PushRecord fields map to the columns of the same name; getFailedMsgIds reads them
                // back the same way.
                values.put("groupId", item.groupId);
                values.put("msgId", item.msgId);
                values.put("time", item.time);
                long rowId = db.replace("failedMsgIdsTable", null, values);
                if (rowId != -1) {
                    ret = ret + 1;
                }
            }
            // With no stored row, endTransaction rolls back instead of committing.
            if (ret > 0) {
                db.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ret = 0;
        } finally {
            db.endTransaction();
        }
        return ret;
	}
	
	/**
	 * Returns the row id from replace, or -1 for a null message or a failed write; the title fills
	 * both the groupId and msgTitle columns.
	 */
	public synchronized long insertMessage(PushMsg message) {
		long ret = -1; 
		if (null == message) {
			return ret;
		}
		SQLiteDatabase db = openHelper.getWritableDatabase();
		
        ContentValues values = new ContentValues();
        values.put("msgId", message.getMsgId());
        values.put("groupId", message.getTitle());
        values.put("msgType", message.getMessageType());
        values.put("msgTitle", message.getTitle());
        values.put("msgContent", message.getContent());
        values.put("isNotify", message.getActionType());
        values.put("time", message.getTimestamp());
        values.put("state", message.getReadState());
        values.put("extraJson", message.getExtra());
        ret = db.replace("messageTable", null, values);
        return ret;
	}
	
	/**
	 * Deletes rows whose time is below the argument from messageTable and msgIdsTable in one
	 * transaction. Nothing is committed when neither table lost a row, and exceptions are printed,
	 * not thrown.
	 */
	public synchronized void deleteMessagesBefore(long minStatus) {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		db.beginTransaction();
        try {
        	String where = "time" + "<?";
            String[] args = {String.valueOf(minStatus)};
            int r = db.delete("messageTable", where, args);
            int r2 = db.delete("msgIdsTable", where, args);
            if (r > 0 || r2 > 0) {
                db.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
	}
	
	/**
	 * Removes one group from both tables together, with the same commit rule as
	 * deleteMessagesBefore.
	 */
	public synchronized void deleteMessagesByGroup(String groupId) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.beginTransaction();
        try {
        	String where = "groupId" + "=?";
            String[] args = {groupId};
            int r = db.delete("messageTable", where, args);
            int r2 = db.delete("msgIdsTable", where, args);
            if (r > 0 || r2 > 0) {
                db.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
	}
	
	/**
	 * pcks must not be null, and an empty list returns 0. Each row is written exactly as insertAck
	 * writes it, with the same counting and rollback rules as insertFailedMsgIds.
	 */
	public synchronized int insertAcks(List<AckPacket> pcks) {
		int ret = 0;
		if (pcks.size() == 0) {
            return ret;
        }

        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (AckPacket packet : pcks) {
                AckMessage message = packet.getAckMessage();
                ContentValues values = new ContentValues();
                values.put("msgId", message.msg_id);
                values.put("channelId", message.channel_id);
                values.put("msgGroupId", message.msg_group_id);
                values.put("msgType", message.msg_type);
                values.put("msgFrom", message.msg_from);
                values.put("msgGenTime", message.msg_gen_time);
                values.put("msgNetType", message.device_net_type);
                values.put("msgCmd", message.msg_cmd);
                values.put("appVersion", message.version);
                values.put("status", message.status);
                values.put("data1", message.key);

                long rowId = db.replace("ackMsgTable", null, values);
                if (rowId != -1) {
                    ret = ret + 1;
                }
            }
            if (ret > 0) {
                db.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ret = 0;
        } finally {
            db.endTransaction();
        }
        return ret;
	}
	
	/**
	 * Records the message id for its group; an earlier id for the same group is replaced because
	 * groupId is the key.
	 */
	public synchronized long insertMsgId(PushMsg message) {
		long ret = -1;
		if (null == message) {
			return ret;
		}
		SQLiteDatabase db = openHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("groupId", message.getTitle());
        values.put("msgId", message.getMsgId());
        values.put("time", message.getTimestamp());
        ret = db.replace("msgIdsTable", null, values);
        return ret;
	}
	
	/**
	 * Returns Collections.emptyList(), which cannot be modified, when no rows exist; otherwise
	 * returns a new ArrayList with one PushRecord per row.
	 */
	public List<PushRecord> getFailedMsgIds() {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = db.query("failedMsgIdsTable", null, null, null, null, null, null);
        List<PushRecord> dbRecordsList = Collections.emptyList();
        
        // moveToFirst is false for an empty result, leaving the empty list in place.
        if (cursor != null && cursor.moveToFirst()) {
            dbRecordsList = new ArrayList<PushRecord>();
            do {
            	PushRecord record = new PushRecord();
                record.groupId = cursor.getString
                        (cursor.getColumnIndex("groupId"));
                record.msgId = cursor.getLong
                        (cursor.getColumnIndex("msgId"));
                record.time = cursor.getInt
                        (cursor.getColumnIndex("time"));
                dbRecordsList.add(record);
            } while (cursor.moveToNext());
            
        }
        // The cursor is closed on an empty result as well.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return dbRecordsList;
	}
	
	public synchronized void deleteFailedMsgIds(String groupId) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.beginTransaction();
        try {
        	String where = "groupId" + "=?";
            String[] args = {groupId};
            int r = db.delete("failedMsgIdsTable", where, args);
            if (r > 0 ) {
                db.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
	}
	
	/**
	 * Ids of zero or below return false without a query; otherwise the result is true when any row
	 * has this msgId.
	 */
	public boolean hasMessage(long id) {
		boolean has = false;
		if (id <= 0) {
			return has;
		}
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = db.query("messageTable",
                new String[]{"msgId"}, "msgId" + "=" + id, null, null, null, null);
		has = null != cursor && cursor.moveToFirst();
		if (cursor != null && !cursor.isClosed()) {
        	cursor.close();
        }
		return has;
	}
	
	/**
	 * Empties the failed-id table outside a transaction; errors are printed and swallowed.
	 */
	public void clearFailedMsgIds() {
		SQLiteDatabase db = openHelper.getWritableDatabase();
        try {
            db.delete("failedMsgIdsTable", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Deleting an id that has no row changes nothing.
	 */
	public synchronized void deleteAck(long msgId) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		String where = "msgId" + "=?";
    	String[] args = {String.valueOf(msgId)};
		db.delete("ackMsgTable", where, args);
	}
	
	/**
	 * Reads msgIdsTable the same way getFailedMsgIds reads its table, with the same empty-list
	 * rule.
	 */
	public List<PushRecord> getMsgIds() {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = db.query("msgIdsTable", null, null, null, null, null, null);
        List<PushRecord> dbRecordsList = Collections.emptyList();
        
        if (cursor != null && cursor.moveToFirst()) {
            dbRecordsList = new ArrayList<PushRecord>();
            do {
            	PushRecord record = new PushRecord();
                record.groupId = cursor.getString
                        (cursor.getColumnIndex("groupId"));
                record.msgId = cursor.getLong
                        (cursor.getColumnIndex("msgId"));
                record.time = cursor.getInt
                        (cursor.getColumnIndex("time"));
                dbRecordsList.add(record);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return dbRecordsList;
	}
	
	/**
	 * The cursor is closed in finally, so an exception while reading a row still releases it;
	 * column names mirror insertAck.
	 */
	public synchronized List<AckPacket> getAcks() {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = db.query("ackMsgTable", null, null, null, null, null, null);
        List<AckPacket> ackList = Collections.emptyList();
        try {
        
        if (cursor != null && cursor.moveToFirst()) {
            ackList = new ArrayList<AckPacket>();
            do {
            	AckMessage.Builder builder = new AckMessage.Builder();
            	builder.msg_id = (cursor.getLong(cursor.getColumnIndex("msgId")));
            	builder.msg_group_id = (cursor.getString
                        (cursor.getColumnIndex("msgGroupId")));
            	builder.channel_id = (cursor.getString
                        (cursor.getColumnIndex("channelId")));
            	builder.msg_from = (cursor.getInt(cursor.getColumnIndex("msgFrom")));
            	builder.msg_type = (cursor.getInt(cursor.getColumnIndex("msgType")));
            	builder.msg_gen_time = (cursor.getLong
                        (cursor.getColumnIndex("msgGenTime")));
            	builder.device_net_type = (cursor.getInt
                        (cursor.getColumnIndex("msgNetType")));
            	builder.msg_cmd = (cursor.getInt(cursor.getColumnIndex("msgCmd")));
            	builder.version = (cursor.getString
                        (cursor.getColumnIndex("appVersion")));
            	builder.status = (cursor.getInt(cursor.getColumnIndex("status")));
            	builder.key = (cursor.getString(cursor.getColumnIndex("data1")));
                AckPacket ackPacket = new AckPacket(builder.build(false));
                ackList.add(ackPacket);
            } while (cursor.moveToNext());
            
        }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
            	cursor.close();
            }
        }
        return ackList;
	}
	
	// 只保留最多200条ack记录
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public synchronized void trimAcks() {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int count = 0;
		// Counts rows by fetching every msgId; the cursor is closed before any delete runs.
		Cursor cursor = db.query("ackMsgTable", new String[] {"msgId"}, 
				null, null, null, null, null);
		
		if (null != cursor) {
			count = cursor.getCount();
			if (!cursor.isClosed()) {
				cursor.close();
			}
			
			final int limit = 200;
			if (count > limit) {
				// Deletes count minus 200 rows, picked by a subquery that has no ORDER BY.
				// Example: 250 rows gives LIMIT 50, leaving 200; with 200 or fewer rows nothing is
				// deleted.
				String sql = "DELETE FROM ackMsgTable WHERE msgId IN (SELECT msgId FROM ackMsgTable LIMIT "
						+ (count - limit) + ")";
				SQLiteStatement statement = db.compileStatement(sql);
	            try {
	                // executeUpdateDelete exists from Honeycomb on, so older versions run the same
	                // statement through execute.
	                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	                    statement.executeUpdateDelete();
	                } else {
	                    statement.execute();
	                }
	            } finally {
	                statement.close();
	            }
			}
		}
	}
}
