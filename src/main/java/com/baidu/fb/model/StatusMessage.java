package com.baidu.fb.model;

/**
 * 用来记录返回状态码
 */
public final class StatusMessage {
    /**
     * 状态码
     */
    private int code;

    /**
     * 状态描述
     */
    private String message;

    /**
     * 构造函数，构造一个StatusMessage
     *
     * @param code    code数据
     * @param message message数据
     */
    public StatusMessage(int code, String message) {
        // The code and message are kept exactly as given; a null message is stored as null and
        // comes back from getMessage unchanged.
        this.code = code;
        this.message = message;
    }

    /**
     * 获取状态码
     *
     * @return 返回状态码
     */
    public final int getCode() {
        return code;
    }

    /**
     * 获取状态描述
     *
     * @return 返回状态描述
     */
    public final String getMessage() {
        return message;
    }

}
