/*
 * Plain mutable holder for one message-center row. MsgCenterModel fills it field by field, and the
 * list listeners read it.
 */
package com.baidu.fb.msgcenter;

/**
 * 消息中心的消息实体类
 */
public final class MsgItem {

    public String commentId;

    public String userName;

    public String userHead;

    public long dateTime;

    public String timeDesc;

    public String content;

    public String sourceTitle;

    public int sourceType;

    public String sourceId;

    public String topCommentId;

    public String recentCommentId;

    public String recentText;

    /**
     * MsgCenterModel displays status 4 the same as 0.
     */
    public int status = -1; // 状态：0表示正常，1表示删除，3表示系统消息

    public int type = -1; // 类型：1表示点赞

    public boolean isRead = false;

    public int sourceStatus;

    public float price;

    public float netChange;

    public int isVip;
}
