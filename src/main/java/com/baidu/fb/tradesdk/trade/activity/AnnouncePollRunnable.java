/*
 * One poll step: asks the manager to request announcements, then reposts itself on the manager's
 * handler 600000 ms (ten minutes) later.
 */
package com.baidu.fb.tradesdk.trade.activity;

final class AnnouncePollRunnable implements Runnable {

    private AnnounceManager manager;

    AnnouncePollRunnable(AnnounceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.requestAnnouncement();
        manager.handler.postDelayed(manager.pollTask,
                600000L);
    }

}
