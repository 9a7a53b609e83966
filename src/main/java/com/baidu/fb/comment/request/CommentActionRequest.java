package com.baidu.fb.comment.request;

import com.baidu.fb.comment.task.CommentSubmitTask;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.trade.helper.CommentAdminTask;

/**
 * 评论操作的请求参数，包括点赞，创建等
 * 
 * @param <T>
 */
public final class CommentActionRequest<T> extends BaseRequest<T> {

    /**
     * Admin management request with its own command number and task; unlike the cmdId constructor,
     * it does not use CommentSubmitTask.
     */
    public CommentActionRequest() {
        super(2001815);
        this.taskConfig = new CommentAdminTask();
        this.baseUrl = "comment/managecommentbyadmin";
    }

    /**
     * 创建、回复、点赞、删除、举报评论
     * 
     * @param cmdId 命令号
     */
    public CommentActionRequest(final int cmdId) {
        // The command number picks the endpoint. An unknown value leaves baseUrl as the superclass
        // set it, yet still uses the submit task.
        super(cmdId);
        switch (cmdId) {
            case 2001808:
                this.baseUrl = "comment/createnewcomment";
                break;
            case 2001809:
                this.baseUrl = "comment/replycomment";
                break;
            case 2001810:
                this.baseUrl = "comment/praisecomment";
                break;
            case 2001811:
                this.baseUrl = "comment/deletecomment";
                break;
            case 2001812:
                this.baseUrl = "comment/reportcomment";
                break;
            default:
                break;
        }
        this.taskConfig = new CommentSubmitTask();
    }

    /**
     * 创建参数设置
     * 
     * @param nickname 昵称
     * @param content 主体内容
     * @param sourceType 种类
     * @param sourceId 来源ID
     * @param topATId @对象的评论ID
     * @param topATUserId @对象的用户ID
     * @param topATUserName @对象的名字
     * @param recTopATId @对象的评论ID
     * @param recTopATUserId @对象的用户ID
     * @param recTopATUserName @对象的名字
     * @param topAtStr 回复的评论
     * @param recTopAtStr 回复的评论
     * @param questionId 问题ID
     * @param code 验证码
     */
    public final void putCreateParams(String nickname, final String content, final String sourceType,
            final String sourceId, final String topATId, final String topATUserId, final String topATUserName,
            final String recTopATId, final String recTopATUserId, final String recTopATUserName,
            final String topAtStr, final String recTopAtStr, final String questionId, final String code) {
        // The nickname, ids and names are sent as plain params, while content and the quoted
        // strings go through putTextParam.
        putParam("uname", nickname);
        putTextParam("content", content);
        putParam("stype", sourceType);
        putParam("sid", sourceId);
        putParam("topcid", topATId);
        putParam("topuid", topATUserId);
        putParam("topuname", topATUserName);
        putParam("reccid", recTopATId);
        putParam("recuid", recTopATUserId);
        putParam("recuname", recTopATUserName);
        putTextParam("topstr", topAtStr);
        putTextParam("recstr", recTopAtStr);
        // The question id is sent as vcode and the captcha answer as codestr; the server matches
        // these two together.
        putParam("vcode", questionId);
        putParam("codestr", code);
    }

    /**
     * 回复参数设置
     * 
     * @param nickname 昵称
     * @param sourceType 种类
     * @param sourceId 来源ID
     * @param topATId @对象的评论ID
     * @param topATUserId @对象的用户ID
     * @param topATUserName @对象的名字
     * @param recTopATId @对象的评论ID
     * @param recTopATUserId @对象的用户ID
     * @param recTopATUserName @对象的名字
     * @param topAtStr 回复评论
     * @param recTopAtStr 回复评论
     */
    public final void putReplyParams(String nickname, final String sourceType, final String sourceId,
            final String topATId, final String topATUserId, final String topATUserName,
            final String recTopATId, final String recTopATUserId, final String recTopATUserName, 
            final String topAtStr, final String recTopAtStr) {
        // Same keys as the create params, minus content, vcode and codestr.
        putParam("uname", nickname);
        putParam("stype", sourceType);
        putParam("sid", sourceId);
        putParam("topcid", topATId);
        putParam("topuid", topATUserId);
        putParam("topuname", topATUserName);
        putParam("reccid", recTopATId);
        putParam("recuid", recTopATUserId);
        putParam("recuname", recTopATUserName);
        putTextParam("topstr", topAtStr);
        putTextParam("recstr", recTopAtStr);
    }

    /**
     * 举报参数设置
     * 
     * @param commentId 评论ID
     * @param sourceType 种类
     * @param sourceId 来源ID
     * @param topATId @对象的评论ID
     * @param topATId2 当前对象的评论ID
     */
    public final void putReportParams(final String commentId, final String sourceType, final String sourceId,
            final String topATId, final String topATId2) {
        putParam("cid", commentId);
        putParam("stype", sourceType);
        putParam("sid", sourceId);
        // topATId is sent as reccid and topATId2 as topcid, the reverse of their order in the
        // parameter list.
        putParam("reccid", topATId);
        putParam("topcid", topATId2);
    }

    public final void putManageParams(int doType, final String deluid, final String deluname,
            final String delcid) {
        // doType is passed as an int, unlike the other string params.
        putParam("dotype", doType);
        putParam("deluid", deluid);
        putParam("deluname", deluname);
        putParam("delcid", delcid);
    }
}
