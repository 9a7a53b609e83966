/*
 * Binds an expandable list where each group is a dated batch of concepts and each child is one
 * concept row, and handles taps on a row's leading-stock area and follow button. getChildView
 * fills a recycled holder from the ConceptData at the given position. It then tags the two
 * clickable layouts with that data and an id constant and registers this adapter as their
 * listener. onClick reads the tag and id back to open the stock detail screen or to toggle the
 * follow flag. It then refreshes the list so the follow state is redrawn from the stored record.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.ui.FbBaseActivity;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.hot.ConceptUtils;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.data.ConceptListData;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 概念板块Adapter
 */
public final class HotConceptListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * ID常量
     */
    private final static int LAYOUT_ID = 0;
    /**
     * The ids 0 and 1 are set on the leading-stock and follow layouts with setId so that one
     * onClick can tell them apart; the two values must stay distinct.
     */
    private final static int LAYOUT_ADD_ID = 1;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据集合
     */
    private List<ConceptListData> groups;

    /**
     * Supplies the unique id passed along when a concept's follow state is changed.
     */
    private FbBaseActivity activity;

    /**
     * 构造函数
     */
    public HotConceptListAdapter(Context context, List<ConceptListData> groups, FbBaseActivity mActivity) {
        this.context = context;
        this.groups = groups;
        this.activity = mActivity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when no list was given or the group has no concepts; an out-of-range
        // position still throws from List.get.
        if (groups == null) {
            return null;
        }

        if (groups.get(groupPosition).concepts == null) {
            return null;
        }

        return groups.get(groupPosition).concepts.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false, so an id only means "the row at
        // this index right now".
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        ConceptViewHolder holder;
        // A recycled view already carries its holder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView != null) {
            holder = (ConceptViewHolder) convertView.getTag();
        } else {
            holder = new ConceptViewHolder();
            // The row is inflated without a parent, which is why the InflateParams lint warning is
            // suppressed.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.hot_list_item_main, null);
            holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.rlAdd);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
            holder.attentionCountView = (TextView) convertView.findViewById(R.id.tvAttentionCount);
            holder.increaseScopeView = (TextView) convertView.findViewById(R.id.tvIncreaseScope);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.absView = (TextView) convertView.findViewById(R.id.tvAbs);
            holder.leadingStocksView = (TextView) convertView.findViewById(R.id.tvLeadingStocks);
            holder.increaseView = (TextView) convertView.findViewById(R.id.tvIncrease);
            holder.addView = (TextView) convertView.findViewById(R.id.ivAdd);
            holder.addImageView = (AlphaImageView) convertView.findViewById(R.id.ivAddImage);
            holder.leadStockLayout = (LinearLayout) convertView.findViewById(R.id.leadStockCmd);
            holder.lineView = convertView.findViewById(R.id.hotListItemMainLine);
            holder.dividerView = convertView.findViewById(R.id.hotListItemMainDivider);
            convertView.setTag(holder);
        }

        List<ConceptData> concepts = groups.get(groupPosition).concepts;
        // If the group has no concepts or the index is past the end, the view is returned
        // unchanged and keeps whatever a recycled row showed before.
        if (concepts != null && childPosition < concepts.size()) {
            ConceptData data = concepts.get(childPosition);
            // The rate is cast to long before formatting, which drops the fraction, so 1234.9 is
            // shown as the count for 1234.
            holder.attentionCountView.setText(TextFormatUtil.formatCount((long) data.getChangeRate()));
            //设置涨跌百分比
            String attentionIncrease = data.getFollowPercent();
            int attentionLevel = data.getFollowColor();
            // An empty percent shows the default placeholder; otherwise the value is read as a
            // fraction and scaled to a percentage.
            if (TextUtils.isEmpty(attentionIncrease)) {
                holder.increaseScopeView.setText(R.string.stockdetails_default_value);
            } else {
                // The string is a fraction: "0.125" becomes 12.5 in the increase text with "%"
                // appended. A non-numeric string makes parseFloat throw NumberFormatException.
                float percent = Float.parseFloat(attentionIncrease);
                if (percent == 0.0F) {
                    holder.increaseScopeView.setText(context.getString(R.string.hot_concept_attention_default));
                } else if (percent > 0.0F) {
                    holder.increaseScopeView.setText(
                            context.getString(R.string.hot_concept_attention_increase, percent * 100.0F) + "%");
                } else {
                    holder.increaseScopeView.setText(
                            context.getString(R.string.hot_concept_attention_decline, percent * 100.0F) + "%");
                }
            }
            // 涨跌幅背景颜色
            holder.contentLayout
                    .setBackgroundColor(context.getResources().getColor(LoginHelper.getAttentionBkgColor(attentionLevel)));
            // 概念名称
            holder.titleView.setText(data.getCode());

            // 发现时间
            holder.timeView.setText(String.format(
                    context.getString(R.string.hot_concept_find_time),
                    DateUtils.formatWithPattern(data.getDate(), "yyyy-MM-dd HH:mm")));

            // 概念说明
            holder.absView.setText(data.getIndustry());

            // 龙头股票
            holder.leadingStocksView.setText(data.getReason());
            // The concept and LAYOUT_ID are stored on the view so that onClick can rebuild the
            // leading stock from the tag alone.
            holder.leadStockLayout.setTag(data);
            holder.leadStockLayout.setId(LAYOUT_ID);
            holder.leadStockLayout.setOnClickListener(this);

            // 涨幅及颜色
            float increase = data.getHeat();
            // Positive heat gets the increase text and color, exactly zero the flat ones, and
            // everything else, including NaN, the decline ones.
            if (data.getHeat() > 0.0F) {
                holder.increaseView.setText(context.getString(R.string.hot_concept_range_increase, increase) + "%");
                holder.increaseView.setTextColor(UiUtil.getIncreaseColor(context));
            } else if (data.getHeat() == 0.0F) {
                holder.increaseView.setText(context.getString(R.string.hot_concept_range_default));
                holder.increaseView.setTextColor(UiUtil.getFlatColor(context));
            } else {
                holder.increaseView.setText(context.getString(R.string.hot_concept_range_decline, increase) + "%");
                holder.increaseView.setTextColor(UiUtil.getDownColor(context));
            }

            // With three groups, the last row of groups 0 and 1 shows the thick divider, while the
            // last row of group 2 and every inner row show the thin line.
            if (isLastChild && groups.size() - 1 != groupPosition) {
                holder.lineView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.GONE);
            }

            // 设置概念加号、已添加状态
            final ConceptData dbConcept = LoginHelper.loadConceptData(data.getName());

            // A concept counts as followed only if a stored record exists for its name and that
            // record is marked fresh.
            boolean contain = dbConcept == null ? false : (dbConcept.isFresh() ? true : false);
            if (contain) {
                holder.addView.setText("已关注");
                holder.addView.setTextColor(context.getResources().getColor(LoginHelper.getText2Color()));
                // Disabling the layout means a followed concept cannot be toggled again from this
                // row.
                holder.addLayout.setEnabled(false);
                holder.addImageView.setBackgroundResource(R.drawable.hot_bg_dt_rt_attention_pressed);
            } else {
                holder.addView.setText("关注");
                holder.addView.setTextColor(context.getResources().getColor(LoginHelper.getMainBrand1Color()));
                holder.addLayout.setEnabled(true);
                holder.addImageView.setBackgroundResource(R.drawable.hot_bg_dt_rt_attention);
            }

            // The follow layout gets the same concept tag but LAYOUT_ADD_ID, so onClick takes the
            // follow branch.
            holder.addLayout.setTag(data);
            holder.addLayout.setId(LAYOUT_ADD_ID);
            holder.addLayout.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No list or a group without concepts yields zero children, which keeps the list from
        // asking for rows that getChildView could not fill.
        if (groups == null) {
            return 0;
        }

        if (groups.get(groupPosition).concepts == null) {
            return 0;
        }

        return groups.get(groupPosition).concepts.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null) {
            return null;
        }

        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups == null) {
            return 0;
        }

        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // getGroupCount is 0 when groups is null, so this early return only covers a direct call.
        if (groups == null) {
            return null;
        }

        ConceptGroupViewHolder holder = null;
        if (convertView == null) {
            holder = new ConceptGroupViewHolder();
            convertView =
                    ((LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            R.layout.hot_history_lastest_item_group, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.hotHistoryLastestItemGroupTime);
            convertView.setTag(holder);
        } else {
            holder = (ConceptGroupViewHolder) convertView.getTag();
        }
        ConceptListData data = groups.get(groupPosition);
        // updateTime is read as epoch milliseconds and shown as a date in the device's default
        // time zone, so 0 shows as 1970-01-01 in UTC.
        holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(data.updateTime)));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions are reused as ids, so ids are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View view) {

        // 避免NPE
        if (null == view.getTag()) {
            return;
        }

        // Both clickable layouts are tagged only with ConceptData in getChildView, so this cast
        // matches either branch.
        ConceptData data = (ConceptData) view.getTag();

        if (view.getId() == LAYOUT_ID) {
            // 进入龙头股详情
            IntentListStruct struct = new IntentListStruct();
            // The exchange comes from the concept's tag and the code from its summary, and
            // uniqueCode joins them in that order; the name is the leading-stock text shown on the
            // row.
            struct.uniqueCode = data.getTag() + data.getSummary();
            struct.name = data.getReason();
            struct.code = data.getSummary();
            struct.exchange = data.getTag();
            StockDetailActivity.launch(context, struct);
        } else if (view.getId() == LAYOUT_ADD_ID) {
            // 加号
            data.setFresh(!data.isFresh());
            // 更新关注状态后刷新
            ConceptUtils.followConcept(data, activity.getUniqueId(), System.currentTimeMillis());
            // Redrawing calls getChildView again, which reloads the stored record and switches the
            // follow label and icon.
            notifyDataSetChanged();
        }
    }

    /**
     * 子列表ViewHolder
     */
    static final class ConceptViewHolder {
        // 加号
        RelativeLayout addLayout;
        /**
         * Tap target for the leading stock; it carries the concept tag and LAYOUT_ID.
         */
        LinearLayout leadStockLayout;
        // 中间内容
        LinearLayout contentLayout;
        // 关注人数
        TextView attentionCountView;
        /**
         * 涨幅
         */
        TextView increaseView;
        /**
         * 关注度涨跌文字提示
         */
        TextView increaseScopeView;
        // title
        TextView titleView;
        // 左侧查找到时间
        TextView timeView;
        // 概念解释
        TextView absView;
        // 龙头股票
        TextView leadingStocksView;
        // (+/√)label
        TextView addView;
        // (+/√)images
        AlphaImageView addImageView;
        /**
         * 最后一行
         */
        View lineView;
        /**
         * 普通分割线
         */
        View dividerView;
    }

    /**
     * 分组ViewHolder
     */
    final class ConceptGroupViewHolder {
        /**
         * Shows the group's update date as yyyy-MM-dd.
         */
        TextView timeView;
    }

}
