/*
 * Fills an index's stock-details screen from the base class's snapShot, and shows or hides a
 * profit/loss row from account data. getContentView reads a theme color and binds the main views:
 * open, previous close, and traded amount with its unit. onExpandInflated binds the expand panel's
 * day high/low and 52-week high/low. onDataUpdated writes the main values, then calls
 * onBeforeRefresh to write the expand values, but only while ahExpandPanel is showing.
 * onExpandInflated must run before any refresh that reaches the expand fields, because they are
 * null until then.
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

public class StockDetailsFragmentIndexHK extends StockDetailsfragmentBase {

    /**
     * Main-panel views are assigned in getContentView and written only by onDataUpdated.
     */
    private FullTextView openValue, preCloseValue, tradingValue, tradingValueUnit;
    /**
     * Expand-panel views stay null until onExpandInflated runs; only onBeforeRefresh writes them.
     */
    private FullTextView weekHighValue, weekLowValue, lowValue, highValue;

    private LinearLayout expandFirst;
    private LinearLayout expandItem1, expandItem2, expandItem3, expandItem4;
    /**
     * Theme color for the first expand row; getColor falls back to 0 if the attribute is missing.
     */
    private int evenRowColor;

    private View profitLossView;
    private TextView todayText;
    private TextView totalText;
    private TextView capitalisationText;

    @Override
    protected final void onAccountLoaded(AccountInfo accountInfo, boolean exist) {
        // Calling super first lets the base class handle the account before the row's visibility
        // changes.
        super.onAccountLoaded(accountInfo, exist);
        if (exist) {
            profitLossView.setVisibility(View.VISIBLE);
            todayText.setText(accountInfo.uid);
            totalText.setText(accountInfo.userName);
            capitalisationText.setText(accountInfo.token);

            // Only the first two texts get a sign color; capitalisationText keeps its layout
            // color.
            applyChangeColor(todayText);
            applyChangeColor(totalText);
        } else {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onTabSelected(int index) {
        // Only the defaultSource tab hides the row; selecting another tab does
        // not show it again, only a later onAccountLoaded with exist true does.
        if (index == defaultSource) {
            profitLossView.setVisibility(View.GONE);
        }
    }

    // Colors the text by its sign prefix: "-" falls, "+" rises, anything else is flat.
    private void applyChangeColor(TextView view) {
        if (view != null) {
            String value = view.getText().toString();
            // "--" must be tested before the "-" prefix, or it would be colored as a fall. An
            // empty string matches neither prefix and ends up flat.
            if ("--".equals(value)) {
                view.setTextColor(flatColor);
            } else {
                int color;
                if (value.startsWith("-")) {
                    color = downColor;
                } else if (value.startsWith("+")) {
                    color = upColor;
                } else {
                    color = flatColor;
                }
                view.setTextColor(color);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View getContentView() {
        // Each getColor index matches the position in this attribute array. recycle() must come
        // after the last read.
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] {R.attr.expandEvenRowColor});
        evenRowColor = a.getColor(0, 0);
        a.recycle();

        // Inflated with attachToRoot false so the view can be returned to the base class. The
        // assignments set the inherited contentView and remarkLayout.
        contentView = inflater.inflate(R.layout.stockdetails_fragment_index_hk, container, false);
        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);
        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        preCloseValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        tradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        tradingValueUnit = (FullTextView) contentView
                .findViewById(R.id.detailTodayTradingValueUnit);

        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayText = (TextView) contentView.findViewById(R.id.tvToday);
        totalText = (TextView) contentView.findViewById(R.id.tvTotal);
        capitalisationText = (TextView) contentView.findViewById(R.id.tvCapitalisation);

        // The listener receives this fragment as its only argument.
        profitLossView.setOnClickListener(new WinLossIndexHKClickListener(this));
        return contentView;
    }

    @Override
    protected final void onExpandInflated() {
        // The first row is tinted with evenRowColor taken from getContentView. Item 1 keeps its
        // layout's title, while items 2 to 4 have their titles replaced.
        expandFirst = (LinearLayout) expandLayout.findViewById(R.id.expand_first);
        expandFirst.setBackgroundColor(evenRowColor);

        expandItem1 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_1);
        highValue = (FullTextView) expandItem1.findViewById(R.id.content);

        expandItem2 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) expandItem2.findViewById(R.id.title))
                .setText(getString(R.string.stockdetails_low));
        lowValue = (FullTextView) expandItem2.findViewById(R.id.content);

        expandItem3 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) expandItem3.findViewById(R.id.title))
                .setText(getString(R.string.stockdetails_52high_value));
        weekHighValue = (FullTextView) expandItem3.findViewById(R.id.content);

        expandItem4 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_4);
        ((FullTextView) expandItem4.findViewById(R.id.title))
                .setText(getString(R.string.stockdetails_52low_value));
        weekLowValue = (FullTextView) expandItem4.findViewById(R.id.content);

    }

    @Override
    protected final int getExpandLayoutId() {
        return R.layout.stockdetails_qutozone_expand_index_hk;
    }

    @Override
    protected final void onDataUpdated() {
        if (snapShot != null) {
            stockBasic = snapShot.stockBasic;

            // All strings are formatted before the checks. A field is written only when its check
            // passes; otherwise the previous text stays. For example, open 0 leaves the open text
            // unchanged. A zero amount still passes and is shown.
            Pair<String, String> amountPair = StockFormatter.splitDoubleWithUnit(snapShot.amount);
            String openString = LoginHelper.formatTwoDecimals(snapShot.open.floatValue());
            String preCloseString = LoginHelper.formatTwoDecimals(snapShot.preClose.floatValue());

            if (snapShot.open > 0) {
                openValue.setText(openString);
            }
            if (snapShot.preClose > 0) {
                preCloseValue.setText(preCloseString);
            }
            if (snapShot.amount >= 0) {
                tradingValue.setText(amountPair.first);
                tradingValueUnit.setText(amountPair.second);
            }

        }
        // Expand values are pushed only while the panel is visible. When it is hidden they keep
        // their old text until onBeforeRefresh runs again.
        if (ahExpandPanel != null && ahExpandPanel.isShowing()) {
            onBeforeRefresh();
        }
    }

    @Override
    protected final void onBeforeRefresh() {
        if (snapShot != null) {
            String highString = LoginHelper.formatTwoDecimals(snapShot.high.floatValue());
            String lowString = LoginHelper.formatTwoDecimals(snapShot.low.floatValue());
            // Week high and low go through formatTwoDecimals rather than formatPrice, and zero is
            // accepted for them, unlike day high and low which must be positive.
            String weekHighString = StockFormatter.formatTwoDecimals(snapShot.weekHigh.floatValue());
            String weekLowString = StockFormatter.formatTwoDecimals(snapShot.weekLow.floatValue());

            // The color depends on the difference from the previous close. With high 105.5 and
            // preClose 100, getUpDownColorRes receives 5.5. With low 98 it receives -2.
            if (snapShot.high > 0) {
                highValue.setText(highString);
                highValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.high
                        .floatValue() - snapShot.preClose.floatValue()));
            }
            if (snapShot.low > 0) {
                lowValue.setText(lowString);
                lowValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(),
                        snapShot.low.floatValue() - snapShot.preClose.floatValue()));
            }
            // A week value of 0 passes this check and is written as formatted zero.
            if (snapShot.weekHigh >= 0) {
                weekHighValue.setText(weekHighString);
            }
            if (snapShot.weekLow >= 0) {
                weekLowValue.setText(weekLowString);
            }
        }
    }

    @Override
    protected final void onViewsCreated() {
        super.onViewsCreated();
        setLayoutText(tradingVolumeLayout, R.string.stockdetails_trading_volume_hk);
        if (exchangeLayout != null) {
            // INVISIBLE hides the exchange layout but keeps its space, so the other rows do not
            // shift.
            exchangeLayout.setVisibility(View.INVISIBLE);
        }
    }
}
