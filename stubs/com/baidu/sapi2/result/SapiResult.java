// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the code and message an account call answers with.
package com.baidu.sapi2.result;

public class SapiResult {
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_BDUSS_EXPIRED = 400021;

    private int resultCode;
    private String resultMsg;

    public SapiResult() {
    }

    public SapiResult(int code, String msg) {
        resultCode = code;
        resultMsg = msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int code) {
        resultCode = code;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String msg) {
        resultMsg = msg;
    }
}
