/*
 * Shows a fund page whose summary cells come from stockBets and sevenAnnualDate rather than from
 * snapShot. onViewsCreated relabels the four base summary cells and hides the expand button, so
 * this page has no expand grid. onAfterSetup shows only the tertiary value view. onAccountLoaded
 * and onTabSelected manage the profit/loss strip as the other detail fragments do.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.widget.FullTextView;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

/**
 * 个股页面
 */
public class StockDetailsFragmentFundIcon extends StockDetailsfragmentBase {

    private View profitLossView;
    private TextView todayText;
    private TextView totalText;
    private TextView capitalisationText;

    /**
     * The four summary cells reused for fund fields: date, annual value, buy status and sale
     * status, in that order.
     */
    private FullTextView openValue;
    private FullTextView yesValue;
    private FullTextView tradingValue;
    private FullTextView exchValue;

    /**
     * 根据涨跌符号设置文字颜色
     */
    private void applyChangeColor(TextView textView) {
        if (textView != null) {
            String changes = textView.getText().toString();
            // "--" is tested first, because its leading "-" would otherwise pick downColor.
            if ("--".equals(changes)) {
                textView.setTextColor(flatColor);
            }else {
                textView.setTextColor(
                        changes.startsWith("-") ? downColor
                                : changes.startsWith("+") ? upColor : flatColor);
            }

        }
    }

    @Override
    protected final void onAccountLoaded(AccountInfo data, boolean isLogin) {
        super.onAccountLoaded(data, isLogin);
        // When logged in, three account fields fill the strip, and only the first two are colored
        // by sign.
        if (isLogin) {
            profitLossView.setVisibility(View.VISIBLE);
            // 分别显示今日盈亏/总盈亏/市值
            todayText.setText(data.uid);
            totalText.setText(data.userName);
            capitalisationText.setText(data.token);

            applyChangeColor(todayText);
            applyChangeColor(totalText);
        } else {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onTabSelected(int source) {
        // 切换到该来源时隐藏profitLossView
        if (source == StockDetailsfragmentBase.defaultSource) {
            // Only the default source hides the strip.
            profitLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final View getContentView() {
        // No theme colors are read here, since this page builds no expand grid.
        contentView = inflater.inflate(R.layout.stockdetails_fragment_fund_icon, container, false);

        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);
        View insideBase = contentView.findViewById(R.id.stockdetailsInsidebase);
        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        yesValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        tradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        exchValue = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);

        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayText = (TextView) contentView.findViewById(R.id.tvToday);
        totalText = (TextView) contentView.findViewById(R.id.tvTotal);
        capitalisationText = (TextView) contentView.findViewById(R.id.tvCapitalisation);
        // Taps on the strip go to WinLossFundIconClickListener, which is given this fragment.
        profitLossView.setOnClickListener(new WinLossFundIconClickListener(this));
        return contentView;
    }

    @Override
    protected final void onAfterSetup() {
        // The primary and secondary value views are hidden so only the tertiary one is visible.
        primaryValueView.setVisibility(View.GONE);
        secondaryValueView.setVisibility(View.GONE);
        tertiaryValueView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onDataUpdated() {
        // With no stockBets, nothing is written.
        if (stockBets != null) {
            String type = StockFormatter.getFundTypeLabel(stockBets.fundClassify);
            // The fund type tag is shown only when fundClassify maps to a label; otherwise its
            // visibility is left unchanged.
            if (type != null) {
                tag1View.setText(type);
                tag1View.setVisibility(View.VISIBLE);
            }

            // The four cells are written only when sevenAnnualInfo exists.
            if (stockBets.sevenAnnualInfo != null ) {
                String annual = StockFormatter.formatFloat4(stockBets.sevenAnnualInfo.millionrevenue);
                String buyStatus = StockFormatter.getOpenStatusLabel(stockBets.fundBuyStatus);
                String saleStatus = StockFormatter.getOpenStatusLabel(stockBets.fundSaleStatus);

                // Null date and status labels leave the earlier text in place, while the annual
                // value is always written.
                if (sevenAnnualDate != null) {
                    openValue.setText(sevenAnnualDate);
                }
                yesValue.setText(annual);
                if (buyStatus != null) {
                    tradingValue.setText(buyStatus);
                }
                if (saleStatus != null) {
                    exchValue.setText(saleStatus);
                }
            }
        }
    }

    @Override
    protected final void onViewsCreated() {
        super.onViewsCreated();
        // Each base cell is retitled so its label matches the fund field onDataUpdated puts in it.
        setLayoutText(todayOpenLayout, R.string.stockdetails_fund_icon_base_1);
        setLayoutText(yesterdayLayout, R.string.stockdetails_fund_icon_base_2);
        setLayoutText(tradingVolumeLayout, R.string.stockdetails_fund_icon_base_3);
        setLayoutText(exchangeLayout, R.string.stockdetails_fund_icon_base_4);
        // The expand button is hidden because this page has no expand layout.
        expandButton.setVisibility(View.GONE);
    }

}
