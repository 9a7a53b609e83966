package com.baidu.fb.contrast.view;

final class ScrollToStartRunnable implements Runnable {

    ScrollToStartRunnable(ContrastHorizontalScrollView contrasthorizontalscrollview) {
        owner = contrasthorizontalscrollview;
    }

    private ContrastHorizontalScrollView owner;

    public final void run() {
        owner.smoothScrollTo(0, 0);
    }
}
