/*
 * Builds a comment model in one of two ways: by copying fields from a protobuf Comment received
 * from the server, or by assembling a locally published comment from a CommentDetail plus the text
 * and reply target the user chose. Local comments get ids from a static counter that counts down
 * from 0, so their ids are zero or negative strings, and they are stamped with the current time
 * and marked as the viewer's own.
 */
package com.baidu.fb.comment.data;

import com.baidu.fb.trade.common.request.SourceInfo;

import dalberen.pb.Comment;
import dalberen.pb.CommentDetail;

/**
 * 评论model
 * 
 */
public final class CommentModel {

    /**
     * 评论主体
     */
    public String commentId;

    /**
     * 评论内容
     */
    public String content;

    /**
     * 被顶的评论主体文字
     */
    public String topstr;

    /**
     * 顶贴评论id
     */
    public String topCommentId;

    /**
     * 回复数
     */
    public Long reNum;

    /**
     * 顶数
     */
    public Long dingNum;

    /**
     * 评论时间
     */
    public Long datetime;

    /**
     * 是否顶贴
     */
    public Integer ding;

    /**
     * 是否是自己的评论 1是自己，0是他人
     */
    public Integer isOwn;

    /**
     * 评论用户ID
     */
    public String userId;

    /**
     * 评论用户名
     */
    public String userName;

    /**
     * 评论用户头像
     */
    public String userHead;

    /**
     * 预览评论id
     */
    public String recentCommentId;

    /**
     * 预览评论用户ID
     */
    public String recentUserId;

    /**
     * 预览评论用户名
     */
    public String recentUserName;

    /**
     * 股票ID、股票类型的model对象
     */
    public SourceInfo source;

    /**
     * 评论的当前时间的时间戳
     */
    public Long timeStamp;

    /**
     * 副评论用户头像
     */
    public String recentUserHead;

    /**
     * 资源状态
     */
    public int sourceStatus;

    /**
     * 股票价格
     */
    public float price;

    /**
     * 股票涨跌幅
     */
    public float netChange;

    /**
     * 是否是会员
     */
    public int isVip;

    /**
     * 本地ID，每次本地发布递减
     */
    private static int localIdCounter = 0;

    /**
     * CommentModel构造函数 由Comment构造
     * 
     * @param comment
     *            comment
     */
    public CommentModel(Comment comment) {
        // Field-by-field copy from the server message; boxed fields such as reNum and dingNum take
        // whatever the Comment holds.
        commentId = comment.commentId;
        content = comment.content;
        Integer status = comment.status;
        Integer type = comment.type;
        topstr = comment.topstr;
        topCommentId = comment.topcommentid;
        String topuserid = comment.topuserid;
        String topusername = comment.topusername;
        Integer topstatus = comment.topstatus;
        reNum = comment.reNum;
        dingNum = comment.dingNum;
        datetime = comment.datetime;
        ding = comment.ding;
        isOwn = comment.isOwn;
        userId = comment.userId;
        userName = comment.userName;
        userHead = comment.userhead;
        recentCommentId = comment.recentcommentid;
        recentUserId = comment.recentUserId;
        recentUserName = comment.recentUserName;
        String recentstr = comment.recentstr;
        Integer recentstatus = comment.recentstatus;
        // The source is wrapped in a new SourceInfo built from the message's source rather than
        // stored as the message object.
        source = new SourceInfo(comment.source);
        timeStamp = comment.timeStamp;
        Integer isRead = comment.isRead;
        String topuserhead = comment.topuserhead;
        recentUserHead = comment.recentuserhead;
        // sourceStatus, price, netChange and isVip are primitives here, so these assignments take
        // plain values from the Comment fields.
        sourceStatus = comment.sourceStatus;
        price = comment.price;
        netChange = comment.netChange;
        isVip = comment.isVIP;
    }

    /**
     * CommentModel构造函数 本地发布构造
     * 
     * @param item
     *            CommentDetail
     * @param userName
     *            String
     * @param content
     *            String
     * @param topCommentId
     *            String
     * @param recentCommentId
     *            String
     * @param recentUserId
     *            String
     * @param recentUserName
     *            String
     * @param topstr
     *            String
     */
    public CommentModel(CommentDetail item, String userName, String content, String topCommentId,
            String recentCommentId, String recentUserId, String recentUserName, String topstr) {
        // Post-decrement: the current counter value becomes the id and then the counter drops, so
        // the first local comment gets "0", the next "-1", then "-2". The counter is static and
        // shared by every instance in the process.
        commentId = String.valueOf(localIdCounter--);
        this.content = content;
        Integer status = 0;
        Integer type = 0;
        this.topstr = topstr;
        this.topCommentId = topCommentId;
        // The reply target's status is read from the detail item here.
        Integer topstatus = item.status;
        // A new local comment starts with no replies, no "ding" count and no ding by the viewer.
        reNum = 0L;
        dingNum = 0L;
        // datetime and timeStamp come from two separate clock reads, so they can differ by a
        // millisecond or so.
        datetime = System.currentTimeMillis();
        ding = 0;
        // 1 marks the comment as the viewer's own, matching the 1/0 convention of isOwn.
        isOwn = 1;
        userId = item.userId;
        this.userName = userName;
        userHead = item.userHead;
        this.recentCommentId = recentCommentId;
        this.recentUserId = recentUserId;
        this.recentUserName = recentUserName;
        Integer recentstatus = 0;
        String sourceId = item.sourceId;
        String sourceName = item.sourceName;
        Integer sourceType = item.sourceType;
        // Only sourceId and sourceType go into SourceInfo; sourceName is read but not part of the
        // source object.
        source = new SourceInfo(sourceId, sourceType);
        timeStamp = System.currentTimeMillis();
        Integer isRead = 1;
        String topuserhead = item.userHead;
        // The reply-preview avatar is taken from item.userHead, the same value that fills
        // userHead.
        recentUserHead = item.userHead;
        sourceStatus = item.sourceStatus;
        // Stock price, change, status and VIP flag are copied from the detail item as they are.
        price = item.price;
        netChange = item.netChange;
        isVip = item.isVIP;
    }

}
