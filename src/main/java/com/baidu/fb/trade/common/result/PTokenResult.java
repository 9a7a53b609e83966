/*
 * The Gson target for the pToken response, holding token data, an error message and an error
 * number.
 */
package com.baidu.fb.trade.common.result;

/**
 * PTOKEN请求结果。
 */
public class PTokenResult {

    /**
     * 加密Token的返回结果。
     */
    public class PToken {
        public String Ptoken;
    }

    public PToken data;

    public String errorMsg;

    public int errorNo;

}
