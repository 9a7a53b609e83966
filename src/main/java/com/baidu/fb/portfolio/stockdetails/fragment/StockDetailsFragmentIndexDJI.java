/*
 * Shows the detail page for the Dow Jones index with a smaller set of fields. The header holds
 * open, previous close and volume, the expand panel has one section of high, low and 52-week
 * high/low, and the exchange slot is hidden. getContentView reads the even row color and binds the
 * header. onExpandInflated binds the panel rows. onDataUpdated fills the header and calls
 * onBeforeRefresh only while the panel is showing. Prices use LoginHelper's two-decimal formatter
 * with no sub-0.5 branch.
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
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.widget.FullTextView;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.UiUtil;

/**
 * 详情---美股--道琼斯指数
 */
public class StockDetailsFragmentIndexDJI extends StockDetailsfragmentBase {

    // 第一行：今开，昨收，今总值，今总量, 今资金(收益, 总资金....)
    private FullTextView openValue;

    private FullTextView prevCloseValue;

    private FullTextView tradingValue;

    private FullTextView tradingValueUnit;

    private LinearLayout firstExpandLayout;

    private LinearLayout highRow;

    private LinearLayout lowRow;

    private LinearLayout weekHighRow;

    private LinearLayout weekLowRow;

    // 收益率显示
    private TextView profitLossTodayView;

    private TextView profitLossTotalView;

    private TextView profitLossCapitalView;

    private FullTextView highValue;

    private FullTextView lowValue;

    private FullTextView weekHighValue;

    private FullTextView weekLowValue;

    /**
     * Background of the single expand section. It is read in getContentView, so onExpandInflated
     * must run after it or the color is 0.
     */
    private int evenRowColor;

    private View profitLossView;

    @Override
    protected final void onAccountLoaded(AccountInfo accountInfo, boolean hasLogined) {
        super.onAccountLoaded(accountInfo, hasLogined);
        if (hasLogined) {
            profitLossView.setVisibility(View.VISIBLE);
            profitLossTodayView.setText(accountInfo.uid);
            profitLossTotalView.setText(accountInfo.userName);
            profitLossCapitalView.setText(accountInfo.token);

            applyChangeColor(profitLossTodayView);
            applyChangeColor(profitLossTotalView);

        } else {
            profitLossView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据正负号设置文字颜色
     */
    private void applyChangeColor(TextView textView) {
        // "--" is matched before the sign test because it starts with "-". "+0.5" gets upColor,
        // "-0.5" gets downColor, and anything else gets flatColor.
        if (textView != null) {
            String string = textView.getText().toString();
            if ("--".equals(string)) {
                textView.setTextColor(flatColor);
            } else {
                textView.setTextColor(string.startsWith("-") ? downColor : string.startsWith("+") ? upColor : flatColor);
            }
        }
    }

    @Override
    protected final void onTabSelected(int position) {
        if (position == defaultSource) {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View getContentView() {
        // Only one attribute is requested, so index 0 is the even color, and a missing theme
        // attribute gives 0.
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[] {
                R.attr.expandEvenRowColor,
        });
        evenRowColor = typedArray.getColor(0, 0);
        typedArray.recycle();

        // The US index layout is inflated and attached by the caller, as in the HK fragment.
        contentView = inflater.inflate(R.layout.stockdetails_fragment_index_us, container, false);

        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);

        // 初始化今收、今金、今总、今开、昨收

        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);

        prevCloseValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);

        tradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);

        tradingValueUnit = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValueUnit);

        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        profitLossTodayView = (TextView) contentView.findViewById(R.id.tvToday);
        profitLossTotalView = (TextView) contentView.findViewById(R.id.tvTotal);
        profitLossCapitalView = (TextView) contentView.findViewById(R.id.tvCapitalisation);

        // 点击事件
        WinLossIndexDJIClickListener stockDetailsClickListener = new WinLossIndexDJIClickListener(this);
        // One listener built around this fragment handles clicks on the whole strip.
        profitLossView.setOnClickListener(stockDetailsClickListener);

        return contentView;
    }

    @Override
    protected final void onViewsCreated() {
        super.onViewsCreated();
        // INVISIBLE keeps the exchange slot's space in the header, unlike GONE. A null layout is
        // skipped.
        if (exchangeLayout != null) {
            exchangeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected final void onExpandInflated() {
        firstExpandLayout = (LinearLayout) expandLayout.findViewById(R.id.expand_first);
        firstExpandLayout.setBackgroundColor(evenRowColor);

        // Rows are looked up inside the section by the shared ids. The high row keeps the title
        // from its layout.
        highRow = (LinearLayout) firstExpandLayout.findViewById(R.id.qutozone_expand_1);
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

    }

    @Override
    protected final int getExpandLayoutId() {
        return R.layout.stockdetails_qutozone_expand_dji;
    }

    @Override
    protected final void onDataUpdated() {
        // 用snapshot数据给界面赋值
        if (snapShot != null) {
            stockBasic = snapShot.stockBasic;

            final Pair<String, String> volumesValues = StockFormatter.splitLongWithUnit(snapShot.volume);

            // Two decimals are used regardless of price level, unlike the HK fragment's sub-0.5
            // rule.
            final String open = LoginHelper.formatTwoDecimals(snapShot.open);
            final String prevClose = LoginHelper.formatTwoDecimals(snapShot.preClose);

            // A zero or negative open or previous close leaves the old text, while a volume of 0
            // is still written.
            if (snapShot.open > 0) {
                openValue.setText(open);
            }

            if (snapShot.preClose > 0) {
                prevCloseValue.setText(prevClose);
            }

            if (snapShot.volume >= 0) {
                tradingValue.setText(volumesValues.first);
                tradingValueUnit.setText(volumesValues.second);
            }
        }

        // 当标签页为展开时才需要刷新
        if (ahExpandPanel != null && ahExpandPanel.isShowing()) {
            // While the panel is closed, the four expand rows are not touched and keep their
            // earlier values.
            onBeforeRefresh();
        }
    }

    @Override
    protected final void onBeforeRefresh() {
        // Fills only the four expand rows. A null snapshot leaves them unchanged.
        if (snapShot != null) {

            final String high = LoginHelper.formatTwoDecimals(snapShot.high);
            final String low = LoginHelper.formatTwoDecimals(snapShot.low);

            final String weekHigh = StockFormatter.formatAdaptiveDecimals(snapShot.weekHigh);
            final String weekLow = StockFormatter.formatAdaptiveDecimals(snapShot.weekLow);

            // The color follows the sign of the difference from the previous close. For example,
            // preClose 25000.00 and high 25120.00 give +120.00.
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

            // The 52-week values are written for 0 too; only negatives are skipped.
            if (snapShot.weekHigh >= 0) {
                weekHighValue.setText(weekHigh);
            }

            if (snapShot.weekLow >= 0) {
                weekLowValue.setText(weekLow);
            }

        }
    }
}
