/*
 * Runnable that, when run, passes its MainActivity to the static MainActivity.recheckUpdate.
 */
package com.baidu.fb.activity;

final class MainActivityDelayedRunnable implements Runnable {
    
    private MainActivity activity;
    
    MainActivityDelayedRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.recheckUpdate(activity);
    }
}
