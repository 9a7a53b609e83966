/*
 * Runs only while pendingHide is false: it reloads with loadOrders(20, false) and then sets the
 * flag to true, so later runs do nothing until the flag is cleared.
 */
package com.baidu.fb.tradesdk.trade.activity;

final class OrderToggleTask implements Runnable {

    private OrderFragment fragment;

    OrderToggleTask(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.pendingHide) {
            fragment.loadOrders(20, false);
            fragment.pendingHide = !fragment.pendingHide;
        }
    }
}
