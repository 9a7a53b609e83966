package com.baidu.fb.portfolio.stockdetails.widgets;

import android.view.View;

/**
 * 代理点击
 */
final class DelegatingClickListener implements View.OnClickListener {
    /**
     * 分享菜单控制
     */
    private SharePopup controller;

    /**
     * 构造函数
     *
     * @param controller 分享菜单控制
     */
    DelegatingClickListener(final SharePopup controller) {
        this.controller = controller;
    }

    /**
     * Closes the popup on a click outside its content; the view argument is not used, so one instance
     * can serve several views.
     */
    @Override
    public final void onClick(final View view) {
        controller.dismiss();
    }
}
