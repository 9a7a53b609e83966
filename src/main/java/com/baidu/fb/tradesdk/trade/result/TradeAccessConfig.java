/*
 * Keeps two process-wide switch sets, mGuoJinConfig and mRobinConfig, that setConfig fills either
 * from a ConfigResult or from SharedPreferences when the network check fails or a block is absent.
 * Server blocks are converted by toConfig and written back through configToCache, so later calls
 * without server data can reload them through cacheToConfig. Both static fields stay null until
 * setConfig has run once.
 */
package com.baidu.fb.tradesdk.trade.result;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.fb.common.util.NetUtil;

public class TradeAccessConfig {
    private static final String GUOJIN_SP_NAME = "GUOJIN_trade_access_switch";
    private static final String ROBIN_SP_NAME = "ROBIN_trade_access_switch";
    private static final String TRADE_ENTRY = "TRADE_ENTRY";
    private static final String NEW_STOCK = "NEW_STOCK";
    private static final String ACCOUNT_WAY = "ACCOUNT_WAY";
    private static final String SHOW_NOTE = "SHOW_NOTE";

    public static Config mGuoJinConfig;
    public static Config mRobinConfig;


    public static class Config {
        public boolean tradeEntry;//交易入口
        public boolean newStock;//新股申购
        public boolean accountWay;//账户类型
        public String noteShow;//图标文字
    }

    /**
     * Missing keys fall back to false and an empty note, so with no cache every switch in the
     * returned Config is off.
     */
    private static Config cacheToConfig(SharedPreferences sp) {
        Config config = new Config();
        config.tradeEntry = sp.getBoolean(TRADE_ENTRY, false);
        config.newStock = sp.getBoolean(NEW_STOCK, false);
        config.accountWay = sp.getBoolean(ACCOUNT_WAY, false);
        config.noteShow = sp.getString(SHOW_NOTE, "");

        return config;
    }

    private static void configToCache(Config config, SharedPreferences sp1) {
        if (config != null) {
            sp1.edit().putBoolean(TRADE_ENTRY, config.tradeEntry)
                    .putBoolean(NEW_STOCK, config.newStock)
                    .putBoolean(ACCOUNT_WAY, config.accountWay)
                    .putString(SHOW_NOTE, config.noteShow)
                    .commit();
        }
    }

    public static void setConfig(Context context, ConfigResult result) {
        SharedPreferences sp = context.getSharedPreferences(GUOJIN_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences sp1 = context.getSharedPreferences(ROBIN_SP_NAME, Context.MODE_PRIVATE);

        // Server data is used only when NetUtil.isNetOk() is true and both result and result.data
        // are non-null; otherwise both sets come from cache.
        if (NetUtil.isNetOk() && (result != null) && (result.data != null)) {

            if (result.data.gjzq_config != null) {
                mGuoJinConfig = toConfig(result.data.gjzq_config);
                configToCache(mGuoJinConfig, sp);
            } else {
                mGuoJinConfig = cacheToConfig(sp);
            }

            if (result.data.robh_config != null) {
                mRobinConfig = toConfig(result.data.robh_config);
                configToCache(mRobinConfig, sp1);
            } else {
                mRobinConfig = cacheToConfig(sp1);
            }
        } else {
            mGuoJinConfig = cacheToConfig(sp);
            mRobinConfig = cacheToConfig(sp1);
        }

        //强制关闭部分开关
        mRobinConfig.tradeEntry = false;
        // Like the mRobinConfig.tradeEntry line above, this runs after the cache writes. The
        // stored preferences therefore keep the server's values, and only the in-memory copies are
        // forced off, on every call.
        mGuoJinConfig.newStock = false;
    }

    private static Config toConfig(ConfigResult.ConfigResultData rawConfig) {
        Config config = null;
        if (rawConfig != null) {
            config = new Config();
            // Only exactly 1 maps to true, so 0, 2 or -1 all give false.
            config.tradeEntry = rawConfig.TradeEntry == 1;
            config.newStock = rawConfig.NewStock == 1;
            config.accountWay = rawConfig.AccountWay == 1;
            config.noteShow = rawConfig.NoteShow;
        }
        return config;
    }

    private TradeAccessConfig() {
    }
}
