/*
 * Cell of a market grid that shows one SectorStock. setItemData fills the main change value plus
 * three header texts. setFundsItemData hides the header row and shows a formatted amount instead.
 * Both keep the item, so openDetails or openFundFlow can later launch a screen with its name, code
 * and tag, or show a no-data toast when there is no usable name.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.market.activity.FundFlowActivity;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.data.SectorStock;
import com.baidu.fb.market.more.derails.MarketMoreDetailsActivity;
import com.baidu.fb.util.UiUtil;

/**
 * 市场筛选界面ItemView。
 *
 */
public class GridItemView extends LinearLayout {
    /** 数值显示宽度 15.5dp. */
    private static int valueWidthPx = DisplayUtils.dpToPx(FbApplication.getInstance(), 15.5f);
    /** 上下间隔 8dp. */
    private static final int topPaddingPx =
            DisplayUtils.dpToPx(FbApplication.getInstance().getApplicationContext(), 8.0f);
    private TextView mainNameView;
    private TextView mainIncreaseView;
    private TextView headerNameView;
    private TextView headerPriceView;
    private TextView headerIncreasePercentView;
    private SectorStock itemData;

    public GridItemView(Context context) {
        this(context, null);
    }

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.item_market_grid, this);
        mainNameView = (TextView) findViewById(R.id.mainName);
        mainIncreaseView = (TextView) findViewById(R.id.mainIncrease);
        headerNameView = (TextView) findViewById(R.id.headerName);
        headerPriceView = (TextView) findViewById(R.id.headerPrice);
        headerIncreasePercentView = (TextView) findViewById(R.id.headerIncreasePercent);
        int leftPadding = DisplayUtils.dpToPx(getContext(), 5);
        setPadding(leftPadding, 0, leftPadding, 0);
        // Clickable so the view takes touch events; no click handler is set in this class.
        setClickable(true);
    }

    public final void openDetails() {
        if (itemData == null) {
            ToastUtil.showToast(R.string.msg_no_data);
        } else {
            // A null item, an empty name or the placeholder "--" all count as missing data and
            // only show a toast.
            if (TextUtils.isEmpty(itemData.getName()) || "--".equals(itemData.getName())) {
                ToastUtil.showToast(R.string.msg_no_data);
            } else {
                Context context = getContext();
                String name = itemData.getName();
                if (context != null) {
                    // Tap logging depends only on the item's name; any other name logs nothing but
                    // still opens the details screen.
                    if ("Industry_A".equals(name)) {
                        LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_hyb_item",
                                "A_Mkt_H_A_hyb_item");
                    } else if ("Concept_A".equals(name)) {
                        LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_gnb_item",
                                "A_Mkt_H_A_gnb_item");
                    } else if ("Industry_HK".equals(name)) {
                        LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_hyb_item",
                                "A_Mkt_H_HK_hyb_item");
                    }
                }
                MarketMoreDetailsActivity.start(getContext(), itemData.getName(), itemData.getCode(), itemData.getTag());
            }
        }
    }

    public final void openFundFlow(String recordPage) {
        if (itemData == null) {
            ToastUtil.showToast(R.string.msg_no_data);
        } else {
            if (TextUtils.isEmpty(itemData.getName()) || "--".equals(itemData.getName())) {
                ToastUtil.showToast(R.string.msg_no_data);
            } else {
                // The tap is recorded under recordPage before the industry fund-flow screen starts
                // with tag, name and code, which is a different argument order from
                // MarketMoreDetailsActivity.start.
                LoginHelper.recordRankingTap(getContext(), recordPage);

                FundFlowActivity.startIndustryFundFlow(getContext(), itemData.getTag(),
                        itemData.getName(), itemData.getCode());
            }
        }
    }

    /**
     * 设置行业资金流向 的数据，已改变ItemView状态。
     * @param item 股票
     */
    public void setFundsItemData(SectorStock item) {
        itemData = item;
        if (itemData != null) {
            // In fund-flow mode the three header texts are hidden, and the main value is moved
            // down 8 dp and enlarged to 17 dp.
            headerNameView.setVisibility(View.GONE);
            headerPriceView.setVisibility(View.GONE);
            headerIncreasePercentView.setVisibility(View.GONE);
            // 调整padding&&mainIncreaseView (17dp).
            mainIncreaseView.setPadding(0, topPaddingPx, 0, 0);
            mainIncreaseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            // formatAmount turns the market value into text fitted to the 15.5 dp width. The
            // colour is chosen from the returned value field, not from the raw market value.
            RankDataBuilder.FormattedValue value =
                    RankDataBuilder.formatAmount(itemData.getMarketValue(), valueWidthPx);
            mainIncreaseView.setTextColor(UiUtil.getUpDownColorRes(getContext(), value.value));

            mainNameView.setText(itemData.getTag());
            mainIncreaseView.setText(value.text);
        }
    }

    /**
     * 设置数据，已改变ItemView状态。
     * @param item 股票
     */
    public void setItemData(SectorStock item) {
        itemData = item;
        // A null item leaves the previous texts on screen but still clears itemData, so the open
        // methods then show the no-data toast.
        if (itemData != null) {
            // Colour and leading sign both follow getPrice. A positive value gets "+", so if
            // formatPrice gives "1.23" the text is "+1.23%"; zero or negative values get no added
            // sign.
            mainIncreaseView.setTextColor(UiUtil.getUpDownColorRes(getContext(), itemData.getPrice()));
            String price = UiUtil.formatPrice(itemData.getPrice()) + "%";
            String changeRate = UiUtil.formatPrice(itemData.getChangeRate());
            String turnOver = UiUtil.formatPrice(itemData.getTurnover()) + "%";
            if (itemData.getPrice() > 0) {
                price = "+" + price;
            }

            // A zero change rate blanks both header figures to "--". Otherwise turnover gets "+"
            // when positive, while the change rate is shown without a sign or percent.
            if (DisplayUtils.isZero(itemData.getChangeRate())) {
                changeRate = "--";
                turnOver = "--";
            } else {
                if (itemData.getTurnover() > 0) {
                    turnOver = "+" + turnOver;
                }
            }
            mainNameView.setText(itemData.getTag());
            mainIncreaseView.setText(price);
            headerNameView.setText(itemData.getState());
            headerPriceView.setText(changeRate);
            headerIncreasePercentView.setText(turnOver);
        }
    }
}
