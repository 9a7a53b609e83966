/*
 * Access-switch reply with two ConfigResultData blocks. TradeAccessConfig.setConfig turns each int
 * switch into a boolean that is true only when the value equals 1.
 */
package com.baidu.fb.tradesdk.trade.result;

public class ConfigResult {
    public int errorNo;
    public String errorMsg;
    public InnerData data;

    public static class InnerData {
        public ConfigResultData gjzq_config;
        public ConfigResultData robh_config;
    }


    public static class ConfigResultData {
        public int TradeEntry;//01交易是否开启
        public int NewStock;
        public int AccountWay;
        public String NoteShow;//图中tips
    }
}
