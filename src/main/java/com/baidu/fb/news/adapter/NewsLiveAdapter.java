/*
 * Backs an ExpandableListView of live news items kept as a list of lists. Each inner list is one
 * group, headed by the date of its first item. Child rows show a time, the content, up to two
 * related hotspots or stocks, and three click targets. Clicks are forwarded through small listener
 * classes that read the package-private listener field at click time, so setListener still takes
 * effect after rows are bound, and a null listener makes the clicks do nothing. Taps on related
 * tags only log an event through TagClickListener.
 */
package com.baidu.fb.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.widget.FbRelatedTextView;
import com.baidu.fb.news.data.RelatedStockAndIndex;

import dalberen.pb.LiveInfo;
import dalberen.pb.RelativeStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯适配器
 */
public final class NewsLiveAdapter extends BaseExpandableListAdapter {

    /**
     * 快讯分组作用，按照时间，每天一组
     */
    private List<List<LiveInfo>> groups;

    /**
     * Package-private so that TagClickListener can log events with it.
     */
    Context context;

    /**
     * Read by CommentClickListener, ShareClickListener and ItemClickListener on every click rather
     * than captured at bind time. It may stay null.
     */
    LiveActionListener listener;

    public NewsLiveAdapter(Context context, List<List<LiveInfo>> data) {
        this.context = context;
        this.groups = data;
    }

    public void setListener(LiveActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null outer list or a null group yields null instead of a child.
        if (groups != null && groups.get(groupPosition) != null) {
            return groups.get(groupPosition).get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        LiveChildHolder holder;
        // Child views are inflated and cached only for a fresh row. Recycled rows reuse the holder
        // stored as their tag.
        if (convertView == null) {
            holder = new LiveChildHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.news_live_child_item, null);
            holder.liveLayout = (LinearLayout) convertView.findViewById(R.id.live_layout);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeTv);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentTv);
            holder.relatedLayout = (LinearLayout) convertView.findViewById(R.id.llRelated);
            holder.relatedTextView = (FbRelatedTextView) convertView.findViewById(R.id.tvRelative);
            holder.commentView = (ImageView) convertView.findViewById(R.id.live_comment);
            holder.shareView = (ImageView) convertView.findViewById(R.id.live_share);
            convertView.setTag(holder);
        }
        else {
            holder = (LiveChildHolder) convertView.getTag();
        }
        LiveInfo data = groups.get(groupPosition).get(childPosition);
        // A null entry returns the view unchanged, so a recycled row keeps the previous item's
        // text, related tags and click listeners.
        if (data == null) {
            return convertView;
        }

        // Uses the same createTime scaling as getGroupView, so the row time and the group header
        // date come from one timestamp.
        holder.timeView.setText(DateUtils.format2(data.createTime * 1000, DateUtils.timeFormat));
        holder.contentView.setText(data.content);

        // 添加关联股票
        List<Object> items = new ArrayList<>();
        List<Object> itemsShow = new ArrayList<>();
        // Hotspot objects go in first, as they are, and stocks come after them. With two or more
        // hotspots, no stock is shown.
        if (data.relativeHostspots != null && data.relativeHostspots.size() > 0) {
            items.addAll(data.relativeHostspots);
        }
        if (data.relativeStocks != null && data.relativeStocks.size() > 0) {
            for (RelativeStock relativeStock : data.relativeStocks) {
                // Each protocol stock is copied into a RelatedStockAndIndex with asset 0 plus its
                // exchange, code and name. This lets it share one list with the hotspots handed to
                // FbRelatedTextView.
                RelatedStockAndIndex item = new RelatedStockAndIndex();
                item.setAsset(0);
                item.setExchange(relativeStock.exchange);
                item.setCode(relativeStock.stockCode);
                item.setName(relativeStock.stockName);
                items.add(item);
            }
        }
        // Caps the shown tags at two. For example, one hotspot and three stocks make four items,
        // and only the hotspot and the first stock are shown.
        int size = items.size() > 2 ? 2 : items.size();
        for (int i = 0; i < size; i++) {
            itemsShow.add(items.get(i));
        }
        // When nothing is left to show, the related row is hidden, which also hides any tags a
        // recycled row may have shown.
        if (itemsShow.size() > 0) {
            holder.relatedLayout.setVisibility(View.VISIBLE);
            holder.relatedTextView.setRelatedItems(itemsShow, new TagClickListener(this));
        }
        else {
            holder.relatedLayout.setVisibility(View.GONE);
        }
        // New listeners are created on every bind so a recycled row reports its current LiveInfo.
        // The whole row goes to onItemClick, the comment icon to onCommentClick and the share icon
        // to onShareClick.
        holder.liveLayout.setOnClickListener(new CommentClickListener(this, data));
        holder.commentView.setOnClickListener(new ShareClickListener(this, data));
        holder.shareView.setOnClickListener(new ItemClickListener(this, data));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null outer list or a null group counts as zero children.
        if (groups != null && groups.get(groupPosition) != null) {
            return groups.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        LiveGroupHolder holder;
        if (convertView == null) {
            holder = new LiveGroupHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.news_live_group_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.newsLivePinnedGroupTitle);
            convertView.setTag(holder);
        }
        else {
            holder = (LiveGroupHolder) convertView.getTag();
        }

        List<LiveInfo> data = groups.get(groupPosition);
        // A null or empty group leaves the header text untouched, so a recycled header keeps its
        // old date.
        if (data != null && data.size() > 0) {
            // The header shows month and day only, taken from the group's first item.
            String timeStamp = DateUtils.formatWithPattern(data.get(0).createTime * 1000, "MM月dd日");
            holder.titleView.setText(timeStamp);
        }
        return convertView;
    }

    /**
     * Ids are plain positions from getGroupId and getChildId, so they change when the data shifts
     * and are not reported as stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    final class LiveChildHolder {
        LinearLayout liveLayout;
        TextView timeView;
        TextView contentView;
        LinearLayout relatedLayout;
        FbRelatedTextView relatedTextView;
        ImageView commentView;
        ImageView shareView;
    }

    final class LiveGroupHolder {
        TextView titleView;
    }

    /**
     * Declares one callback per click target in a child row, and each callback receives that row's
     * LiveInfo.
     */
    public interface LiveActionListener {

        public void onCommentClick(LiveInfo info);
        public void onItemClick(LiveInfo info);
        public void onShareClick(LiveInfo info);
    }
}
