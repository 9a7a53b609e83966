/*
 * Shows the Hong Kong stock detail page. getContentView inflates the header, binds its views and
 * reads the theme's even and odd row colors. onExpandInflated wires the three-section expand
 * panel. Each snapshot update fills the header in onDataUpdated and, only while the panel is
 * showing, the expand rows through onBeforeRefresh. The color fields are shared by getContentView,
 * onExpandInflated and setupExpandPanel, so the content view must be built first or the
 * backgrounds get the int default 0. A profit/loss strip follows the login state and tab
 * selection, and a WinLossHKClickListener handles its clicks.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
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
 * 详情---港股
 */
public class StockDetailsFragmentHK extends StockDetailsfragmentBase {

    // 第一行：今开，昨收，今总值，今总量, 今资金(收益, 总资金....)
    private FullTextView openValue;

    private FullTextView prevCloseValue;

    /**
     * Holds the unit half of the split volume, shown next to tradingVolumeValue.
     */
    private FullTextView tradingValueUnit;

    /**
     * Holds the unit half of the split capitalization, shown next to exchValue.
     */
    private FullTextView exchValueUnit;

    private LinearLayout firstExpandLayout;

    private LinearLayout secondExpandLayout;

    private LinearLayout thirdExpandLayout;

    private LinearLayout highRow;

    private LinearLayout lowRow;

    private LinearLayout weekHighRow;

    private LinearLayout weekLowRow;

    private LinearLayout amountRow;

    private LinearLayout amplitudeRatioRow;

    private LinearLayout turnoverRow;

    private LinearLayout peRatioRow;

    private LinearLayout totalShareCapitalRow;

    private LinearLayout circulatingCapitalRow;

    private LinearLayout currencyRow;

    private FullTextView amountUnit;

    private FullTextView totalShareCapitalUnit;

    private FullTextView circulatingCapitalUnit;

    private FullTextView currencyUnit;

    // 收益率显示
    private TextView profitLossTodayView;

    private TextView profitLossTotalView;

    private TextView profitLossCapitalView;

    private FullTextView tradingVolumeValue;

    private FullTextView exchValue;

    private FullTextView highValue;

    private FullTextView lowValue;

    private FullTextView weekHighValue;

    private FullTextView weekLowValue;

    private FullTextView amountValue;

    private FullTextView amplitudeRatioValue;

    private FullTextView turnoverValue;

    private FullTextView peRatioValue;

    private FullTextView totalShareCapitalValue;

    private FullTextView circulatingCapitalValue;

    private FullTextView currencyValue;

    /**
     * Background of the first and third expand sections and of the AH panel. It is read from the
     * theme in getContentView and stays 0 until then.
     */
    private int evenRowColor;

    /**
     * Background of the middle expand section, read together with evenRowColor.
     */
    private int oddRowColor;

    private View profitLossView;

    @Override
    protected final void onAccountLoaded(AccountInfo accountInfo, boolean hasLogined) {
        super.onAccountLoaded(accountInfo, hasLogined);
        if (hasLogined) {
            profitLossView.setVisibility(View.VISIBLE);
            profitLossTodayView.setText(accountInfo.uid);
            profitLossTotalView.setText(accountInfo.userName);
            profitLossCapitalView.setText(accountInfo.token);

            // Coloring must come after setText, because applyChangeColor reads the text currently
            // in the view. The third view keeps its layout color.
            applyChangeColor(profitLossTodayView);
            applyChangeColor(profitLossTotalView);

        } else {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onTabSelected(int position) {
        if (position == defaultSource) {
            profitLossView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据正负号设置文字颜色
     */
    private void applyChangeColor(TextView textView) {
        // A null view is ignored. The color follows whatever text was last set on the view.
        if (textView != null) {
            String string = textView.getText().toString();
            // The placeholder "--" is checked first because it also starts with "-" and would
            // otherwise get downColor.
            if ("--".equals(string)) {
                textView.setTextColor(flatColor);
            } else {
                // For example, "+1.25" gets upColor, "-0.80" gets downColor, and "0.00" or empty
                // text falls through to flatColor.
                textView.setTextColor(string.startsWith("-") ? downColor : string.startsWith("+") ? upColor : flatColor);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View getContentView() {
        // Both colors come from one obtainStyledAttributes call, and indices 0 and 1 follow the
        // order of the attribute array. If the theme lacks an attribute, getColor returns the
        // default 0.
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[] {
                R.attr.expandEvenRowColor, R.attr.expandOddRowColor
        });
        evenRowColor = typedArray.getColor(0, 0);
        oddRowColor = typedArray.getColor(1, 0);
        // The TypedArray must be recycled after reading. The colors are plain ints, so they stay
        // valid afterwards.
        typedArray.recycle();

        // The view is inflated with the container for layout params but not attached, so whoever
        // receives the returned view places it.
        contentView = inflater.inflate(R.layout.stockdetails_fragment_hk, container, false);
        // 初始化今收、今金、今总、今开、昨收

        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);

        // Each header value has a separate unit view; onDataUpdated fills the pair from the two
        // halves of a split value.
        tradingVolumeValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        tradingValueUnit = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValueUnit);

        exchValue = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);
        exchValueUnit = (FullTextView) contentView.findViewById(R.id.detailTodayExchValueUnit);

        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        prevCloseValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);

        // The profit/loss strip starts in whatever state the layout gives it. onAccountLoaded and
        // onTabSelected are the only places here that toggle its visibility.
        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        // The three strip views are filled only in onAccountLoaded.
        profitLossTodayView = (TextView) contentView.findViewById(R.id.tvToday);
        profitLossTotalView = (TextView) contentView.findViewById(R.id.tvTotal);
        profitLossCapitalView = (TextView) contentView.findViewById(R.id.tvCapitalisation);

        // One listener, built around this fragment, handles clicks anywhere on the strip.
        WinLossHKClickListener stockDetailsClickListener = new WinLossHKClickListener(this);
        profitLossView.setOnClickListener(stockDetailsClickListener);

        return contentView;
    }

    @Override
    protected final void onExpandInflated() {
        // Section backgrounds alternate even, odd, even, using the colors read in getContentView.
        firstExpandLayout = (LinearLayout) expandLayout.findViewById(R.id.expand_first);
        firstExpandLayout.setBackgroundColor(evenRowColor);
        secondExpandLayout = (LinearLayout) expandLayout.findViewById(R.id.expand_second);
        secondExpandLayout.setBackgroundColor(oddRowColor);
        thirdExpandLayout = (LinearLayout) expandLayout.findViewById(R.id.expand_third);
        thirdExpandLayout.setBackgroundColor(evenRowColor);

        // Every section reuses the ids qutozone_expand_1 to _4, so each lookup is scoped to its
        // own section. Searching expandLayout directly would find the first section's row for
        // every id.
        highRow = (LinearLayout) firstExpandLayout.findViewById(R.id.qutozone_expand_1);
        // Unlike the other rows, the high row's title is not set here, so it keeps the text from
        // the layout.
        highValue = (FullTextView) highRow.findViewById(R.id.content);

        lowRow = (LinearLayout) firstExpandLayout.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) lowRow.findViewById(R.id.title)).setText(getString(R.string.stockdetails_low));
        lowValue = (FullTextView) lowRow.findViewById(R.id.content);

        weekHighRow = (LinearLayout) firstExpandLayout.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) weekHighRow.findViewById(R.id.title)).setText(getString(R.string.stockdetails_52high_value));
        weekHighValue = (FullTextView) weekHighRow.findViewById(R.id.content);

        weekLowRow = (LinearLayout) firstExpandLayout.findViewById(R.id.qutozone_expand_4);
        ((FullTextView) weekLowRow.findViewById(R.id.title)).setText(getString(R.string.stockdetails_52low_value));
        weekLowValue = (FullTextView) weekLowRow.findViewById(R.id.content);

        amountRow = (LinearLayout) secondExpandLayout.findViewById(R.id.qutozone_expand_1);
        ((FullTextView) amountRow.findViewById(R.id.title)).setText(getString(R.string.stockdetails_detail_amount));
        amountValue = (FullTextView) amountRow.findViewById(R.id.content);
        // Only the amount, share-capital, circulating-capital and currency rows show their unit
        // view, since only their values are split into a number and a unit.
        amountUnit = (FullTextView) amountRow.findViewById(R.id.contentUnit);
        amountUnit.setVisibility(View.VISIBLE);

        amplitudeRatioRow = (LinearLayout) secondExpandLayout.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) amplitudeRatioRow.findViewById(R.id.title))
                .setText(getString(R.string.stockdetails_amplitude_ratio));
        amplitudeRatioValue = (FullTextView) amplitudeRatioRow.findViewById(R.id.content);

        turnoverRow = (LinearLayout) secondExpandLayout.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) turnoverRow.findViewById(R.id.title)).setText(getString(R.string.stockdetails_trunover));
        turnoverValue = (FullTextView) turnoverRow.findViewById(R.id.content);

        peRatioRow = (LinearLayout) secondExpandLayout.findViewById(R.id.qutozone_expand_4);
        ((FullTextView) peRatioRow.findViewById(R.id.title)).setText(getString(R.string.stockdetails_peratio_value));
        // The P/E row also shows a corner label next to its title.
        peRatioValue = (FullTextView) peRatioRow.findViewById(R.id.content);
        ((FullTextView) peRatioRow.findViewById(R.id.titleCorner)).setText(R.string.stockdetails_peratio_hk);
        ((FullTextView) peRatioRow.findViewById(R.id.titleCorner)).setVisibility(View.VISIBLE);

        totalShareCapitalRow = (LinearLayout) thirdExpandLayout.findViewById(R.id.qutozone_expand_1);
        ((FullTextView) totalShareCapitalRow.findViewById(R.id.title)).setText(
                getString(R.string.stockdetails_total_share_capital));
        totalShareCapitalValue = (FullTextView) totalShareCapitalRow.findViewById(R.id.content);
        totalShareCapitalUnit = (FullTextView) totalShareCapitalRow.findViewById(R.id.contentUnit);
        totalShareCapitalUnit.setVisibility(View.VISIBLE);

        circulatingCapitalRow = (LinearLayout) thirdExpandLayout.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) circulatingCapitalRow.findViewById(R.id.title)).setText(
                getString(R.string.stockdetails_circulating_capital));
        circulatingCapitalValue = (FullTextView) circulatingCapitalRow.findViewById(R.id.content);
        circulatingCapitalUnit = (FullTextView) circulatingCapitalRow.findViewById(R.id.contentUnit);
        circulatingCapitalUnit.setVisibility(View.VISIBLE);

        currencyRow = (LinearLayout) thirdExpandLayout.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) currencyRow.findViewById(R.id.title)).setText(getString(R.string.stockdetails_currency_value));
        currencyValue = (FullTextView) currencyRow.findViewById(R.id.content);
        currencyUnit = (FullTextView) currencyRow.findViewById(R.id.contentUnit);
        currencyUnit.setVisibility(View.VISIBLE);

    }

    @Override
    protected final int getExpandLayoutId() {
        // 使用港股的标签文件
        return R.layout.stockdetails_qutozone_expand_hk;
    }

    @Override
    protected final void setupExpandPanel() {
        // The panel is colored after the base setup has run. If ahExpandLayout is null, it is
        // skipped.
        super.setupExpandPanel();
        if (ahExpandLayout != null) {
            ahExpandLayout.setBackgroundColor(evenRowColor);
        }
    }

    @Override
    protected final void onDataUpdated() {
        // 用snapshot数据给界面赋值
        if (snapShot != null) {
            // Keeps the inherited stockBasic in step with the latest snapshot.
            stockBasic = snapShot.stockBasic;

            // Each split returns a pair of display number (first) and unit text (second), which
            // are written into two separate views below.
            final Pair<String, String> exchValues = StockFormatter.splitDoubleWithUnit(snapShot.capitalization);
            final Pair<String, String> volumesValues = StockFormatter.splitLongWithUnit(snapShot.volume);

            final String open;
            final String prevClose;
            // The precision is chosen from close, not from the value being formatted. With close
            // 0.42, open 0.415 goes through the three-decimal formatter, while close 12.3 selects
            // two decimals for both open and prevClose.
            if (snapShot.close < 0.5) {
                open = StockFormatter.formatThreeDecimals(snapShot.open);
                prevClose = StockFormatter.formatThreeDecimals(snapShot.preClose);
            } else {
                open = StockFormatter.formatTwoDecimals(snapShot.open);
                prevClose = StockFormatter.formatTwoDecimals(snapShot.preClose);
            }

            // Zero or negative prices count as missing, so the view keeps its previous text
            // instead of showing 0.
            if (snapShot.open > 0) {
                openValue.setText(open);
            }

            if (snapShot.preClose > 0) {
                prevCloseValue.setText(prevClose);
            }

            // Volume and capitalization accept 0 as a real value; only negatives are skipped.
            // Number and unit are written together, so the pair always comes from one snapshot.
            if (snapShot.volume >= 0) {
                tradingVolumeValue.setText(volumesValues.first);
                tradingValueUnit.setText(volumesValues.second);
            }

            if (snapShot.capitalization >= 0) {
                exchValue.setText(exchValues.first);
                exchValueUnit.setText(exchValues.second);
            }
        }
        // Tags are updated on every call, even when the snapshot is null.
        updateTags();

        // 当标签页为展开时才需要刷新
        if (ahExpandPanel != null && ahExpandPanel.isShowing()) {
            // When the panel is closed, the expand rows keep their older values until
            // onBeforeRefresh runs again.
            onBeforeRefresh();
        }
    }

    @Override
    protected final void onBeforeRefresh() {
        // The base refresh runs before the expand rows are filled.
        super.onBeforeRefresh();
        if (snapShot != null) {
            final Pair<String, String> amounts = StockFormatter.splitDoubleWithUnit(snapShot.amount);
            final Pair<String, String> totalShareCapital = StockFormatter
                    .splitDoubleWithUnit(snapShot.totalShareCapital);
            final Pair<String, String> circulatingCapital = StockFormatter
                    .splitDoubleWithUnit(snapShot.circulatingCapital);

            final Pair<String, String> currencies = StockFormatter.splitDoubleWithUnit(snapShot.currencyValue);

            final String peRatio = StockFormatter.formatPositiveOrDash(snapShot.LYRPeratio);
            final String amplitudeRatio = StockFormatter.formatTwoDecimals(snapShot.amplitudeRatio);
            final String turnoverRatio = StockFormatter.formatTwoDecimals(snapShot.turnoverRatio);

            final String weekHigh = StockFormatter.formatAdaptiveDecimals(snapShot.weekHigh);
            final String weekLow = StockFormatter.formatAdaptiveDecimals(snapShot.weekLow);

            final String high;
            final String low;
            // High and low follow the same rule as the header: a close below 0.5 selects three
            // decimals.
            if (snapShot.close < 0.5) {
                high = StockFormatter.formatThreeDecimals(snapShot.high);
                low = StockFormatter.formatThreeDecimals(snapShot.low);
            } else {
                high = StockFormatter.formatTwoDecimals(snapShot.high);
                low = StockFormatter.formatTwoDecimals(snapShot.low);
            }

            // High and low are colored by the sign of their difference from the previous close.
            // With preClose 10.20, a high of 10.50 gives +0.30 and a low of 9.90 gives -0.30.
            if (snapShot.high > 0) {
                highValue.setText(high);
                int colorRes = UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.high - snapShot.preClose);
                highValue.setTextColor(colorRes);
            }

            if (snapShot.low > 0) {
                lowValue.setText(low);
                lowValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.low
                        - snapShot.preClose));
            }

            // For the 52-week, amount, ratio and capital fields a 0 is shown, and only negative
            // values leave the view unchanged.
            if (snapShot.weekHigh >= 0) {
                weekHighValue.setText(weekHigh);
            }

            if (snapShot.weekLow >= 0) {
                weekLowValue.setText(weekLow);
            }

            if (snapShot.amount >= 0) {
                amountValue.setText(amounts.first);
                amountUnit.setText(amounts.second);
            }

            if (snapShot.amplitudeRatio >= 0) {
                amplitudeRatioValue.setText(amplitudeRatio);
            }

            if (snapShot.turnoverRatio >= 0) {
                turnoverValue.setText(turnoverRatio);
            }

            if (snapShot.peratio >= 0) {
                peRatioValue.setText(peRatio);
            }

            if (snapShot.totalShareCapital >= 0) {
                totalShareCapitalValue.setText(totalShareCapital.first);
                totalShareCapitalUnit.setText(totalShareCapital.second);
            }

            if (snapShot.circulatingCapital >= 0) {
                circulatingCapitalValue.setText(circulatingCapital.first);
                circulatingCapitalUnit.setText(circulatingCapital.second);
            }

            if (snapShot.currencyValue >= 0) {
                currencyValue.setText(currencies.first);
                currencyUnit.setText(currencies.second);
            }
        }
    }

    @Override
    protected final void onViewsCreated() {
        super.onViewsCreated();
        // After the base onViewsCreated, the two inherited header layouts are relabeled with the
        // volume and capital strings.
        setLayoutText(tradingVolumeLayout, R.string.stockdetails_trading_volume);
        setLayoutText(exchangeLayout, R.string.stockdetails_capital_value);
    }
}
