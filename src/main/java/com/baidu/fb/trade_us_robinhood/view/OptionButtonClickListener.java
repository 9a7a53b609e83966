/*
 * Shows the CallPage order type popup at the bottom of the fragment activity's window, anchored to
 * its decor view with zero offset.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.view.Gravity;
import android.view.View;

final class OptionButtonClickListener implements View.OnClickListener {

    private CallPage page;

    OptionButtonClickListener(CallPage page) {
        this.page = page;
    }

    /**
     * 弹出订单类型选择框
     */
    @Override
    public final void onClick(View v) {
        this.page.orderTypePopup.showAtLocation(this.page.fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
