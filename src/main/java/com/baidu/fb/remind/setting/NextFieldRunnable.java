/*
 * Delayed task posted by NextFieldClickListener; when it runs it calls showSoftInput on that
 * listener's activity.
 */
package com.baidu.fb.remind.setting;

final class NextFieldRunnable implements Runnable {

    private NextFieldClickListener clickListener;

    NextFieldRunnable(NextFieldClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        RemindSettingActivity.showSoftInput(clickListener.activity);
    }

}
