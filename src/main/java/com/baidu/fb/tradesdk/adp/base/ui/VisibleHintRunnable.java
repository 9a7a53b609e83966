package com.baidu.fb.tradesdk.adp.base.ui;

/**
 * Posted by setUserVisibleHint so the page-show report runs after the current call returns.
 */
final class VisibleHintRunnable implements Runnable {

    private final FbBaseFragment fragment;

    VisibleHintRunnable(FbBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FbBaseFragment.reportShowOf(fragment);
    }
}
