/*
 * Fills a stock-detail page from the base class's shared snapShot and views. getContentView reads
 * four theme colors and binds the summary views. onExpandInflated later binds the expandable quote
 * grid and paints its two groups with those colors, so it depends on getContentView having run
 * first. onDataUpdated writes open, previous close, volume and amount, and calls onBeforeRefresh
 * while the expand panel is showing so the grid follows each update. onAccountLoaded and
 * onTabSelected show or hide the profit/loss strip.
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
 * 个股详情 - 回购
 */
public class StockDetailsFragmentBuyBack extends StockDetailsfragmentBase {

    /**
     * Two background groups of the expand panel. Both groups reuse the same row ids, so each row
     * below is looked up inside its own group rather than in expandLayout.
     */
    private LinearLayout firstExpandGroup;
    private LinearLayout secondExpandGroup;
    private LinearLayout firstGroupRowOne;
    private LinearLayout firstGroupRowTwo;
    private LinearLayout firstGroupRowThree;
    private LinearLayout firstGroupRowFour;
    private LinearLayout secondGroupRowOne;
    private LinearLayout secondGroupRowTwo;
    private LinearLayout secondGroupRowThree;

    /**
     * Theme colors resolved in getContentView. They stay 0, which is transparent, until that
     * method runs. The decrease and increase colors are used only for the inside and outside rows.
     */
    private int expandEvenColor;
    private int expandOddColor;
    private int decreaseColor;
    private int increaseColor;

    /**
     * Profit/loss strip and its three text views, made visible only while logged in.
     */
    private View profitLossView;
    private TextView todayText;
    private TextView totalText;
    private TextView capitalisationText;

    /**
     * Summary values written by onDataUpdated.
     */
    private FullTextView openValue;
    private FullTextView yesValue;
    private FullTextView tradingValue;
    private FullTextView tradingValueUnit;
    private FullTextView exchValue;

    /**
     * Expand grid values written by onBeforeRefresh. They stay null until onExpandInflated binds
     * them.
     */
    private FullTextView highValue;
    private FullTextView lowValue;
    private FullTextView weibiRatioValue;
    private FullTextView volumeRatioValue;
    private FullTextView insideValue;
    private FullTextView insideUnit;
    private FullTextView outsideValue;
    private FullTextView outsideUnit;
    private FullTextView amplitudeRatioValue;

    /**
     * 根据涨跌符号设置文字颜色
     */
    private void applyChangeColor(TextView textView) {
        // A null view is skipped.
        if (textView != null) {
            String changes = textView.getText().toString();
            // "--" is the empty placeholder. It must be tested before the sign check, because it
            // starts with "-" and would otherwise get downColor.
            if ("--".equals(changes)) {
                textView.setTextColor(flatColor);
            }else {
                // The sign prefix picks the color: "+1.20" gives upColor, "-0.35" gives downColor,
                // and unsigned text such as "0.00" gives flatColor.
                textView.setTextColor(changes.startsWith("-") ? downColor
                        : changes.startsWith("+") ? upColor : flatColor);
            }
        }
    }

    @Override
    protected final void onAccountLoaded(AccountInfo data, boolean isLogin) {
        // Base handling runs first; then the strip is shown or hidden by login state.
        super.onAccountLoaded(data, isLogin);
        // When logged in, the account's uid, userName and token fields are copied into the three
        // views. Only the first two are then colored by their sign.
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
            // Only the default source hides the strip; any other source leaves its visibility
            // unchanged.
            profitLossView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View getContentView() {
        // Colors are read by index 0 to 3 in the order of this array. A missing attribute falls
        // back to transparent 0x00000000.
        TypedArray typedAtt = activity.getTheme().obtainStyledAttributes(
                new int[] {R.attr.expandEvenRowColor, R.attr.expandOddRowColor, R.attr.decreaseColor, R.attr.increaseColor});
        expandEvenColor = typedAtt.getColor(0, 0x00000000);
        expandOddColor = typedAtt.getColor(1, 0x00000000);
        decreaseColor = typedAtt.getColor(2, 0x00000000);
        increaseColor = typedAtt.getColor(3, 0x00000000);
        // The TypedArray is recycled only after all four colors are copied into fields.
        typedAtt.recycle();

        // The layout is inflated with attachToRoot false, so it is not added to container here.
        contentView = inflater.inflate(R.layout.stockdetails_fragment_fund_inside, container, false);

        // remarkLayout and klineTabs are base-class fields that this method must set.
        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);
        klineTabs = (SlideTabs) contentView.findViewById(R.id.stockdetailsKlineTab);

        openValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        yesValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        tradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        tradingValueUnit = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValueUnit);
        // The exchange label is retitled with the trading-amount string, so exchValue shows the
        // amount.
        FullTextView colon = (FullTextView) contentView.findViewById(R.id.detailExchange);
        exchValue = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);
        colon.setText(getString(R.string.stockdetails_trading_amount));
        // 对应盈亏/总盈亏/市值的点击事件
        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayText = (TextView) contentView.findViewById(R.id.tvToday);
        totalText = (TextView) contentView.findViewById(R.id.tvTotal);
        capitalisationText = (TextView) contentView.findViewById(R.id.tvCapitalisation);
        // Taps on the strip go to WinLossBuyBackClickListener, which is given this fragment.
        profitLossView.setOnClickListener(new WinLossBuyBackClickListener(this));
        return contentView;
    }

    @Override
    protected final void onExpandInflated() {
        // This reads the colors set in getContentView; called before it, both groups would get 0.
        firstExpandGroup = (LinearLayout)expandLayout.findViewById(R.id.expand_first);
        firstExpandGroup.setBackgroundColor(expandEvenColor);
        secondExpandGroup = (LinearLayout)expandLayout.findViewById(R.id.expand_second);
        secondExpandGroup.setBackgroundColor(expandOddColor);

        firstGroupRowOne = (LinearLayout)firstExpandGroup.findViewById(R.id.qutozone_expand_1);
        // Row one keeps its title from the layout; rows two onward are retitled from string
        // resources.
        highValue = (FullTextView)firstGroupRowOne.findViewById(R.id.content);

        firstGroupRowTwo = (LinearLayout)firstExpandGroup.findViewById(R.id.qutozone_expand_2);
        ((FullTextView)firstGroupRowTwo.findViewById(R.id.title)).setText(getString(R.string.stockdetails_low));
        lowValue = (FullTextView)firstGroupRowTwo.findViewById(R.id.content);

        firstGroupRowThree = (LinearLayout)firstExpandGroup.findViewById(R.id.qutozone_expand_3);
        ((FullTextView)firstGroupRowThree.findViewById(R.id.title)).setText(getString(R.string.stockdetails_weibi_ratio));
        weibiRatioValue = (FullTextView)firstGroupRowThree.findViewById(R.id.content);

        firstGroupRowFour = (LinearLayout)firstExpandGroup.findViewById(R.id.qutozone_expand_4);
        ((FullTextView)firstGroupRowFour.findViewById(R.id.title)).setText(getString(R.string.stockdetails_volume_ratio));
        volumeRatioValue = (FullTextView)firstGroupRowFour.findViewById(R.id.content);

        secondGroupRowOne = (LinearLayout)secondExpandGroup.findViewById(R.id.qutozone_expand_1);
        ((FullTextView)secondGroupRowOne.findViewById(R.id.title)).setText(getString(R.string.stockdetails_inside));
        insideValue = (FullTextView)secondGroupRowOne.findViewById(R.id.content);
        insideUnit = (FullTextView)secondGroupRowOne.findViewById(R.id.contentUnit);
        // The inside and outside rows show a unit beside the value, so their unit views are made
        // visible.
        insideUnit.setVisibility(View.VISIBLE);

        secondGroupRowTwo = (LinearLayout)secondExpandGroup.findViewById(R.id.qutozone_expand_2);
        ((FullTextView)secondGroupRowTwo.findViewById(R.id.title)).setText(getString(R.string.stockdetails_outside));
        outsideValue = (FullTextView)secondGroupRowTwo.findViewById(R.id.content);
        outsideUnit = (FullTextView)secondGroupRowTwo.findViewById(R.id.contentUnit);
        outsideUnit.setVisibility(View.VISIBLE);

        secondGroupRowThree = (LinearLayout)secondExpandGroup.findViewById(R.id.qutozone_expand_3);
        ((FullTextView)secondGroupRowThree.findViewById(R.id.title)).setText(getString(R.string.stockdetails_amplitude_ratio));
        amplitudeRatioValue = (FullTextView)secondGroupRowThree.findViewById(R.id.content);
    }

    @Override
    protected final int getExpandLayoutId() {
        // Layout whose expand_first and expand_second groups and qutozone_expand rows
        // onExpandInflated looks up.
        return R.layout.stockdetails_qutozone_expand_fund_buy_back;
    }

    @Override
    protected final void onDataUpdated() {
        // With no snapshot nothing is written, but the expand refresh below still runs.
        if (null != snapShot) {
            // Volume is divided by 100 before unit splitting, so 250000 becomes 2500. Each pair
            // holds the number text first and the unit text second.
            Pair<String, String> volumne = StockFormatter.splitHandUnit(snapShot.volume / 100);
            Pair<String, String> amount = StockFormatter.splitDoubleWithUnit(snapShot.amount);
            String open = StockFormatter.formatThreeDecimals(snapShot.open);
            String  yesclose = StockFormatter.formatThreeDecimals(snapShot.preClose);

            // Every string is formatted up front but written only when its value passes its check.
            // A zero or negative price leaves the previous text in place, while zero volume and
            // zero amount are shown.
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
                // Amount number and unit are joined into one view, unlike volume, which has a
                // separate unit view.
                exchValue.setText(amount.first + amount.second);
            }
        }

        // While the expand panel is showing, its grid is refreshed on every update. When it is
        // hidden, the grid waits for the next onBeforeRefresh call.
        if (ahExpandPanel != null && ahExpandPanel.isShowing()) {
            onBeforeRefresh();
        }
    }

    @Override
    protected final void onBeforeRefresh() {
        // Base refresh runs before the grid is filled.
        super.onBeforeRefresh();
        if (null != snapShot) {

           // Inside and outside counts are divided by 100 and cast to float before splitting into
           // number and unit.
           Pair<String, String> inside = StockFormatter.splitHandUnit((float) (snapShot.inside/100));
           Pair<String, String> outside = StockFormatter.splitHandUnit((float) (snapShot.outside/100));
           String high = StockFormatter.formatThreeDecimals(snapShot.high);
           String low = StockFormatter.formatThreeDecimals(snapShot.low);
           String volumeRatio = StockFormatter.formatTwoDecimals(snapShot.volumeRatio);
           String weibiRatio = StockFormatter.formatPercentTwoDecimals(snapShot.weibiRatio);
           String amplitudeRatio = StockFormatter.formatPercentTwoDecimals(snapShot.amplitudeRatio);

           // High and low are shown only when positive. They are colored by UiUtil from their
           // difference to previous close; for example, high 1.050 with preClose 1.000 passes
           // 0.050.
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

           // This row tests the formatted text rather than the value's sign, so a negative ratio
           // is still shown; its color comes from the ratio itself.
           if (!TextUtils.isEmpty(weibiRatio)) {
               weibiRatioValue.setText(weibiRatio);
               weibiRatioValue.setTextColor(
                       UiUtil.getUpDownColorRes(FbApplication.getInstance(),
                               snapShot.weibiRatio));
           }
           if (snapShot.volumeRatio >= 0) {
               volumeRatioValue.setText(volumeRatio);
           }
           if (snapShot.inside >= 0) {
               insideValue.setText(inside.first);
               insideUnit.setText(inside.second);
               // A zero count gets the color UiUtil returns for 0.0. Any other count uses the
               // theme decreaseColor here, and increaseColor for the outside row below.
               if (snapShot.inside == 0) {
                   insideValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
                   insideUnit.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
               }else {
                   insideValue.setTextColor(decreaseColor);
                   insideUnit.setTextColor(decreaseColor);
               }
           }
           if (snapShot.outside>=0) {
               outsideValue.setText(outside.first);
               outsideUnit.setText(outside.second);
               if (snapShot.outside == 0) {
                   outsideValue.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
                   outsideUnit.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
               }else {
                   outsideValue.setTextColor(increaseColor);
                   outsideUnit.setTextColor(increaseColor);
               }
           }
           // A negative amplitude leaves the previous text in place.
           if (snapShot.amplitudeRatio >= 0) {
               amplitudeRatioValue.setText(amplitudeRatio);
           }
        }
    }

}
