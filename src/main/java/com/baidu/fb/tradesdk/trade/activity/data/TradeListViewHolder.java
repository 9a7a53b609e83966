package com.baidu.fb.tradesdk.trade.activity.data;

import android.view.ViewStub;
import android.widget.TextView;

import com.baidu.fb.tradesdk.trade.view.TradeListPopup;

/**
 * 交易持仓列表视图
 */
public final class TradeListViewHolder {

    /**
     * 股票名称
     */
    private final TextView nameView;

    /**
     * 股票代码
     */
    private final TextView codeView;

    /**
     * 价格
     */
    private final TextView priceView;

    /**
     * 数量
     */
    private final TextView amountView;

    /**
     * 时间
     */
    private final TextView dateView;

    /**
     * 状态
     */
    private final TextView statusView;

    /**
     * 可售
     */
    private final TextView rateView;

    /**
     * 市价
     */
    private final TextView remarkView;

    /**
     * 弹出下拉框
     */
    private final ViewStub emptyStub;

    /**
     * 编辑
     */
    private TradeListPopup popup;

    /**
     * 初始化
     *
     * @param nameView   股票名称
     * @param rateView   可售
     * @param amountView 数量
     * @param statusView 状态
     * @param codeView   股票代码
     * @param priceView  价格
     * @param emptyStub  弹出下拉框
     * @param dateView   时间
     * @param remarkView 市价
     */
    public TradeListViewHolder(final TextView nameView, final TextView codeView, final TextView priceView,
            final TextView amountView, final TextView dateView, final TextView statusView, final TextView rateView,
            final TextView remarkView,
            final ViewStub emptyStub) {
        // Every argument is a TextView, so a swapped pair still compiles and just shows data in
        // the wrong cell. The order is name, code, price, amount, date, status, rate, remark, then
        // the stub.
        this.nameView = nameView;
        this.codeView = codeView;
        this.priceView = priceView;
        this.amountView = amountView;
        this.dateView = dateView;
        this.statusView = statusView;
        this.rateView = rateView;
        this.remarkView = remarkView;
        // popup is the only field not set here; it stays null until setPopup is called, so readers
        // of getPopup must allow for null.
        this.emptyStub = emptyStub;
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
     * 设置编辑
     *
     * @param popup 编辑
     */
    public void setPopup(final TradeListPopup popup) {
        // The holder does not own the popup; a later call simply replaces the earlier reference.
        this.popup = popup;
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
     * 获取价格
     *
     * @return 价格
     */
    public TextView getPriceView() {
        return priceView;
    }

    /**
     * 获取数量
     *
     * @return 数量
     */
    public TextView getAmountView() {
        return amountView;
    }

    /**
     * 获取时间
     *
     * @return 时间
     */
    public TextView getDateView() {
        return dateView;
    }

    /**
     * 获取状态
     *
     * @return 状态
     */
    public TextView getStatusView() {
        return statusView;
    }

    /**
     * 获取可售
     *
     * @return 可售
     */
    public TextView getRateView() {
        return rateView;
    }

    /**
     * 获取市价
     *
     * @return 市价
     */
    public TextView getRemarkView() {
        return remarkView;
    }

    /**
     * 获取弹出下拉框
     *
     * @return 弹出下拉框
     */
    public ViewStub getEmptyStub() {
        // Returns the stub as given; whether it has been inflated is up to the caller.
        return emptyStub;
    }

    /**
     * 获取编辑
     *
     * @return 编辑
     */
    public TradeListPopup getPopup() {
        return popup;
    }
}
