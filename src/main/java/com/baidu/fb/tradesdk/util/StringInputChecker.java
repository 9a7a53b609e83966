package com.baidu.fb.tradesdk.util;

/**
 * 验证输入的字符串是否符合规则
 */
public interface StringInputChecker {
    /**
     * OK is the only non-error value; the others name the rule the input broke.
     */
    public enum ERROR {
        OK,
        TOO_LONG,//文字太长
        NULL,//空白字符串
        TOO_SHORT,//太短
        ILLEGAL,//含有非法字符串
        REPEATED,//含有重复字符
        NOT_ALLOWED//输入不合法，非法字符
    }

    public ERROR check(String content);
}
