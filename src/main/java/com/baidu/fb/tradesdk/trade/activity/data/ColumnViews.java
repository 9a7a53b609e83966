package com.baidu.fb.tradesdk.trade.activity.data;

import android.widget.TextView;

/**
 * summary界面的左侧view
 */
public final class ColumnViews {
    private final TextView nameView;
    private final TextView codeView;
    private final TextView priceView;
    private final TextView changeView;
    private final TextView volumeView;
    private final TextView amountView;
    private final TextView rateView;

    /**
     * @param nameView   股票名称
     * @param rateView   涨跌幅
     * @param amountView 成交额
     * @param volumeView 成交量
     * @param codeView   股票代码
     * @param priceView  股票价格
     * @param changeView 涨跌值
     */
    public ColumnViews(final TextView nameView, final TextView codeView,
                       final TextView priceView, final TextView changeView,
                       final TextView volumeView, final TextView amountView,
                       final TextView rateView) {
        // All seven arguments are TextViews, so the compiler cannot catch a swap. The order is
        // name, code, price, change, volume, amount, rate. The Javadoc lists them in a different
        // order, so go by the signature.
        this.nameView = nameView;
        this.codeView = codeView;
        this.priceView = priceView;
        this.changeView = changeView;
        this.volumeView = volumeView;
        this.amountView = amountView;
        this.rateView = rateView;
    }

    /**
     * 获取股票代码
     *
     * @return 股票代码
     */
    public TextView getCodeView() {
        // Plain getter; the holder only keeps references and never changes the views.
        return codeView;
    }

    /**
     * 获取股票价格
     *
     * @return 股票价格
     */
    public TextView getPriceView() {
        return priceView;
    }

    /**
     * 获取涨跌值
     *
     * @return 涨跌值
     */
    public TextView getChangeView() {
        return changeView;
    }

    /**
     * 获取成交量
     *
     * @return 成交量
     */
    public TextView getVolumeView() {
        return volumeView;
    }

    /**
     * 获取成交额
     *
     * @return 成交额
     */
    public TextView getAmountView() {
        return amountView;
    }

    /**
     * 获取涨跌幅
     *
     * @return 涨跌幅
     */
    public TextView getRateView() {
        return rateView;
    }

    /**
     * 获取股票名称
     *
     * @return 股票名称
     */
    public TextView getNameView() {
        return nameView;
    }
}
