package com.baidu.fb.trade.activity.holder;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.tradesdk.trade.view.TradeListPopup;

/**
 *  The entrust order item list view holder class.
 */
public final class OrderViewHolder {
    /**
     * The title text view.
     */
    private final TextView titleText;

    /**
     * The value text view.
     */
    private final TextView valueText;

    /**
     * The price text view.
     */
    private final TextView priceText;

    /**
     * The quantity text view.
     */
    private final TextView quantityText;

    /**
     * The amount text view.
     */
    private final TextView amountText;

    /**
     * The profit text view.
     */
    private final TextView profitText;

    /**
     * The status text view.
     */
    private final TextView statusText;

    /**
     * The time text view.
     */
    private final TextView timeText;

    /**
     * The icon image view.
     */
    private final ImageView iconImage;

    /**
     * The stub for expanding detail area.
     */
    private final ViewStub detailStub;

    /**
     * The expand view.
     */
    private TradeListPopup expandView;

    /**
     * Create an entrust order item list view holder.
     *
     * @param titleText The view used to show the title.
     * @param valueText The view used to show the value.
     * @param priceText The view used to show the order price.
     * @param quantityText The view used to show the quantity.
     * @param amountText The view used to show the order amount.
     * @param profitText The view used to show the profit.
     * @param statusText The view used to show the order status.
     * @param timeText The view used to show the order time.
     * @param iconImage The view used to show the order icon.
     * @param detailStub The stub used to expand order detail.
     */
    public OrderViewHolder(TextView titleText, TextView valueText, TextView priceText, TextView quantityText,
                           TextView amountText, TextView profitText, TextView statusText, TextView timeText,
                           ImageView iconImage, ViewStub detailStub) {
        // Every view is fixed here; only the expand view can be set later.
        this.titleText = titleText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.amountText = amountText;
        this.profitText = profitText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.iconImage = iconImage;
        this.detailStub = detailStub;
    }

    /**
     * Gets the view used to show the title.
     *
     * @return TextView
     */
    public final TextView getTitleText() {
        return titleText;
    }

    /**
     * Set the expand view.
     *
     * @param view The expand view
     */
    public final void setExpandView(TradeListPopup view) {
        // Kept apart from the stub's other views because it exists only after the detail area is
        // expanded.
        expandView = view;
    }

    /**
     * Gets the view used to show the value.
     *
     * @return TextView
     */
    public final TextView getValueText() {
        return valueText;
    }

    /**
     * Gets the view used to show the order price.
     *
     * @return TextView
     */
    public final TextView getPriceText() {
        return priceText;
    }

    /**
     * Gets the view used to show the quantity.
     *
     * @return TextView
     */
    public final TextView getQuantityText() {
        return quantityText;
    }

    /**
     * Gets the view used to show the order amount.
     *
     * @return TextView
     */
    public final TextView getAmountText() {
        return amountText;
    }

    /**
     * Gets the view used to show the profit.
     *
     * @return TextView
     */
    public final TextView getProfitText() {
        return profitText;
    }

    /**
     * Gets the view used to show the order status.
     *
     * @return TextView
     */
    public final TextView getStatusText() {
        return statusText;
    }

    /**
     * Gets the view used to show the order time.
     *
     * @return TextView
     */
    public final TextView getTimeText() {
        return timeText;
    }

    /**
     * Gets the view used to show the order icon.
     *
     * @return ImageView
     */
    public final ImageView getIconImage() {
        return iconImage;
    }

    /**
     * Gets the stub used to expand order detail.
     *
     * @return ViewStub
     */
    public final ViewStub getDetailStub() {
        // Inflating this stub builds the detail area the first time a row is expanded.
        return detailStub;
    }

    /**
     * Get the expand view.
     *
     * @return TradeListPopup
     */
    public final TradeListPopup getExpandView() {
        // Null until setExpandView has been called for this row.
        return expandView;
    }
}
