package com.baidu.fb.trade.activity.holder;

import android.widget.TextView;

/**
 * The view holder for an order information.
 * Include stock code/stock name/date/order count/order price/order amount and order status.
 */
public final class OrderInfoViews {
    /**
     * The stock name text view.
     */
    private final TextView nameText;

    /**
     * The date text view.
     */
    private final TextView dateText;

    /**
     * The count text view.
     */
    private final TextView countText;

    /**
     * The order price text view.
     */
    private final TextView priceText;

    /**
     * The order amount text view.
     */
    private final TextView amountText;

    /**
     * The order status text view.
     */
    private final TextView statusText;

    /**
     * The stock code text view.
     */
    private final TextView codeText;

    /**
     * Create an OrderInfoViews object.
     *
     * @param codeText The stock code text view.
     * @param nameText The stock name text view.
     * @param dateText The date text view.
     * @param countText The count text view.
     * @param priceText The order price text view.
     * @param amountText The order amount text view.
     * @param statusText The order status text view.
     */
    public OrderInfoViews(TextView codeText, TextView nameText, TextView dateText, TextView countText,
                          TextView priceText, TextView amountText, TextView statusText) {
        // The constructor takes the code view first; the fields are declared in a different order.
        this.codeText = codeText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.countText = countText;
        this.priceText = priceText;
        this.amountText = amountText;
        this.statusText = statusText;
    }

    /**
     * Gets the stock name text view.
     *
     * @return TextView
     */
    public final TextView getNameText() {
        // Each getter returns the view handed to the constructor, unchanged and possibly null.
        return nameText;
    }

    /**
     * Gets the date text view.
     *
     * @return TextView
     */
    public final TextView getDateText() {
        return dateText;
    }

    /**
     * Gets the count text view.
     *
     * @return TextView
     */
    public final TextView getCountText() {
        return countText;
    }

    /**
     * Gets the order price text view.
     *
     * @return TextView
     */
    public final TextView getPriceText() {
        return priceText;
    }

    /**
     * Gets the order amount text view.
     *
     * @return TextView
     */
    public final TextView getAmountText() {
        return amountText;
    }

    /**
     * Gets the order status text view.
     *
     * @return TextView
     */
    public final TextView getStatusText() {
        return statusText;
    }

    /**
     * Gets the stock code text view.
     *
     * @return TextView
     */
    public final TextView getCodeText() {
        return codeText;
    }
}
