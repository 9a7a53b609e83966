package com.baidu.fb.tradesdk.trade.activity.data;

import android.widget.TextView;

/**
 * summary界面右侧view
 */
public final class SummaryViews {
    private final TextView nameView;

    private final TextView codeView;

    private final TextView priceView;

    private final TextView changeView;

    private final TextView volumeView;

    private final TextView amountView;

    private final TextView rateView;

    private final TextView highView;

    /**
     * @param nameView   股票名称
     * @param codeView   股票代码
     * @param priceView  股票价格
     * @param changeView 涨跌值
     * @param volumeView 成交量
     * @param highView   最高
     * @param amountView 成交额
     * @param rateView   涨跌幅
     */
    public SummaryViews(final TextView nameView, final TextView codeView,
                        final TextView priceView, final TextView changeView,
                        final TextView volumeView, final TextView highView,
                        final TextView amountView, final TextView rateView) {
        // highView is the sixth parameter, between volume and amount, but it is assigned last.
        // Call sites must follow the signature order, which is name, code, price, change, volume,
        // high, amount, rate. Since every parameter is a TextView, a wrong order is not caught at
        // compile time.
        this.nameView = nameView;
        this.codeView = codeView;
        this.priceView = priceView;
        this.changeView = changeView;
        this.volumeView = volumeView;
        this.amountView = amountView;
        this.rateView = rateView;
        this.highView = highView;
    }

    /**
     * 获取股票名称
     *
     * @return 股票名称
     */
    public TextView getNameView() {
        return nameView;
    }

    /**
     * 获取股票代码
     *
     * @return 股票代码
     */
    public TextView getCodeView() {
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
     * 获取最高
     *
     * @return 最高
     */
    public TextView getHighView() {
        // Returns the view passed as the sixth constructor argument.
        return highView;
    }
}
