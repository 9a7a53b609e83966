/*
 * Feeds a list with three kinds of rows, namely section titles, comments and topics, chosen by
 * each CommentData's comment type. getView inflates a layout per type only when no recycled view
 * is given, caches its children in a holder stored as the view's tag, and rebinds the data on
 * every call, so every recycled field must be reset each time. Comment rows combine the author
 * header (avatar, name, time relative to the value from setCurrentTime, price change), the body or
 * reply text with an optional quoted parent, the like and reply counts, and the delete button.
 * Avatar and name taps go to HeadClickListener and NameClickListener, which read this adapter's
 * package-visible activity field.
 */
package com.baidu.fb.comment.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.comment.activity.BaseCommentActivity;
import com.baidu.fb.comment.data.CommentData;
import com.baidu.fb.comment.data.CommentUtil;
import com.baidu.fb.comment.tag.AtTag;
import com.baidu.fb.comment.util.CommentLikeStore;
import com.baidu.fb.comment.util.CommentLinkMovement;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;

/**
 * 评论列表的适配器。
 * 
 */
public final class CommentListAdapter extends BaseAdapter {

	/**
	 * Created in getView on the first inflation and reused afterwards.
	 */
	private LayoutInflater inflater;
	private ArrayList<CommentData> comments = null;
	/**
	 * Reference time for the relative timestamps; it stays 0 until setCurrentTime is called.
	 */
	private long currentTime;

	/**
	 * Package-visible so the head and name click listeners can start activities from it.
	 */
	BaseCommentActivity activity = null;

	/**
	 * Passed unchanged to the AdvertisementUtil price helpers for every comment row.
	 */
	private int marketType;


	/**
	 * 评论列表的构造方法
	 */
	public CommentListAdapter(BaseCommentActivity activity, int marketType) {
		this.activity = activity;
		this.marketType = marketType;
	}

	/**
	 * 设置赞按钮的状态
	 * 
	 * @param isLike
	 *            空心为false，实心为true
	 */
	private void setGoodIcon(TextView view, boolean isLike) {
		// The chosen icon replaces the left compound drawable, and the other three sides are
		// cleared to null.
		int iconId = isLike ? R.drawable.comment_good_checked
				: R.drawable.comment_good;

		Drawable icon = activity.getResources().getDrawable(iconId);
		// 设置图标
		view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}

	/**
	 * Call this before setComments, because only setComments calls notifyDataSetChanged; changing
	 * the time alone does not redraw visible rows.
	 */
	public void setCurrentTime(long ms) {
		currentTime = ms;
	}

	/**
	 * Stores the caller's list reference, so later edits to that list show only after another
	 * notifyDataSetChanged.
	 */
	public void setComments(ArrayList<CommentData> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return (comments != null && comments.size() > 0) ? comments.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return comments.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position is used as the id, so ids do not follow a comment when the list changes.
		return pos;
	}

	/**
	 * Must match the range of CommentData.getCommentType(): 0, 1 or 2. Any other value would break
	 * view recycling.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int pos) {
		return comments.get(pos).getCommentType();
	}

	/**
	 * 0 为标题，1 为评论，2 为话题
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// After the branches below, only the holder that matches viewType is non-null.
		TitleViewHolder titleViewHolder = null;
		CommentViewHolder commentViewHolder = null;
		TopicViewHolder topicViewHolder = null;
		int viewType = getItemViewType(position);
		// A ListView only passes back a convertView of the same view type, so the tag casts in the
		// else branch match the holder created here.
		if (convertView == null) {
			inflater = LayoutInflater.from(activity);
			switch (viewType) {
			case 1:
				convertView = inflater.inflate(R.layout.list_item_comment, parent, false);

				commentViewHolder = new CommentViewHolder();
				commentViewHolder.headView = (CommentHeadView) convertView.findViewById(R.id.item_comment_headview);
				commentViewHolder.contentText = (CommentTextView) convertView.findViewById(R.id.item_comment_content_text);
				commentViewHolder.quoteText = (TextView) convertView.findViewById(R.id.item_comment_content_quote_text);
				commentViewHolder.deleteButton = (TextView) convertView.findViewById(R.id.item_comment_delete);
				commentViewHolder.goodButton = (TextView) convertView.findViewById(R.id.item_comment_good);
				// The like and reply icons are set once at inflation; setGoodIcon overwrites the
				// like icon again on every bind.
				LoginHelper.setNightDrawable(commentViewHolder.goodButton, activity, R.drawable.comment_good);
				commentViewHolder.replyButton = (TextView) convertView.findViewById(R.id.item_comment_reply);
				LoginHelper.setNightDrawable(commentViewHolder.replyButton, activity, R.drawable.comment_reply);

				convertView.setTag(commentViewHolder);
				break;
			case 0:
				convertView = inflater.inflate(R.layout.list_item_comment_title,
						parent, false);

				titleViewHolder = new TitleViewHolder();
				titleViewHolder.titleName = (TextView) convertView
						.findViewById(R.id.item_comment_title_name);
				titleViewHolder.titleLine = (View) convertView
						.findViewById(R.id.item_comment_title_line);

				convertView.setTag(titleViewHolder);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.list_item_comment_topic,
						parent, false);

				topicViewHolder = new TopicViewHolder();
				topicViewHolder.topicTitle = (TextView) convertView
						.findViewById(R.id.item_comment_topic_title);


				convertView.setTag(topicViewHolder);
				break;

			default:
				break;
			}
		} else {
			switch (viewType) {
			case 1:
				commentViewHolder = (CommentViewHolder) convertView.getTag();
				break;
			case 0:
				titleViewHolder = (TitleViewHolder) convertView.getTag();
				break;
			case 2:
				topicViewHolder = (TopicViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		String priceText;
		String change;
		switch (viewType) {
		case 0:
			CommentData item = comments.get(position);
			// Show type 2 hides the divider line and any other show type shows it. Both cases are
			// set because the row may be recycled from either.
			if (item.getShowType() == 2) {
				titleViewHolder.titleLine.setVisibility(View.GONE);
			} else {
				titleViewHolder.titleLine.setVisibility(View.VISIBLE);
			}
			titleViewHolder.titleName.setText(item.getShowText());
			((ViewGroup) convertView)
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			break;
		case 1:
			// 显示评论内容
			CommentData cmtData = comments.get(position);
			final CommentData comment = cmtData;
			// 设置头像端的视图
			commentViewHolder.headView.setHead(comment.getUserhead());
			commentViewHolder.headView.setName(comment.getUserName());
			commentViewHolder.headView.setTime(CommentUtil.formatRelativeTime(
					currentTime, comment.getDatetime()));
			// priceText and change come from the same four inputs; setPriceVisibility receives
			// both strings, and the price text is computed again for setPrice.
			priceText = AdvertisementUtil.getPriceChangeText(marketType, comment.getSourceStatus(), comment.getPrice(), comment.getNetChange());
			change = AdvertisementUtil.getChangeDescription(marketType, comment.getSourceStatus(), comment.getPrice(), comment.getNetChange());
			commentViewHolder.headView.setPrice(AdvertisementUtil.getPriceChangeText(marketType, comment.getSourceStatus(), comment.getPrice(), comment.getNetChange()));
			commentViewHolder.headView.setNetChange(change);
			commentViewHolder.headView.setPriceVisibility(priceText, change);
			commentViewHolder.headView.setVipVisible(comment.getVip());
			// New listeners are attached on every bind so that a recycled row always opens the
			// profile of the comment it now shows.
			commentViewHolder.headView.getHead().setOnClickListener(new HeadClickListener(this, comment));

			commentViewHolder.headView.getName().setOnClickListener(new NameClickListener(this, comment));

			// replySpan is the plain body, originSpan is the quoted text alone, and authorSpan
			// prefixes the quoted text with its author name and a full-width colon.
			SpannableStringBuilder replySpan = LoginHelper.toSpannableText(activity, comment.getContent());

			SpannableStringBuilder originSpan = LoginHelper.buildEmojiText(activity, comment.getTopstr());
			SpannableStringBuilder authorSpan = LoginHelper.buildEmojiText(activity, comment.getTopUsername() + "："
                    + comment.getTopstr());

            // The tag describes the most recent comment being answered; it is rendered into
            // curReplySpan as the reply word, an @ mention and then the body.
            AtTag aTag = new AtTag();
            aTag.name = comment.getRecentUserName();
            aTag.id = comment.getRecentUserId();
            aTag.commentId = comment.getRecentCommentId();
            // 回复内容，@AT + 原文内容
			SpannableStringBuilder curReplySpan = LoginHelper.toSpannableText(activity, "回复" + LoginHelper.atTagToHtml(aTag) + ": " + comment.getContent());

            // An empty recent comment id marks a top-level comment, shown in at most 5 lines with
            // no quote. Otherwise the row is a reply, shown in up to 10 lines with the quote
            // visible.
            if(LoginHelper.isEmptyString(comment.getRecentCommentId())) {
                // 评论
                commentViewHolder.contentText.setFocusable(false);
                commentViewHolder.contentText.setMovementMethod(CommentLinkMovement.getInstance());
                commentViewHolder.contentText.setMaxLines(5);
                commentViewHolder.contentText.setText(replySpan);
                commentViewHolder.quoteText.setVisibility(View.GONE);
            } else {
                // 回复
                commentViewHolder.contentText.setMaxLines(10);
				// A reply to the top comment itself shows the bare body, and a reply to some other
				// comment shows the mention-prefixed body. Both branches choose the quote text the
				// same way.
				if(comment.getRecentCommentId().equals(comment.getTopCommentId())) {
					commentViewHolder.contentText.setText(replySpan);
					commentViewHolder.contentText.setFocusable(false);
					commentViewHolder.contentText.setMovementMethod(CommentLinkMovement.getInstance());
					// Top status 0 or 4 quotes the author and text; status 3 does so only when an
					// account is logged in; every other case quotes the text alone. For example,
					// status 3 while logged out gives originSpan.
					if ((comment.getTopStatus() != 0 && comment.getTopStatus() != 4) ) {
						if(SapiAccountManager.getInstance().isLogin() && comment.getTopStatus() == 3){
                            commentViewHolder.quoteText.setText(authorSpan);
                        } else {
							commentViewHolder.quoteText.setText(originSpan);
                        }
					} else {
						commentViewHolder.quoteText.setText(authorSpan);
					}
					commentViewHolder.quoteText.setVisibility(View.VISIBLE);
				} else {
					commentViewHolder.contentText.setText(curReplySpan);
					commentViewHolder.contentText.setFocusable(false);
					commentViewHolder.contentText.setMovementMethod(CommentLinkMovement.getInstance());
					if ((comment.getTopStatus() != 0 && comment.getTopStatus() != 4) ) {
						if(SapiAccountManager.getInstance().isLogin() && comment.getTopStatus() == 3){
                            commentViewHolder.quoteText.setText(authorSpan);
                        } else {
							commentViewHolder.quoteText.setText(originSpan);
						}
					} else {
						commentViewHolder.quoteText.setText(authorSpan);
					}
					commentViewHolder.quoteText.setVisibility(View.VISIBLE);
				}
            }

			// 显示赞的数目信息
			String goodCount = comment.getDingNum() <= 0 ? "赞"
					: CommentUtil.formatCount(comment.getDingNum());
			// A count of zero or less shows the word for "like" instead of a number; the reply
			// count below follows the same rule.
			commentViewHolder.goodButton.setText(goodCount);

			// 显示回复的数目信息
			String replyCount = comment.getReNum() <= 0 ? "回复"
					: CommentUtil.formatCount(comment.getReNum());
			commentViewHolder.replyButton.setText(replyCount);

			// 记录具体的评论对象
			commentViewHolder.deleteButton.setTag(comment);
			// Each button carries the comment on its tag, so a click handler given only the view
			// can read which comment it belongs to.
			commentViewHolder.goodButton.setTag(comment);
			commentViewHolder.replyButton.setTag(comment);
			// 显示删除按钮
			if (comment.getIsOwn() == 1) {
				commentViewHolder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				commentViewHolder.deleteButton.setVisibility(View.GONE);
			}

			// 是否已点过赞
			if (comment.getDing() == 1) {
				// The icon is filled when getDing is 1, or otherwise when CommentLikeStore.isRead
				// returns nonzero for this comment id.
				setGoodIcon(commentViewHolder.goodButton, true);
			} else {
				if (CommentLikeStore.isRead(comment.getCommentId()) != 0) {
					setGoodIcon(commentViewHolder.goodButton, true);
				} else {
					setGoodIcon(commentViewHolder.goodButton, false);
				}
			}
			((ViewGroup) convertView)
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			break;
		case 2:
			CommentData content = comments.get(position);
            // The first of the two leading spaces is replaced by the topic icon through the span
            // over range 0 to 1, leaving one space before the name; for example, a name "A"
            // becomes "  A" with the icon at index 0.
            String topicText = "  " + content.getTopicName();
            SpannableString ss = new SpannableString(topicText);
            ImageSpan span = new ImageSpan(activity, R.drawable.comment_topic, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			topicViewHolder.topicTitle.setText(ss);
			break;
		}
		return convertView;
	}

	/** 评论视图的ViewHolder */
	static final class CommentViewHolder {
		CommentHeadView headView;
		CommentTextView contentText;
		TextView quoteText;
		TextView deleteButton;
		TextView goodButton;
		TextView replyButton;

	}

	/** 评论标题视图的ViewHolder */
	static final class TitleViewHolder {
		TextView titleName;
		View titleLine;
	}

	/** 评论话题视图的ViewHolder */
	static final class TopicViewHolder {
		TextView topicTitle;
	}

}
