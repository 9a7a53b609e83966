/*
 * Adds a second kind of group to the rank adapter. A group whose desc is "P" takes its children
 * from getDetails, shows the first as a fixed header bar and each later one as a six-column A+H
 * row. Every other group falls back to the base class's item list and row view. Tapping a "P"
 * group records the tap and opens a dedicated details screen, while tapping an A+H row goes
 * through GroupClickListener into openStockDetails, which builds the list the detail screen pages
 * through.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.market.data.StockInfo2;
import com.baidu.fb.market.data.StockSummary;
import com.baidu.fb.market.more.ah.derails.MarketMoreAHDetailsActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public final class MarketAhAdapter extends RankAdapter {

    public MarketAhAdapter(Context context, List<RankGroup> items) {
        super(context, items);
    }

    @Override
    protected final void openGroup(RankGroup group) {
        if ("P".equals(group.getDesc())) {
            LoginHelper.recordRankingTapEvent(context, group.getCode());
            MarketMoreAHDetailsActivity.launch(context, group.getName(), group.getCode());
        } else {
            super.openGroup(group);
        }
    }

    /**
     * Called by GroupClickListener with the header row already removed; a null or empty list opens
     * nothing.
     */
    protected final void openStockDetails(List<StockInfo2> stocks, int clickPosition) {
        if (stocks == null || stocks.size() == 0) {
            return;
        }
        List<IntentListStruct> intentList = new ArrayList<IntentListStruct>();
        IntentListStruct tempStruct;
        // Each IntentListStruct is filled field by field from the stock's extra summary as mapped
        // below; a stock without extra is left out, and clickPosition is passed on unchanged.
        for (StockInfo2 info : stocks) {
            tempStruct = new IntentListStruct();
            StockSummary extra = info.getExtra();
            if (extra != null) {
                tempStruct.uniqueCode = extra.name;
                tempStruct.name = extra.value;
                tempStruct.code = extra.change;
                tempStruct.asset = extra.rank;
                tempStruct.exchange = extra.label;
                tempStruct.price = extra.ratio;
                tempStruct.netChangeRatio = extra.amount;
                intentList.add(tempStruct);
            }
        }
        StockDetailActivity.launchList(context, intentList, clickPosition);
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        RankGroup rankGroup = groups.get(groupPosition);
        // 0: A+H stock row, 1: normal rank row, 2: A+H header bar
        if (!"P".equals(rankGroup.getDesc())) {
            return 1;
        }
        if (childPosition == 0) {
            return 2;
        }
        return 0;
    }

    @Override
    public final int getChildTypeCount() {
        // The list view recycles a row only into a view of the same type, and each value
        // getChildType returns must lie between 0 and this count minus one, so 3 covers types 0, 1
        // and 2.
        return 3;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                   ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        if (type == 0) {
            AhViewHolder holder;
            if (convertView == null) {
                holder = new AhViewHolder();
                convertView = View.inflate(context, R.layout.list_item_market_ah, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.stockNameText);
                holder.hPriceText = (TextView) convertView.findViewById(R.id.hPriceText);
                holder.hPriceChangeText = (TextView) convertView.findViewById(R.id.hPriceChangeText);
                holder.aPriceText = (TextView) convertView.findViewById(R.id.aPriceText);
                holder.aPriceChangeText = (TextView) convertView.findViewById(R.id.aPriceChangeText);
                holder.overPriceText = (TextView) convertView.findViewById(R.id.overPriceText);
                convertView.setTag(holder);
            } else {
                holder = (AhViewHolder) convertView.getTag();
            }
            RankGroup rankGroup = groups.get(groupPosition);
            StockInfo2 stockInfo = rankGroup.getDetails().get(childPosition);

            int aColor;
            // When the last-price text is the placeholder "--", the A columns take the plain text
            // color for the current day or night mode; otherwise UiUtil picks an up/down color
            // from the volume ratio.
            if ("--".equals(stockInfo.getLastPrice())) {
                aColor = LoginHelper.getNightModeColor(context, R.color.text_1_Light, R.color.text_1_Dark);
            } else {
                aColor = UiUtil.getUpDownColorRes(context, stockInfo.getVolumeRatio());
            }
            int hColor;
            // The H columns follow the same rule, keyed on the name text and the change percent.
            if ("--".equals(stockInfo.getName())) {
                hColor = LoginHelper.getNightModeColor(context, R.color.text_1_Light, R.color.text_1_Dark);
            } else {
                hColor = UiUtil.getUpDownColorRes(context, stockInfo.getChangePercent());
            }
            holder.hPriceText.setTextColor(hColor);
            holder.hPriceChangeText.setTextColor(hColor);
            holder.aPriceText.setTextColor(aColor);
            holder.aPriceChangeText.setTextColor(aColor);
            // Getters feed columns exactly as written here: the code goes to the name column, the
            // name to the H price, the exchange to the H change, and so on.
            holder.nameText.setText(stockInfo.getCode());
            holder.hPriceText.setText(stockInfo.getName());
            holder.hPriceChangeText.setText(stockInfo.getExchange());
            holder.aPriceText.setText(stockInfo.getLastPrice());
            holder.aPriceChangeText.setText(stockInfo.getTurnover());
            holder.overPriceText.setText(stockInfo.getStatus());
            // Passes the child position within the full details list; GroupClickListener subtracts
            // one for the header.
            convertView.setOnClickListener(new GroupClickListener(this, rankGroup, childPosition));
        } else if (type == 2) {
            // Type 2 views are recycled only among header rows, so a reused view already holds the
            // static bar layout and needs no binding.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.market_ahbar, null);
            }
        } else {
            // Non-"P" groups use the base class's rank row.
            convertView = getRankItemView(groupPosition, childPosition, isLastChild, convertView);
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        RankGroup rankGroup = groups.get(groupPosition);
        if (!"P".equals(rankGroup.getDesc())) {
            // For a "P" group the count includes the header row, e.g. three details give one
            // header and two A+H rows.
            return groups.get(groupPosition).getItems().size();
        }
        return groups.get(groupPosition).getDetails().size();
    }

    static final class AhViewHolder {
        public TextView nameText;
        public TextView hPriceText;
        public TextView hPriceChangeText;
        public TextView aPriceText;
        public TextView aPriceChangeText;
        public TextView overPriceText;
    }
}
