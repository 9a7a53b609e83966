/*
 * Expandable list adapter for concept news. Each group is a ConceptRelativeNews entry shown as its
 * date and heat rating, and its children are the entry's relativeNews items shown by name. Group
 * and child rows are recycled through holders kept in the view tag. The count methods treat a null
 * list or a null relativeNews as empty, and the view methods are called only for positions those
 * counts report.
 */
package com.baidu.fb.hot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.fb.R;

import dalberen.pb.ConceptRelativeNews;
import dalberen.pb.NewRelativeNews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 热点-概念动态 列表Adapter
 */
public final class ConceptNewsAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<ConceptRelativeNews> concepts;

    /**
     * constructor
     * 
     * @param context
     * @param concepts
     */
    public ConceptNewsAdapter(Context context, List<ConceptRelativeNews> concepts) {
        this.context = context;
        this.concepts = concepts;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the list or the group's relativeNews is null; a child position outside
        // the list still throws from get.
        return concepts == null ? null
                : (concepts.get(groupPosition).relativeNews == null ? null : concepts.get(groupPosition).relativeNews
                        .get(childPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the index within its group, so the same ids repeat in every group;
        // hasStableIds reports false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        NewsChildHolder holder = null;
        if (convertView != null) {
            holder = (NewsChildHolder) convertView.getTag();
        } else {
            holder = new NewsChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_detail_news_child_item, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.hotDetailNewsChildContent);
            convertView.setTag(holder);
        }

        // Reached only for children counted by getChildrenCount, so relativeNews is non-null here.
        NewRelativeNews news = concepts.get(groupPosition).relativeNews.get(childPosition);
        holder.contentText.setText(news.newsName);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null relativeNews makes the group show no children instead of failing.
        return concepts == null ? 0
                : (concepts.get(groupPosition).relativeNews == null ? 0 : concepts.get(groupPosition).relativeNews
                        .size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return concepts == null ? null : concepts.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return concepts == null ? 0 : concepts.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position, so ids follow the list order, not the entry.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NewsGroupHolder holder = null;
        if (convertView != null) {
            holder = (NewsGroupHolder) convertView.getTag();
        } else {
            holder = new NewsGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_detail_news_group_item, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.hotDetailNewsGroupTime);
            holder.heatBar = (RatingBar) convertView.findViewById(R.id.hotDetailNewsGroupRate);
            convertView.setTag(holder);
        }

        // 把动态的时间戳格式化为yyyy-MM-dd
        TextView textView = holder.dateText;
        // newsDate is a timestamp in milliseconds for the Date(long) constructor and is unboxed,
        // so it must be non-null.
        Long longDate = concepts.get(groupPosition).newsDate;
        // A new formatter is built on each bind and uses the device's default time zone; 0 formats
        // as "1970-01-01" in UTC but may show the day before in zones west of it.
        String formatDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(longDate));
        textView.setText(formatDate);
        // The rating bar receives the whole-number value of newsHeat from intValue().
        holder.heatBar.setRating(concepts.get(groupPosition).newsHeat.intValue());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so child click events reach the list's listener.
        return true;
    }

    /**
     * 热点-概念动态 分组的Holder.
     */
    final class NewsGroupHolder {
        // 时间
        TextView dateText;

        // 热度
        RatingBar heatBar;
    }

    /**
     * 热点-概念动态 子项的Holder.
     */
    final class NewsChildHolder {
        // 内容
        TextView contentText;
    }

}
