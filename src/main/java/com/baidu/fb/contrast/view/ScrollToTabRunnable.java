/*
 * The first step of animateScrollBack: smoothly scrolls the owner toward the offset stored in
 * maxScrollX.
 */
package com.baidu.fb.contrast.view;

final class ScrollToTabRunnable implements Runnable {

    ScrollToTabRunnable(ContrastHorizontalScrollView scrollView) {
        owner = scrollView;
    }

    private ContrastHorizontalScrollView owner;

    public final void run() {
        owner.smoothScrollTo(owner.maxScrollX, 0);
    }
}
