/*
 * Binds an expandable list of past hot-search snapshots. Each HotSearchGroup is a dated header,
 * and its HotSearchItem children use one of three layouts chosen by the group's type. Type 0 shows
 * a stock row with a news line, types 1 and 2 show an index or bear-market opinion row, and any
 * other type shows a single no-data message. On every bind getChildView attaches new listener
 * objects that hold this adapter and the current item or list. Those listeners read the
 * package-private context field to log taps and to open the detail, comment or news screens.
 */
package com.baidu.fb.hot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.hot.data.HotSearchGroup;
import com.baidu.fb.hot.data.HotSearchItem;
import com.baidu.fb.hot.view.AutoLineTextView;
import com.baidu.fb.hot.view.HistoryStockRadioView;
import com.baidu.fb.hot.view.StockOpinionView;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import java.util.List;

/**
 * 热搜searchHistory 适配器.
 */
public final class HotSearchHistoryAdapter extends BaseExpandableListAdapter {

    /**
     * 全局Content对象
     */
    Context context;

    /**
     * 数据集合
     */
    private List<HotSearchGroup> groups;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param groups  数据
     */
    public HotSearchHistoryAdapter(Context context, List<HotSearchGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * 返回孩子节点对象.
     *
     * @param groupPosition 分组目录
     * @param childPosition 分组下对象数组列表
     * @return HotSearchItem
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a missing list or a group without items; a bad index still throws from
        // List.get.
        if (groups == null) {
            return null;
        }

        if (groups.get(groupPosition).items == null) {
            return null;
        }

        return groups.get(groupPosition).items.get(childPosition);
    }

    /**
     * 返回孩子节点id.
     *
     * @param groupPosition 分组目录
     * @param childPosition 分组下对象数组列表
     * @return 返回孩子id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Children are identified only by their position in the group.
        return childPosition;
    }

    /**
     * 获取子view类型个数.
     *
     * @return 子View的类型
     */
    @Override
    public int getChildTypeCount() {
        // ListView keeps a separate recycle pool for each type and uses the type as an index, so
        // every group type must fall in 0 to 3.
        return 4;
    }

    /**
     * 返回子view的类型
     *
     * @param groupPosition 分组目录
     * @param childPosition 分组下对象数组列表
     * @return 返回子view类型
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (groups == null) {
            return -1;
        }

        // Every child in a group shares the group's type, so a whole group is drawn with one
        // layout.
        return groups.get(groupPosition).type;
    }

    /**
     * 根据当前的数据，绘制相应的子内容.
     *
     * @param groupPosition 分组目录
     * @param childPosition 分组下对象数组列表
     * @param isLastChild   是否是分组中的最后一个Item
     * @param convertView   子内容View
     * @param parent        父类
     * @return 返回子view
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // The type picks both the layout and the holder class; convertView is only reused for a
        // row of the same type, so each getTag cast matches its branch.
        int type = getChildType(groupPosition, childPosition);
        if (type == 0) {
            HistoryChildViewHolder holder;
            if (convertView == null) {
                holder = new HistoryChildViewHolder();
                convertView =
                        ((LayoutInflater) context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                R.layout.hot_search_history_item_child_new, null);
                holder.dividerView = convertView.findViewById(R.id.hotHistorySearchItemDivider);
                holder.radioView = (HistoryStockRadioView) convertView.findViewById(R.id.hotHistorySearchItemRadioView);
                holder.commentText = (TextView) convertView.findViewById(R.id.hotHistorySearchStockCommentText);
                holder.newsContentView = (TextView) convertView.findViewById(R.id.hotSearchNewsContent);
                holder.newsLayout = convertView.findViewById(R.id.hotSearchStockNewsLayout);
                convertView.setTag(holder);
            } else {
                holder = (HistoryChildViewHolder) convertView.getTag();
            }

            // The whole item list is handed to the stock list listener so the detail screen can
            // page through the group.
            List<HotSearchItem> items = groups.get(groupPosition).items;
            HotSearchItem item = groups.get(groupPosition).items.get(childPosition);
            // A kind of 0 shows the plain comment label; any other value is shown as a count
            // before the plural label, for example 5 followed by the label.
            holder.commentText.setText(item.kind == 0 ? context.getResources().getString(R.string.hot_search_stock_comment_label)
                    : item.kind + context.getResources().getString(R.string.hot_search_stock_comments_label));
            // The percent is stored as a fraction and scaled here, so 0.08 is passed as 8.0.
            holder.radioView.setData(item.name, item.industry,
                context.getResources().getString(R.string.hot_search_stock_history_today_radio_label), item.turnover,
                context.getResources().getString(R.string.hot_search_stock_history_search_radio_label), item.percent * 100.0F);
            // The divider appears only under the last child of a group that is not the final
            // group.
            if (isLastChild && groupPosition != getGroupCount() - 1) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
            // 新闻
            if (!TextUtils.isEmpty(item.title)) {
                holder.newsLayout.setVisibility(View.VISIBLE);
                holder.newsContentView.setText(item.title);
            } else {
                // The text is cleared as well as hidden so a recycled row does not keep an old
                // headline.
                holder.newsLayout.setVisibility(View.GONE);
                holder.newsContentView.setText("");
            }
            // New listeners are created on each bind and replace those left on a recycled view, so
            // taps always act on the item now shown.
            holder.radioView.setOnClickListener(new HistoryStockListClickListener(this, items, childPosition));
            holder.commentText.setOnClickListener(new HistoryStockCommentListener(this, item));
            holder.newsLayout.setOnClickListener(new HistoryNewsClickListener(this, item));
        } else if (type == 2 || type == 1) {
            // 大盘和空头形势
            List<HotSearchItem> items = groups.get(groupPosition).items;
            OpinionViewHolder holder;
            if (convertView == null) {
                holder = new OpinionViewHolder();
                convertView =
                        ((LayoutInflater) context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                R.layout.hot_search_stock_list_item2, null);
                holder.opinionView = (StockOpinionView) convertView.findViewById(R.id.hotSearchStockItemView2);
                holder.commentText = (TextView) convertView.findViewById(R.id.hotSearchStockCommentText2);
                holder.indexLabel = (TextView) convertView.findViewById(R.id.hotSearchOpinionIndexLabel);
                holder.indexText = (TextView) convertView.findViewById(R.id.hotSearchOpinionIndex);
                holder.footerLayout = convertView.findViewById(R.id.hotSearchItemFooterLayout2);
                holder.opinionLayout = convertView.findViewById(R.id.hotSearchStockOpinionLayout);
                holder.keywordsView = (AutoLineTextView) convertView.findViewById(R.id.hotSearchStockListItemKeyWords);
                holder.footer = convertView.findViewById(R.id.hotSearchItemFooter2);
                // The inner footer is hidden once when the row is inflated; only footerLayout is
                // toggled on each bind.
                holder.footer.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (OpinionViewHolder) convertView.getTag();
            }

            HotSearchItem item = groups.get(groupPosition).items.get(childPosition);
            holder.indexLabel.setText(item.code); //名称（沪深300或融资空头形势）
            holder.indexText.setText(item.date); //涨幅
            // Type 1 colors the index value with the index color; type 2 uses the bear color.
            if (type == 1) {
                holder.indexText.setTextColor(context.getResources().getColor(LoginHelper.getHotSearchIndexColor()));
            } else {
                holder.indexText.setTextColor(context.getResources().getColor(LoginHelper.getHotSearchBearColor()));
            }

            holder.commentText.setText(item.kind == 0 ? context.getResources().getString(R.string.hot_search_stock_comment_label)
                    : item.kind + context.getResources().getString(R.string.hot_search_stock_comments_label));
            // For these rows the item's price is passed along with the name, industry and
            // turnover, unlike the type 0 row.
            holder.opinionView.setData(item.name, item.industry, item.price, item.turnover);
            if (isLastChild && groupPosition != getGroupCount() - 1) {
                holder.footerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }

            //添加关键词
            if (item.tags != null && item.tags.size() > 0) {
                // Keywords are shown only when the tag list is non-null and non-empty; otherwise
                // the view is hidden so a recycled row drops old tags.
                holder.keywordsView.setVisibility(View.VISIBLE);
                holder.keywordsView.setContent("舆情关键词：", item.tags, "  ");
            } else {
                holder.keywordsView.setVisibility(View.GONE);
            }

            // The type is passed on so the listeners can pick the analytics event for a bear or an
            // index row.
            holder.opinionLayout.setOnClickListener(new HistoryTypedStockListClickListener(this,
                type, items, childPosition));
            holder.commentText.setOnClickListener(new HistoryTypedCommentClickListener(this, type, item));
        } else {
            NoDataViewHolder holder;
            if (convertView == null) {
                holder = new NoDataViewHolder();
                convertView =
                        ((LayoutInflater) context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                R.layout.hot_search_stock_list_item_nodata, null);
                holder.noDataText = (TextView) convertView.findViewById(R.id.hotSearchStockListItemNodata);
                convertView.findViewById(R.id.hotSearchItemFooterLayout3);
                // The footer is hidden when the row is inflated and never shown again by this
                // adapter.
                holder.footer = convertView.findViewById(R.id.hotSearchItemFooter3);
                holder.footer.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (NoDataViewHolder) convertView.getTag();
            }

            List<HotSearchItem> items = groups.get(groupPosition).items;
            // This branch shows only the first item's title (the no-data notice), so a no-data group
            // must hold at least one item.
            holder.noDataText.setText(items.get(0).title);
        }

        return convertView;
    }

    /**
     * 获取每个Group总的items.
     *
     * @param groupPosition position
     * @return 每个分组下面的条目的数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing list or a group without items reports zero children, so getChildView is not
        // asked for those rows.
        if (groups == null) {
            return 0;
        }

        if (groups.get(groupPosition).items == null) {
            return 0;
        }

        return groups.get(groupPosition).items.size();
    }

    /**
     * 获取groups对象.
     *
     * @param groupPosition 分组目录
     * @return 分组对象HotSearchGroup
     */
    @Override
    public Object getGroup(int groupPosition) {

        if (groups == null) {
            return null;
        }

        return groups.get(groupPosition);

    }

    /**
     * 获取所有的groups对象.
     *
     * @return 分组个数
     */
    @Override
    public int getGroupCount() {
        // Returns 0 when no list was given, so the list shows no headers.
        if (groups == null) {
            return 0;
        }

        return groups.size();
    }

    /**
     * 返回分组的对应的id.
     *
     * @param groupPosition 分组目录
     * @return 返回分组id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 返回分组的Views.
     *
     * @param groupPosition 分组目录
     * @param isExpanded    分组是否展开
     * @param convertView   分组
     * @param parent        父页面
     * @return 返回分组View of time
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 如果数据为空，则直接返回为null
        if (groups == null) {
            // This return only covers a direct call, because getGroupCount already reports 0 when
            // groups is null.
            return null;
        }

        HistoryGroupViewHolder holder = null;
        if (convertView == null) {
            holder = new HistoryGroupViewHolder();
            convertView =
                    ((LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            R.layout.hot_search_history_item_group_new, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.text3);
            convertView.setTag(holder);
        } else {
            holder = (HistoryGroupViewHolder) convertView.getTag();
        }

        HotSearchGroup group = groups.get(groupPosition);
        // timestamp must be non-null because toString is called on it before StockFormatter turns
        // it into a year-month-day string.
        holder.timeText.setText(StockFormatter.formatDateYmd(group.timestamp.toString()));

        return convertView;
    }

    /**
     * 无Ids.
     *
     * @return false
     */
    @Override
    public boolean hasStableIds() {

        // Ids are positions, so they are not stable when groups change.
        return false;
    }

    /**
     * @param groupPosition 分组目录
     * @param childPosition 分组下对象数组列表
     * @return 返回状态
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, although the row taps are handled by the listeners set in
        // getChildView.
        return true;
    }

    /**
     * 股票Child ViewHolder.
     */
    final class HistoryChildViewHolder {
        // 股票的icon
        HistoryStockRadioView radioView;

        // 分割view
        View dividerView;

        // 股票的comment
        TextView commentText;

        // 新闻内容
        TextView newsContentView;

        // 热搜新闻
        View newsLayout;

    }

    /**
     * 分组ViewHolder.
     */
    final class HistoryGroupViewHolder {
        // 时间文字
        TextView timeText;
    }

    /**
     * 舆情ViewHolder.
     */
    final class OpinionViewHolder {
        // 舆情UI
        StockOpinionView opinionView;
        /**
         * Tap target that opens the detail list for the group.
         */
        View opinionLayout;
        // 数目
        TextView commentText;

        // 底部分割线
        View footerLayout;
        // 底部分割线
        View footer;

        // 指数名标签
        TextView indexLabel;
        // 指数涨幅
        TextView indexText;
        // 舆情关键词
        AutoLineTextView keywordsView;
    }

    /**
     * "没有数据"的ViewHolder
     */
    final class NoDataViewHolder {
        /**
         * Shows the first item's title as the no-data message.
         */
        TextView noDataText;
        /**
         * Hidden once at inflation and never shown.
         */
        View footer;
    }

}
