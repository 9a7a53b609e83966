/*
 * Turns protobuf MyComment responses into MsgResult objects for the message center. buildResult
 * copies the error code. Only when that code equals the default error number does it also copy the
 * total, timestamp and items. Reply-to-me items are built inline, while sent items go through
 * convertComments. Both paths map each Comment field by field, derive a relative time from the
 * response timestamp and choose content and quoted text by status, with getSourceTitle supplying
 * the shared title rule.
 */
package com.baidu.fb.msgcenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.comment.data.CommentUtil;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.R;

import dalberen.pb.Comment;
import dalberen.pb.MyComment;
import dalberen.pb.Source;

import java.util.ArrayList;
import java.util.List;

public final class MsgCenterModel {

    /**
     * Selects which conversion buildResult applies; the two differ in praise text and in
     * system-message handling.
     */
    public static enum CommentType {
        REPLY_ME, // 回复我
        MY_SEND, // 我发出的
    }

    /**
     * Read once when the class loads, so AppInitializer must already hold the application context
     * before this class is first used.
     */
    private static final Context appContext = AppInitializer.getAppContext();

    /**
     * Never returns null. A null input leaves errorNo at -1 and an empty list. A non-default error
     * number is copied, but total, timestamp and items stay at their defaults.
     */
    public static MsgResult buildResult(MyComment myComment, CommentType commentType) {
        MsgResult result = new MsgResult();
        if (myComment != null) {
            result.errorNo = myComment.errorNo;
            String errorMsg = myComment.errorMsg;
            if (myComment.errorNo == MyComment.DEFAULT_ERRORNO) {
                long icount = myComment.unread;
                result.total = myComment.total;
                result.timeStamp = myComment.timeStamp;
                if (commentType == CommentType.REPLY_ME) {
                    List<MsgItem> items = new ArrayList<MsgItem>();
                    if (myComment != null && myComment.comments != null) {
                        for (Comment comment : myComment.comments) {
                            MsgItem msgItem = new MsgItem();
                            msgItem.commentId = comment.commentId;
                            msgItem.userName = comment.userName;
                            msgItem.userHead = comment.userhead;
                            msgItem.dateTime = comment.datetime;
                            // Every item's age is computed against the one response-wide
                            // timeStamp, not against each other.
                            msgItem.timeDesc = CommentUtil.formatRelativeTime(myComment.timeStamp, msgItem.dateTime);
                            msgItem.topCommentId = comment.topcommentid;
                            msgItem.recentCommentId = comment.recentcommentid;
                            msgItem.status = comment.status;
                            msgItem.type = comment.type;
                            // The server sends isRead as an int; only 1 counts as read.
                            msgItem.isRead = (comment.isRead == 1);
                            msgItem.sourceStatus = comment.sourceStatus;
                            msgItem.price = comment.price;
                            msgItem.netChange = comment.netChange;
                            msgItem.isVip = comment.isVIP;
                            // Without a source, the item keeps sourceType 0 and a null title and
                            // id.
                            if (comment.source != null) {
                                msgItem.sourceType = comment.source.type;
                                msgItem.sourceTitle = getSourceTitle(comment.source);
                                msgItem.sourceId = comment.source.sourceId;
                            }

                            // Statuses 0 and 4 are shown as normal messages. Status 1 gets the
                            // deleted notice. Any other status leaves content and recentText null.
                            if (msgItem.status == 0
                                    || msgItem.status == 4) {
                                // Type 1 is a praise, shown with a fixed string instead of the
                                // comment text.
                                if (msgItem.type == 1) {
                                    msgItem.content = appContext.getString(R.string.comment_msg_center_praise);
                                } else {
                                    if (TextUtils.isEmpty(comment.recentcommentid)) {
                                    }
                                    msgItem.content = comment.content;
                                }
                                // A comment from user id "sys" keeps its raw content and is
                                // re-marked status 3, even when it is a praise.
                                if ("sys".equals(comment.userId)) {
                                    msgItem.content = comment.content;
                                    msgItem.status = 3;
                                }
                                // Example: recentcommentid "c9", recentUserName "u1" and recentstr
                                // "ok" give "u1:ok"; an empty id gives "".
                                msgItem.recentText = TextUtils.isEmpty(comment.recentcommentid) ? ""
                                        : comment.recentUserName + ":" + comment.recentstr;
                            } else if (msgItem.status == 1) {
                                msgItem.content = comment.content;
                                // Deleted messages still carry their content, but the quoted line
                                // is replaced by the deleted notice.
                                msgItem.recentText = AppInitializer.getAppContext().getString(R.string.comment_deleted);
                            }
                            items.add(msgItem);
                        }
                    }
                    result.items = items;
                } else if (commentType == CommentType.MY_SEND) {
                    List<MsgItem> emptyItems = new ArrayList<MsgItem>();
                    result.items = myComment != null && myComment.comments != null ? convertComments(
                            myComment.timeStamp.longValue(), myComment.comments) : emptyItems;
                }
            }
        }
        return result;
    }

    /**
     * Type 1 sources always show the fixed news label instead of their own title; other types use
     * source.title as it is. source.type must be non-null because it is unboxed.
     */
    private static String getSourceTitle(Source source) {
        String title = source.title;
        if (source.type.intValue() == 1) {
            Context context = AppInitializer.getAppContext();
            String appearName = context.getString(R.string.comment_source_news);
            title = appearName;
        }
        return title;
    }

    /**
     * Converts a bare comment list against a caller-supplied reference timestamp. A null list
     * yields an empty list.
     */
    public static List<MsgItem> convertComments(long stamp, List<Comment> comments) {
        List<MsgItem> result = new ArrayList<MsgItem>();
        if (null != comments) {
            for (Comment comment : comments) {
                MsgItem msgItem = new MsgItem();
                msgItem.commentId = comment.commentId;
                msgItem.userName = comment.userName;
                msgItem.userHead = comment.userhead;
                msgItem.dateTime = comment.datetime;
                msgItem.timeDesc = CommentUtil.formatRelativeTime(stamp, msgItem.dateTime);
                msgItem.topCommentId = comment.topcommentid;
                msgItem.recentCommentId = comment.recentcommentid;
                msgItem.status = comment.status;
                msgItem.type = comment.type;
                msgItem.isRead = (comment.isRead == 1);
                msgItem.sourceStatus = comment.sourceStatus;
                msgItem.price = comment.price;
                msgItem.netChange = comment.netChange;
                msgItem.isVip = comment.isVIP;
                if (comment.source != null) {
                    msgItem.sourceType = comment.source.type;
                    msgItem.sourceTitle = getSourceTitle(comment.source);
                    msgItem.sourceId = comment.source.sourceId;
                }

                if (msgItem.status == 0
                        || msgItem.status == 4) {
                    // For sent praises, the content becomes the praise-other label followed by "@"
                    // and the quoted user, as in label + "@u1". Unlike the reply-to-me path, there
                    // is no "sys" override.
                    if (msgItem.type == 1) {
                        msgItem.content = appContext.getString(R.string.comment_msg_center_praise_other) + "@"
                                + comment.recentUserName;
                    } else {
                        if (TextUtils.isEmpty(comment.recentcommentid)) {
                        }
                        msgItem.content = comment.content;
                    }
                    msgItem.recentText = TextUtils.isEmpty(comment.recentcommentid) ? "" : comment.recentUserName + ":"
                            + comment.recentstr;
                } else if (msgItem.status == 1) {
                    msgItem.content = comment.content;
                    msgItem.recentText = AppInitializer.getAppContext().getString(R.string.comment_deleted);
                }
                result.add(msgItem);
            }
        }
        return result;
    }

}
