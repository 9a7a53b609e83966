/*
 * Mutable holder for one comment as a list row shows it: the comment's own text, counts and
 * author, the fields prefixed "top" for the comment it refers to, the "recent" fields for a
 * preview of a later reply, plus the stock source, price, change and topic it belongs to. Callers
 * fill it through setters and read it back through getters. Identity rests on commentId alone:
 * equals compares only that field, so two instances with the same id count as the same comment
 * whatever their other fields hold.
 */
package com.baidu.fb.comment.data;

import com.baidu.fb.share.SimpleShareData;

/**
 * 评论的数据类
 */
public final class CommentData {

    /**
     * 是否为本地数据
     */
    private boolean isLocal = false;

    /**
     * 评论主体
     */
    private String commentId = "";

    /**
     * 评论内容
     */
    private String content;

    /**
     * 评论状态
     */
    private int status;

    /**
     * 评论类型
     */
    private int type;

    /**
     * 被顶的评论主体文字
     */
    private String topstr;

    /**
     * 顶贴评论id
     */
    private String topCommentId;

    /**
     * 顶贴评论用户Id
     */
    private String topUserId;

    /**
     * 顶贴评论用户名
     */
    private String topUsername;

    /**
     * 顶贴评论状态
     */
    private int topStatus;

    /**
     * 回复数
     */
    private long reNum;

    /**
     * 顶数
     */
    private long dingNum;

    /**
     * 评论时间
     */
    private long datetime;

    /**
     * 是否顶贴
     */
    private int ding;

    /**
     * 是否是自己的评论，1是自己，0是他人
     */
    private int isOwn;

    /**
     * 评论用户ID
     */
    private String userId;

    /**
     * 评论用户名
     */
    private String userName;

    /**
     * 评论用户头像
     */
    private String userhead;

    /**
     * 预览评论id
     */
    private String recentCommentId;

    /**
     * 预览评论用户ID
     */
    private String recentUserId;

    /**
     * 预览评论用户名
     */
    private String recentUserName;

    /**
     * 预览评论文字
     */
    private String recentstr;

    /**
     * 预览评论状态
     */
    private int recentStatus;

    /**
     * 股票ID、股票类型的model对象
     */
    private SimpleShareData source;

    /**
     * 评论的当前时间的时间戳
     */
    private long timeStamp;

    /**
     * 是否已读
     */
    private int isRead;

    /**
     * 主评论用户头像
     */
    private String topuserhead;

    /**
     * 副评论用户头像
     */
    private String recentuserhead;

    /**
     * 资源状态
     */
    private int sourceStatus;

    /**
     * 股票价格
     */
    private float price;

    /**
     * 股票涨跌幅
     */
    private float netChange;

    /**
     * 是否是会员
     */
    private int isVip;

    /**
     * 评论显示类型
     */
    private int showType = 1;

    /**
     * 显示文字
     */
    private String showText = "";

    /**
     * 话题名称
     */
    private String topicName = "";

    /**
     * 话题ID
     */
    private String topicId = "";

    /**
     * 评论类型
     */
    private int commentType = 1;

    /**
     * @return 返回commentType
     */
    public int getCommentType() {
        // Starts at 1 rather than 0, so a caller that never calls setCommentType reads 1.
        return commentType;
    }

    /**
     * @return 返回topicName
     */
    public String getTopicName() {
        // Starts as an empty string rather than null, as topicId and showText also do, so a
        // comment without a topic reads "" until setTopicName is called.
        return topicName;
    }

    /**
     * @return 返回topicId
     */
    public String getTopicId() {
        return topicId;
    }

    /**
     * @return 返回commentId
     */
    public String getCommentId() {
        // Starts as an empty string; equals dereferences this value, so it must stay non-null
        // while instances are compared.
        return commentId;
    }

    /**
     * @param price
     *            设置price
     */
    public void setPrice(float price) {
        // Plain float with no rounding; any display formatting is left to the caller.
        this.price = price;
    }

    /**
     * @param status
     *            设置status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param reNum
     *            设置reNum
     */
    public void setReNum(long reNum) {
        this.reNum = reNum;
    }

    /**
     * @param source
     *            设置source
     */
    public void setShareData(SimpleShareData source) {
        // The setter name differs from the field it fills: this stores the SimpleShareData in
        // source.
        this.source = source;
    }

    /**
     * @param commentId
     *            设置commentId
     */
    public void setCommentId(String commentId) {
        // Changing the id changes how this object compares in equals, since that method looks at
        // commentId and nothing else.
        this.commentId = commentId;
    }

    /**
     * @param isLocal
     *            设置isLocal
     */
    public void setLocal(boolean isLocal) {
        // Defaults to false; the field is kept as a boolean while most other flags here are ints.
        this.isLocal = isLocal;
    }

    /**
     * @return content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param netChange
     *            设置netChange
     */
    public void setNetChange(float netChange) {
        this.netChange = netChange;
    }

    /**
     * @param type
     *            设置type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param dingNum
     *            设置dingNum
     */
    public void setDingNum(long dingNum) {
        this.dingNum = dingNum;
    }

    /**
     * @param content
     *            设置content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return topstr
     */
    public String getTopstr() {
        return topstr;
    }

    /**
     * @param topStatus
     *            设置topStatus
     */
    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    /**
     * @param datetime
     *            设置datetime
     */
    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    /**
     * @param topstr
     *            设置topstr
     */
    public void setTopstr(String topstr) {
        this.topstr = topstr;
    }

    /**
     * @return topCommentId
     */
    public String getTopCommentId() {
        return topCommentId;
    }

    /**
     * @param ding
     *            设置ding
     */
    public void setDing(int ding) {
        this.ding = ding;
    }

    /**
     * @param timeStamp
     *            设置timeStamp
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * @param topCommentId
     *            设置topCommentId
     */
    public void setTopCommentId(String topCommentId) {
        this.topCommentId = topCommentId;
    }

    /**
     * @return topUserId
     */
    public String getTopUserId() {
        return topUserId;
    }

    /**
     * @param isOwn
     *            设置isOwn
     */
    public void setIsOwn(int isOwn) {
        // Holds 1 for the viewer's own comment and 0 for another user's, as the field's own
        // comment states.
        this.isOwn = isOwn;
    }

    /**
     * @param topUserId
     *            设置topUserId
     */
    public void setTopUserId(String topUserId) {
        this.topUserId = topUserId;
    }

    /**
     * @return topUsername
     */
    public String getTopUsername() {
        return topUsername;
    }

    /**
     * @param recentStatus
     *            设置recentStatus
     */
    public void setRecentStatus(int recentStatus) {
        this.recentStatus = recentStatus;
    }

    /**
     * @param topUsername
     *            设置topUsername
     */
    public void setTopUsername(String topUsername) {
        this.topUsername = topUsername;
    }

    /**
     * @return topStatus
     */
    public int getTopStatus() {
        return topStatus;
    }

    /**
     * @param userId
     *            设置userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @param isRead
     *            设置isRead
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * @return reNum
     */
    public long getReNum() {
        return reNum;
    }

    /**
     * @param userName
     *            设置userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @param sourceStatus
     *            设置sourceStatus
     */
    public void setSourceStatus(int sourceStatus) {
        this.sourceStatus = sourceStatus;
    }

    /**
     * @return dingNum
     */
    public long getDingNum() {
        return dingNum;
    }

    /**
     * @param userhead
     *            设置userhead
     */
    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    /**
     * @param isVip
     *            设置isVip
     */
    public void setVip(int isVip) {
        // The int is stored in the field isVip; the matching getter is getVip.
        this.isVip = isVip;
    }

    /**
     * @return datetime
     */
    public long getDatetime() {
        return datetime;
    }

    /**
     * @param recentCommentId
     *            设置recentCommentId
     */
    public void setRecentCommentId(String recentCommentId) {
        this.recentCommentId = recentCommentId;
    }

    /**
     * @param showType
     *            设置showType
     */
    public void setShowType(int showType) {
        // Defaults to 1 when never set.
        this.showType = showType;
    }

    /**
     * @return ding
     */
    public int getDing() {
        return ding;
    }

    /**
     * @param recentUserId
     *            设置recentUserId
     */
    public void setRecentUserId(String recentUserId) {
        this.recentUserId = recentUserId;
    }

    /**
     * @param commentType
     *            设置commentType
     */
    public void setCommentType(int commentType) {
        // Overwrites the default of 1.
        this.commentType = commentType;
    }

    /**
     * @return isOwn
     */
    public int getIsOwn() {
        // Returned as the raw int flag, 1 or 0 per the field's comment, not as a boolean.
        return isOwn;
    }

    /**
     * @param recentUserName
     *            设置recentUserName
     */
    public void setRecentUserName(String recentUserName) {
        this.recentUserName = recentUserName;
    }

    /**
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param recentstr
     *            设置recentstr
     */
    public void setRecentstr(String recentstr) {
        this.recentstr = recentstr;
    }

    /**
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param topuserhead
     *            设置topuserhead
     */
    public void setTopuserhead(String topuserhead) {
        this.topuserhead = topuserhead;
    }

    /**
     * @return userhead
     */
    public String getUserhead() {
        return userhead;
    }

    /**
     * @param recentuserhead
     *            设置recentuserhead
     */
    public void setRecentuserhead(String recentuserhead) {
        this.recentuserhead = recentuserhead;
    }

    /**
     * @return recentCommentId
     */
    public String getRecentCommentId() {
        return recentCommentId;
    }

    /**
     * @param showText
     *            设置showText
     */
    public void setShowText(String showText) {
        this.showText = showText;
    }

    /**
     * @return recentUserId
     */
    public String getRecentUserId() {
        return recentUserId;
    }

    /**
     * @param topicName
     *            设置topicName
     */
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * @return recentUserName
     */
    public String getRecentUserName() {
        return recentUserName;
    }

    /**
     * @param topicId
     *            设置topicId
     */
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * @return topuserhead
     */
    public String getTopuserhead() {
        return topuserhead;
    }

    /**
     * @return recentuserhead
     */
    public String getRecentuserhead() {
        return recentuserhead;
    }

    /**
     * @return sourceStatus
     */
    public int getSourceStatus() {
        return sourceStatus;
    }

    /**
     * @return price
     */
    public float getPrice() {
        return price;
    }

    /**
     * @return netChange
     */
    public float getNetChange() {
        return netChange;
    }

    /**
     * @return isVip
     */
    public int getVip() {
        // Returns the isVip field; the accessor pair is named getVip/setVip rather than after the
        // field.
        return isVip;
    }

    /**
     * @return showType
     */
    public int getShowType() {
        return showType;
    }

    /**
     * @return showText
     */
    public String getShowText() {
        return showText;
    }

    /**
     * Equality is by commentId only: every other field, including isLocal and content, is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        // Same reference is always equal, so the field comparison is skipped.
        if (this == obj) {
            return true;
        }
        // Null is never equal to an existing instance.
        if (obj == null) {
            return false;
        }
        // Exact class match; because CommentData is final this accepts only other CommentData
        // objects.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Safe cast after the class check above.
        CommentData other = (CommentData) obj;
        // String.equals on the two ids; for example two objects both carrying id "42" are equal
        // even if one has content and the other does not. commentId of this object must be
        // non-null here or the call throws.
        if (!commentId.equals(other.commentId)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a single-line dump of all fields for logging.
     */
    @Override
    public String toString() {
        // Placeholders and arguments are positional, 37 of each, so adding or reordering a field
        // means editing both lists in the same order. Every value goes through %s, so primitives
        // are boxed, null fields print as "null", and source prints through its own toString; some
        // labels use different casing than the field names, such as topcommentid and isVIP.
        return String
                .format("CommentData [isLocal=%s, commentId=%s, content=%s, status=%s, type=%s, topstr=%s, topcommentid=%s, topuserid=%s, "
                        + "topusername=%s, topstatus=%s, reNum=%s, dingNum=%s, datetime=%s, ding=%s, isOwn=%s, userId=%s, userName=%s, "
                        + "userhead=%s, recentcommentid=%s, recentUserId=%s, recentUserName=%s, recentstr=%s, recentstatus=%s, "
                        + "source=%s, timeStamp=%s, isRead=%s, topuserhead=%s, recentuserhead=%s, sourceStatus=%s, price=%s, netChange=%s, "
                        + "isVIP=%s, showType=%s, showText=%s, topicName=%s, topicId=%s, commentType=%s]", isLocal, commentId, content,
                        status, type, topstr, topCommentId, topUserId, topUsername, topStatus, reNum, dingNum, datetime, ding,
                        isOwn, userId, userName, userhead, recentCommentId, recentUserId, recentUserName, recentstr,
                        recentStatus, source, timeStamp, isRead, topuserhead, recentuserhead, sourceStatus, price, netChange,
                        isVip, showType, showText, topicName, topicId, commentType);
    }
}
