/*
 * Fills the off-exchange fund detail screen, reusing view ids named for quote fields to show fund
 * data. The open slot shows the net-worth date, the previous-close slot the cumulative net worth,
 * and the two trading slots the buy and sale status. onViewsCreated retitles those four slots and
 * hides the expand button, and onAfterSetup hides secondaryValueView. onDataUpdated reads only
 * stockBets, never the quote snapshot.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.widget.FullTextView;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

/**
 * 基金详情-场外fragment
 */
public class StockDetailsFragmentFundOutside extends StockDetailsfragmentBase {

    /** 净值日期 */
    private FullTextView openValue;

    /** 累计净值 */
    private FullTextView addNetWorthValue;

    /** 申购状态 */
    private FullTextView buyStatusValue;

    /** 赎回状态 */
    private FullTextView saleStatusValue;

    /** 收益区域 */
    private View profitLossView;

    /** 今日收益标签 */
    private TextView todayText;

    /** 累计收益标签 */
    private TextView totalText;

    /** 市值 */
    private TextView capitalisationText;

    /**
     * 设置涨跌色
     * 
     * @param tv 标签
     */
    private void setTrendColor(TextView tv) {
        // Same sign rule as the on-exchange screen: "--" is checked first since it starts with
        // "-", a leading "+" gives upColor, a leading "-" gives downColor, and anything else gives
        // flatColor.
        if (tv != null) {
            String text = tv.getText().toString();
            if ("--".equals(text)) {
                tv.setTextColor(flatColor);
            } else {
                tv.setTextColor(text.startsWith("-") ? downColor : (text.startsWith("+") ? upColor : flatColor));
            }
        }
    }

    @Override
    protected final void onAccountLoaded(AccountInfo fundData, boolean isSync) {
        super.onAccountLoaded(fundData, isSync);

        // The three labels take the account's uid, userName and token, and colors are applied
        // after the text because setTrendColor reads it back.
        if (isSync) {
            profitLossView.setVisibility(View.VISIBLE);
            todayText.setText(fundData.uid);
            totalText.setText(fundData.userName);
            capitalisationText.setText(fundData.token);
            setTrendColor(todayText);
            setTrendColor(totalText);
        } else {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onTabSelected(int index) {
        // Hides the profit area only when the defaultSource tab is selected.
        if (index == defaultSource) {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final View getContentView() {
        contentView = inflater.inflate(R.layout.stockdetails_fragment_fund_outside, container, false);
        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);

        // 基础信息
        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        addNetWorthValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        buyStatusValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        saleStatusValue = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);

        // 收益区域
        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayText = (TextView) contentView.findViewById(R.id.tvToday);
        totalText = (TextView) contentView.findViewById(R.id.tvTotal);
        capitalisationText = (TextView) contentView.findViewById(R.id.tvCapitalisation);
        profitLossView.setOnClickListener(new WinLossFundOutsideClickListener(this));

        return contentView;
    }

    /**
     * Hides the secondary value view, which this class never fills.
     */
    @Override
    protected final void onAfterSetup() {
        // 隐藏用不上的区域
        secondaryValueView.setVisibility(View.GONE);
    }

    @Override
    protected final void onDataUpdated() {
        // 场外更新
        if (stockBets != null) {
            String fundType = StockFormatter.getFundTypeLabel(stockBets.fundClassify);

            // 基金类型标签显示
            if (fundType != null) {
                tag1View.setText(fundType);
                tag1View.setVisibility(View.VISIBLE);
            }

            if (stockBets.netWorthInfo != null) {
                // The date is converted to int and formatted by formatIntDateMd, and an empty
                // result keeps the previous text.
                String dateText = StockFormatter.formatIntDateMd(stockBets.netWorthInfo.date.intValue());
                if (!TextUtils.isEmpty(dateText)) {
                    openValue.setText(dateText);
                }
                String addWorth = StockFormatter.formatDouble4(stockBets.netWorthInfo.addnetworth);
                // Cumulative net worth is shown when zero or above.
                if (stockBets.netWorthInfo.addnetworth >= 0) {
                    addNetWorthValue.setText(addWorth);
                }

                // Buy and sale status are read only when netWorthInfo is present, so a missing
                // netWorthInfo leaves all four base values unchanged.
                String buyStatus = StockFormatter.getOpenStatusLabel(stockBets.fundBuyStatus);
                String saleStatus = StockFormatter.getOpenStatusLabel(stockBets.fundSaleStatus);

                // A null status label leaves the corresponding view unchanged.
                if (buyStatus != null) {
                    buyStatusValue.setText(buyStatus);
                }
                if (saleStatus != null) {
                    saleStatusValue.setText(saleStatus);
                }
            }
        }
    }

    @Override
    protected final void onViewsCreated() {
        // Runs the base setup first, then replaces the four base-area titles with fund labels. The
        // expand button is hidden because this class binds no expand panel.
        super.onViewsCreated();

        setLayoutText(todayOpenLayout, R.string.stockdetails_fund_outside_base_1);
        setLayoutText(yesterdayLayout, R.string.stockdetails_fund_outside_base_2);
        setLayoutText(tradingVolumeLayout, R.string.stockdetails_fund_outside_base_3);
        setLayoutText(exchangeLayout, R.string.stockdetails_fund_outside_base_4);
        expandButton.setVisibility(View.GONE);
    }
}
