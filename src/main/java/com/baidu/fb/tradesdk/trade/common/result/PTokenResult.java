/*
 * Serves as the Gson target for the PToken reply: errorNo and errorMsg carry the status, and data
 * holds the token string in its Ptoken field.
 */
package com.baidu.fb.tradesdk.trade.common.result;

/**
 * 获取PToken的响应
 */
public class PTokenResult {
    /**
     * 错误号
     */
    public int errorNo;
    /**
     * 错误信息
     */
    public String errorMsg;
    /**
     * data内容
     */
    public PToken data;

    /**
     * data内对象
     */
    public class PToken {
        public String Ptoken;
    }

}
