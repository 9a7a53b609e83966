package com.baidu.fb.hot.view;

/**
 * Tells the side bar's listener which marker was selected.
 */
final class SelectRunnable implements Runnable {
    private final ScrollSideBar bar;
    private final int index;

    SelectRunnable(ScrollSideBar bar, int index) {
        this.bar = bar;
        this.index = index;
    }

    @Override
    public void run() {
        if (bar.listener != null) {
            bar.listener.onItemSelect(index);
        }
    }
}
