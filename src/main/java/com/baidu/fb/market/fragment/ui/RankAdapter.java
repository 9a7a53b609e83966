/*
 * Base expandable-list adapter for market ranking groups. A group whose name starts with Concept
 * or Industry has one child, a GridPanelView of its stocks; any other group has one row per
 * FundFlowItem. getChildType, getChildrenCount, getChildView and openGroup each repeat that name
 * test, so they must stay in step. Subclasses override getRankItemView or openGroup, and click
 * listeners call back into openGroup, openStockDetail and recordRankTap. setGroups swaps the
 * shared groups list without notifying the list view, so the caller requests the refresh.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.market.data.FundFlowItem;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.market.data.RankType;
import com.baidu.fb.market.more.MarketGainsMoreActivity;
import com.baidu.fb.market.more.derails.rank.MarketMoreDetailsRankActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseExpandableListAdapter {
    protected Context context;
    protected List<RankGroup> groups;

    /**
     * A null list is replaced by an empty one, so later methods can use groups without a null
     * check.
     */
    public RankAdapter(Context context, List<RankGroup> groups) {
        if (groups == null) {
            groups = new ArrayList<RankGroup>();
        }
        this.context = context;
        this.groups = groups;
    }

    /**
     * Returns null for every position; the view methods read items straight from groups instead.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Type 0 marks a grid group and type 1 a row group, matching the count of two, so the list
     * keeps separate recycled views for each. For example, the name "Concept_A" gives 0, while a
     * null, empty or other name gives 1. The prefix check is case-sensitive.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (groups != null) {
            RankGroup group = groups.get(groupPosition);
            if (group != null) {
                String code = group.getName();
                if (!TextUtils.isEmpty(code)) {
                    if (code.startsWith("Concept") ||
                            code.startsWith("Industry")) {
                        return 0;
                    }
                }
            }
        }
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {

        // Grid groups ignore childPosition and isLastChild because they have a single child.
        if (getChildType(groupPosition, childPosition) == 0) {
            return getGridChildView(groupPosition, convertView);
        }

        return getRankItemView(groupPosition, childPosition, isLastChild, convertView);
    }


    /**
     * A grid group counts as one child because its single GridPanelView holds all its stocks. An
     * out-of-range position or a null item list throws here; GlobalRankAdapter catches that.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        String groupCode = groups.get(groupPosition).getName();
        if (!TextUtils.isEmpty(groupCode)) {
            if (groupCode.startsWith("Concept") ||
                    groupCode.startsWith("Industry")) {
                return 1;
            }
        }
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.list_group_market, null);
            // The fixed 30dp height uses AbsListView.LayoutParams, the type a list expects on its
            // child views.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 30.0F)));

            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.expandImage = (ImageView) convertView.findViewById(R.id.image);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.moreImage);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        final RankGroup group = groups.get(groupPosition);
        holder.titleView.setText(group.getCode());

        // 打开更多页
        holder.moreImage.setOnClickListener(new GroupMoreClickListener(this, group));

        // The more button is shown only while the group is expanded.
        if (isExpanded) {
            // 展开状态
            holder.expandImage.setImageResource(R.drawable.market_down_expand);
            holder.moreImage.setVisibility(View.VISIBLE);
        } else {
            // 折叠状态
            holder.expandImage.setImageResource(R.drawable.market_up_expand);
            holder.moreImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Ids are positions, which change when setGroups swaps the list, so they are not reported as
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The list does not select rows; taps are handled by the listener set on each row's itemView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Flags 1, 2 and 3 map to three drawables. Any other value, including 0, gives -1, which
     * callers treat as no icon.
     */
    protected static int getTypeIcon(int type) {
        int iconId = -1;
        if (type == 1) {
            iconId = R.drawable.portfolio_hot;
        } else if (type == 2) {
            iconId = R.drawable.portfolio_notice;
        } else if (type == 3) {
            iconId = R.drawable.portfolio_transaction;
        }
        return iconId;
    }

    /**
     * The hint is trimmed before the comparison, so " hk" still matches; null or any other hint
     * returns null.
     */
    protected final Drawable getFlagDrawable(String hint) {
        Drawable drawable = null;
        if (hint != null) {
            if ("hk".equals(hint.trim())) {
                drawable = context.getResources().getDrawable(R.drawable.hk_icon);
            } else if ("us".equals(hint.trim())) {
                drawable = context.getResources().getDrawable(R.drawable.us_icon);
            }
        }
        return drawable;
    }

    /**
     * Default row for non-grid groups. It matches the fund row except that subText shows the
     * market code, there is no sub-value line, and taps go through RankItemClickListener2.
     */
    protected View getRankItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView) {
        RankItemHolder holder;

        if (convertView == null) {
            holder = new RankItemHolder();

            convertView = View.inflate(context, R.layout.list_item_market_rank, null);

            holder.itemView = convertView.findViewById(R.id.itemView);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.leftImage);
            holder.nameText = (AutoResizeTextView) convertView.findViewById(R.id.text1);
            holder.subText = (TextView) convertView.findViewById(R.id.subText1);
            holder.smartImage = (ImageView) convertView.findViewById(R.id.smartImage);
            holder.valueText = (TextView) convertView.findViewById(R.id.text2);
            holder.rankText = (TextView) convertView.findViewById(R.id.text3);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (RankItemHolder) convertView.getTag();
        }

        RankGroup rankGroup = groups.get(groupPosition);
        // Every item of a row group must be a FundFlowItem for this cast.
        FundFlowItem item = (FundFlowItem) rankGroup.getItems().get(childPosition);

        // 智能关注
        if (item.getFlag() == 0) {
            holder.smartImage.setVisibility(View.INVISIBLE);
        } else {
            int iconId = getTypeIcon(item.getFlag());
            if (iconId < 0) {
                holder.smartImage.setVisibility(View.INVISIBLE);
            } else {
                holder.smartImage.setVisibility(View.VISIBLE);
                holder.smartImage.setImageResource(iconId);
            }
        }

        // 分隔线
        if (isLastChild) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // 香港、美:HK
        if ("hk".equals(item.getHint()) || "us".equals(item.getHint())) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageDrawable(getFlagDrawable(item.getHint()));
        } else {
            holder.flagImage.setVisibility(View.INVISIBLE);
        }

        // resetTextSize is called before setText; the order is kept from the shown code.
        holder.nameText.resetTextSize();
        holder.nameText.setText(item.getName());
        holder.valueText.setText(item.getCode());
        holder.subText.setText(item.getMarket());

        // These checks run after the code is set, so "--" can replace the code when the net ratio
        // is zero; a status string then replaces the flow type.
        if (item.getCount() == 0) {
            // 停牌(stock.count==0)
            holder.rankText.setTextColor(context.getResources().getColor(R.color.stock_3));
            holder.rankText.setText(R.string.portfolio_status_suspended);
            if (UiUtil.isZero(item.getNetRatio())) {
                holder.valueText.setText("--");
            }
        } else if (item.getCount() == 1) {
            // 已退市(stock.count==1)
            holder.rankText.setTextColor(context.getResources().getColor(R.color.stock_3));
            holder.rankText.setText(R.string.portfolio_status_delist);
            if (UiUtil.isZero(item.getNetRatio())) {
                holder.valueText.setText("--");
            }
        } else {
            // RISE and DROP groups colour by UiUtil.getUpDownColorRes on amount. Other types use
            // R.color.stock_3 for zero, and otherwise the light or dark text_1 colour.
            if (rankGroup.getType() == RankType.RISE || rankGroup.getType() == RankType.DROP) {
                holder.rankText.setTextColor(UiUtil.getUpDownColorRes(context, item.getAmount()));
            } else if (UiUtil.isZero(item.getAmount())) {
                holder.rankText.setTextColor(context.getResources().getColor(R.color.stock_3));
            } else {
                holder.rankText.setTextColor(LoginHelper.getNightModeColor(context, R.color.text_1_Light,
                        R.color.text_1_Dark));
            }
            holder.rankText.setText(item.getFlowType());
        }

        // A new listener per bind keeps a recycled row tied to the item it shows now.
        holder.itemView.setOnClickListener(new RankItemClickListener2(this, rankGroup, childPosition));

        return convertView;
    }

    /**
     * The grid child is reused as is; a non-null convertView is assumed to be a GridPanelView,
     * which the type-0 child type guarantees.
     */
    protected View getGridChildView(int groupPosition, View convertView) {
        View row = convertView;
        if (row == null) {
            row = new GridPanelView(context);
        }

        // All the group's stocks go into this single panel, which is why getChildrenCount returns
        // 1 for grid groups.
        RankGroup rankGroup = groups.get(groupPosition);
        ((GridPanelView) row).setGridListData(rankGroup.getStocks());

        return row;
    }


    /**
     * Positions outside the list are ignored: with three groups, openItem(3) and openItem(-1) do
     * nothing.
     */
    public final void openItem(int position) {
        if (position >= 0 && position < groups.size()) {
            openGroup(groups.get(position));
        }
    }

    protected void openGroup(RankGroup group) {
        if (group != null) {
            String groupName = group.getName();
            // Grid groups open MarketGainsMoreActivity and return early, so recordRankTapEvent is
            // not called for them. A tap event is logged only for Industry_A, Concept_A and
            // Industry_HK.
            if (!TextUtils.isEmpty(groupName)) {
                if (groupName.startsWith("Concept") ||
                        groupName.startsWith("Industry")) {
                    Context ctx = context;
                    String name = group.getName();
                    // The null check guards only the logging; the launch below still passes
                    // context.
                    if (ctx != null) {
                        if ("Industry_A".equals(name)) {
                            LogUtil.recordUserTapEvent(ctx, "A_Mkt_H_A_hyb_mBtn", "A_Mkt_H_A_hyb_mBtn");
                        } else if ("Concept_A".equals(name)) {
                            LogUtil.recordUserTapEvent(ctx, "A_Mkt_H_A_gnb_mBtn", "A_Mkt_H_A_gnb_mBtn");
                        } else if ("Industry_HK".equals(name)) {
                            LogUtil.recordUserTapEvent(ctx, "A_Mkt_H_HK_hyb_mBtn", "A_Mkt_H_HK_hyb_mBtn");
                        }
                    }
                    MarketGainsMoreActivity.launch(context, group.getName(), group.getCode());
                    return;
                }
            }
            // Other groups, including those with an empty name, open MarketMoreDetailsRankActivity
            // with the description, name and code.
            MarketMoreDetailsRankActivity.start(context, group.getDesc(), group.getName(), group.getCode());
            recordRankTapEvent(group);
        }
    }

    /**
     * 填充数据
     */
    public final void setGroups(List<RankGroup> groups) {
        // A null argument empties the current list in place, and that list may be one the caller
        // handed in earlier. A non-null list is stored by reference, so later changes by the
        // caller show through.
        if (groups == null) {
            this.groups.clear();
        } else {
            this.groups = groups;
        }
    }

    /**
     * 增加统计
     */
    protected final void recordRankTapEvent(RankGroup group) {
        // Records a ranking event for the group's code. openGroup uses this, while row taps use
        // recordRankTap below.
        if (group != null) {
            String groupCode = group.getCode();
            LoginHelper.recordRankingTapEvent(context, groupCode);
        }
    }

    /**
     * Views of a group header, looked up once at inflation and kept in the view's tag.
     */
    public final class GroupHolder {
        TextView titleView;
        ImageView expandImage;
        ImageView moreImage;

        protected GroupHolder() {
        }
    }

    /**
     * Views of a default rank row, looked up once at inflation and kept in the view's tag.
     */
    public final class RankItemHolder {
        View itemView;
        ImageView flagImage;
        AutoResizeTextView nameText;
        TextView subText;
        ImageView smartImage;
        TextView valueText;
        TextView rankText;
        View divider;

        protected RankItemHolder() {
        }
    }

    /**
     * Wraps every item of the group so the detail screen can page through the whole list; position
     * is the index to open first. uniqueCode joins hint and subtitle, for example "hk" + "00700"
     * gives "hk00700".
     */
    protected final void openStockDetail(List<FundFlowItem> items, int position) {
        // Items are copied in list order, so position points to the same entry in the new list.
        // The fields map as follows: code takes the market, asset the rank, price the net ratio,
        // netChange the change rate and netChangeRatio the volume. For example, hint "us" with
        // market "AAPL" gives uniqueCode "usAAPL".
        List<IntentListStruct> intentStrutList = new ArrayList<IntentListStruct>();
        for (FundFlowItem item : items) {
            IntentListStruct strut = new IntentListStruct();
            strut.uniqueCode = item.getHint() + item.getMarket();
            strut.name = item.getName();
            strut.code = item.getMarket();
            strut.asset = item.getRank();
            strut.exchange = item.getHint();
            strut.price = item.getNetRatio();
            strut.netChange = item.getChangeRate();
            strut.netChangeRatio = item.getVolume();

            intentStrutList.add(strut);
        }

        StockDetailActivity.launchList(context, intentStrutList, position);
    }

    /**
     * Both row click listeners call this before the detail screen opens; a null group records
     * nothing.
     */
    protected final void recordRankTap(RankGroup group) {
        if (group != null) {
            String groupCode = group.getCode();
            LoginHelper.recordRankingTap(context, groupCode);
        }
    }
}
