package com.baidu.fb.trade.activity.purchase.ui;

/**
 *  The handler callback for reloading purchase.
 */
final class ReloadPurchaseTask implements Runnable {
    /**
     * 新股申购列表界面.
     */
    private PurchaseListFragment fragment;

    /**
     * @param purchaseFragment 新股申购列表界面
     */
    ReloadPurchaseTask(PurchaseListFragment purchaseFragment) {
        fragment = purchaseFragment;
    }

    /**
     * Used as the retry task when list errors are handled.
     */
    @Override
    public final void run() {
        fragment.loadPurchaseList();
    }
}
