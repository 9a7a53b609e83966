/*
 * Reloads the cancel list after a submit and then toasts that the cancel was submitted.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.common.util.ToastUtil;

/**
 * Description: 撤单提交后重新加载列表并提示
 *
 */
final class CancelSubmittedRunnable implements Runnable {

    /**
     * 撤单页面的引用
     */
    private CancelPage page;

    CancelSubmittedRunnable(CancelPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // With rows loaded it asks for the current count plus 20, e.g. 35 rows give 55, and passes
        // true as the last flag; with no list it asks for 20.
        if (page.cancelQueries != null) {
            CancelPage.loadCancelQueries(page, page.cancelQueries.size() + 20, true, true);
        } else {
            CancelPage.loadCancelQueries(page, 20, true, false);
        }
        ToastUtil.showToast("撤单已提交");
    }
}
