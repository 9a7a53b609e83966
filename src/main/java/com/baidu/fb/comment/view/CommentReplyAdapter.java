/*
 * Adapter that turns a list of CommentModel replies into list rows, each inflated from
 * list_item_comment_reply with a CommentViewHolder kept as the row's tag. getView fills the header
 * with avatar, name, relative time, and price and change text derived from marketType. It also
 * fills the reply text, the like and reply counts and the liked icon, and gives the name and
 * avatar listeners that open the user's profile. The static helpers read and write a row position
 * through a view tag, which is either a CommentViewHolder or a plain Integer. setReplyList swaps
 * the data and refreshes the list, while setMarketType only affects rows bound afterwards.
 */
package com.baidu.fb.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.comment.util.CommentLikeStore;
import com.baidu.fb.comment.util.CommentLinkMovement;
import com.baidu.fb.comment.data.CommentModel;
import com.baidu.fb.comment.data.CommentUtil;
import com.baidu.fb.comment.data.CommentViewHolder;
import com.baidu.fb.comment.tag.AtTag;

import java.util.List;

/**
 *         回复列表的adapter
 */
public final class CommentReplyAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * 回复列表
     */
    private List<CommentModel> replyList;
    /**
     * 打开的市场类型
     */
    private int marketType;
    /**
     * 当前context
     */
    Context context;

    /**
     * constructor of CommentReplyAdapter
     *
     * @param context  context
     * @param inflater ,the LayoutInflater
     */
    public CommentReplyAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * 从view的tag判断position
     *
     * @param convertView the view which need to confirm its position.
     * @return a int for the position
     */
    public static int getReplyPosition(View convertView) {
        // Any other tag, including null, yields -1.
        if (convertView.getTag() != null && convertView.getTag() instanceof CommentViewHolder) {
            return ((CommentViewHolder) convertView.getTag()).getPosition();
        } else if (convertView.getTag() != null && convertView.getTag() instanceof Integer) {
            return (Integer) convertView.getTag();
        }
        return -1;
    }

    /**
     * 为view设置position
     *
     * @param convertView the view to set position
     * @param position    the position for the view
     */
    public static void setReplyPosition(View convertView, int position) {
        // Views tagged with anything other than a CommentViewHolder are left unchanged.
        if (convertView.getTag() != null && convertView.getTag() instanceof CommentViewHolder) {
            ((CommentViewHolder) convertView.getTag()).setPosition(position);
        }
    }

    /**
     * @param v the view
     * @return true if the view tag  is a CommentViewHolder
     */
    public static boolean isReplyView(View v) {
        return v.getTag() != null && v.getTag() instanceof CommentViewHolder;
    }

    /**
     * 设置市场代码
     *
     * @param marketType 市场代码
     */
    public final void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    /**
     * 设置数据源
     *
     * @param replyList 回复数据源
     */
    public final void setReplyList(List<CommentModel> replyList) {
        this.replyList = replyList;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows are shown before setReplyList is called.
        return replyList == null ? 0 : replyList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Requires replyList to be set and position to be within its size.
        return replyList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder viewHolder;
        // view为null 或 tag为CommentViewHolder时重新创建
        if (convertView == null || convertView.getTag() instanceof CommentViewHolder) {
            // Inflating with a null parent means the XML root's layout params are not applied.
            convertView = inflater.inflate(R.layout.list_item_comment_reply, null);
            CommentHeadView headView = (CommentHeadView) convertView.findViewById(R.id.item_comment_headview);
            TextView nameView = (TextView) convertView.findViewById(R.id.ReplySupport);
            TextView timeView = (TextView) convertView.findViewById(R.id.ReplyReply);
            CommentTextView contentView = (CommentTextView) convertView.findViewById(R.id.ReplyContent);
            // Reply text is capped at ten lines.
            contentView.setMaxLines(10);
            TextView replyView = (TextView) convertView.findViewById(R.id.ReplyDelete);
            ImageView avatarView = (ImageView) convertView.findViewById(R.id.ReplySupportImg);
            LinearLayout topLayout = (LinearLayout) convertView.findViewById(R.id.ReplyLikeZone);
            LinearLayout bottomLayout = (LinearLayout) convertView.findViewById(R.id.ReplyReplyZone);
            // The holder's name, time and avatar slots hold the like count, reply count and like
            // icon (ReplySupport, ReplyReply, ReplySupportImg); the real name and avatar live in
            // headView.
            viewHolder = new CommentViewHolder(headView, avatarView, nameView, timeView, contentView,
                    replyView, bottomLayout, topLayout);
            convertView.setTag(viewHolder);
        } else {
            // 获得viewHolder
            viewHolder = (CommentViewHolder) convertView.getTag();
            // 复用convertView, 按需修改position
            setReplyPosition(convertView, position);
        }
        // 判断数据源是否为空
        if (replyList != null && replyList.size() > position) {
            // 设置 userHead
            final CommentModel comment = replyList.get(position);
            // Rows whose position is past the end of the list keep whatever the inflated or
            // recycled view already showed.
            viewHolder.getHeadView().setHead(comment.userHead);
            // 设置 userName
            viewHolder.getHeadView().setName(comment.userName);
            // 设置 timstamp
            viewHolder.getHeadView().setTime(
                    CommentUtil.formatRelativeTime(comment.timeStamp, comment.datetime));
            // 设置 userName的点击事件
            viewHolder.getHeadView().getName().setOnClickListener(
                    new ReplyNameClickListener(this, comment));
            // 设置 userHead的点击事件
            viewHolder.getHeadView().getHead().setOnClickListener(
                    new ReplyHeadClickListener(this, comment));
            // Both strings depend on marketType as well as the reply's sourceStatus, price and
            // netChange, so a changed market type shows up only after rows are rebound.
            String price = AdvertisementUtil.getPriceChangeText(marketType,
                    comment.sourceStatus, comment.price, comment.netChange);
            String netChange = AdvertisementUtil.getChangeDescription(marketType,
                    comment.sourceStatus, comment.price, comment.netChange);
            // 设置 price
            viewHolder.getHeadView().setPrice(price);
            // 设置 Change
            viewHolder.getHeadView().setNetChange(netChange);
            // Visibility of the price area is decided from the two computed strings together.
            viewHolder.getHeadView().setPriceVisibility(price, netChange);
            viewHolder.getHeadView().setVipVisible(comment.isVip);
            // 判断是回复还是0楼
            if (!comment.recentCommentId.equals(comment.topCommentId)) {
                // 艾特内容
                AtTag at = new AtTag();
                // A reply whose recentCommentId differs from topCommentId answers another reply,
                // so its text becomes 回复, an HTML @-tag for the recent user, a colon, and then the
                // content.
                at.id = comment.recentUserId;
                at.name = comment.recentUserName;
                at.head = comment.recentUserHead;
                viewHolder.getContentView().setText(
                        LoginHelper.toSpannableText(context, "回复" + LoginHelper.atTagToHtml(at) + ": " + comment.content));
            } else {
                // 设置 floor content
                viewHolder.getContentView().setText(
                        LoginHelper.toSpannableText(context, comment.content));
            }
            // Content is kept unfocusable while the link movement method still lets embedded links
            // react to taps.
            viewHolder.getContentView().setFocusable(false);
            viewHolder.getContentView().setMovementMethod(CommentLinkMovement.getInstance());
            viewHolder.getNameView().setText(String.valueOf(comment.dingNum));
            viewHolder.getTimeView().setText(String.valueOf(comment.reNum));
            // 设置 like数量
            if (comment.dingNum == 0) {
                // A count of zero shows the label 赞 instead of 0; the reply count below does the
                // same with 回复.
                viewHolder.getNameView().setText("赞");
            } else {
                viewHolder.getNameView().setText(String.valueOf(comment.dingNum));
            }
            // 设置 reply数量
            if (comment.reNum == 0) {
                viewHolder.getTimeView().setText("回复");
            } else {
                viewHolder.getTimeView().setText(String.valueOf(comment.reNum));
            }
            // The like icon shows as selected when the local CommentLikeStore has a nonzero entry
            // for this comment or the model's ding is 1.
            if (CommentLikeStore.isRead(comment.commentId) != 0 ||
                    comment.ding == 1) {
                LoginHelper.setImageBackground(viewHolder.getAvatarView(),
                        FbApplication.getInstance().getResources().getDrawable(
                                R.drawable.comment_like_selected));
            } else {
                LoginHelper.setImageBackground(viewHolder.getAvatarView(),
                        FbApplication.getInstance().getResources().getDrawable(
                                R.drawable.comment_like_unselected));
            }
            // Plain Integer positions on the clickable zones let getReplyPosition recover the row
            // from a tapped child view.
            viewHolder.getTopLayout().setTag(position);
            viewHolder.getReplyView().setTag(position);
            viewHolder.getBottomLayout().setTag(position);
            // The delete view is made visible for replies with isOwn equal to 1.
            if (comment.isOwn == 1) {
                viewHolder.getReplyView().setVisibility(View.VISIBLE);
            }
        }
        // 阻止子view获取焦点
        ViewGroup item = (ViewGroup) convertView;
        // Blocking descendant focus keeps focusable children from taking focus, so the row itself
        // still receives list item clicks.
        item.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return convertView;
    }

}
