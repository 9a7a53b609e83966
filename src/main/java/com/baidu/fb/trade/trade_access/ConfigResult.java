/*
 * Holds a parsed config reply: an error number and message, plus two settings groups, each with
 * integer flags and a note string.
 */
package com.baidu.fb.trade.trade_access;

public class ConfigResult {

    public int errorNo;
    public String errorMsg;
    public InnerData data;

    public static class InnerData {
        public ConfigResultData gjzq_config;
        public ConfigResultData robh_config;
    }


    public static class ConfigResultData {

        public int TradeEntry;

        public int AccountWay;
        public String NoteShow;

        public int NewStock;
    }
}
