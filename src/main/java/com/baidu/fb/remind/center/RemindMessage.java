/*
 * Plain holder for one reminder in the reminder center: its stock, text, time and type, and
 * whether it is checked while editing.
 */
package com.baidu.fb.remind.center;

/**
 * 提醒消息中心的一条提醒
 */
public final class RemindMessage {
    public String msgId;
    public String stockCode;
    public String stockName;
    public String exchange;
    public String asset;
    public String content;
    public Long remindTime;
    public Long msgType;
    // 编辑状态下是否选中
    public boolean checked;
}
