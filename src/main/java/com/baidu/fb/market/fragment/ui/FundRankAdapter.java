/*
 * Renders the rows of fund-flow ranking groups in an expandable market list. It keeps
 * RankAdapter's group headers, child counting and its choice between a grid panel and one row per
 * item, and overrides only the per-item row and the action for opening a group. Each row reuses a
 * FundRankItemHolder stored in the view tag and binds one FundFlowItem from its group. A tap on a
 * row goes through FundRankItemClickListener, which records the tap and opens StockDetailActivity
 * with the whole item list and the tapped position.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.market.data.FundFlowItem;
import com.baidu.fb.market.data.RankGroup;
import com.baidu.fb.market.data.RankType;
import com.baidu.fb.market.more.derails.fund.MarketMoreDetailsFundRankActivity;
import com.baidu.fb.market.more.derails.rank.RankLabels;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * 资金流向
 */
public final class FundRankAdapter extends RankAdapter {
    /**
     * The base constructor replaces a null group list with an empty one.
     */
    public FundRankAdapter(Context context, List<RankGroup> groups) {
        super(context, groups);
    }

    /**
     * RankAdapter.getChildView calls this for groups whose name does not start with Concept or
     * Industry. Every visibility, text and colour is set on each call because a recycled view
     * still shows whatever the previous item left there.
     */
    @Override
    protected final View getRankItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView) {
        FundRankItemHolder holder;

        // A non-null convertView is taken to come from this method, so its tag holds a
        // FundRankItemHolder.
        if (convertView == null) {
            holder = new FundRankItemHolder();

            convertView = View.inflate(context, R.layout.list_item_market_rank_fund, null);

            holder.itemView = convertView.findViewById(R.id.itemView);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.leftImage);
            holder.nameText = (AutoResizeTextView) convertView.findViewById(R.id.text1);
            holder.subText = (TextView) convertView.findViewById(R.id.subText1);
            holder.smartImage = (ImageView) convertView.findViewById(R.id.smartImage);
            holder.valueText = (TextView) convertView.findViewById(R.id.text2);
            holder.subValueText = (TextView) convertView.findViewById(R.id.sub_text2);
            holder.rankText = (TextView) convertView.findViewById(R.id.text3);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (FundRankItemHolder) convertView.getTag();
        }

        RankGroup rankGroup = groups.get(groupPosition);
        // The cast requires every item in the group to be a FundFlowItem; any other type throws
        // ClassCastException.
        FundFlowItem item = (FundFlowItem) rankGroup.getItems().get(childPosition);
        String labelCode = rankGroup.getCode();
        // For the money-fund daily income group, the sub-value line is hidden and the code is
        // shown with its last character removed.
        boolean isLabel = TextUtils.equals(RankLabels.moneyFundDailyIncomeRank, labelCode);

        if (isLabel) {
            holder.subValueText.setVisibility(View.GONE);
        } else {
            holder.subValueText.setVisibility(View.VISIBLE);
        }

        // 智能关注
        if (item.getFlag() == 0) {
            holder.smartImage.setVisibility(View.INVISIBLE);
        } else {
            // getTypeIcon returns -1 for any flag other than 1, 2 and 3, so an unknown non-zero
            // flag hides the icon.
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
            // Only the exact hints "hk" and "us" reach this branch; a null or any other hint takes
            // the else branch and hides the flag.
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageDrawable(getFlagDrawable(item.getHint()));
        } else {
            holder.flagImage.setVisibility(View.INVISIBLE);
        }

        holder.nameText.resetTextSize();
        holder.nameText.setText(item.getName());
        if (isLabel) {
            // For example "ABC1" becomes "ABC". A null code throws NullPointerException and an
            // empty one throws StringIndexOutOfBoundsException; either is logged, and valueText
            // keeps its previous text.
            try {
                // 去掉最后一个字符
                String code = item.getCode().substring(0, item.getCode().length() - 1);
                holder.valueText.setText(code);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            holder.valueText.setText(item.getCode());
        }
        // The flow type is written even when the sub-value line is hidden.
        holder.subValueText.setText(item.getFlowType());
        holder.subText.setText(item.getSubtitle());

        // This status block runs after the code is written, so "--" can replace the code when the
        // net ratio is zero. In either status, rankText shows a status string instead of the flow
        // type.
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
            // RISE and DROP groups pick the colour with UiUtil.getUpDownColorRes on amount. Other
            // groups use R.color.stock_3 for zero, and otherwise the light or dark text_1 colour
            // chosen by LoginHelper.getNightModeColor.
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

        // A new listener is made on every bind, so a recycled row opens the group and position it
        // shows now, not the ones it showed before.
        holder.itemView.setOnClickListener(new FundRankItemClickListener(this, rankGroup, childPosition));

        return convertView;
    }

    @Override
    protected final void openGroup(RankGroup group) {
        // A null group is ignored. Otherwise MarketMoreDetailsFundRankActivity opens with the
        // group's name and code, and both the ranking tap and a fixed user tap event are recorded.
        if (group != null) {
            MarketMoreDetailsFundRankActivity.launch(context, group.getName(),
                    group.getCode());
            recordRankTapEvent(group);
            LogUtil.recordUserTapEvent(context, "A_FMkt_hq", "A_FMkt_hq");
        }
    }


    public final class FundRankItemHolder {
        View itemView;
        ImageView flagImage;
        AutoResizeTextView nameText;
        TextView subText;
        ImageView smartImage;
        TextView valueText;
        TextView subValueText;
        TextView rankText;
        View divider;

        protected FundRankItemHolder() {
        }
    }

}
