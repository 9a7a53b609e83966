/*
 * Feeds an expandable list in which each group is one topic from the supplied list and each child
 * is one news item from that topic's news list. Group rows are plain TextViews built in code and
 * styled with the current night-mode colors. Child rows are inflated from a layout and cached in a
 * ChildHolder kept as the view tag, so recycled rows skip the view lookups. The adapter holds the
 * caller's list itself rather than a copy, so the caller's later edits show up when rows are next
 * bound.
 */
package com.baidu.fb.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.common.widget.FbRelatedStockTextView;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsTopicData;

import java.util.List;

/**
 * @category 主题新闻列表适配器.
 */
public final class NewsTopicAdapter extends BaseExpandableListAdapter {

    // 应用上下文
    private Context context;

    // 主题列表
    private List<NewsTopicData> topics;

    /**
     * Stored as the tag of the group TextView so a recycled group row can find its holder again;
     * the row view and titleView are the same object.
     */
    static final class GroupHolder {
        TextView titleView;
    }

    /**
     * View cache for one child row, filled once when the layout is inflated and read back from the
     * tag when the row is reused.
     */
    static final class ChildHolder {
        TextView titleView;
        TextView updateTimeView;
        FbRelatedStockTextView relativeStockView;
        TextView tagView;
        LinearLayout relativeStockLayout;
    }

    /**
     * @param context     上下文
     * @param datasource  Data Provider
     */
    public NewsTopicAdapter(Context context, List<NewsTopicData> datasource) {
        this.context = context;
        // A null list is allowed; getGroupCount and getChildrenCount then report zero.
        topics = datasource;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for every position; getChildView reads its item from topics directly
        // instead of through this method.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, so children can't be told apart by id, and hasStableIds
        // returns false.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder holder;
        // A non-null convertView was built by the branch below, so its tag is a ChildHolder.
        if (convertView != null) {
            holder = (ChildHolder) convertView.getTag();
        } else {
            holder = new ChildHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout root's own layout params aren't
            // applied, which is why the lint warning is suppressed on the method.
            convertView = inflater.inflate(R.layout.news_list_item_main, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.updateTimeView = (TextView) convertView.findViewById(R.id.tvUpdateTime);
            holder.relativeStockView = (FbRelatedStockTextView) convertView.findViewById(R.id.tvRelativeStock);
            holder.tagView = (TextView) convertView.findViewById(R.id.tvTag);
            convertView.findViewById(R.id.tvTop);
            // The tag view is hidden once, at creation; no later binding step shows it again.
            holder.tagView.setVisibility(View.GONE);
            holder.relativeStockLayout = (LinearLayout) convertView.findViewById(R.id.llRelatedStock);
            convertView.setTag(holder);
        }

        // Looks up the item by topic and then by index in that topic's news list; getChildrenCount
        // bounds childPosition by that list's size.
        NewsListData data = topics.get(groupPosition).getNewsList().get(childPosition);
        String title = data.getTitle();
        holder.titleView.setText(LoginHelper.buildNewsHeader(context, null, title, FbApplication.getDensity()));
        holder.updateTimeView.setText(TextFormatUtil.formatTime(data.getDatetime(), "MM-dd HH:mm"));
        // Read items get the muted content color and unread ones the primary text color. Both
        // branches set a color because a recycled row would otherwise keep the previous item's
        // color.
        if(data.isRead()){
            holder.titleView.setTextColor(LoginHelper.getNightModeColor(context, R.color.newsContent_Light,
                    R.color.newsContent_Dark));
        }else{
            holder.titleView.setTextColor(LoginHelper.getNightModeColor(context, R.color.text_1_Light,
                    R.color.text_1_Dark));
        }
        String code = data.getRelatedStockCode();
        // With no related stock code, the text and stock are cleared and the stock row is hidden,
        // so a recycled row can't show the previous item's stock. Otherwise the list from
        // getRelatedStocks is shown.
        if (TextUtils.isEmpty(code)) {
            holder.relativeStockView.setText("");
            holder.relativeStockView.setStock(null);
            holder.relativeStockLayout.setVisibility(View.GONE);
        } else {
            holder.relativeStockLayout.setVisibility(View.VISIBLE);
            holder.relativeStockView.setStock(data.getRelatedStocks());
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null list, an out-of-range group or a null topic entry. The news list of
        // a non-null topic must itself be non-null.
        if (topics == null || topics.size() <= groupPosition || topics.get(groupPosition) == null) {
            return 0;
        }
        return topics.get(groupPosition).getNewsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null; getGroupView reads the topic title straight from topics.
        return null;
    }

    @Override
    public int getGroupCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group position doubles as its id.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // The group row is a TextView created in code, with its width matching the list and its
        // height wrapping the text. Color, background, size and padding are set only here, at
        // creation.
        if (convertView == null) {
            holder = new GroupHolder();
            holder.titleView = new TextView(context);
            holder.titleView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder.titleView.setTextColor(LoginHelper.getNightModeColor(context,
                    R.color.text_1_Light, R.color.text_1_Dark));
            holder.titleView.setBackgroundResource(LoginHelper.chooseByNightMode(R.color.carrier_3_Light, R.color.carrier_3_Dark));
            // The dimension is already in pixels, hence COMPLEX_UNIT_PX instead of the default sp
            // unit.
            holder.titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, FbApplication.getInstance().getResources().getDimension(R.dimen.text_middle));
            // Left padding comes from the default padding dimension, top and bottom are 5dp
            // converted to pixels, and right padding is zero.
            holder.titleView.setPadding((int) FbApplication.getInstance().getResources().getDimension(R.dimen.padding_default),
                    DisplayUtils.dpToPx(context, 5f), 0,
                    DisplayUtils.dpToPx(context, 5f));

            // The TextView tags itself with its holder, so the convertView passed back later is
            // this same TextView.
            holder.titleView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Only the title text is rebound when a row is reused.
        holder.titleView.setText(topics.get(groupPosition).getTitle());
        return holder.titleView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so child clicks reach the list's click listeners.
        return true;
    }
}
