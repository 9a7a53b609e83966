/*
 * Fills the on-exchange fund detail screen. getContentView inflates the base area and reads the
 * theme colors, and onExpandInflated binds the three-row, four-column expand panel. onDataUpdated
 * and onBeforeRefresh then copy quote fields from snapShot and fund fields from stockBets into
 * those views. Base-area values are written on every data update, while the expand panel is
 * refreshed through onBeforeRefresh, which onDataUpdated calls only while ahExpandPanel is
 * showing. Each value is written only when it passes a range or non-empty check, so a rejected
 * value leaves the view's previous text in place.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.widget.FullTextView;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.graphics.widgets.SlideTabs;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.UiUtil;

/**
 * 基金详情-场内fragment
 */
public class StockDetailsFragmentFundInside extends StockDetailsfragmentBase {

    /** 开盘价 */
    private FullTextView openValue;

    /** 昨收 */
    private FullTextView yesterdayValue;

    /** 成交量value */
    private FullTextView tradingValue;

    /** 成交量单位 */
    private FullTextView tradingUnitValue;

    /** 成交额 */
    private FullTextView exchValue;

    /** 最高价 */
    private FullTextView highValue;

    /** 最低价 */
    private FullTextView lowValue;

    /** 内盘 */
    private FullTextView insideValue;

    /** 内盘单位 */
    private FullTextView insideUnitValue;

    /** 外盘 */
    private FullTextView outsideValue;

    /** 外盘单位 */
    private FullTextView outsideUnitValue;

    /** 涨停 */
    private FullTextView limitUpValue;

    /** 跌停 */
    private FullTextView limitDownValue;

    /** 委比 */
    private FullTextView weibiRatioValue;

    /** 量比 */
    private FullTextView volumeRatioValue;

    /** 振幅 */
    private FullTextView amplitudeRatioValue;

    /** 换手 */
    private FullTextView turnoverRatioValue;

    /** 净值 */
    private FullTextView pureVolumeValue;

    /** 折价率 */
    private FullTextView ratioVolumeValue;

    /** 收益区域 */
    private View profitLossView;

    /** 今日收益标签 */
    private TextView todayText;

    /** 累计收益标签 */
    private TextView totalText;

    /** 市值 */
    private TextView capitalisationText;

    /** 展开面板第1行 */
    private LinearLayout expandFirstLayout;

    /** 展开面板第2行 */
    private LinearLayout expandSecondLayout;

    /** 展开面板第3行 */
    private LinearLayout expandThirdLayout;

    /** 展开面板第1行第1项 */
    private LinearLayout expandFirstItem1;

    /** 展开面板第1行第2项 */
    private LinearLayout expandFirstItem2;

    /** 展开面板第1行第3项 */
    private LinearLayout expandFirstItem3;

    /** 展开面板第1行第4项 */
    private LinearLayout expandFirstItem4;

    /** 展开面板第2行第1项 */
    private LinearLayout expandSecondItem1;

    /** 展开面板第2行第2项 */
    private LinearLayout expandSecondItem2;

    /** 展开面板第2行第3项 */
    private LinearLayout expandSecondItem3;

    /** 展开面板第2行第4项 */
    private LinearLayout expandSecondItem4;

    /** 展开面板第3行第1项 */
    private LinearLayout expandThirdItem1;

    /** 展开面板第3行第2项 */
    private LinearLayout expandThirdItem2;

    /** 展开面板第3行第3项 */
    private LinearLayout expandThirdItem3;

    /** 展开面板第3行第4项 */
    private LinearLayout expandThirdItem4;

    /** 偶数行颜色 */
    private int evenRowColor;

    /** 奇数行颜色 */
    private int oddRowColor;

    /** 上涨颜色 */
    private int increaseColor;

    /** 下跌颜色 */
    private int decreaseColor;

    /**
     * 设置涨跌色
     * 
     * @param tv 标签
     */
    private void setTrendColor(TextView tv) {
        // Chooses a color from the label's leading sign. "--" is checked first because it also
        // starts with "-" and would otherwise get downColor. For example, "+1.20" gets upColor,
        // "-0.35" gets downColor, and unsigned text such as "0.00" gets flatColor. A null label is
        // ignored.
        if (tv != null) {
            String text = tv.getText().toString();
            if ("--".equals(text)) {
                tv.setTextColor(flatColor);
            } else {
                tv.setTextColor(text.startsWith("-") ? downColor : (text.startsWith("+") ? upColor : flatColor));
            }
        }
    }

    /**
     * Runs the base handling first. The profit area is shown only when isSync is true, and its
     * three labels are filled from the account's uid, userName and token fields. Trend colors are
     * set after the text because setTrendColor reads back the text just written.
     */
    @Override
    protected final void onAccountLoaded(AccountInfo fundData, boolean isSync) {
        super.onAccountLoaded(fundData, isSync);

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

    /**
     * Hides the profit area when the tab at defaultSource is selected; any other index leaves its
     * visibility unchanged.
     */
    @Override
    protected final void onTabSelected(int index) {
        if (index == defaultSource) {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View getContentView() {
        // Indexes 0 to 3 read below must match the order of attributes in this int array, and an
        // attribute missing from the theme yields color 0. onExpandInflated uses the row colors
        // and onBeforeRefresh uses the trend colors, so those fields hold 0 until this method has
        // run.
        TypedArray array = activity.getTheme().obtainStyledAttributes(
                new int[] { R.attr.expandEvenRowColor, R.attr.expandOddRowColor, R.attr.decreaseColor,
                        R.attr.increaseColor });
        evenRowColor = array.getColor(0, 0);
        oddRowColor = array.getColor(1, 0);
        decreaseColor = array.getColor(2, 0);
        increaseColor = array.getColor(3, 0);
        // Returns the TypedArray to the framework, so it must not be read after this point.
        array.recycle();

        // Inflated with attachToRoot false, so the view is returned to the caller rather than
        // added to container here.
        contentView = inflater.inflate(R.layout.stockdetails_fragment_fund_inside, container, false);
        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);

        // 基础信息
        contentView.findViewById(R.id.stockdetailsInsidebase);

        klineTabs = (SlideTabs) contentView.findViewById(R.id.stockdetailsKlineTab);

        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        yesterdayValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        tradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        tradingUnitValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValueUnit);
        // The exchange title view is relabeled with the trading-amount string, while exchValue
        // receives the amount in onDataUpdated.
        FullTextView exch = (FullTextView) contentView.findViewById(R.id.detailExchange);
        exchValue = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);
        exch.setText(getString(R.string.stockdetails_trading_amount));

        // 收益区域
        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayText = (TextView) contentView.findViewById(R.id.tvToday);
        totalText = (TextView) contentView.findViewById(R.id.tvTotal);
        capitalisationText = (TextView) contentView.findViewById(R.id.tvCapitalisation);
        // The click listener is handed this fragment, so profit-area clicks are handled with
        // access to it.
        profitLossView.setOnClickListener(new WinLossFundInsideClickListener(this));

        return contentView;
    }

    @Override
    protected final void onExpandInflated() {
        // 查找分页容器
        expandFirstLayout = (LinearLayout) expandLayout.findViewById(R.id.expand_first);
        // Row backgrounds alternate even, odd, even, using the theme colors read in
        // getContentView.
        expandFirstLayout.setBackgroundColor(evenRowColor);
        expandSecondLayout = (LinearLayout) expandLayout.findViewById(R.id.expand_second);
        expandSecondLayout.setBackgroundColor(oddRowColor);
        expandThirdLayout = (LinearLayout) expandLayout.findViewById(R.id.expand_third);
        expandThirdLayout.setBackgroundColor(evenRowColor);

        // 往展开区添加对应的view(标题，内容，单位)
        expandFirstItem1 = (LinearLayout) expandFirstLayout.findViewById(R.id.qutozone_expand_1);
        // Every item layout reuses the same title, content and contentUnit ids, so each lookup is
        // scoped to its row and item; searching the whole panel would find only the first match.
        highValue = (FullTextView) expandFirstItem1.findViewById(R.id.content);

        expandFirstItem2 = (LinearLayout) expandFirstLayout.findViewById(R.id.qutozone_expand_2);
        FullTextView lowTitle = (FullTextView) expandFirstItem2.findViewById(R.id.title);
        lowTitle.setText(getString(R.string.stockdetails_low));
        lowValue = (FullTextView) expandFirstItem2.findViewById(R.id.content);

        expandFirstItem3 = (LinearLayout) expandFirstLayout.findViewById(R.id.qutozone_expand_3);
        FullTextView secondTagTitle = (FullTextView) expandFirstItem3.findViewById(R.id.title);
        secondTagTitle.setText(getString(R.string.stockdetails_pure_volume));
        pureVolumeValue = (FullTextView) expandFirstItem3.findViewById(R.id.content);

        expandFirstItem4 = (LinearLayout) expandFirstLayout.findViewById(R.id.qutozone_expand_4);
        FullTextView thirdTagTitle = (FullTextView) expandFirstItem4.findViewById(R.id.title);
        thirdTagTitle.setText(getString(R.string.stockdetails_ratio_volume));
        ratioVolumeValue = (FullTextView) expandFirstItem4.findViewById(R.id.content);

        expandSecondItem1 = (LinearLayout) expandSecondLayout.findViewById(R.id.qutozone_expand_1);
        FullTextView insideTagTitle = (FullTextView) expandSecondItem1.findViewById(R.id.title);
        insideTagTitle.setText(getString(R.string.stockdetails_inside));
        insideValue = (FullTextView) expandSecondItem1.findViewById(R.id.content);
        insideUnitValue = (FullTextView) expandSecondItem1.findViewById(R.id.contentUnit);
        // The unit view is made visible only for inside and outside, the two items that
        // onBeforeRefresh splits into a number and a unit.
        insideUnitValue.setVisibility(View.VISIBLE);

        expandSecondItem2 = (LinearLayout) expandSecondLayout.findViewById(R.id.qutozone_expand_2);
        FullTextView outsideTagTitle = (FullTextView) expandSecondItem2.findViewById(R.id.title);
        outsideTagTitle.setText(getString(R.string.stockdetails_outside));
        outsideValue = (FullTextView) expandSecondItem2.findViewById(R.id.content);
        outsideUnitValue = (FullTextView) expandSecondItem2.findViewById(R.id.contentUnit);
        outsideUnitValue.setVisibility(View.VISIBLE);

        expandSecondItem3 = (LinearLayout) expandSecondLayout.findViewById(R.id.qutozone_expand_3);
        FullTextView limitUpTagTitle = (FullTextView) expandSecondItem3.findViewById(R.id.title);
        limitUpTagTitle.setText(getString(R.string.stockdetails_limit_up));
        limitUpValue = (FullTextView) expandSecondItem3.findViewById(R.id.content);

        expandSecondItem4 = (LinearLayout) expandSecondLayout.findViewById(R.id.qutozone_expand_4);
        FullTextView limitDownTagTitle = (FullTextView) expandSecondItem4.findViewById(R.id.title);
        limitDownTagTitle.setText(getString(R.string.stockdetails_limit_down));
        limitDownValue = (FullTextView) expandSecondItem4.findViewById(R.id.content);

        expandThirdItem1 = (LinearLayout) expandThirdLayout.findViewById(R.id.qutozone_expand_1);
        FullTextView weibiTagTitle = (FullTextView) expandThirdItem1.findViewById(R.id.title);
        weibiTagTitle.setText(getString(R.string.stockdetails_weibi_ratio));
        weibiRatioValue = (FullTextView) expandThirdItem1.findViewById(R.id.content);

        expandThirdItem2 = (LinearLayout) expandThirdLayout.findViewById(R.id.qutozone_expand_2);
        FullTextView othersCompetitionTagTitle = (FullTextView) expandThirdItem2.findViewById(R.id.title);
        othersCompetitionTagTitle.setText(getString(R.string.stockdetails_volume_ratio));
        volumeRatioValue = (FullTextView) expandThirdItem2.findViewById(R.id.content);

        expandThirdItem3 = (LinearLayout) expandThirdLayout.findViewById(R.id.qutozone_expand_3);
        FullTextView othersVolumeTagTitle = (FullTextView) expandThirdItem3.findViewById(R.id.title);
        othersVolumeTagTitle.setText(getString(R.string.stockdetails_amplitude_ratio));
        amplitudeRatioValue = (FullTextView) expandThirdItem3.findViewById(R.id.content);

        expandThirdItem4 = (LinearLayout) expandThirdLayout.findViewById(R.id.qutozone_expand_4);
        FullTextView gmTurnoverTagTitle = (FullTextView) expandThirdItem4.findViewById(R.id.title);
        gmTurnoverTagTitle.setText(getString(R.string.stockdetails_trunover));
        turnoverRatioValue = (FullTextView) expandThirdItem4.findViewById(R.id.content);
    }

    @Override
    protected final int getExpandLayoutId() {
        // Layout id of the expand panel whose rows onExpandInflated finds by expand_first,
        // expand_second and expand_third.
        return R.layout.stockdetails_qutozone_expand_fund_inside;
    }

    @Override
    protected final void onDataUpdated() {
        // Without a snapshot the base area is left untouched, though the expand panel may still be
        // refreshed below.
        if (snapShot != null) {
            // Volume is divided by 100 before being split into number and unit strings; for
            // example, a volume of 250000 is passed as 2500. Both pairs are built before the
            // checks below decide whether they are shown.
            Pair<String, String> pair = StockFormatter.splitHandUnit(snapShot.volume / 100);
            Pair<String, String> pairAmount = StockFormatter.splitDoubleWithUnit(snapShot.amount);

            // 基础区域
            String open = StockFormatter.formatThreeDecimals(snapShot.open);
            String preClose = StockFormatter.formatThreeDecimals(snapShot.preClose);

            // Open and previous close are written only when positive, so a zero or negative price
            // keeps the view's current text; volume and amount also accept zero.
            if (snapShot.open > 0) {
                openValue.setText(open);
            }

            if (snapShot.preClose > 0) {
                yesterdayValue.setText(preClose);
            }

            if (snapShot.volume >= 0) {
                tradingValue.setText(pair.first);
                tradingUnitValue.setText(pair.second);
            }

            if (snapShot.amount >= 0) {
                // Amount number and unit are joined into one view, unlike volume, which has a
                // separate unit view.
                exchValue.setText(pairAmount.first + pairAmount.second);
            }
        }

        // Expand-panel values are refreshed on data updates only while the panel is showing, by
        // reusing onBeforeRefresh.
        if (ahExpandPanel != null && ahExpandPanel.isShowing()) {
            onBeforeRefresh();
        }
    }

    @Override
    protected final void onBeforeRefresh() {
        // The base refresh runs before this class fills its own expand-panel and fund views.
        super.onBeforeRefresh();

        if (snapShot != null) {
            // All strings are formatted up front, and the range checks below only decide which
            // ones are written.
            String high = StockFormatter.formatThreeDecimals(snapShot.high);
            String low = StockFormatter.formatThreeDecimals(snapShot.low);
            // Inside and outside are divided by 100 before the cast, so the cast applies to the
            // quotient.
            Pair<String, String> insidePair = StockFormatter.splitHandUnit((float) (snapShot.inside / 100));
            Pair<String, String> outsidePair = StockFormatter.splitHandUnit((float) (snapShot.outside / 100));
            String limitUp = StockFormatter.formatDoubleThree(snapShot.limitUp);
            String limitDown = StockFormatter.formatDoubleThree(snapShot.limitDown);
            String amplitudeRatio = StockFormatter.formatPercentTwoDecimals(snapShot.amplitudeRatio);
            String weibi = StockFormatter.formatPercentTwoDecimals(snapShot.weibiRatio);
            String volumeRatio = StockFormatter.formatTwoDecimals(snapShot.volumeRatio.floatValue());
            String turnoverRatio = StockFormatter.formatPercentTwoDecimals(snapShot.turnoverRatio);

            // 展开区域
            if (snapShot.high > 0) {
                highValue.setText(high);
                // Colored by the difference from the previous close; for example, high 1.050 with
                // preClose 1.000 passes 0.050 to getUpDownColorRes. Low, limit up and limit down
                // use the same rule.
                highValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.high
                        - snapShot.preClose));
            }

            if (snapShot.low > 0) {
                lowValue.setText(low);
                lowValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.low
                        - snapShot.preClose));
            }

            if (snapShot.inside >= 0) {
                insideValue.setText(insidePair.first);
                insideUnitValue.setText(insidePair.second);
                // A zero inside volume takes the color returned for a 0.0 change, and any positive
                // value uses the theme's decreaseColor. Outside below mirrors this with
                // increaseColor.
                if (snapShot.inside == 0) {
                    insideValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
                    insideUnitValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
                } else {
                    insideValue.setTextColor(decreaseColor);
                    insideUnitValue.setTextColor(decreaseColor);
                }
            }

            if (snapShot.outside >= 0) {
                outsideValue.setText(outsidePair.first);
                outsideUnitValue.setText(outsidePair.second);
                if (snapShot.outside == 0) {
                    outsideValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
                    outsideUnitValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
                } else {
                    outsideValue.setTextColor(increaseColor);
                    outsideUnitValue.setTextColor(increaseColor);
                }
            }

            if (snapShot.limitUp >= 0) {
                limitUpValue.setText(limitUp);
                limitUpValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.limitUp
                        - snapShot.preClose));
            }

            if (snapShot.limitDown >= 0) {
                limitDownValue.setText(limitDown);
                limitDownValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.limitDown
                        - snapShot.preClose));
            }

            // Weibi is gated on its formatted text being non-empty rather than on a range, and its
            // color follows the sign of weibiRatio.
            if (!TextUtils.isEmpty(weibi)) {
                weibiRatioValue.setText(weibi);
                weibiRatioValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.weibiRatio));
            }

            // Volume ratio and amplitude accept zero, but turnover below needs a strictly positive
            // value.
            if (snapShot.volumeRatio >= 0) {
                volumeRatioValue.setText(volumeRatio);
            }

            if (snapShot.amplitudeRatio >= 0) {
                amplitudeRatioValue.setText(amplitudeRatio);
            }

            if (snapShot.turnoverRatio > 0) {
                turnoverRatioValue.setText(turnoverRatio);
            }
        }

        // Fund-level fields come from stockBets and are filled whether or not a snapshot exists.
        if (stockBets != null) {
            String fundType = StockFormatter.getFundTypeLabel(stockBets.fundClassify);

            // 基金类型标签显示
            if (fundType != null) {
                // A null label leaves tag1View in its current state, because this method does not
                // hide it.
                tag1View.setText(fundType);
                tag1View.setVisibility(View.VISIBLE);
            }

            if (stockBets.netWorthInfo != null) {
                String netWorth = StockFormatter.formatDouble4(stockBets.netWorthInfo.networth);
                String discountRate = StockFormatter.formatSignedPercent(stockBets.netWorthInfo.ratediscount);

                // Net worth is shown when zero or above, and the discount rate whenever its
                // formatted text is non-empty.
                if (stockBets.netWorthInfo.networth >= 0) {
                    pureVolumeValue.setText(netWorth);
                }
                if (!TextUtils.isEmpty(discountRate)) {
                    ratioVolumeValue.setText(discountRate);
                }
            }
        }
    }
}
