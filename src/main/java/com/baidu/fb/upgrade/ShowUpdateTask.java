/*
 * Posted to the main-thread Handler by UpdateCheckListener so the found-update callback runs on
 * the UI thread; update type "2" is passed as forceUpdate.
 */
package com.baidu.fb.upgrade;

/**
 * show update in main thread
 */
final class ShowUpdateTask implements Runnable {

    private UpdateCheckListener owner;
    private String updateType;
    private UpdateChecker.UpdateInfo info;

    ShowUpdateTask(UpdateCheckListener owner, UpdateChecker.UpdateInfo info, String updateType) {
        this.owner = owner;
        this.info = info;
        this.updateType = updateType;
    }
    @Override
    public void run() {
        owner.owner.callback.onUpdateFound(info, "2".equals(updateType));
    }
    
}
