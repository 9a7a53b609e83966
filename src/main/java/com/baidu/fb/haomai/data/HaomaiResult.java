package com.baidu.fb.haomai.data;

/**
 * 返回码数据
 */
public final class HaomaiResult {

    /**
     * 返回代码
     */
    public int error_code;

    /**
     * 提示信息
     */
    public String msg;

    /**
     * corpId
     */
    public String corpId;

    /**
     * data
     */
    public String data;

    /**
     * sign
     */
    public String sign;
}
