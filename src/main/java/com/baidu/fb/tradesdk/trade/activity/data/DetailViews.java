package com.baidu.fb.tradesdk.trade.activity.data;

import android.widget.TextView;

/**
 * TradeDetailActivity界面的UI
 */
public final class DetailViews {

    private final TextView nameView;

    private final TextView codeView;

    private final TextView priceView;

    private final TextView changeView;

    private final TextView volumeView;

    private final TextView amountView;

    private final TextView rateView;

    private final TextView highView;

    private final TextView openView;

    private final TextView lowView;

    /**
     * @param amountView 成交额
     * @param nameView   股票名称
     * @param openView   开盘
     * @param priceView  股票价格
     * @param changeView 涨跌值
     * @param rateView   涨跌幅
     * @param codeView   股票代码
     * @param highView   最高
     * @param volumeView 成交量
     * @param lowView    最低
     */
    public DetailViews(final TextView nameView, final TextView codeView,
                       final TextView priceView, final TextView changeView,
                       final TextView volumeView, final TextView amountView,
                       final TextView rateView, final TextView highView,
                       final TextView lowView, final TextView openView) {
        // The parameter order ends high, low, open, while the Javadoc and the getters list open
        // elsewhere. Because every parameter is a TextView, a call that follows the Javadoc order
        // still compiles and puts values in the wrong boxes.
        this.nameView = nameView;
        this.codeView = codeView;
        this.priceView = priceView;
        this.changeView = changeView;
        this.volumeView = volumeView;
        this.amountView = amountView;
        this.rateView = rateView;
        this.highView = highView;
        // lowView is the ninth argument and openView the last; keep this pairing if parameters are
        // added.
        this.lowView = lowView;
        this.openView = openView;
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
        return highView;
    }

    /**
     * 获取开盘
     *
     * @return 开盘
     */
    public TextView getOpenView() {
        // Returns the view passed as the tenth constructor argument.
        return openView;
    }

    /**
     * 获取最低
     *
     * @return 最低
     */
    public TextView getLowView() {
        return lowView;
    }
}
