package com.baidu.fb.comment.view;

/**
 * 关闭浮动提示
 */
final class DismissFloatTipRunnable implements Runnable {

    /**
     * the ref of FloatTipAnimationListener
     */
    private FloatTipAnimationListener animationListener;

    /**
     * constructor from DismissFloatTipRunnable
     * @param animationListener the animationListener
     */
    DismissFloatTipRunnable(FloatTipAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        // Dismisses the popup that belongs to the animation listener.
        this.animationListener.popup.dismiss();
    }
}
