/*
 * Binds a user's comment history, a list of MsgItem, to rows inflated from one layout, and reuses
 * views through a CommentViewHolder kept in each view's tag. Row 0 also shows a top header. When
 * the list is empty the adapter still reports one row, which shows an empty message and is
 * disabled. Each bound row gets a CommentClickListener tied to its position and a
 * QuoteClickListener tied to its item; both use this adapter's context to navigate. Text colors
 * are resolved once in the constructor from the light or dark resources.
 */
package com.baidu.fb.personal.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.comment.view.CommentHeadView;
import com.baidu.fb.msgcenter.MsgItem;

import java.util.List;

public final class CommentHistoryAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Package-visible so that CommentClickListener can read it when a tap happens; replacing it
     * also changes what rows that are already bound will open.
     */
    List<MsgItem> items;
    private int primaryColor;
    private int secondaryColor;

    public CommentHistoryAdapter(Context context, List<MsgItem> items) {
        this.context = context;
        this.items = items;

        // Colors are picked once here for light or dark mode, so a later mode switch does not
        // reach this adapter instance.
        primaryColor = LoginHelper.getNightModeColor(context, R.color.text_1_Light, R.color.text_1_Dark);
        secondaryColor = LoginHelper.getNightModeColor(context, R.color.text_2_Light, R.color.text_2_Dark);
    }

    public List<MsgItem> getItems() {
        return items;
    }

    /**
     * Only swaps the reference; the list redraws only after the caller calls notifyDataSetChanged.
     */
    public void setItems(List<MsgItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list still gives one row, so the header and the empty message can appear: 0
        // items give 1, and 3 items give 3.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // New views are inflated once and their child lookups are cached in the tag. Recycled
        // views reuse that holder and keep their old visibility, so each branch below sets every
        // visibility again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_show_personal_comment_history, null);
            holder = new CommentViewHolder();

            holder.topView = convertView.findViewById(R.id.top_view);
            holder.dataView = convertView.findViewById(R.id.data_view);
            holder.emptyView = convertView.findViewById(R.id.empty_view);
            holder.headView = (CommentHeadView) convertView.findViewById(R.id.item_comment_headview);
            holder.headView.applyNameColor();
            holder.contentView = (TextView) convertView.findViewById(R.id.contentText);
            holder.quoteView = (TextView) convertView.findViewById(R.id.quoteText);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Row 0 carries the header. With no items it becomes the empty placeholder; otherwise it
        // also shows item 0 like any other row.
        if (position == 0) {
            holder.topView.setVisibility(View.VISIBLE);
            if (items.size() == 0) {
                holder.dataView.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
                ((TextView) holder.emptyView.findViewById(R.id.emptyTv)).setText(R.string.show_personal_comment_history_empty);
                holder.emptyView.findViewById(R.id.emptyLine).setVisibility(View.GONE);
            } else {
                holder.dataView.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                bindItem(position, holder);
            }
        } else {
            holder.topView.setVisibility(View.GONE);
            holder.dataView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            bindItem(position, holder);
        }

        return convertView;
    }

    /**
     * Fills one data row from items at the given position: the author header, the price texts from
     * AdvertisementUtil, the emoji-rendered content, an optional quote, and then the click
     * listeners.
     */
    private void bindItem(final int position, CommentViewHolder holder) {
        // 基本信息
        MsgItem item = items.get(position);
        holder.headView.setName(item.userName);
        holder.headView.setHead(item.userHead);
        holder.headView.setTime(item.timeDesc);
        holder.headView.setFrom(item.sourceTitle);
        holder.headView.setVipVisible(item.isVip);

        // 价格信息
        String priceStatus = AdvertisementUtil.getPriceChangeText(item.sourceType, item.sourceStatus, item.price, item.netChange);
        String netChangeStatus = AdvertisementUtil.getChangeDescription(item.sourceType, item.sourceStatus, item.price, item.netChange);
        holder.headView.setPrice(priceStatus);
        holder.headView.setNetChange(netChangeStatus);
        holder.headView.setPriceVisibility(priceStatus, netChangeStatus);

        // 评论信息
        if (item.status != 0 && item.status != 4) {
            holder.contentView.setTextColor(secondaryColor);
        } else if (item.type == 0) {
            holder.contentView.setTextColor(primaryColor);
        } else {
            holder.contentView.setTextColor(secondaryColor);
        }

        holder.contentView.setText(LoginHelper.buildEmojiText(context, (CharSequence) item.content));

        // 回复信息
        if (TextUtils.isEmpty(item.recentText)) {
            // With no recent text the quote line is hidden, which also clears a quote that a
            // recycled row may still be showing.
            holder.quoteView.setVisibility(View.GONE);
        } else {
            holder.quoteView.setText(LoginHelper.buildEmojiText(context, (CharSequence) item.recentText));
            holder.quoteView.setVisibility(View.VISIBLE);
        }

        // 监听 点击自身
        holder.contentView.setTextColor(primaryColor);
        // A new listener is made on every bind, so after recycling a tap opens the row's current
        // position and not an earlier one.
        holder.dataView.setOnClickListener(new CommentClickListener(this, position));

        // 监听 点击源
        holder.headView.getFrom().setOnClickListener(new QuoteClickListener(this, item));
    }

    /**
     * Disables only the empty placeholder, so it cannot be picked as an item; all other rows keep
     * BaseAdapter's default.
     */
    @Override
    public boolean isEnabled(int position) {
        if (position == 0 && items.size() == 0) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    /**
     * Cached child views of one row, stored through setTag so that findViewById runs only when a
     * view is first inflated.
     */
    public final class CommentViewHolder {
        protected CommentViewHolder() {
        }

        View topView;
        View emptyView;
        View dataView;
        CommentHeadView headView;
        TextView contentView;
        TextView quoteView;
    }
}
