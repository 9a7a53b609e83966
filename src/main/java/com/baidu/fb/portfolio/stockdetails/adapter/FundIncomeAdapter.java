/*
 * Feeds an expandable list of fund return data, one group per FundIncomeGroup with its
 * StockSummary items as child rows. The group and child views are chosen by comparing the group's
 * title with two string resources and, for the money title, by its fundType. The money title with
 * fundType 0 gives a date/income/seven-day layout, the money title with any other fundType gives a
 * four-column ranking layout, and the product title gives a label/brief layout. The StockSummary
 * fields are put to other uses per layout. For example, market fills the date column and high
 * fills the income column.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.data.FundIncomeGroup;
import com.baidu.fb.portfolio.data.StockSummary;
import com.baidu.fb.util.UiUtil;

import java.util.List;

/**
 * @description: 基金收益
 */
public final class FundIncomeAdapter extends BaseExpandableListAdapter {


    /**
     * Used as given and may be null; the count and lookup callbacks return 0 or null in that case.
     */
    private List<FundIncomeGroup> groups;
    /**
     * Used to inflate layouts and read the title strings that choose each layout.
     */
    private Context context;
    private int rowColor;

    public FundIncomeAdapter(Context context, List<FundIncomeGroup> groups) {
        super();
        this.context = context;
        this.groups = groups;
        // Theme attribute for the stripe color; 0 (transparent) if it is not set.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.tableIntervalRowColor});
        rowColor = a.getColor(0, 0);
        a.recycle();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the group list or that group's item list is null.
        return groups == null ? null : groups.get(groupPosition).items == null ? null : groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        FundIncomeGroup type = groups.get(groupPosition);
        StockSummary item = groups.get(groupPosition).items.get(childPosition);
        // The layout is picked by the group title's text, so a title that matches neither resource
        // string skips both branches and keeps the recycled view that was passed in.
        if (type.title.equals(context.getResources().getString(R.string.stockdetails_fincome_money_title))) {
            if (type.fundType == 0) {
                // Every matched row is inflated fresh, and the recycled view is not reused.
                view = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_income_child_money, null);
                TextView stockDetailFicomeDate = (TextView) view.findViewById(R.id.stockDetailFicomeDate);
                TextView stockDetailFicomeIncome = (TextView) view.findViewById(R.id.stockDetailFicomeIncome);
                TextView stockDetailFicomeSevenDays = (TextView) view.findViewById(R.id.stockDetailFicomeSevenDays);
                stockDetailFicomeDate.setText(item.market);
                stockDetailFicomeIncome.setText(LoginHelper.formatFourDecimals(item.high));
                float change = item.low;
                int colorId = UiUtil.getUpDownColorRes(context, change);
                // Positive values get an explicit "+" prefix; zero and negative values are
                // formatted as they are. All three end with "%", and the color comes from the
                // sign.
                String changeText = change > 0 ? "+" + LoginHelper.formatFourDecimals(change) + "%" : change < 0 ? LoginHelper.formatFourDecimals(change) + "%" : LoginHelper.formatFourDecimals(change) + "%";
                stockDetailFicomeSevenDays.setText(changeText);
                stockDetailFicomeSevenDays.setTextColor(colorId);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_income_child_nonmoney, null);
                TextView stockDetailFicomeSelection = (TextView) view.findViewById(R.id.stockDetailFicomeSelection);
                TextView stockDetailFicomeStageRadio = (TextView) view.findViewById(R.id.stockDetailFicomeStageRadio);
                TextView stockDetailFicomeSimilarAve = (TextView) view.findViewById(R.id.stockDetailFicomeSimilarAve);
                TextView stockDetailFicomeSimilarRank = (TextView) view.findViewById(R.id.stockDetailFicomeSimilarRank);
                // In this layout code goes to the selection column and name to the rank column,
                // while price and change fill the two percent columns through setPercentTextColor.
                stockDetailFicomeSelection.setText(item.code);
                stockDetailFicomeSimilarRank.setText(item.name);
                LoginHelper.setPercentTextColor(context, item.price, stockDetailFicomeStageRadio, true);
                LoginHelper.setPercentTextColor(context, item.change, stockDetailFicomeSimilarAve, true);
            }
        } else if (type.title.equals(context.getResources().getString(R.string.stockdetails_fincome_product_title))) {
            view = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_income_child_brief, null);
            TextView stockDetailFicomeBriefLabel = (TextView) view.findViewById(R.id.stockDetailFicomeBriefLabel);
            TextView stockDetailFicomeBrief = (TextView) view.findViewById(R.id.stockDetailFicomeBrief);
            // In the brief layout the item's date text is the label and remark is the body.
            stockDetailFicomeBriefLabel.setText(item.date);
            stockDetailFicomeBrief.setText(item.remark);
        }
        // Odd children (1, 3, 5…) get the stripe color and even ones stay transparent, the
        // opposite of the capital-structure rows.
        if (childPosition % 2 == 1) {
            view.setBackgroundColor(rowColor);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group list or null item list gives 0 children, so such a group expands to
        // nothing.
        return groups == null ? 0 : groups.get(groupPosition).items == null ? 0 : groups.get(groupPosition).items.size();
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View view, ViewGroup parent) {
        // Uses the same title and fundType test as getChildView, so each header matches the layout
        // of its rows.
        FundIncomeGroup type = groups.get(groupPosition);
        if (type.title.equals(context.getResources().getString(R.string.stockdetails_fincome_money_title))) {
            if (type.fundType == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_income_group_money, null);
                TextView stockDetailFicomeGroupMoneyTitle = (TextView) view.findViewById(R.id.stockDetailFicomeGroupMoneyTitle);
                TextView stockDetailFicomeGroupDateLabel = (TextView) view.findViewById(R.id.stockDetailFicomeGroupDateLabel);
                TextView stockDetailFicomeGroupIncomeLabel = (TextView) view.findViewById(R.id.stockDetailFicomeGroupIncomeLabel);
                TextView stockDetailFicomeGroupSevenDaysLabel = (TextView) view.findViewById(R.id.stockDetailFicomeGroupSevenDaysLabel);
                stockDetailFicomeGroupMoneyTitle.setText(type.title);
                stockDetailFicomeGroupDateLabel.setText(type.dateLabel);
                stockDetailFicomeGroupIncomeLabel.setText(type.incomeLabel);
                stockDetailFicomeGroupSevenDaysLabel.setText(type.sevenDaysLabel);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_income_group_nonmoney, null);
                TextView stockDetailFicomeGroupNonMoneyTitle = (TextView) view.findViewById(R.id.stockDetailFicomeGroupNonMoneyTitle);
                TextView stockDetailFicomeGroupRankDate = (TextView) view.findViewById(R.id.stockDetailFicomeGroupRankDate);
                TextView stockDetailFicomeGroupSelectionLabel = (TextView) view.findViewById(R.id.stockDetailFicomeGroupSelectionLabel);
                TextView stockDetailFicomeGroupStageRadioLabel = (TextView) view.findViewById(R.id.stockDetailFicomeGroupStageRadioLabel);
                TextView stockDetailFicomeGroupSimilarAveLabel = (TextView) view.findViewById(R.id.stockDetailFicomeGroupSimilarAveLabel);
                TextView stockDetailFicomeGroupSimilarRankLabel = (TextView) view.findViewById(R.id.stockDetailFicomeGroupSimilarRankLabel);
                stockDetailFicomeGroupNonMoneyTitle.setText(type.title);
                // The rank date is set only when it is non-empty, so otherwise the layout's own
                // text stays.
                if (!TextUtils.isEmpty(type.getRankDate())) {
                    stockDetailFicomeGroupRankDate.setText(type.getRankDate());
                }
                stockDetailFicomeGroupSelectionLabel.setText(type.selectionLabel);
                stockDetailFicomeGroupStageRadioLabel.setText(type.stageRadioLabel);
                stockDetailFicomeGroupSimilarAveLabel.setText(type.similarAverageLabel);
                stockDetailFicomeGroupSimilarRankLabel.setText(type.similarRankLabel);
            }
        } else if (type.title.equals(context.getResources().getString(R.string.stockdetails_fincome_product_title))) {
            // The brief header shows the title and one label; it has no column labels.
            view = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_income_group_brief, null);
            TextView stockDetailFicomeGroupBriefTitle = (TextView) view.findViewById(R.id.stockDetailFicomeGroupBriefTitle);
            TextView stockDetailFicomeGroupBriefLabel = (TextView) view.findViewById(R.id.stockDetailFicomeGroupBriefLabel);
            stockDetailFicomeGroupBriefTitle.setText(type.title);
            stockDetailFicomeGroupBriefLabel.setText(type.briefLabel);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the group list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
