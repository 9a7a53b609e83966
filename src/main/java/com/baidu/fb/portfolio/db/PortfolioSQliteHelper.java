/*
 * Defines the watch-list database "bdstocklists.db" at schema version 2. It has a stocklists table
 * for securities and a grouplists table for groups, with column names taken from the
 * PortfolioListStruct and PortfolioListGroupStruct enum constants. A fresh install gets both
 * tables from createTables. Upgrading from version 1 to 2 adds grouplists and writes one default
 * group name into reserved_string_1 of every existing stocklists row. GroupNameHelper derives that
 * name as an MD5 hex of the logged-in uid, or of a per-device random id kept in SharedPreferences,
 * each followed by a fixed suffix.
 */
package com.baidu.fb.portfolio.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.data.DatabaseHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;

import java.util.Random;

public final class PortfolioSQliteHelper extends DatabaseHelper {
    private static PortfolioSQliteHelper instance;
    /**
     * Guards singleton creation in getInstance.
     */
    private static Object lock = new Object();

    private PortfolioSQliteHelper(final Context context) {
        // Uses the application context and a fixed file name, so every caller shares one database
        // file.
        this(context.getApplicationContext(), "bdstocklists.db");
    }

    /**
     * @param context
     *            context
     * @param dbName
     *            数据库名
     */
    private PortfolioSQliteHelper(final Context context, final String dbName) {
        // Version 2; a database created at version 1 is brought forward by onUpgrade.
        super(context, dbName, 2);// 创建数据库/升级
    }

    /**
     * 单件
     * 
     * @param context
     *            Context，不能为null
     * @return PortfolioSQliteHelper instance.
     */
    public static PortfolioSQliteHelper getInstance(final Context context) {
        // The field is checked outside and again inside the lock, so only the first callers
        // synchronize; context must be non-null only when the instance is actually created.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("context must not be null");
                    }

                    instance = new PortfolioSQliteHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * create group table.
     * 
     * @param db
     *            SQLiteDatabase
     */
    private static void createGroupTable(final SQLiteDatabase db) {
        // Only group_id is NOT NULL; IF NOT EXISTS lets both createTables and onUpgrade call this
        // without failing on an existing table.
        String sql = "CREATE TABLE IF NOT EXISTS " + "grouplists" + " ("
                + PortfolioListGroupStruct._id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PortfolioListGroupStruct.group_id + " TEXT NOT NULL, "
                + PortfolioListGroupStruct.group_name + " TEXT, "
                + PortfolioListGroupStruct.position + " INTEGER, "
                + PortfolioListGroupStruct.is_delete + " INTEGER, "
                + PortfolioListGroupStruct.is_add + " INTEGER, "
                + PortfolioListGroupStruct.is_sync + " INTEGER, "
                // 预留字段
                + "reserved_int_1" + " INTEGER, "
                + "reserved_int_2" + " INTEGER, "
                + "reserved_float_1" + " FLOAT, "
                + "reserved_float_2" + " FLOAT, "
                + "reserved_string_1" + " TEXT, "
                + "reserved_string_2" + " TEXT, "
                + "reserved_string_3" + " TEXT, "
                + "reserved_string_4" + " TEXT)";

        executeSql(db, sql);
    }

    @Override
    public void createTables(final SQLiteDatabase db) {
        // Only stockUniquecode is NOT NULL; reserved_string_1 is the column that onUpgrade fills
        // with each row's default group name.
        String sql = "CREATE TABLE IF NOT EXISTS " + "stocklists" + " ("
                + PortfolioListStruct._id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PortfolioListStruct.stockUniquecode + " TEXT NOT NULL, "
                + PortfolioListStruct.stockCode + " TEXT, "
                + PortfolioListStruct.stockName + " TEXT, "
                + PortfolioListStruct.status + " TEXT, "
                + PortfolioListStruct.asset + " INTEGER, "
                + PortfolioListStruct.capitalization + " INTEGER, "
                + PortfolioListStruct.close + " INTEGER, "
                + PortfolioListStruct.netChange + " INTEGER, "
                + PortfolioListStruct.netChangeRatio + " INTEGER, "
                + PortfolioListStruct.isAdd + " INTEGER, "
                + PortfolioListStruct.isDelete + " INTEGER, "
                + PortfolioListStruct.insertTime + " INTEGER, "
                + PortfolioListStruct.isSync + " INTEGER, "
                + PortfolioListStruct.delayFlag + " INTEGER, "
                + PortfolioListStruct.exchange + " TEXT, "
                // 预留字段
                + "reserved_int_1" + " INTEGER, "
                + "reserved_int_2" + " INTEGER, "
                + "reserved_float_1" + " FLOAT, "
                + "reserved_float_2" + " FLOAT, "
                + "reserved_string_1" + " TEXT, "
                + "reserved_string_2" + " TEXT, "
                + "reserved_string_3" + " TEXT, "
                + "reserved_string_4" + " TEXT)";

        LogUtils.debug("create history table: " + sql);
        // Creates the stock table and then the group table, so a fresh database ends with both.
        executeSql(db, sql);
        // create group sql
        createGroupTable(db);
    }

    @Override
    public void dropTables(final SQLiteDatabase db) {
        // Drops only stocklists; a RuntimeException is logged and the rolled-back transaction
        // leaves the table in place.
        db.beginTransaction();
        try {
            String sql = "drop table " + "stocklists";
            this.executeSql(db, sql);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            LogUtils.logException(e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Only the exact step from 1 to 2 migrates; any other version pair passes through with no
        // change.
        if (1 == oldVersion && 2 == newVersion) {
            // create group table sql
            createGroupTable(db);

            // update table column sql
            String sql = "UPDATE " + "stocklists" + " SET "
                    + "reserved_string_1" + "=" + "'" + GroupNameHelper.getGroupName() + "'";

            LogUtils.debug("update stock table for add default group: " + sql);
            // The UPDATE has no WHERE clause, so every existing stock row gets the same group
            // name, an MD5 hex string wrapped in single quotes.
            executeSql(db, sql);
        }
    }

    /**
     * 生成默认分组的名字，升级时用来填充已有股票的分组字段。
     */
    static final class GroupNameHelper {
        // 列表对应 userKey
        private static String userKey = "";
        // SharedPreferences 中的 unid
        private static String localUnid = "";

        // get current groupName
        public static String getGroupName() {
            // 是否登录且uid不为空
            boolean isLogin = LoginSession.getInstance().isLoggedIn()
                    && !TextUtils.isEmpty(LoginSession.getInstance().getUid());
            // userKey is overwritten on every call, so it follows the current login state.
            if (isLogin) {
                userKey = LoginSession.getInstance().getUid();
            } else {
                userKey = "";
            }

            // The device id is resolved once per process and then kept in localUnid; this runs
            // even when logged in, so the first call always makes sure an id exists in
            // preferences.
            if (TextUtils.isEmpty(localUnid) || TextUtils.equals(localUnid, "")) {
                String unid = "";
                if (TextUtils.isEmpty(readPreference("KEY_UNID"))) {
                    // No stored id yet: hashes the CUID, the current time in milliseconds and a
                    // random int with md5Hex, so two installs are unlikely to get the same id.
                    unid = LoginHelper.md5Hex(CommonEnv.getCuid() + System.currentTimeMillis() + new Random().nextInt());
                    SharedPreferences.Editor editor =
                            AppInitializer.getAppContext().getSharedPreferences("group", Context.MODE_PRIVATE).edit();
                    editor.putString("KEY_UNID", unid);
                    // commit writes synchronously, so the id is stored before the method returns
                    // and later processes read the same value.
                    editor.commit();
                } else {
                    // Reads the preference a second time; a missing key gives null, which isEmpty
                    // above treats as absent.
                    unid = readPreference("KEY_UNID");
                }
                localUnid = unid;
            }

            // Example: a logged-in uid u yields md5Hex(u + "自选股"), the same on any device; logged
            // out, the stored device id is hashed instead, so the name differs per install.
            if (isLogin) {
                return LoginHelper.md5Hex(userKey + "自选股");
            } else {
                return LoginHelper.md5Hex(localUnid + "自选股");
            }
        }

        private static String readPreference(String key) {
            SharedPreferences sp =
                    AppInitializer.getAppContext().getSharedPreferences("group", Context.MODE_PRIVATE);
            // Returns null when the key has never been written.
            return sp.getString(key, null);
        }
    }

    /**
     * 自选股表的列名
     */
    public enum PortfolioListStruct {
        /** ID primary key */
        _id,
        /** 股票在全局范围的唯一码 */
        stockUniquecode,
        /** 股票code */
        stockCode,
        /** 股票名字 */
        stockName,
        /** 状态 */
        status,
        /** 资产规模 */
        asset,
        /** 总市值 */
        capitalization,
        /** 收市价 */
        close,
        /** 涨跌额 */
        netChange,
        /** 涨跌幅 */
        netChangeRatio,
        isAdd,
        isDelete,
        /** add or delete time */
        insertTime,
        isSync,
        delayFlag,
        // 交易所
        exchange
    }

    /**
     * 分组表的列名
     */
    public enum PortfolioListGroupStruct {
        /** ID primary key */
        _id,
        /** 组id */
        group_id,
        /** 组名称 */
        group_name,
        /** position */
        position,
        is_delete,
        is_add,
        is_sync
    }
}
