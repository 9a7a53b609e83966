package com.baidu.fb.trade.activity.holder;

import android.widget.TextView;

/**
 * The view holder for a position information.
 * Stock code/stock name/cost price/quantity/market price/
 * profit or loss/profit or loss ratio/current value.
 */
public final class PositionInfoViews {

    /**
     * The stock code text view.
     */
    private final TextView codeText;

    /**
     * The stock name text view.
     */
    private final TextView nameText;

    /**
     * The cost price text view.
     */
    private final TextView costText;

    /**
     * The quantity text view.
     */
    private final TextView countText;

    /**
     * The market price text view.
     */
    private final TextView marketText;

    /**
     * The profit and loss text view.
     */
    private final TextView profitText;

    /**
     * The profit and loss ratio text view.
     */
    private final TextView rateText;

    /**
     * The current value text view.
     */
    private final TextView valueText;

    /**
     * Create an instance for PositionInfoViews.
     *
     * @param codeText A reference to the stock code text view.
     * @param nameText A reference to the stock name text view.
     * @param costText A reference to the cost text view.
     * @param countText A reference to the quantity text view.
     * @param marketText A reference to the market price text view.
     * @param profitText A reference to the profit and loss text view.
     * @param rateText A reference to the profit and loss ratio text view.
     * @param valueText A reference to the current value text view.
     */
    public PositionInfoViews(TextView codeText, TextView nameText, TextView costText, TextView countText,
                             TextView marketText, TextView profitText, TextView rateText, TextView valueText) {
        // Parameter order must match the call site: code, name, cost, count, market, profit, rate,
        // value.
        this.codeText = codeText;
        this.nameText = nameText;
        this.costText = costText;
        this.countText = countText;
        this.marketText = marketText;
        this.profitText = profitText;
        this.rateText = rateText;
        this.valueText = valueText;
    }

    /**
     * Gets the stock code text view.
     *
     * @return TextView
     */
    public final TextView getCodeText() {
        // Each getter returns the view handed to the constructor, unchanged and possibly null.
        return codeText;
    }

    /**
     * Gets the stock name text view.
     *
     * @return TextView
     */
    public final TextView getNameText() {
        return nameText;
    }

    /**
     * Gets the cost price text view.
     *
     * @return TextView
     */
    public final TextView getCostText() {
        return costText;
    }

    /**
     * Gets the quantity text view.
     *
     * @return TextView
     */
    public final TextView getCountText() {
        return countText;
    }

    /**
     * Gets the market price text view.
     *
     * @return TextView
     */
    public final TextView getMarketText() {
        return marketText;
    }

    /**
     * Gets the profit and loss ratio text view.
     *
     * @return TextView
     */
    public final TextView getRateText() {
        return rateText;
    }

    /**
     * Gets the current value text view.
     *
     * @return TextView
     */
    public final TextView getValueText() {
        return valueText;
    }

    /**
     * Gets the profit and loss text view.
     *
     * @return TextView
     */
    public final TextView getProfitText() {
        return profitText;
    }
}
