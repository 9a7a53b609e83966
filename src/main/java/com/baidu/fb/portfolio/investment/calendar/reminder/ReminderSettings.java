/*
 * Stores one on/off flag per investment-calendar reminder category under the string keys below.
 * Each flag is read through LoginHelper.getBoolPref with true as the second argument and written
 * through LoginHelper.putConfigBoolean under the same key. Every category has a getter and setter
 * pair, and two aggregate readers, isAllEnabled and getEnabledTypes, combine seven of the flags;
 * the disinvest-list flag takes part in neither. Nothing is cached here, so every call reads the
 * stored value again.
 */
package com.baidu.fb.portfolio.investment.calendar.reminder;

import com.baidu.fb.activity.login.LoginHelper;

public final class ReminderSettings {

    /**
     * Key for the flag read by isDisInvestList; it is not among the seven category flags that the
     * aggregate methods combine.
     */
    public static final String KEY_DISINVESTLIST = "keyDisInvestList";
    public static final String KEY_FINANCE_EVENT = "keyFinanceEvent";
    public static final String KEY_NEWSTOCK = "keyNewStock";
    public static final String KEY_DINGXIANG = "keyDingxiang";
    public static final String KEY_TINGPAI = "keyTingpai";
    public static final String KEY_XIANSHOU = "keyXianshou";
    public static final String KEY_NEWFUND = "keyNewFund";
    public static final String KEY_CAIBAO = "keyCaibao";

    /**
     * Seven display labels, as many as the category flags the aggregate methods combine; the array
     * is public and can be changed by any caller.
     */
    public static final String[] titles = new String[]{"财经事件", "新股发行", "新基金发行",
      "停牌复牌", "限售解禁", "分红送转", "财报披露"};

    /**
     * True only when all seven category flags are on. Because each read passes true as the second
     * argument, a flag that was never written counts as on, and the && chain stops at the first
     * flag that is off.
     */
    public static boolean isAllEnabled() {
        return LoginHelper.getBoolPref(KEY_FINANCE_EVENT, true)
          && LoginHelper.getBoolPref(KEY_NEWSTOCK, true)
          && LoginHelper.getBoolPref(KEY_NEWFUND, true)
          && LoginHelper.getBoolPref(KEY_DINGXIANG, true)
          && LoginHelper.getBoolPref(KEY_TINGPAI, true)
          && LoginHelper.getBoolPref(KEY_XIANSHOU, true)
          && LoginHelper.getBoolPref(KEY_CAIBAO, true);
    }

    /**
     * Builds a comma-separated list of numeric codes for the enabled categories in a fixed order:
     * finance 1, new stock 2, new fund 3, dingxiang 11, tingpai 12, xianshou 13, caibao 14. With
     * only finance and tingpai on, the builder holds "1,12," and the trailing comma is cut to give
     * "1,12". With all on the result is "1,2,3,11,12,13,14", and with none on it stays empty.
     */
    public static String getEnabledTypes() {
        String result = "";
        StringBuilder tempBuilder = new StringBuilder();
        if (LoginHelper.getBoolPref(KEY_FINANCE_EVENT, true)) {
            tempBuilder.append(1).append(",");
        }
        if (LoginHelper.getBoolPref(KEY_NEWSTOCK, true)) {
            tempBuilder.append(2).append(",");
        }
        if (LoginHelper.getBoolPref(KEY_NEWFUND, true)) {
            tempBuilder.append(3).append(",");
        }
        if (LoginHelper.getBoolPref(KEY_DINGXIANG, true)) {
            tempBuilder.append(11).append(",");
        }
        if (LoginHelper.getBoolPref(KEY_TINGPAI, true)) {
            tempBuilder.append(12).append(",");
        }
        if (LoginHelper.getBoolPref(KEY_XIANSHOU, true)) {
            tempBuilder.append(13).append(",");
        }
        if (LoginHelper.getBoolPref(KEY_CAIBAO, true)) {
            // The last code gets no comma, so the trim below only has work to do when this flag is
            // off.
            tempBuilder.append(14);
        }
        if (tempBuilder.length() > 0) {
            result = tempBuilder.toString();
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    public static boolean isDisInvestList() {
        return LoginHelper.getBoolPref(KEY_DISINVESTLIST, true);
    }

    public static void setDisInvestList(boolean isDisInvestList) {
        LoginHelper.putConfigBoolean(KEY_DISINVESTLIST, isDisInvestList);
    }

    public static boolean isFinanceEvent() {
        return LoginHelper.getBoolPref(KEY_FINANCE_EVENT, true);
    }

    public static void setFinanceEvent(boolean financeEvent) {
        LoginHelper.putConfigBoolean(KEY_FINANCE_EVENT, financeEvent);
    }

    public static boolean isNewStock() {
        return LoginHelper.getBoolPref(KEY_NEWSTOCK, true);
    }

    public static void setNewStock(boolean newstock) {
        LoginHelper.putConfigBoolean(KEY_NEWSTOCK, newstock);
    }

    public static boolean isNewFund() {
        return LoginHelper.getBoolPref(KEY_NEWFUND, true);
    }

    public static void setNewFund(boolean newfund) {
        LoginHelper.putConfigBoolean(KEY_NEWFUND, newfund);
    }

    public static boolean isDingxiang() {
        return LoginHelper.getBoolPref(KEY_DINGXIANG, true);
    }

    public static void setDingxiang(boolean dingxiang) {
        LoginHelper.putConfigBoolean(KEY_DINGXIANG, dingxiang);
    }

    public static boolean isTingpai() {
        return LoginHelper.getBoolPref(KEY_TINGPAI, true);
    }

    public static void setTingpai(boolean tingPai) {
        LoginHelper.putConfigBoolean(KEY_TINGPAI, tingPai);
    }

    public static boolean isXianshou() {
        return LoginHelper.getBoolPref(KEY_XIANSHOU, true);
    }

    public static void setXianshou(boolean xianshou) {
        LoginHelper.putConfigBoolean(KEY_XIANSHOU, xianshou);
    }

    public static boolean isCaibao() {
        return LoginHelper.getBoolPref(KEY_CAIBAO, true);
    }

    public static void setCaibao(boolean caibao) {
        LoginHelper.putConfigBoolean(KEY_CAIBAO, caibao);
    }

}
