package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

/**
 * Retry task for a failed purchase: it starts the order again with the quantity in the form.
 */
final class TimeoutTask implements Runnable {
    private PurchaseApplyFragment.PurchaseSubmitter submitter;

    TimeoutTask(PurchaseApplyFragment.PurchaseSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public final void run() {
        submitter.onPurchaseClick();
    }
}
