/*
 * Binds the fund-flow market page. Each ranking row shows one FundFlowItem with name, code,
 * market, a status or formatted amount, and optional flag and type icons, while each grid child
 * renders one group's stocks in a FundsGridPanel. Rows and panels are recycled through
 * convertView, so every branch below resets each view it touches. Row taps go through
 * FundFlowItemClickListener back to the inherited openStockDetail, and openGroup opens the full
 * ranking screen for one group and records a usage event keyed by the group name.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.market.activity.FundFlowActivity;
import com.baidu.fb.market.data.FundFlowItem;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * 资金流向主页列表适配器
 */
public final class FundFlowListAdapter extends RankAdapter {
    /**
     * Icon size for the formatted amount: 17.5dp converted to pixels once, when the class loads,
     * using the application instance rather than the adapter's context.
     */
    private static int iconSizePx = DisplayUtils.dpToPx(
            FbApplication.getInstance(), 17.5f);

    /**
     * 构造资金流向列表适配器
     *
     * @param context 父Context
     * @param data    分组数据
     */
    public FundFlowListAdapter(Context context, List<RankGroup> data) {
        super(context, data);
    }

    @Override
    protected final View getRankItemView(final int groupPosition, final int position,
                                   boolean isLast, View convertView) {
        // Views are looked up once when the row is inflated and kept in the tag, so recycled rows
        // skip findViewById.
        RankItemHolder holder;
        if (convertView == null) {
            holder = new RankItemHolder();
            convertView = View.inflate(context, R.layout.list_item_market_rank, null);
            holder.itemView = convertView.findViewById(R.id.itemView);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.leftImage);
            holder.smartImage = (ImageView) convertView.findViewById(R.id.smartImage);
            holder.nameText = (AutoResizeTextView) convertView.findViewById(R.id.text1);
            holder.subText = (TextView) convertView.findViewById(R.id.subText1);
            holder.valueText = (TextView) convertView.findViewById(R.id.text2);
            holder.rankText = (TextView) convertView.findViewById(R.id.text3);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (RankItemHolder) convertView.getTag();
        }

        RankGroup group = groups.get(groupPosition);
        // The cast assumes every item in this adapter's groups is a FundFlowItem.
        FundFlowItem data = (FundFlowItem) group.getItems().get(position);

        // The divider is made invisible rather than gone, so the last row keeps the same height as
        // the others.
        if (isLast) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Only the "hk" and "us" hints get a flag drawable. Any other hint, including null, hides
        // the flag but keeps its space.
        if ("hk".equals(data.getHint()) || "us".equals(data.getHint())) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageDrawable(getFlagDrawable(data.getHint()));
        } else {
            holder.flagImage.setVisibility(View.INVISIBLE);
        }
        // A recycled row's auto-resizing name text may have been shrunk for an earlier row, so its
        // size is reset before the new text is set.
        holder.nameText.resetTextSize();
        holder.nameText.setText(data.getName());
        // The value text defaults to the code, and the status branches below may replace it with
        // "--".
        holder.valueText.setText(data.getCode());
        holder.subText.setText(data.getMarket());
        // Counts 0 and 1 act as status codes rather than quantities. Both show a status string in
        // the neutral colour, and the code is replaced by "--" only when the net ratio is also
        // zero.
        if (data.getCount() == 0) { // 停牌
            holder.rankText.setTextColor(context.getResources().
                    getColor(R.color.stock_3));
            holder.rankText.setText(R.string.portfolio_status_suspended);
            if (UiUtil.isZero(data.getNetRatio())) {
                holder.valueText.setText("--");
            }
        } else if (data.getCount() == 1) { // 退市
            holder.rankText.setTextColor(context.getResources().
                    getColor(R.color.stock_3));
            holder.rankText.setText(R.string.portfolio_status_delist);
            if (UiUtil.isZero(data.getNetRatio())) {
                holder.valueText.setText("--");
            }
        } else {
            // For a trading stock, a zero net ratio shows "--" in both columns. Otherwise the
            // amount is formatted and coloured by the sign of the formatted value.
            if (UiUtil.isZero(data.getNetRatio())) {
                holder.rankText.setTextColor(context.getResources().
                        getColor(R.color.stock_3));
                holder.rankText.setText("--");
                holder.valueText.setText("--");
            } else {
                RankDataBuilder.FormattedValue fv = RankDataBuilder.formatAmount(
                        data.getAmount(), iconSizePx);
                holder.rankText.setTextColor(UiUtil.getUpDownColorRes(
                        context, fv.value));
                holder.rankText.setText(fv.text);
            }
        }
        // Flag 0 means no type icon. A non-zero flag that getTypeIcon maps to a negative value is
        // treated the same way.
        if (data.getFlag() == 0) {
            holder.smartImage.setVisibility(View.INVISIBLE);
        } else {
            int typeIcon = getTypeIcon(data.getFlag());
            if (typeIcon < 0) {
                holder.smartImage.setVisibility(View.INVISIBLE);
            } else {
                holder.smartImage.setVisibility(View.VISIBLE);
                holder.smartImage.setImageResource(typeIcon);
            }
        }
        // A new listener is bound on every call, so a recycled row always carries the group and
        // position it now shows.
        holder.itemView.setOnClickListener(
                new FundFlowItemClickListener(this, group, position));
        return convertView;
    }

    @Override
    protected final View getGridChildView(final int position, View convertView) {
        // Reusing a panel by casting assumes grid children here are always FundsGridPanel
        // instances.
        FundsGridPanel fundsGridPanel;
        if (convertView == null) {
            fundsGridPanel = new FundsGridPanel(context);
        } else {
            fundsGridPanel = (FundsGridPanel) convertView;
        }

        RankGroup group = groups.get(position);
        // The group code becomes the panel name, which FundsGridPanel passes to openFundFlow when
        // a cell is tapped.
        fundsGridPanel.setPanelName(group.getCode());
        fundsGridPanel.setGridListData(group.getStocks());

        return fundsGridPanel;
    }

    @Override
    protected final void openGroup(RankGroup group) {
        // A null group is ignored entirely: there is no navigation and no usage record.
        if (group != null) {
            FundFlowActivity.startRankFundFlow(context, group.getCode(),
                    group.getName(), group.getDesc());

            // 用户统计
            String name = group.getName();
            // Only these four group names produce a usage event. Any other name opens the screen
            // without recording.
            if ("IndustryFunds_A".equals(name)) {
                LogUtil.recordUserTapEvent(context,
                        "A_AMkt_mny_idst_more", "A_AMkt_mny_idst_more");
            } else if ("ConceptFunds_A".equals(name)) {
                LogUtil.recordUserTapEvent(context,
                        "A_AMkt_mny_cnpt_more", "A_AMkt_mny_cnpt_more");
            } else if ("riseNetFundsFlowInList".equals(name)) {
                LogUtil.recordUserTapEvent(context,
                        "A_AMkt_mny_stkin_more", "A_AMkt_mny_stkin_more");
            } else if ("fallNetFundsFlowInList".equals(name)) {
                LogUtil.recordUserTapEvent(context,
                        "A_AMkt_mny_stkout_more", "A_AMkt_mny_stkout_more");
            }
        }
    }
}
