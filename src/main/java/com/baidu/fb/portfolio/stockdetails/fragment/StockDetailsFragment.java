/*
 * Renders a stock's detail quote and keeps it current. getContentView reads four theme colours and
 * caches the header, smart-tag and profit/loss views; onExpandInflated then colours the five rows
 * of the expandable grid and caches their cells. On each update, onDataUpdated formats prices
 * through formatPrices, fills the header and, only while the expand panel is showing, calls
 * onBeforeRefresh to fill the grid from the same cached strings. The smart-selection tag is built
 * from stockBets, and the profit/loss strip is shown or hidden from account loading and tab
 * selection.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.widget.FullTextView;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.UiUtil;

/**
 * snapShot, stockBets, isDataStale, contentView, expandLayout, ahExpandPanel and the up, down and
 * flat colours used below are inherited from StockDetailsfragmentBase.
 */
public class StockDetailsFragment extends StockDetailsfragmentBase {

    private FullTextView todayOpenValue;
    private FullTextView todayYesValue;
    private FullTextView circulatingCapitalValue;
    private FullTextView circulatingCapitalUnit;
    private LinearLayout smartTagLayout;
    private TextView smartTitleText;
    private TextView smartDateTimeText;

    /**
     * Set to 0 when the data is stale and otherwise copied from stockBets; it picks how the tag
     * title is built in onDataUpdated.
     */
    int smartStockType;
    private ImageView smartRightImage;
    private LinearLayout expandFirst;
    private LinearLayout expandSecond;
    private LinearLayout expandThird;
    private LinearLayout expandFourth;
    private LinearLayout expandFifth;
    private LinearLayout firstGroupItem1;
    private LinearLayout firstGroupItem2;
    private LinearLayout firstGroupItem3;
    private LinearLayout firstGroupItem4;
    private LinearLayout secondGroupItem1;
    private LinearLayout secondGroupItem2;
    private LinearLayout secondGroupItem3;
    private LinearLayout secondGroupItem4;
    private LinearLayout thirdGroupItem1;
    private LinearLayout thirdGroupItem2;
    private LinearLayout thirdGroupItem3;
    private LinearLayout thirdGroupItem4;
    private LinearLayout fourthGroupItem1;
    private FullTextView todayTradingValue;
    private FullTextView todayTradingValueUnit;
    private FullTextView todayExchValue;
    private FullTextView firstGroupItem1Value;
    private FullTextView firstGroupItem2Value;
    private FullTextView firstGroupItem3Value;
    private FullTextView firstGroupItem4Value;
    private FullTextView secondGroupItem1Value;
    private FullTextView secondGroupItem1Unit;
    private FullTextView secondGroupItem2Value;
    private FullTextView secondGroupItem2Unit;
    private FullTextView secondGroupItem3Value;
    private FullTextView secondGroupItem3Unit;
    private FullTextView secondGroupItem4Value;
    private FullTextView thirdGroupItem1Value;
    private FullTextView thirdGroupItem2Value;
    private FullTextView thirdGroupItem3Value;
    private FullTextView thirdGroupItem3Unit;
    private FullTextView thirdGroupItem4Value;
    private FullTextView thirdGroupItem4Unit;
    private FullTextView fourthGroupItem1Value;
    private FullTextView fourthGroupItem2Value;
    private FullTextView fourthGroupItem3Value;
    private FullTextView fourthGroupItem4Value;
    private FullTextView fifthGroupItem1Value;
    private FullTextView fifthGroupItem1Unit;
    private LinearLayout fourthGroupItem2;
    private LinearLayout fourthGroupItem3;
    private LinearLayout fourthGroupItem4;
    private LinearLayout fifthGroupItem1;
    private LinearLayout fifthGroupItem2;
    /**
     * These four colours are read from the theme in getContentView and are 0 if an attribute is
     * undefined; onExpandInflated and onBeforeRefresh rely on them being loaded first.
     */
    private int expandEvenRowColor;
    private int expandOddRowColor;
    private int decreaseColor;
    private int increaseColor;
    private View profitLossView;
    private TextView todayProfitLossText;
    private TextView totalProfitLossText;
    private TextView capitalisationText;

    /**
     * Filled by formatPrices and shown by onDataUpdated and onBeforeRefresh; protected so a
     * subclass can change the precision by overriding formatPrices.
     */
    protected String highText;
    protected String lowText;
    protected String openText;
    protected String preCloseText;
    protected String limitUpText;
    protected String limitDownText;

    public String smartStockId;

    /**
     * Overwritten with the smart-stock id and title each time stockBets is present in
     * onDataUpdated.
     */
    ConceptData conceptData = new ConceptData();

    /**
     * Colours a signed figure by its first character: "-" gets downColor, "+" gets upColor, and "--" or
     * unsigned text gets flatColor. Null views are ignored, so it is safe to call before the view is inflated.
     */
    private void colorByChange(TextView v) {
        if (v != null) {
            String text = v.getText().toString();
            // "--" is tested first because it also starts with "-" and would otherwise get
            // downColor; for example "+1.20" gets upColor, "-0.50" downColor and "3.10" flatColor.
            if ("--".equals(text)) {
                v.setTextColor(flatColor);
            } else {
                int color = text.startsWith("-") ? downColor : (text.startsWith("+") ? upColor : flatColor);
                v.setTextColor(color);
            }
        }
    }

    @Override
    protected final void onAccountLoaded(AccountInfo data, boolean isHoldingStock) {
        // The base handling runs first; after that the strip is either shown and filled or hidden,
        // depending only on isHoldingStock.
        super.onAccountLoaded(data, isHoldingStock);

        if (isHoldingStock) {
            profitLossView.setVisibility(View.VISIBLE);
            todayProfitLossText.setText(data.uid);
            totalProfitLossText.setText(data.userName);
            capitalisationText.setText(data.token);
            // Colouring must come after setText because colorByChange reads the text that was just
            // set.
            colorByChange(todayProfitLossText);
            colorByChange(totalProfitLossText);
        } else {
            profitLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onTabSelected(int position) {
        // Only the default source hides the strip; other positions leave its visibility unchanged,
        // and nothing in this method shows it again.
        if (position == defaultSource) {
            profitLossView.setVisibility(View.GONE);
        }
    }

    /**
     * Prices are given two decimals here; the limit prices use a separate formatter. This reads
     * snapShot without a null check, so callers must ensure it is set, as onDataUpdated does.
     */
    protected void formatPrices() {
        highText = StockFormatter.formatTwoDecimals(snapShot.high);
        lowText = StockFormatter.formatTwoDecimals(snapShot.low);
        openText = StockFormatter.formatTwoDecimals(snapShot.open);
        preCloseText = StockFormatter.formatTwoDecimals(snapShot.preClose);
        limitUpText = StockFormatter.formatDoubleTwo(snapShot.limitUp);
        limitDownText = StockFormatter.formatDoubleTwo(snapShot.limitDown);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getContentView() {
        // The colours are read by position in this array, so indices 0 to 3 below must follow the
        // attribute order; reordering one without the other swaps colours.
        TypedArray ta = activity.getTheme().obtainStyledAttributes(
            new int[] { R.attr.expandEvenRowColor, R.attr.expandOddRowColor, R.attr.decreaseColor,
                R.attr.increaseColor });
        expandEvenRowColor = ta.getColor(0, 0);
        expandOddRowColor = ta.getColor(1, 0);
        decreaseColor = ta.getColor(2, 0);
        increaseColor = ta.getColor(3, 0);
        // The TypedArray is recycled once all four colours have been copied into fields.
        ta.recycle();

        // Passing false keeps the inflated view detached; the container only supplies layout
        // parameters.
        contentView = inflater.inflate(R.layout.stockdetails_fragment_sz, container, false);
        remarkLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsRemark);

        smartTagLayout = (LinearLayout) contentView.findViewById(R.id.stockdetailsSmartTag);
        // These lookups run inside smartTagLayout, so the ids resolve to that block's own
        // children.
        smartDateTimeText = (TextView) smartTagLayout.findViewById(R.id.date_time);
        smartTitleText = (TextView) smartTagLayout.findViewById(R.id.smart_title);
        smartRightImage = (ImageView) smartTagLayout.findViewById(R.id.right_image);

        todayOpenValue = (FullTextView) contentView.findViewById(R.id.detailTodayOpenValue);
        todayYesValue = (FullTextView) contentView.findViewById(R.id.detailTodayYesValue);
        todayTradingValue = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValue);
        todayTradingValueUnit = (FullTextView) contentView.findViewById(R.id.detailTodayTradingValueUnit);
        todayExchValue = (FullTextView) contentView.findViewById(R.id.detailTodayExchValue);

        profitLossView = contentView.findViewById(R.id.stockdetailsPofitLoss);
        todayProfitLossText = (TextView) contentView.findViewById(R.id.tvToday);
        totalProfitLossText = (TextView) contentView.findViewById(R.id.tvTotal);
        capitalisationText = (TextView) contentView.findViewById(R.id.tvCapitalisation);
        // The strip is looked up here, so onAccountLoaded and onTabSelected depend on this method
        // having run first.
        profitLossView.setOnClickListener(new WinLossClickListener(this));

        return contentView;
    }

    @Override
    protected final void onExpandInflated() {
        expandFirst = (LinearLayout) expandLayout.findViewById(R.id.expand_first);
        expandFirst.setBackgroundColor(expandEvenRowColor);
        expandSecond = (LinearLayout) expandLayout.findViewById(R.id.expand_second);
        expandSecond.setBackgroundColor(expandOddRowColor);
        expandThird = (LinearLayout) expandLayout.findViewById(R.id.expand_third);
        expandThird.setBackgroundColor(expandEvenRowColor);
        expandFourth = (LinearLayout) expandLayout.findViewById(R.id.expand_fourth);
        expandFourth.setBackgroundColor(expandOddRowColor);
        expandFifth = (LinearLayout) expandLayout.findViewById(R.id.expand_fifth);
        expandFifth.setBackgroundColor(expandEvenRowColor);

        // Each row repeats the ids qutozone_expand_1 to 4, so every item lookup is scoped to its
        // own row layout.
        firstGroupItem1 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_1);
        // This item's title is not replaced, so it keeps whatever the expand layout defines.
        firstGroupItem1Value = (FullTextView) firstGroupItem1.findViewById(R.id.content);
        firstGroupItem2 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) firstGroupItem2.findViewById(R.id.title)).setText(getString(R.string.stockdetails_low));
        firstGroupItem2Value = (FullTextView) firstGroupItem2.findViewById(R.id.content);
        firstGroupItem3 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) firstGroupItem3.findViewById(R.id.title)).setText(getString(R.string.stockdetails_limit_up));
        firstGroupItem3Value = (FullTextView) firstGroupItem3.findViewById(R.id.content);
        firstGroupItem4 = (LinearLayout) expandFirst.findViewById(R.id.qutozone_expand_4);
        ((FullTextView) firstGroupItem4.findViewById(R.id.title)).setText(getString(R.string.stockdetails_limit_down));
        firstGroupItem4Value = (FullTextView) firstGroupItem4.findViewById(R.id.content);

        secondGroupItem1 = (LinearLayout) expandSecond.findViewById(R.id.qutozone_expand_1);
        ((FullTextView) secondGroupItem1.findViewById(R.id.title)).setText(getString(R.string.stockdetails_inside));
        secondGroupItem1Value = (FullTextView) secondGroupItem1.findViewById(R.id.content);
        secondGroupItem1Unit = (FullTextView) secondGroupItem1.findViewById(R.id.contentUnit);
        // Unit views are made visible only for items whose figure is split into a number and a
        // unit.
        secondGroupItem1Unit.setVisibility(View.VISIBLE);
        secondGroupItem2 = (LinearLayout) expandSecond.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) secondGroupItem2.findViewById(R.id.title)).setText(getString(R.string.stockdetails_outside));
        secondGroupItem2Value = (FullTextView) secondGroupItem2.findViewById(R.id.content);
        secondGroupItem2Unit = (FullTextView) secondGroupItem2.findViewById(R.id.contentUnit);
        secondGroupItem2Unit.setVisibility(View.VISIBLE);
        secondGroupItem3 = (LinearLayout) expandSecond.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) secondGroupItem3.findViewById(R.id.title)).setText(getString(R.string.stockdetails_detail_amount));
        secondGroupItem3Value = (FullTextView) secondGroupItem3.findViewById(R.id.content);
        secondGroupItem3Unit = (FullTextView) secondGroupItem3.findViewById(R.id.contentUnit);
        secondGroupItem3Unit.setVisibility(View.VISIBLE);
        secondGroupItem4 = (LinearLayout) expandSecond.findViewById(R.id.qutozone_expand_4);
        ((FullTextView) secondGroupItem4.findViewById(R.id.title))
            .setText(getString(R.string.stockdetails_amplitude_ratio));
        secondGroupItem4Value = (FullTextView) secondGroupItem4.findViewById(R.id.content);

        thirdGroupItem1 = (LinearLayout) expandThird.findViewById(R.id.qutozone_expand_1);
        ((FullTextView) thirdGroupItem1.findViewById(R.id.title)).setText(getString(R.string.stockdetails_weibi_ratio));
        thirdGroupItem1Value = (FullTextView) thirdGroupItem1.findViewById(R.id.content);
        thirdGroupItem2 = (LinearLayout) expandThird.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) thirdGroupItem2.findViewById(R.id.title))
            .setText(getString(R.string.stockdetails_volume_ratio));
        thirdGroupItem2Value = (FullTextView) thirdGroupItem2.findViewById(R.id.content);
        thirdGroupItem3 = (LinearLayout) expandThird.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) thirdGroupItem3.findViewById(R.id.title))
            .setText(getString(R.string.stockdetails_currency_value));
        thirdGroupItem3Value = (FullTextView) thirdGroupItem3.findViewById(R.id.content);
        thirdGroupItem3Unit = (FullTextView) thirdGroupItem3.findViewById(R.id.contentUnit);
        thirdGroupItem3Unit.setVisibility(View.VISIBLE);
        thirdGroupItem4 = (LinearLayout) expandThird.findViewById(R.id.qutozone_expand_4);
        ((FullTextView) thirdGroupItem4.findViewById(R.id.title))
            .setText(getString(R.string.stockdetails_capitalization));
        thirdGroupItem4Value = (FullTextView) thirdGroupItem4.findViewById(R.id.content);
        thirdGroupItem4Unit = (FullTextView) thirdGroupItem4.findViewById(R.id.contentUnit);
        thirdGroupItem4Unit.setVisibility(View.VISIBLE);

        fourthGroupItem1 = (LinearLayout) expandFourth.findViewById(R.id.qutozone_expand_1);
        ((FullTextView) fourthGroupItem1.findViewById(R.id.title))
            .setText(getString(R.string.stockdetails_peratio_value));
        fourthGroupItem1Value = (FullTextView) fourthGroupItem1.findViewById(R.id.content);
        ((FullTextView) fourthGroupItem1.findViewById(R.id.titleCorner)).setVisibility(View.VISIBLE);

        fourthGroupItem2 = (LinearLayout) expandFourth.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) fourthGroupItem2.findViewById(R.id.title)).setText(getString(R.string.stockdetails_bv_ration));
        fourthGroupItem2Value = (FullTextView) fourthGroupItem2.findViewById(R.id.content);

        fourthGroupItem3 = (LinearLayout) expandFourth.findViewById(R.id.qutozone_expand_3);
        ((FullTextView) fourthGroupItem3.findViewById(R.id.title)).setText(getString(R.string.stockdetails_per_value));
        fourthGroupItem3Value = (FullTextView) fourthGroupItem3.findViewById(R.id.content);

        fourthGroupItem4 = (LinearLayout) expandFourth.findViewById(R.id.qutozone_expand_4);
        ((FullTextView) fourthGroupItem4.findViewById(R.id.title))
            .setText(getString(R.string.stockdetails_per_share_assets));
        fourthGroupItem4Value = (FullTextView) fourthGroupItem4.findViewById(R.id.content);

        fifthGroupItem1 = (LinearLayout) expandFifth.findViewById(R.id.qutozone_expand_1);
        ((FullTextView) fifthGroupItem1.findViewById(R.id.title))
            .setText(getString(R.string.stockdetails_total_share_capital));
        fifthGroupItem1Value = (FullTextView) fifthGroupItem1.findViewById(R.id.content);
        fifthGroupItem1Unit = (FullTextView) fifthGroupItem1.findViewById(R.id.contentUnit);
        fifthGroupItem1Unit.setVisibility(View.VISIBLE);
        fifthGroupItem2 = (LinearLayout) expandFifth.findViewById(R.id.qutozone_expand_2);
        ((FullTextView) fifthGroupItem2.findViewById(R.id.title))
            .setText(getString(R.string.stockdetails_circulating_capital));
        // The second item of the fifth row is kept in the circulating capital fields that
        // onBeforeRefresh fills.
        circulatingCapitalValue = (FullTextView) fifthGroupItem2.findViewById(R.id.content);
        circulatingCapitalUnit = (FullTextView) fifthGroupItem2.findViewById(R.id.contentUnit);
        circulatingCapitalUnit.setVisibility(View.VISIBLE);
    }

    @Override
    protected final int getExpandLayoutId() {
        // The layout returned here must contain the five expand row ids that onExpandInflated
        // looks up.
        return R.layout.stockdetails_qutozone_expand_sz;
    }

    @Override
    protected final void setupExpandPanel() {
        // The base sets up the panel first; the extra background is applied only if ahExpandLayout
        // exists.
        super.setupExpandPanel();
        if (null != ahExpandLayout) {
            ahExpandLayout.setBackgroundColor(expandEvenRowColor);
        }
    }

    @Override
    protected final void onAfterSetup() {
        // The listener is given this fragment, so it can read state such as smartStockId when
        // clicked.
        smartTagLayout.setOnClickListener(new HotNewsClickListener(this));
    }

    @Override
    protected final void onDataUpdated() {
        if (snapShot != null) {
            // Both values are formatted before the sign checks below, but they are shown only if
            // those checks pass.
            String turnoverRatio = StockFormatter.formatTwoDecimals(snapShot.turnoverRatio);
            // The volume is divided by 100 before splitHandUnit turns it into a number and unit
            // pair for two separate views.
            Pair<String, String> tradingValue = StockFormatter.splitHandUnit(snapShot.volume / 100);

            // This must run before onBeforeRefresh below, because the grid shows the strings
            // cached here.
            formatPrices();

            // Open and previous close are shown only when they are positive; otherwise the views
            // keep their earlier text.
            if (snapShot.open > 0) {
                todayOpenValue.setText(openText);
            }
            if (snapShot.preClose > 0) {
                todayYesValue.setText(preCloseText);
            }
            // Volume and turnover accept zero, so a stock with no trades yet shows zero figures.
            if (snapShot.volume >= 0) {
                todayTradingValue.setText(tradingValue.first);
                todayTradingValueUnit.setText(tradingValue.second);
            }
            if (snapShot.turnoverRatio >= 0) {
                todayExchValue.setText(turnoverRatio);
            }
        }

        // The grid is refreshed only while the panel is showing, so a hidden panel keeps stale
        // values until the next update while it is open.
        if (null != ahExpandPanel && ahExpandPanel.isShowing()) {
            onBeforeRefresh();
        }
        updateTags();

        // 智能选股
        if (stockBets != null) {
            // Stale data forces type 0, so the tag label comes from getSelectionTagLabel(0) rather
            // than the received type.
            if (isDataStale) {
                smartStockType = 0;
            } else {
                smartStockType = stockBets.smartStockType;
            }
            String tag = StockFormatter.getSelectionTagLabel(smartStockType);
            String code = stockBets.smartStockTitle;
            StringBuilder title = new StringBuilder().append(tag);
            // When no label exists, the tag block is neither shown nor retitled, but the date, id
            // and conceptData below are still updated.
            if (tag != null) {
                switch (smartStockType) {
                    // Types 1 and 2 append the title after the label, so a label "A" and a title
                    // "B" give "A: B".
                    case 1:
                    case 2:
                        title.append(": ").append(code);
                        break;

                    case 3:
                        // Only the arrow image is hidden for type 3; nothing here shows it again
                        // if a later update carries another type.
                        smartRightImage.setVisibility(View.GONE);
                        break;
                    default:
                        // do nothing.
                        break;
                }
                // Nothing in this method hides the tag block, so once shown it stays visible.
                smartTagLayout.setVisibility(View.VISIBLE);
                smartTitleText.setText(title);
            }
            String label = StockFormatter.formatDateMinute(stockBets.smartStockTime);
            smartDateTimeText.setText(label);
            smartStockId = stockBets.smartStockId;
            conceptData.setName(smartStockId);
            conceptData.setCode(code);
        }
    }

    @Override
    protected final void onBeforeRefresh() {
        if (snapShot == null) {
            return;
        }

        // Inside and outside volumes are divided by 100, as volume is in onDataUpdated, before
        // being split into a number and a unit.
        Pair<String, String> insideValue = StockFormatter.splitHandUnit(snapShot.inside / 100);
        Pair<String, String> outsideValue = StockFormatter.splitHandUnit(snapShot.outside / 100);
        String amplitudeRatio = StockFormatter.formatTwoDecimals(snapShot.amplitudeRatio);
        String weibiRatio = StockFormatter.formatTwoDecimals(snapShot.weibiRatio);
        String volumeRatio = StockFormatter.formatTwoDecimals(snapShot.volumeRatio);
        String bvRatio = StockFormatter.formatTwoDecimals(snapShot.bvRatio);
        String earningsPerShare = StockFormatter.formatTwoDecimals(snapShot.perShareEarn);
        String netAssetsPerShare = StockFormatter.formatSignedPercent(snapShot.netAssetsPerShare.floatValue());
        Pair<String, String> totalShare = StockFormatter.splitDoubleWithUnit(snapShot.totalShareCapital);
        Pair<String, String> circulating = StockFormatter.splitDoubleWithUnit(snapShot.circulatingCapital);
        Pair<String, String> currencyValue = StockFormatter.splitDoubleWithUnit(snapShot.currencyValue);
        Pair<String, String> capitalization = StockFormatter.splitDoubleWithUnit(snapShot.capitalization);
        Pair<String, String> amount = StockFormatter.splitDoubleWithUnit(snapShot.amount);
        String peratio = StockFormatter.formatPositiveOrDash(snapShot.peratio);

        // High and low must be positive and are coloured by their difference from the previous
        // close; for example, a high of 10.50 over a close of 10.00 passes +0.50 to
        // getUpDownColorRes.
        if (snapShot.high > 0) {
            firstGroupItem1Value.setText(highText);
            firstGroupItem1Value.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.high
                - snapShot.preClose));
        }
        if (snapShot.low > 0) {
            firstGroupItem2Value.setText(lowText);
            firstGroupItem2Value.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.low
                - snapShot.preClose));
        }
        // Unlike high and low, the limit prices are shown even at zero.
        if (snapShot.limitUp >= 0) {
            firstGroupItem3Value.setText(limitUpText);
            firstGroupItem3Value.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.limitUp
                - snapShot.preClose));
        }
        if (snapShot.limitDown >= 0) {
            firstGroupItem4Value.setText(limitDownText);
            firstGroupItem4Value.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), snapShot.limitDown
                - snapShot.preClose));
        }

        if (snapShot.inside >= 0) {
            secondGroupItem1Value.setText(insideValue.first);
            secondGroupItem1Unit.setText(insideValue.second);
            // A zero volume gets the neutral colour from getUpDownColorRes(0); any other inside
            // volume takes decreaseColor, and outside volume below takes increaseColor.
            if (snapShot.inside == 0) {
                secondGroupItem1Value.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
                secondGroupItem1Unit.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
            } else {
                secondGroupItem1Value.setTextColor(decreaseColor);
                secondGroupItem1Unit.setTextColor(decreaseColor);
            }
        }

        if (snapShot.outside >= 0) {
            secondGroupItem2Value.setText(outsideValue.first);
            secondGroupItem2Unit.setText(outsideValue.second);
            if (snapShot.outside == 0) {
                secondGroupItem2Value.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
                secondGroupItem2Unit.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), 0.0F));
            } else {
                secondGroupItem2Value.setTextColor(increaseColor);
                secondGroupItem2Unit.setTextColor(increaseColor);
            }
        }

        if (snapShot.amount >= 0) {
            secondGroupItem3Value.setText(amount.first);
            secondGroupItem3Unit.setText(amount.second);
        }
        if (snapShot.amplitudeRatio >= 0) {
            secondGroupItem4Value.setText(amplitudeRatio);
        }

        // This ratio is checked on its formatted text rather than its sign, so negative values are
        // shown, and it is coloured by its own signed value.
        if (!TextUtils.isEmpty(weibiRatio)) {
            thirdGroupItem1Value.setText(weibiRatio);
            thirdGroupItem1Value.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(),
                snapShot.weibiRatio));
        }
        if (snapShot.volumeRatio >= 0) {
            thirdGroupItem2Value.setText(volumeRatio);
        }
        if (snapShot.currencyValue >= 0) {
            thirdGroupItem3Value.setText(currencyValue.first);
            thirdGroupItem3Unit.setText(currencyValue.second);
        }
        if (snapShot.capitalization >= 0) {
            thirdGroupItem4Value.setText(capitalization.first);
            thirdGroupItem4Unit.setText(capitalization.second);
        }

        // The P/E cell needs a non-negative value; formatPositiveOrDash then produces its text.
        if (snapShot.peratio >= 0) {
            fourthGroupItem1Value.setText(peratio);
        }
        // These three per-share figures are gated only on a non-empty formatted string, so they
        // appear whatever their sign.
        if (!TextUtils.isEmpty(bvRatio)) {
            fourthGroupItem2Value.setText(bvRatio);
        }
        if (!TextUtils.isEmpty(earningsPerShare)) {
            fourthGroupItem3Value.setText(earningsPerShare);
        }
        if (!TextUtils.isEmpty(netAssetsPerShare)) {
            fourthGroupItem4Value.setText(netAssetsPerShare);
        }

        // Share capital figures accept zero and, like the other split figures, fill a value view
        // and a unit view.
        if (snapShot.totalShareCapital >= 0) {
            fifthGroupItem1Value.setText(totalShare.first);
            fifthGroupItem1Unit.setText(totalShare.second);
        }
        if (snapShot.circulatingCapital >= 0) {
            circulatingCapitalValue.setText(circulating.first);
            circulatingCapitalUnit.setText(circulating.second);
        }
    }
}
