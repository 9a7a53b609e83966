/*
 * Fills a fund stock-detail page from the base class's snapShot. getContentView reads two theme
 * colors and binds the summary views. onExpandInflated binds a five-value expand grid painted in
 * those colors. onDataUpdated writes open, previous close, volume and amount, and onBeforeRefresh
 * writes high, low, 52-week values and amplitude. Price precision follows the closing price: three
 * decimals below 0.5, otherwise two. onDataUpdated calls onBeforeRefresh while the expand panel is
 * showing, and onAccountLoaded and onTabSelected manage the profit/loss strip.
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

/**
 * 香港基金
 */
public class StockDetailsFragmentFundHK extends StockDetailsfragmentBase {
    /**
     * Both expand groups reuse the same row ids, so each row is looked up inside its own group.
     */
    private LinearLayout firstExpandGroup;
    private LinearLayout secondExpandGroup;
    private LinearLayout firstGroupRowOne;
    private LinearLayout firstGroupRowTwo;
    private LinearLayout firstGroupRowThree;
    private LinearLayout firstGroupRowFour;
    private LinearLayout secondGroupRowOne;

    /**
     * Group background colors read in getContentView; they stay 0 until that method runs.
     */
    private int expandEvenColor;
    private int expandOddColor;

    /**
     * Profit/loss strip, visible only while logged in.
     */
    private View profitLossView;
    private TextView todayText;
    private TextView totalText;
    private TextView capitalisationText;

    private FullTextView openValue;
    private FullTextView yesValue;
    private FullTextView tradingValue;
    private FullTextView tradingValueUnit;
    private FullTextView exchValue;

    /**
     * Expand grid values, null until onExpandInflated binds them.
     */
    private FullTextView highValue;
    private FullTextView lowValue;
    private FullTextView fiftyTwoHighValue;
    private FullTextView fiftyTwoLowValue;
    private FullTextView amplitudeRatioValue;

    /**
     * 根据涨跌符号设置文字颜色
     */
    private void applyChangeColor(TextView textView) {
        if (textView != null) {
            String changes = textView.getText().toString();
            // "--" must be checked before the sign test, since it starts with "-" and would
            // otherwise get downColor.
            if ("--".equals(changes)) {
                textView.setTextColor(flatColor);
            }else {
                // "+0.80" gives upColor, "-0.80" gives downColor, and text with no sign gives
                // flatColor.
                textView.setTextColor(changes.startsWith("-") ? downColor
                        : changes.startsWith("+") ? upColor : flatColor);
            }
        }
    }

    @Override
    protected final void onAccountLoaded(AccountInfo data, boolean isLogin) {
        super.onAccountLoaded(data, isLogin);
        // When logged in, the uid, userName and token fields fill the three views, and only the
        // first two are colored by sign.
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
        if (source == defaultSource) {
            // Only the default source hides the strip; other sources leave it as it was.
            profitLossView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View getContentView() {
        // Indexes 0 and 1 in the getColor calls below follow this array's order.
        final int[] attrs = {
                R.attr.expandEvenRowColor,
                R.attr.expandOddRowColor
        };
        TypedArray typedAtt = activity.getTheme().obtainStyledAttributes(attrs);
        expandEvenColor = typedAtt.getColor(0, 0x00000000);
        expandOddColor = typedAtt.getColor(1, 0x00000000);
        // The colors are copied out before the TypedArray is recycled.
        typedAtt.recycle();

        contentView = inflater.inflate(R.layout.stockdetails_fragment_fund_hk, container, false);

        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);
        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        yesValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        tradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        tradingValueUnit = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValueUnit);
        exchValue = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);

        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayText = (TextView) contentView.findViewById(R.id.tvToday);
        totalText = (TextView) contentView.findViewById(R.id.tvTotal);
        capitalisationText = (TextView) contentView.findViewById(R.id.tvCapitalisation);
        // Taps on the strip go to WinLossFundHKClickListener, which is given this fragment.
        profitLossView.setOnClickListener(new WinLossFundHKClickListener(this));
        return contentView;
    }

    @Override
    protected final void onExpandInflated() {
        firstExpandGroup = (LinearLayout)expandLayout.findViewById(R.id.expand_first);
        // Uses the color from getContentView, so that method must run first.
        firstExpandGroup.setBackgroundColor(expandEvenColor);
        secondExpandGroup = (LinearLayout)expandLayout.findViewById(R.id.expand_second);
        secondExpandGroup.setBackgroundColor(expandOddColor);

        firstGroupRowOne = (LinearLayout)firstExpandGroup.findViewById(R.id.qutozone_expand_1);
        // Row one keeps its layout title; the other rows are retitled.
        highValue = (FullTextView)firstGroupRowOne.findViewById(R.id.content);

        firstGroupRowTwo = (LinearLayout)firstExpandGroup.findViewById(R.id.qutozone_expand_2);
        ((FullTextView)firstGroupRowTwo.findViewById(R.id.title)).setText(getString(R.string.stockdetails_low));
        lowValue = (FullTextView)firstGroupRowTwo.findViewById(R.id.content);

        firstGroupRowThree = (LinearLayout)firstExpandGroup.findViewById(R.id.qutozone_expand_3);
        ((FullTextView)firstGroupRowThree.findViewById(R.id.title)).setText(getString(R.string.stockdetails_52high_value));
        fiftyTwoHighValue = (FullTextView)firstGroupRowThree.findViewById(R.id.content);

        firstGroupRowFour = (LinearLayout)firstExpandGroup.findViewById(R.id.qutozone_expand_4);
        ((FullTextView)firstGroupRowFour.findViewById(R.id.title)).setText(getString(R.string.stockdetails_52low_value));
        fiftyTwoLowValue = (FullTextView)firstGroupRowFour.findViewById(R.id.content);

        // The second group holds a single row, for amplitude.
        secondGroupRowOne = (LinearLayout)secondExpandGroup.findViewById(R.id.qutozone_expand_1);
        ((FullTextView)secondGroupRowOne.findViewById(R.id.title)).setText(getString(R.string.stockdetails_amplitude_ratio));
        amplitudeRatioValue = (FullTextView)secondGroupRowOne.findViewById(R.id.content);

    }

    @Override
    protected final int getExpandLayoutId() {
        return R.layout.stockdetails_qutozone_expand_fund_hk;
    }

    @Override
    protected final void onDataUpdated() {
        if (null != snapShot) {
            // Volume is split into number and unit without the divide-by-100 the buy-back page
            // applies.
            Pair<String, String> volumne = StockFormatter.splitLongWithUnit(snapShot.volume);
            Pair<String, String> amount = StockFormatter.splitDoubleWithUnit(snapShot.amount);
            String open;
            String  yesclose;
            // Precision follows the close, not the open. A close of 0.42 formats prices with three
            // decimals, while a close of 12.30 uses two.
            if (snapShot.close.floatValue() < 0.5) {
               open = StockFormatter.formatThreeDecimals(snapShot.open);
               yesclose = StockFormatter.formatThreeDecimals(snapShot.preClose);
            }else {
               open = StockFormatter.formatTwoDecimals(snapShot.open);
               yesclose = StockFormatter.formatTwoDecimals(snapShot.preClose);
            }

            // Zero or negative prices leave the previous text; zero volume and zero amount are
            // still written.
            if (snapShot.open > 0) {
                openValue.setText(open);
            }
            if (snapShot.preClose > 0) {
                yesValue.setText(yesclose);
            }
            if (snapShot.volume >= 0) {
                tradingValue.setText(volumne.first);
                tradingValueUnit.setText(volumne.second);
            }
            if (snapShot.amount >= 0) {
                // The unit is appended only when it is non-empty; otherwise the number is shown
                // alone.
                if (!TextUtils.isEmpty(amount.second)) {
                    exchValue.setText(amount.first + amount.second);
                }else {
                    exchValue.setText(amount.first);
                }
            }
        }

        // The grid is refreshed on every update only while the expand panel is showing.
        if (ahExpandPanel != null && ahExpandPanel.isShowing()) {
            onBeforeRefresh();
        }
    }

    @Override
    protected final void onBeforeRefresh() {
        // Unlike the buy-back page, this refresh does not call the base onBeforeRefresh.
        if (null != snapShot) {
            // 52-week values use adaptive decimals, independent of the close-based rule below.
            String highWeek = StockFormatter.formatAdaptiveDecimals(snapShot.weekHigh);
            String lowWeek = StockFormatter.formatAdaptiveDecimals(snapShot.weekLow);
            String amplitudeRatio = StockFormatter.formatPercentTwoDecimals(snapShot.amplitudeRatio);
            String high;
            String low;

           // The same close threshold as in onDataUpdated keeps high and low at the precision used
           // for open and previous close.
           if (snapShot.close.floatValue() < 0.5) {
               high = StockFormatter.formatThreeDecimals(snapShot.high);
               low = StockFormatter.formatThreeDecimals(snapShot.low);
           }else {
               high = StockFormatter.formatTwoDecimals(snapShot.high);
               low = StockFormatter.formatTwoDecimals(snapShot.low);
           }

           // High and low are colored by UiUtil from their difference to previous close; for
           // example, low 0.95 with preClose 1.00 passes -0.05.
           if (snapShot.high > 0) {
               highValue.setText(high);
               highValue.setTextColor(
                       UiUtil.getUpDownColorRes(FbApplication.getInstance(),
                               (snapShot.high - snapShot.preClose)));
           }
           if (snapShot.low > 0) {
               lowValue.setText(low);
               lowValue.setTextColor(
                       UiUtil.getUpDownColorRes(FbApplication.getInstance(),
                               (snapShot.low - snapShot.preClose)));
           }

           // Zero is accepted for the 52-week values and amplitude; only negatives leave the
           // previous text.
           if (snapShot.weekHigh >= 0) {
               fiftyTwoHighValue.setText(highWeek);
           }

           if (snapShot.weekLow >=0) {
               fiftyTwoLowValue.setText(lowWeek);
           }

           if (snapShot.amplitudeRatio >=0) {
               amplitudeRatioValue.setText(amplitudeRatio);
           }
        }
    }

    @Override
    protected final void onViewsCreated() {
        super.onViewsCreated();
        // After base setup, the exchange row label is replaced with the trading-amount string.
        setLayoutText(exchangeLayout, R.string.stockdetails_trading_amount);
    }

}
