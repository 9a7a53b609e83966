/*
 * Runnable that calls onHoldStart on its AIView when run, so a hold can be posted.
 */
package com.baidu.fb.hot.graphics2.view;

final class AIViewUpdater implements Runnable {

    private AIView view;

    AIViewUpdater(AIView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.onHoldStart();
    }
}
