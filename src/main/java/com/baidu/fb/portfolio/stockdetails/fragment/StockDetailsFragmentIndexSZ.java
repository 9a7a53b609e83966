/*
 * Fills an index's stock-details screen from snapShot. The main panel shows open, previous close,
 * volume and amount, each number with a split-off unit. The expand panel has two rows: day
 * high/low, the rise and fall counts, and the unchanged count. Theme colors are read once in
 * getContentView and used later, both by onExpandInflated for row backgrounds and by
 * onBeforeRefresh for the counts. onDataUpdated refreshes the expand panel only while
 * ahExpandPanel is showing. The profit/loss row follows the account state from onAccountLoaded and
 * is hidden when the defaultSource tab is selected.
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

public class StockDetailsFragmentIndexSZ extends StockDetailsfragmentBase {

    /**
     * exchValue and exchValueUnit show the amount, while tradingValue and tradingValueUnit show
     * the volume.
     */
    private FullTextView tradingValue, tradingValueUnit, exchValue, exchValueUnit;
    /**
     * The count views live in the expand panel and are null until onExpandInflated binds them.
     */
    private FullTextView riseNumValue, fairNumValue, fallNumValue;
    private FullTextView lowValue, highValue;
    private FullTextView preCloseValue, openValue;

    /**
     * Two expand rows, tinted with alternating theme colors.
     */
    private LinearLayout expandFirst, expandSecond;
    private LinearLayout expandItem1, expandItem2, expandItem3;
    private LinearLayout expandItem4, expandSecondItem1;

    /**
     * increaseColor and decreaseColor come from the theme and color only the rise and fall counts;
     * downColor and upColor from the base class color the profit/loss text.
     */
    private int evenRowColor, oddRowColor, increaseColor, decreaseColor;

    /**
     * Row visibility is driven only by onAccountLoaded and onTabSelected.
     */
    private View profitLossView;
    private TextView todayText;
    private TextView totalText;
    private TextView capitalisationText;


    @Override
    protected final void onAccountLoaded(AccountInfo accountInfo, boolean exist) {
        // The base class handles the account first; this override then updates the row.
        super.onAccountLoaded(accountInfo, exist);
        if (exist) {
            profitLossView.setVisibility(View.VISIBLE);
            todayText.setText(accountInfo.uid);
            totalText.setText(accountInfo.userName);
            capitalisationText.setText(accountInfo.token);

            // capitalisationText is left in its layout color.
            applyChangeColor(todayText);
            applyChangeColor(totalText);
        } else {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onTabSelected(int index) {
        // Only the defaultSource tab hides the row; other tabs leave its visibility unchanged.
        if (index == defaultSource) {
            profitLossView.setVisibility(View.GONE);
        }
    }

    // Colors the text by its sign prefix: "-" falls, "+" rises, anything else is flat.
    private void applyChangeColor(TextView view) {
        if (view != null) {
            String value = view.getText().toString();
            // "--" is matched whole before prefix tests, since it also starts with "-". Text with
            // no sign, such as "0.00", gets flatColor.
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
        // Four attributes are read in one call; indexes 0 to 3 follow this array's order. A
        // missing attribute yields 0. recycle() releases the array after the reads.
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] { R.attr.expandEvenRowColor, R.attr.expandOddRowColor,
                        R.attr.decreaseColor, R.attr.increaseColor });

        evenRowColor = a.getColor(0, 0);
        oddRowColor = a.getColor(1, 0);
        decreaseColor = a.getColor(2, 0);
        increaseColor = a.getColor(3, 0);

        a.recycle();

        // The assignments set the inherited contentView and remarkLayout. The view is not attached
        // here.
        contentView = inflater.inflate(R.layout.stockdetails_fragment_index_sz, container, false);
        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);
        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        preCloseValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        tradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        tradingValueUnit = (FullTextView) contentView
                .findViewById(R.id.detailTodayTradingValueUnit);
        exchValue = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);
        exchValueUnit = (FullTextView) contentView.findViewById(R.id.detailTodayExchValueUnit);

        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayText = (TextView) contentView.findViewById(R.id.tvToday);
        totalText = (TextView) contentView.findViewById(R.id.tvTotal);
        capitalisationText = (TextView) contentView.findViewById(R.id.tvCapitalisation);

        // The click listener holds a reference to this fragment.
        profitLossView.setOnClickListener(new WinLossIndexSZClickListener(this));
        return contentView;
    }

    @Override
    protected final void onExpandInflated() {
        // expand_first gets the even color and expand_second the odd color, which sets the row
        // striping.
        expandFirst = (LinearLayout) expandLayout.findViewById(R.id.expand_first);
        expandFirst.setBackgroundColor(evenRowColor);

        expandSecond = (LinearLayout) expandLayout.findViewById(R.id.expand_second);
        expandSecond.setBackgroundColor(oddRowColor);

        // Item 1 keeps its layout title for the high value; the other items get their titles set
        // here.
        expandItem1 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_1);
        highValue = (FullTextView) expandItem1.findViewById(R.id.content);

        expandItem2 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) expandItem2.findViewById(R.id.title))
                .setText(getString(R.string.stockdetails_low));
        lowValue = (FullTextView) expandItem2.findViewById(R.id.content);

        expandItem3 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) expandItem3.findViewById(R.id.title))
                .setText(getString(R.string.stockdetails_index_sz_inc));
        riseNumValue = (FullTextView) expandItem3.findViewById(R.id.content);

        expandItem4 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_4);
        ((FullTextView) expandItem4.findViewById(R.id.title))
                .setText(getString(R.string.stockdetails_index_sz_dec));
        fallNumValue = (FullTextView) expandItem4.findViewById(R.id.content);

        // The second row reuses the id qutozone_expand_1, so the lookup is scoped to expandSecond
        // to avoid getting the first row's item.
        expandSecondItem1 = (LinearLayout) expandSecond.findViewById(R.id.qutozone_expand_1);
        ((FullTextView) expandSecondItem1.findViewById(R.id.title))
                .setText(getString(R.string.stockdetails_index_sz_equal));
        fairNumValue = (FullTextView) expandSecondItem1.findViewById(R.id.content);
    }

    @Override
    protected final int getExpandLayoutId() {
        return R.layout.stockdetails_qutozone_expand_index_sz;
    }

    @Override
    protected final void onDataUpdated() {
        if (snapShot != null) {
            stockBasic = snapShot.stockBasic;

            // Volume is divided by 100 before splitHandUnit; the amount is split as it is. Both
            // pairs are built before any check, and each view is written only when its source
            // value is non-negative. Otherwise the old text stays.
            Pair<String, String> amountPair = StockFormatter.splitDoubleWithUnit(snapShot.amount);
            Pair<String, String> volumePair = StockFormatter.splitHandUnit(snapShot.volume / 100);
            String openString = LoginHelper.formatTwoDecimals(snapShot.open.floatValue());
            String preCloseString = LoginHelper.formatTwoDecimals(snapShot.preClose.floatValue());


            // Open and previous close must be strictly positive. For example, preClose 0 leaves
            // the previous close text unchanged.
            if (snapShot.open > 0) {
                openValue.setText(openString);
            }
            if (snapShot.preClose > 0) {
                preCloseValue.setText(preCloseString);
            }

            if (snapShot.volume >= 0) {
                tradingValue.setText(volumePair.first);
                tradingValueUnit.setText(volumePair.second);
            }

            if (snapShot.amount >= 0) {
                exchValue.setText(amountPair.first);
                exchValueUnit.setText(amountPair.second);
            }
        }
        
        // Expand values follow each update only while the panel is showing.
        if (ahExpandPanel != null && ahExpandPanel.isShowing()) {
            onBeforeRefresh();
        }
    }

    @Override
    protected final void onBeforeRefresh() {
        if (snapShot != null) {
            String highString = LoginHelper.formatTwoDecimals(snapShot.high.floatValue());
            String lowString = LoginHelper.formatTwoDecimals(snapShot.low.floatValue());

            // The colors come from the difference from the previous close. With high 3020 and
            // preClose 3000, getUpDownColorRes gets 20. With low 2990 it gets -10.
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

            // Counts of zero pass these checks. Rise and fall always use the fixed theme colors,
            // whatever their values are.
            if (snapShot.riseNum >= 0) {
                riseNumValue.setText(snapShot.riseNum.toString());
                riseNumValue.setTextColor(increaseColor);
            }

            if (snapShot.fallNum >= 0) {
                fallNumValue.setText(snapShot.fallNum.toString());
                fallNumValue.setTextColor(decreaseColor);
            }

            if (snapShot.fairNum >= 0) {
                fairNumValue.setText(snapShot.fairNum.toString());
                // Passing 0.0F asks getUpDownColorRes for the color of no change, so the unchanged
                // count is colored flat.
                fairNumValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
            }
        }
    }

    @Override
    protected final void onViewsCreated() {
        super.onViewsCreated();
        // Relabels the exchange layout as the trading amount. The HK fragment hides that layout
        // instead.
        setLayoutText(exchangeLayout, R.string.stockdetails_trading_amount);
    }

}
