package com.baidu.fb.util;

/**
 * 为输入框做的对应MODEL的输入检查接口<br>
 * 每个INPUT对应的MODEL可以实现本接口,做内容的检查.
 * 
 *
 */
public interface IntArrayInputChecker {
    
    /**
     * 错误返回
     */
    public static enum ERROR {
        OK,
        TOO_LONG,
        NULL,
        TOO_SHORT,
        ILLEGAL,
        REPEATED,
        NOT_ALLOWED;
    }
    
    /**
     * 验证
     * @param input 输入数组
     * @return 返回错误代码
     */
    public ERROR validate(int[] input);
}
