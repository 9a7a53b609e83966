/*
 * Tile for one market index. setData writes a StockItem's name, styledName, value and code into
 * four TextViews, or a blank placeholder for null, and colours the price text by the item's ratio;
 * setPosition records which tile this is. openStockDetails turns the whole index list into
 * IntentListStruct entries and opens the stock detail list at this tile. It then logs a tap event
 * chosen by the item's flag and by its exchange-plus-code string.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.data.QuoteStats;
import com.baidu.fb.market.data.StockItem;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场筛选 主要指数。
 * 
 */
public class IndexGridItemView extends LinearLayout {
    private TextView indexNameView;
    private TextView increaseValueView;
    private TextView increasePercentView;
    private TextView newPriceView;
    private String blankText;
    // 位置标记
    private int position = 0;

    static {
        // 计算结果未被使用
        DisplayUtils.dpToPx(FbApplication.getInstance(), 18.0F);
    }

    public IndexGridItemView(Context context) {
        this(context, null);
    }

    public IndexGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // The tile layout is inflated into this view before the lookups below find its four
        // TextViews.
        inflate(getContext(), R.layout.grid_item_index, this);
        // Placeholder text is read once here and reused by setData for a null item.
        blankText = context.getString(R.string.BlankFill);
        indexNameView = (TextView) findViewById(R.id.indexNameText);
        newPriceView = (TextView) findViewById(R.id.newPriceText);
        increaseValueView = (TextView) findViewById(R.id.increaseValueText);
        increasePercentView = (TextView) findViewById(R.id.increasePercentText);
    }

    /**
     * 跳转到列表对应的 详情中。
     *
     * @param items 指数列表
     */
    protected final void openStockDetails(List<StockItem> items) {
        // A null list does nothing: no screen opens and nothing is logged.
        if (items != null) {
            List<IntentListStruct> list = new ArrayList<IntentListStruct>();
            int index = 0;
            int listPosition = -1;
            // index counts every item, but only items with stats are added, so listPosition maps
            // position into the shorter list. For items [A without stats, B, C] and position 2, C
            // lands at list index 1.
            for (StockItem item : items) {
                IntentListStruct struct = new IntentListStruct();
                QuoteStats stats = item.stats;
                if (stats != null) {
                    // uniqueCode joins exchange tag and code, for example tag "sh" with code
                    // "000001" gives "sh000001", the form compared in the logging below.
                    struct.uniqueCode = stats.getTag() + stats.getCode();
                    struct.name = stats.getName();
                    struct.code = stats.getCode();
                    struct.asset = stats.getCount();
                    struct.exchange = stats.getTag();
                    struct.price = stats.getPrice();
                    struct.netChangeRatio = stats.getLow();
                    // The check happens before list.add, so list.size() is the index this struct
                    // is about to take.
                    if (index == position) {
                        listPosition = list.size();
                    }
                    list.add(struct);
                }
                index++;
            }
            // listPosition is the tapped item's index in the filtered list, or -1 when the tapped
            // item has no stats; position still indexes items below.
            StockDetailActivity.launchList(getContext(), list, listPosition);


            // Logging runs only when the tapped item was found with stats. In that case position
            // is a valid index into items, so items.get(position) stays in range.
            if (listPosition >= 0) {
                IntentListStruct struct = list.get(listPosition);
                StockItem item = items.get(position);
                Context context = getContext();
                String code = struct.uniqueCode;
                // flag chooses the event set. 0 checks ten codes across sh, sz, hk and us
                // prefixes, and 1 checks four sh/sz codes with separate event names. Any other
                // flag, or an unmatched code, logs nothing.
                switch (item.flag) {
                    case 0:
                        if (context != null) {
                            if ("sh000001".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_shidx",
                                        "A_Mkt_H_A_shidx");
                            } else if ("sz399001".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_szidx",
                                        "A_Mkt_H_A_szidx");
                            } else if ("sz399006".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_cyidx",
                                        "A_Mkt_H_A_cyidx");
                            } else if ("sh000300".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_hs300",
                                        "A_Mkt_H_A_hs300");
                            } else if ("hkHSI".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_hsidx",
                                        "A_Mkt_H_HK_hsidx");
                            } else if ("hkHSCEI".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_socidx",
                                        "A_Mkt_H_HK_socidx");
                            } else if ("hkHSCCI".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_hcidx",
                                        "A_Mkt_H_HK_hcidx");
                            } else if ("us.DJI".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_dowj",
                                        "A_Mkt_H_US_dowj");
                            } else if ("us.IXIC".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_nasdaq",
                                        "A_Mkt_H_US_nasdaq");
                            } else if ("us.INX".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_sp500",
                                        "A_Mkt_H_US_sp500");
                            }
                        }
                        break;

                    case 1:
                        if (context != null) {
                            if ("sh000001".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_sh", "A_AMkt_mny_sh");
                            } else if ("sz399001".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_sz", "A_AMkt_mny_sz");
                            } else if ("sz399006".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_cy", "A_AMkt_mny_cy");
                            } else if ("sh000300".equals(code)) {
                                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_hs300", "A_AMkt_mny_hs300");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 填充对应的数据。
     *
     * @param data 指数数据
     */
    public void setData(StockItem data) {
        // A null item fills every field with the placeholder and colours the price as for a zero
        // change.
        if (data == null) {
            indexNameView.setText(blankText);
            newPriceView.setText(blankText);
            increaseValueView.setText(blankText);
            increasePercentView.setText(blankText);
            newPriceView.setTextColor(UiUtil.getUpDownColorRes(getContext(), 0.0F));
        } else {
            // Fields map as written: name to the index name, styledName to the increase value,
            // value to the percent and code to the price view; only ratio sets the colour.
            indexNameView.setText(data.name);
            increaseValueView.setText(data.styledName);
            increasePercentView.setText(data.value);
            newPriceView.setText(data.code);

            newPriceView.setTextColor(UiUtil.getUpDownColorRes(getContext(), data.ratio));
        }
    }

    /**
     * 设置主要指数的位置标记。
     *
     * @param flag 位置
     */
    public void setPosition(int flag) {
        // 位置标记
        this.position = flag;
    }
}
