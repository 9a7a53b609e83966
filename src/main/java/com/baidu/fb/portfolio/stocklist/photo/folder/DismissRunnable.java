/*
 * Task that DismissablePopup.dismiss() posts with a delay; when it runs it closes the window at
 * once, after the exit slide has played.
 */
package com.baidu.fb.portfolio.stocklist.photo.folder;

final class DismissRunnable implements Runnable {
    private PhotoPopup.DismissablePopup popup;

    DismissRunnable(PhotoPopup.DismissablePopup dismissable) {
        this.popup = dismissable;
    }

    @Override
    public final void run() {
        this.popup.dismissImmediately();
    }
}
