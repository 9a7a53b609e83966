/*
 * Holds the ten text views of one order row so a reused row can be filled again without looking
 * its views up. The constructor takes them in a fixed order: date, time, name, code, order price,
 * order volume, deal price, deal volume, trade type, status. Each getter returns its view
 * unchanged. Nothing else is stored.
 */
package com.baidu.fb.trade.activity.holder;

import android.widget.TextView;

/**
 * Views of one row of the order lists (today's and history orders), kept in the row's tag.
 */
public final class OrderItemViewHolder {
    /**
     * The fields are final, so a holder stays tied to the views of the row it was made for.
     */
    private final TextView dateText;
    private final TextView timeText;
    private final TextView nameText;
    private final TextView codeText;
    private final TextView orderPriceText;
    private final TextView orderVolumeText;
    private final TextView dealPriceText;
    private final TextView dealVolumeText;
    private final TextView tradeTypeText;
    private final TextView entrustStatusText;

    /**
     * All ten parameters have the same type, so swapping two arguments still compiles and only
     * shows up as text in the wrong column.
     */
    public OrderItemViewHolder(TextView dateText, TextView timeText, TextView nameText, TextView codeText,
                               TextView orderPriceText, TextView orderVolumeText, TextView dealPriceText,
                               TextView dealVolumeText, TextView tradeTypeText, TextView entrustStatusText) {
        this.dateText = dateText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.codeText = codeText;
        this.orderPriceText = orderPriceText;
        this.orderVolumeText = orderVolumeText;
        this.dealPriceText = dealPriceText;
        this.dealVolumeText = dealVolumeText;
        this.tradeTypeText = tradeTypeText;
        this.entrustStatusText = entrustStatusText;
    }

    public TextView getDateText() {
        return dateText;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getCodeText() {
        return codeText;
    }

    public TextView getOrderPriceText() {
        return orderPriceText;
    }

    public TextView getOrderVolumeText() {
        return orderVolumeText;
    }

    public TextView getDealPriceText() {
        return dealPriceText;
    }

    public TextView getDealVolumeText() {
        return dealVolumeText;
    }

    public TextView getTradeTypeText() {
        return tradeTypeText;
    }

    public TextView getEntrustStatusText() {
        return entrustStatusText;
    }
}
