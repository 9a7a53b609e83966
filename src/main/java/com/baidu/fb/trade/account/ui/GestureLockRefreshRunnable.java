/*
 * Holds one target gesture screen state and, when run later, turns touch back on for the lock
 * widget and clicks back on for the action text, then shows that state.
 */
package com.baidu.fb.trade.account.ui;

import com.baidu.fb.trade.account.ui.GestureLockFragment.ActionState;
import com.baidu.fb.trade.account.ui.TradeGestureLockActivity.Action;
import com.baidu.fb.util.IntArrayInputChecker.ERROR;

final class GestureLockRefreshRunnable implements Runnable {

    private GestureLockFragment fragment;
    private Action action;
    private ActionState state;
    private ERROR error;
    private int failCount;
    private int[] pattern;

    GestureLockRefreshRunnable(GestureLockFragment fragment, Action action, ActionState state, ERROR error, int failCount, int[] pattern) {
        this.fragment = fragment;
        this.action = action;
        this.state = state;
        this.error = error;
        this.failCount = failCount;
        // The pattern array is kept by reference, not copied, and is handed to showState when the
        // task runs.
        this.pattern = pattern;
    }

    @Override
    public void run() {
        // Input is restored before showState, so the state that is shown can respond to input at
        // once.
        fragment.gestureLock.setTouchable(true);
        fragment.lockActionText.setClickable(true);
        fragment.showState(action, state, error, failCount, pattern);
    }
}
