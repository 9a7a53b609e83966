/*
 * Holds five trade entry switches and a note, derived from a ConfigResult and cached in private
 * SharedPreferences. setConfig saves the derived values only when the network is up and a result
 * is given, then always reloads the static fields from preferences, and those fields are what the
 * public getters return.
 */
package com.baidu.fb.trade.result;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.fb.common.util.NetUtil;

/**
 * 交易开关控制
 */
public class TradeAccessConfig {

    private static final String SP_NAME = "trade_access_switch";
    private static final String DEF_IN = "def_in";
    private static final String HOT_IN = "hot_in";
    private static final String DETAIL_IN = "detail_in";
    private static final String NEW_IN = "new_in";
    private static final String ANALY_IN = "analy_in";
    private static final String SHOW_NOTE = "show_note";



    private static ConfigResult config;

    private static boolean showDef;
    private static boolean showHot;
    private static boolean showDetail;
    private static boolean showNew;
    private static boolean showAnaly;

    private static String showNote;



    private TradeAccessConfig(){

    }
    /**
     * Treats a missing config or missing data as enabled; otherwise only a value of exactly 1
     * enables the switch, so 0 or 2 both disable it.
     */
    private static boolean getDefIn() {
        return config == null || config.data == null || config.data.DefIn == 1;
    }

    private static boolean getHotIn() {
        return config == null || config.data == null || config.data.HotIn == 1;
    }

    private static boolean getDetailIn() {
        return config == null || config.data == null || config.data.DetailIn == 1;
    }

    private static boolean getNewIn() {
        return config == null || config.data == null || config.data.NewIn == 1;
    }

    private static boolean getAnalyIn() {
        return config == null || config.data == null || config.data.AnalyIn == 1;
    }

    private static String getShowInnerNote() {
        return config == null || config.data == null ? null : config.data.NoteShow;
    }

    /**
     * 是否开启手势
     *
     * @return 开启返回true, 关闭返回false
     */
    public static boolean isGestureOn() {
        // True when any one of the five stored switches is on; for example stored DefIn false and
        // HotIn true gives true.
        return isDefIn() || isHotIn() || isDetailIn() || isNewIn() || isAnalyIn();
    }

    public static boolean isDefIn() {
        return showDef;
    }

    public static boolean isHotIn() {
        return showHot;
    }

    public static boolean isDetailIn() {
        return showDetail;
    }

    public static boolean isNewIn() {
        return showNew;
    }

    public static boolean isAnalyIn() {
        return showAnaly;
    }

    public static String getShowNote() {
        return showNote;
    }

    public static void setConfig(Context context, ConfigResult configResult) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // With no network or a null result, the previous config and stored values are kept, and
        // only the reload below runs.
        if (NetUtil.isNetOk()) { // 网络正常且有配置时才保存
            if (configResult != null) {
                config = configResult;
                // Stores the flags already resolved by the private getters, so a result with no
                // data block is saved as all switches on.
                sp.edit().putBoolean(DEF_IN, getDefIn())
                        .putBoolean(HOT_IN, getHotIn())
                        .putBoolean(DETAIL_IN, getDetailIn())
                        .putBoolean(NEW_IN, getNewIn())
                        .putBoolean(ANALY_IN, getAnalyIn())
                        .putString(SHOW_NOTE, getShowInnerNote()).commit();
            }
        }

        // 初始化所有开关
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Keys never written default to false, so before any successful save every switch is off
        // and the note is empty, unlike the in-memory default of on.
        showDef = sp.getBoolean(DEF_IN, false);
        showHot = sp.getBoolean(HOT_IN, false);
        showDetail = sp.getBoolean(DETAIL_IN, false);
        showNew = sp.getBoolean(NEW_IN, false);
        showAnaly = sp.getBoolean(ANALY_IN, false);
        showNote = sp.getString(SHOW_NOTE, "");
    }


}
