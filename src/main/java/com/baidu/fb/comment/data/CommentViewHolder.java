package com.baidu.fb.comment.data;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.comment.view.CommentHeadView;
import com.baidu.fb.comment.view.CommentTextView;

/**
 * 评论item
 * 
 */
public final class CommentViewHolder {

    /**
     * position
     */
    private int position = -1;

    /**
     * 头像
     */
    private final CommentHeadView headView;

    /**
     * 头像View
     */
    private final ImageView avatarView;

    /**
     * nameView
     */
    private final TextView nameView;

    /**
     * 时间
     */
    private final TextView timeView;

    /**
     * 内容
     */
    private final CommentTextView contentView;

    /**
     * 回复按钮
     */
    private final TextView replyView;

    /**
     * 评论top
     */
    private final LinearLayout topLayout;

    /**
     * 评论底部
     */
    private final LinearLayout bottomLayout;

    /**
     * CommentViewHolder构造函数
     * 
     * @param headView
     *            头像
     * @param avatarView
     *            头像View
     * @param nameView
     *            nameView
     * @param timeView
     *            时间
     * @param contentView
     *            内容
     * @param replyView
     *            回复按钮
     * @param topLayout
     *            评论top
     * @param bottomLayout
     *            评论底部
     */
    public CommentViewHolder(CommentHeadView headView, ImageView avatarView, TextView nameView, TextView timeView,
            CommentTextView contentView, TextView replyView, LinearLayout topLayout, LinearLayout bottomLayout) {
        // Every view is kept in a final field, so the holder is bound to a single row layout for
        // its whole life; null views are stored without a check.
        this.headView = headView;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.timeView = timeView;
        this.contentView = contentView;
        this.replyView = replyView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * @return 返回position.
     */
    public int getPosition() {
        // Returns -1 until setPosition is called, which marks a holder that is not yet bound.
        return position;
    }

    /**
     * @param position
     *            设置position
     */
    public void setPosition(int position) {
        // No range check; the caller must keep this in step with the adapter position when the row
        // is reused.
        this.position = position;
    }

    /**
     * @return headView
     */
    public CommentHeadView getHeadView() {
        return headView;
    }

    /**
     * @return nameView.
     */
    public TextView getNameView() {
        return nameView;
    }

    /**
     * @return timeView.
     */
    public TextView getTimeView() {
        return timeView;
    }

    /**
     * @return contentView.
     */
    public TextView getContentView() {
        // Returned as TextView although the stored type is CommentTextView; callers need a cast
        // for its own methods.
        return contentView;
    }

    /**
     * @return replyView.
     */
    public TextView getReplyView() {
        return replyView;
    }

    /**
     * @return avatarView.
     */
    public ImageView getAvatarView() {
        return avatarView;
    }

    /**
     * @return topLayout.
     */
    public LinearLayout getTopLayout() {
        return topLayout;
    }

    /**
     * @return bottomLayout.
     */
    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }
}
