package com.baidu.fb.haomai.data;

/**
 * 检查是否接入
 */
public final class HaomaiAccessResult {

    /**
     * 状态码
     */
    public int isopen;

    /**
     * 提示信息
     */
    public String msg;

}
