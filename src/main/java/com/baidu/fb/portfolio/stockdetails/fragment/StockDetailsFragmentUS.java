/*
 * Shows the US-market variant of the stock details quote screen. getContentView inflates the
 * header and reads two row colors from the theme. onExpandInflated later wires the expanded panel
 * and paints its blocks with those colors. onDataUpdated fills the pre/after-market row and the
 * header quote fields from the inherited stockBets and snapShot. When the expanded panel is
 * showing, it also calls onBeforeRefresh to fill the high/low, 52-week, EPS and P/E cells.
 * Separately, onAccountLoaded and onTabSelected show or hide a profit/loss bar, and
 * setChangeTextColor colors its texts by sign.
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
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.PreandAfterMarket;

public class StockDetailsFragmentUS extends StockDetailsfragmentBase {
    private LinearLayout extendedMarketView; // 盘前盘后信息
    private TextView extraTitleText; // 盘前盘后title
    private TextView extraValue1; // 盘前盘后收盘价/指数
    private TextView extraValue2; // 盘前盘后涨跌额
    private TextView extraValue3; // 盘前盘后涨跌幅
    private TextView extraTimeText; // 盘前盘后 实时时间
    private FullTextView tradingValue; // 成交量/成交额
    private FullTextView tradingValueUnit; // 成交量/成交额
    private FullTextView capitalization; // 市值
    private FullTextView capitalizationUnit; // 市值
    private FullTextView openPrice;
    private FullTextView previousClosePrice;

    /**
     * Both row colors are read from the theme in getContentView and only applied in
     * onExpandInflated, so they stay 0 until getContentView has run.
     */
    private int expandEvenRowColor;
    private int expandOddRowColor;

    private LinearLayout expandFirstBlock; // 展开区第一个block
    private LinearLayout expandSecondBlock; // 展开区第二个block
    private LinearLayout highBlock;
    private FullTextView highPrice;
    private LinearLayout lowBlock;
    private FullTextView lowPrice;
    private LinearLayout weekHighBlock;
    private FullTextView weekHighPrice;
    private LinearLayout weekLowBlock;
    private FullTextView weekLowPrice;

    private LinearLayout epsBlock;
    private FullTextView perSharePrice;
    private LinearLayout peBlock;
    private FullTextView peRatio;
    private View profitLossView; // 今日盈亏和市值变动
    private TextView todayProfitText; // 今日盈亏
    private TextView totalProfitText; // 总盈
    private TextView marketCapText; // 市值变动

    /**
     * The base class handles the account first. When group is true, the profit/loss bar is shown
     * and its three texts are filled from the account's uid, userName and token fields. Only the
     * first two texts are then recolored by their leading sign. When group is false the bar is
     * hidden.
     */
    @Override
    protected final void onAccountLoaded(AccountInfo accountInfo, boolean group) {
        super.onAccountLoaded(accountInfo, group);
        if (group) {
            profitLossView.setVisibility(View.VISIBLE);
            todayProfitText.setText(accountInfo.uid);
            totalProfitText.setText(accountInfo.userName);
            marketCapText.setText(accountInfo.token);
            setChangeTextColor(todayProfitText);
            setChangeTextColor(totalProfitText);
        } else {
            profitLossView.setVisibility(View.GONE);
        }
    }

    /**
     * index为defaultSource时隐藏盈亏栏。
     */
    @Override
    protected final void onTabSelected(int index) {
        // Only selecting defaultSource hides the bar. Other tabs leave its visibility to
        // onAccountLoaded.
        if (index == defaultSource) {
            profitLossView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the theme's even/odd row colors for the expanded panel, inflates the US layout and
     * caches the header views. It also starts the pre/after-market row hidden.
     */
    @SuppressLint("InflateParams")
    @Override
    protected final View getContentView() {
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] {com.baidu.fb.R.attr.expandEvenRowColor, com.baidu.fb.R.attr.expandOddRowColor});
        // TypedArray.getColor returns the default 0 when the theme lacks the attribute. Indexes 0
        // and 1 follow the order of the attribute array passed above.
        expandEvenRowColor = a.getColor(0, 0);
        expandOddRowColor = a.getColor(1, 0);
        // A TypedArray must be recycled once read, so the colors are copied into fields before
        // this call.
        a.recycle();

        contentView = inflater.inflate(R.layout.stockdetails_fragment_us, container, false);

        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);

        tradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        tradingValueUnit = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValueUnit);
        capitalization = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);
        capitalizationUnit = (FullTextView) contentView.findViewById(R.id.detailTodayExchValueUnit);
        openPrice = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        previousClosePrice = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        extendedMarketView = (LinearLayout) contentView.findViewById(R.id.beforeView);
        extraTitleText = (TextView) extendedMarketView.findViewById(R.id.beforeTextUS);
        extraValue1 = (TextView) extendedMarketView.findViewById(R.id.beforeTextUSValue1);
        extraValue2 = (TextView) extendedMarketView.findViewById(R.id.beforeTextUSValue2);
        extraValue3 = (TextView) extendedMarketView.findViewById(R.id.beforeTextUSValue3);
        extraTimeText = (TextView) extendedMarketView.findViewById(R.id.beforeTextUSTime);
        // The row stays hidden until onDataUpdated finds pre/after-market data.
        extendedMarketView.setVisibility(View.GONE);

        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayProfitText = (TextView) contentView.findViewById(R.id.tvToday);
        totalProfitText = (TextView) contentView.findViewById(R.id.tvTotal);
        marketCapText = (TextView) contentView.findViewById(R.id.tvCapitalisation);

        // The listener receives this fragment, so it can act on the fragment when the profit/loss
        // bar is tapped.
        profitLossView.setOnClickListener(new WinLossUSClickListener(this));

        return contentView;
    }

    /**
     * Relies on expandEvenRowColor and expandOddRowColor already set by getContentView. Both
     * blocks contain children with the same ids qutozone_expand_1 to 4, so each lookup is scoped
     * to its own block. The high block keeps the title from its layout, while the low, 52-week,
     * EPS and P/E blocks get titles set here. The P/E block also makes its corner label visible.
     */
    @Override
    protected final void onExpandInflated() {
        expandFirstBlock = (LinearLayout) expandLayout.findViewById(R.id.expand_first);
        expandFirstBlock.setBackgroundColor(expandEvenRowColor);
        expandSecondBlock = (LinearLayout) expandLayout.findViewById(R.id.expand_second);
        expandSecondBlock.setBackgroundColor(expandOddRowColor);

        highBlock = (LinearLayout) expandFirstBlock.findViewById(R.id.qutozone_expand_1);
        highPrice = (FullTextView) highBlock.findViewById(R.id.content);
        lowBlock = (LinearLayout) expandFirstBlock.findViewById(R.id.qutozone_expand_2);
        FullTextView title = (FullTextView) lowBlock.findViewById(R.id.title);
        title.setText(getString(com.baidu.fb.R.string.stockdetails_low));
        lowPrice = (FullTextView) lowBlock.findViewById(R.id.content);
        weekHighBlock = (LinearLayout) expandFirstBlock.findViewById(R.id.qutozone_expand_3);
        title = (FullTextView) weekHighBlock.findViewById(R.id.title);
        title.setText(getString(com.baidu.fb.R.string.stockdetails_52high_value));
        weekHighPrice = (FullTextView) weekHighBlock.findViewById(R.id.content);
        weekLowBlock = (LinearLayout) expandFirstBlock.findViewById(R.id.qutozone_expand_4);
        title = (FullTextView) weekLowBlock.findViewById(R.id.title);
        title.setText(getString(com.baidu.fb.R.string.stockdetails_52low_value));
        weekLowPrice = (FullTextView) weekLowBlock.findViewById(R.id.content);

        epsBlock = (LinearLayout) expandSecondBlock.findViewById(R.id.qutozone_expand_1);
        title = (FullTextView) epsBlock.findViewById(R.id.title);
        title.setText(getString(com.baidu.fb.R.string.stockdetails_per_value));
        perSharePrice = (FullTextView) epsBlock.findViewById(R.id.content);

        peBlock = (LinearLayout) expandSecondBlock.findViewById(R.id.qutozone_expand_2);
        title = (FullTextView) peBlock.findViewById(R.id.title);
        title.setText(getString(com.baidu.fb.R.string.stockdetails_peratio_value));
        peRatio = (FullTextView) peBlock.findViewById(R.id.content);
        ((FullTextView) peBlock.findViewById(R.id.titleCorner)).setText(com.baidu.fb.R.string.stockdetails_peratio_us);
        ((FullTextView) peBlock.findViewById(R.id.titleCorner)).setVisibility(View.VISIBLE);
    }

    @Override
    protected final int getExpandLayoutId() {
        return R.layout.stockdetails_qutozone_expand_us;
    }

    /**
     * Reads pre/after-market data from stockBets when it exists and header quote values from
     * snapShot. It then refreshes the expanded panel through onBeforeRefresh, but only while that
     * panel is showing.
     */
    @Override
    protected final void onDataUpdated() {
        PreandAfterMarket preAndAfterMarket = null;
        if (stockBets != null) {
            preAndAfterMarket = stockBets.preandaftermarket;
        }
        // Nothing in this method hides the row again, so a later update without pre/after-market
        // data leaves the last values on screen.
        if (preAndAfterMarket != null) { // 盘前盘后
            String extraValue1Str = StockFormatter.formatTwoDecimals(preAndAfterMarket.close.floatValue());
            extendedMarketView.setVisibility(View.VISIBLE);
            String extraValue2Str = StockFormatter.formatSignedFloat(preAndAfterMarket.netChange.floatValue());
            String extraValue3Str = StockFormatter.formatSignedPercent(preAndAfterMarket.netChangeRatio.floatValue());
            String extraTimeStr = StockFormatter.formatIntTimeShort(preAndAfterMarket.time.intValue());
            // Any dataType other than PREMARKET is labeled with the after-market title.
            if (preAndAfterMarket.dataType == PreandAfterMarket.DataType.PREMARKET) {
                extraTitleText.setText(com.baidu.fb.R.string.stockdetails_before_us);
            } else {
                extraTitleText.setText(com.baidu.fb.R.string.stockdetails_after_us);
            }
            extraValue1.setText(extraValue1Str);
            extraValue2.setText(extraValue2Str);
            extraValue3.setText(extraValue3Str);
            // The short formatted time is followed by a space and snapShot.usestedt.
            extraTimeText.setText(extraTimeStr + " " + snapShot.usestedt);

            // One color from the sign of netChange is used for price, change and ratio alike. For
            // example, a netChange of -0.35 gives all three the same color from getUpDownColorRes.
            int textColor = UiUtil
                    .getUpDownColorRes(FbApplication.getInstance(), preAndAfterMarket.netChange.floatValue());
            extraValue1.setTextColor(textColor);
            extraValue2.setTextColor(textColor);
            extraValue3.setTextColor(textColor);
        }
        if (snapShot != null) {
            Pair<String, String> tradingVolume = StockFormatter.splitLongWithUnit(snapShot.volume);
            String open;
            String preClose;
            // Quotes closing below 0.5 use the three-decimal formatter for open and previous
            // close. For example, a close of 0.42 takes formatThreeDecimals, while a close of 12.3
            // takes formatTwoDecimals.
            if (snapShot.close < 0.5) {
                open = StockFormatter.formatThreeDecimals(snapShot.open.floatValue());
                preClose = StockFormatter.formatThreeDecimals(snapShot.preClose.floatValue());
            } else {
                open = StockFormatter.formatTwoDecimals(snapShot.open.floatValue());
                preClose = StockFormatter.formatTwoDecimals(snapShot.preClose.floatValue());
            }
            Pair<String, String> capital = StockFormatter.splitDoubleWithUnit(snapShot.capitalization);

            // Each field is written only when its value passes its check. A non-positive open or
            // previous close, or a negative volume or capitalization, leaves whatever text the
            // view already had.
            if (snapShot.open > 0) {
                openPrice.setText(open);
            }

            if (snapShot.preClose > 0) {
                previousClosePrice.setText(preClose);
            }
            if (snapShot.volume >= 0) {
                tradingValue.setText(tradingVolume.first);
                tradingValueUnit.setText(tradingVolume.second);
            }

            if (snapShot.capitalization >= 0) {
                capitalization.setText(capital.first);
                capitalizationUnit.setText(capital.second);
            }
        }

        // ahExpandPanel may be null before the panel is created. The expanded cells are refreshed
        // only while the panel is on screen.
        if (null != ahExpandPanel && ahExpandPanel.isShowing()) {
            onBeforeRefresh();
        }
    }

    /**
     * Fills the expanded panel from snapShot and does nothing when snapShot is null. It writes
     * into views found in onExpandInflated, so it needs that method to have run first.
     */
    @Override
    protected final void onBeforeRefresh() {
        if (snapShot != null) { // 数据显示
            String high;
            String low;
            String weekHigh = StockFormatter.formatAdaptiveDecimals(snapShot.weekHigh.floatValue());
            String weekLow = StockFormatter.formatAdaptiveDecimals(snapShot.weekLow.floatValue());
            String peRatio = StockFormatter.formatPositiveOrDash(snapShot.TTMPeratio.floatValue());
            String perShare = StockFormatter.formatTwoDecimals(snapShot.perShareEarn.floatValue());
            // The same close-below-0.5 rule as onDataUpdated decides whether the day's high and
            // low get three or two decimals.
            if (snapShot.close < 0.5) {
                high = StockFormatter.formatThreeDecimals(snapShot.high.floatValue());
                low = StockFormatter.formatThreeDecimals(snapShot.low.floatValue());
            } else {
                high = StockFormatter.formatTwoDecimals(snapShot.high.floatValue());
                low = StockFormatter.formatTwoDecimals(snapShot.low.floatValue());
            }
            if (snapShot.high > 0) {
                highPrice.setText(high);
                // The color comes from the difference to the previous close. For example, a high
                // of 12.5 against a preClose of 12.0 passes 0.5 to getUpDownColorRes.
                highPrice.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.high - snapShot.preClose));
            }
            if (snapShot.low > 0) {
                lowPrice.setText(low);
                lowPrice.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.low - snapShot.preClose));
            }

            if (snapShot.weekHigh >= 0) {
                weekHighPrice.setText(weekHigh);
            }

            if (snapShot.weekLow >= 0) {
                weekLowPrice.setText(weekLow);
            }

            // The EPS cell is skipped only when the formatter returns an empty string.
            if (!TextUtils.isEmpty(perShare)) {
                perSharePrice.setText(perShare);
            }

            if (snapShot.peratio >= 0) {
                this.peRatio.setText(peRatio);
            }
        }
    }

    /**
     * 美股变换文字描述
     */
    @Override
    protected final void onViewsCreated() {
        // The base setup runs first, then the trading-volume and exchange layouts get US-specific
        // labels.
        super.onViewsCreated();
        setLayoutText(tradingVolumeLayout, R.string.stockdetails_trading_volume);
        setLayoutText(exchangeLayout, R.string.stockdetails_capital_value);
    }

    /**
     * Colors a text view by its current text. "--" gives flatColor, a leading "-" gives downColor
     * and a leading "+" gives upColor. Anything else, such as "0.00", also gives flatColor. A null
     * view is ignored.
     */
    private void setChangeTextColor(TextView changeTV) {
        if (changeTV != null) {
            String changeStr = changeTV.getText().toString();
            if ("--".equals(changeStr)) {
                changeTV.setTextColor(flatColor);
            } else {
                changeTV.setTextColor(changeStr.startsWith("-") ? downColor : (changeStr.startsWith("+") ? upColor
                        : flatColor));
            }
        }
    }
}
